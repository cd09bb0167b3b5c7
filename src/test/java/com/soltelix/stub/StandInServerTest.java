package com.soltelix.stub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.soltelix.StandIn;
import com.soltelix.models.Login;
import com.soltelix.models.User_details;
import com.soltelix.models.category.Categories;
import com.soltelix.models.therapist_profile.User_category_price;
import com.soltelix.models.therapist_profile.User_timings;
import com.soltelix.models.therapist_profile.View_profile;
import com.soltelix.models.therapist_profile.updateprofile.UpdateProfilePojo;
import com.soltelix.nw.APIInterface;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;

/** The stand-in server's rules, through the app's own Retrofit interface. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    private APIInterface api;

    @Before
    public void setUp() {
        StandIn.baseUrl();
        api = Constants.apiInterface;
    }

    private static <T> T call(Call<T> call) throws IOException {
        return call.execute().body();
    }

    private static JsonObject body(String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The server is shared by all tests of the JVM, so each test takes fresh addresses. */
    private static String newEmail() {
        return UUID.randomUUID() + "@example.com";
    }

    private Login register(String email, String password, String confirm, String userType) throws IOException {
        return call(api.getRegistration(body("device_id", "d", "device_type", "A", "is_device_live", "1", "name", "Ann",
                "email", email, "contact_number", "0123456789", "password", password, "conf_password", confirm,
                "user_type", userType, "therapist", "1", "categories", "1,3")));
    }

    private Login login(String email, String password, String userType) throws IOException {
        return call(api.getLogin(body("device_id", "d", "device_type", "A", "is_device_live", "1",
                "email", email, "password", password, "user_type", userType)));
    }

    @Test
    public void registrationThenLogin() throws IOException {
        String email = newEmail();
        User_details registered = register(email, "pw1", "pw1", "2").getResponse().getUser_details();
        assertEquals("0", register(email, "pw1", "pw1", "2").getStatus());
        assertEquals("0", register(newEmail(), "pw1", "pw2", "2").getStatus());

        User_details loggedIn = login(email, "pw1", "2").getResponse().getUser_details();
        assertEquals(registered.getUser_id(), loggedIn.getUser_id());
        assertEquals("2", loggedIn.getUser_type());
        assertNotEquals(registered.getAccess_token(), loggedIn.getAccess_token());
        assertEquals("0", login(email, "wrong", "2").getStatus());
        assertEquals("0", login(email, "pw1", "3").getStatus());
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws IOException {
        String email = newEmail();
        String userId = register(email, "old", "old", "2").getResponse().getUser_details().getUser_id();
        call(api.changePassword(body("user_id", userId, "old_password", "bad", "new_password", "new", "confirm_password", "new")));
        assertEquals("0", login(email, "new", "2").getStatus());
        call(api.changePassword(body("user_id", userId, "old_password", "old", "new_password", "new", "confirm_password", "new")));
        assertEquals("1", login(email, "new", "2").getStatus());
        assertEquals("0", login(email, "old", "2").getStatus());
    }

    @Test
    public void forgotPasswordKnowsRegisteredEmails() throws IOException {
        String email = newEmail();
        assertEquals("0", call(api.forgetPassword(body("email", email, "user_type", "2"))).get("status").getAsString());
        register(email, "pw", "pw", "2");
        assertEquals("1", call(api.forgetPassword(body("email", email, "user_type", "2"))).get("status").getAsString());
    }

    @Test
    public void logoutEndsTheToken() throws IOException {
        User_details user = register(newEmail(), "pw", "pw", "2").getResponse().getUser_details();
        JsonObject session = body("device_id", "d", "token", user.getAccess_token(), "user_id", user.getUser_id(), "user_type", "2");
        assertEquals("1", call(api.getUserProfile(session)).getStatus());
        assertEquals("1", call(api.logout(session)).getStatus());
        assertEquals("0", call(api.getUserProfile(session)).getStatus());
    }

    @Test
    public void therapistPricesReachLoginAndProfile() throws IOException {
        String email = newEmail();
        User_details user = register(email, "pw", "pw", "3").getResponse().getUser_details();
        assertEquals("0", user.getIs_price_list_available());

        byte[] picture = {1, 2, 3};
        MultipartBody.Part image = MultipartBody.Part.createFormData("image_1", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), picture));
        UpdateProfilePojo updated = call(api.editTherapistProfile(text("d"), text(user.getAccess_token()), text(user.getUser_id()),
                text("3"), text("Ann B"), text("0123456789"), text("1 Main Rd"), text("1"), text("Diploma"), text("Centre"),
                text("09:00-18:00"), text(""), text(""), text(""), text(""), text(""), text(""),
                text("1,3"), text("150,"), text(","), image, null, null, null, null, null, null, null, null, null,
                text(""), null, null, null, null, null, null, null));
        assertEquals("1", updated.getResponse().getIsPriceListAvailable());
        assertEquals("1", login(email, "pw", "3").getResponse().getUser_details().getIs_price_list_available());

        View_profile profile = call(api.therapistProfile(body("device_id", "d", "token", user.getAccess_token(),
                "user_id", user.getUser_id(), "user_type", "3"))).getResponse().getView_profile();
        assertEquals("Ann B", profile.getUser_details().getFullname());
        List<User_category_price> prices = profile.getUser_category_price();
        assertEquals(5, prices.size()); // the whole beautician group
        assertEquals("1|150|1|1", prices.get(0).getCategory_id() + "|" + prices.get(0).getCategory_price() + "|"
                + prices.get(0).getIs_price() + "|" + prices.get(0).getIs_selected());
        assertEquals("3||0|1", prices.get(2).getCategory_id() + "|" + prices.get(2).getCategory_price() + "|"
                + prices.get(2).getIs_price() + "|" + prices.get(2).getIs_selected());
        assertEquals("0", prices.get(1).getIs_selected());
        User_timings monday = profile.getUser_timings().get(0);
        assertEquals("Mon 1 09:00 18:00", monday.getDay() + " " + monday.getIs_selected() + " "
                + monday.getOpen_time() + " " + monday.getClose_time());
        assertEquals("0", profile.getUser_timings().get(1).getIs_selected());
        String url = profile.getUser_gallery().get(0).getImage();
        assertArrayEquals(picture, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void categoriesComeFromTheSeed() throws IOException {
        Categories categories = call(api.getCategories()).getResponse().getCategories();
        assertEquals("1 Manicure", categories.getBeautician().get(0).getId() + " " + categories.getBeautician().get(0).getName());
        assertEquals(4, categories.getMassage().size());
        assertEquals(9, categories.getBoth().size());
    }
}
