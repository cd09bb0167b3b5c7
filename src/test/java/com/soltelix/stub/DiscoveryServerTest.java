package com.soltelix.stub;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.soltelix.StandIn;
import com.soltelix.models.User_details;
import com.soltelix.models.therapylist.Beauticianlist;
import com.soltelix.models.therapylist.TherapistList;
import com.soltelix.models.user_home.Category;
import com.soltelix.models.user_home.UserHomePojo;
import com.soltelix.nw.APIInterface;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The stand-in server's rules for the customer's "find a therapist" routes (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryServerTest {

    private APIInterface api;
    private User_details customer;
    /** Part of every therapist name of one test, so that therapists of other tests don't match. */
    private String tag;

    @Before
    public void setUp() throws IOException {
        StandIn.baseUrl();
        api = Constants.apiInterface;
        customer = register("Cat", "2", "", "");
        tag = UUID.randomUUID().toString().substring(0, 8);
    }

    private User_details register(String name, String userType, String therapist, String categories) throws IOException {
        JsonObject body = new JsonObject();
        String[] keysAndValues = {"device_id", "d", "name", name, "email", UUID.randomUUID() + "@example.com",
                "contact_number", "0123456789", "password", "pw", "conf_password", "pw", "user_type", userType,
                "therapist", therapist, "categories", categories};
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return api.getRegistration(body).execute().body().getResponse().getUser_details();
    }

    private User_details therapist(String name, String therapistType, String categories) throws IOException {
        return register(name + " " + tag, "3", therapistType, categories);
    }

    private JsonObject asCustomer(String... keysAndValues) {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", "d");
        body.addProperty("token", customer.getAccess_token());
        body.addProperty("customer_id", customer.getUser_id());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    private UserHomePojo home(int type, int offset) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", "d");
        body.addProperty("token", customer.getAccess_token());
        body.addProperty("user_id", customer.getUser_id());
        body.addProperty("type", type);
        body.addProperty("offset", offset);
        return api.getHomeListing(body).execute().body();
    }

    /** "name:isFavouite" of each therapist of the answer, the tag left out, then "/total_count". */
    private String names(TherapistList list) {
        StringBuilder names = new StringBuilder();
        for (Beauticianlist therapist : list.getResponse().getBeauticianlist()) {
            names.append(therapist.getUser_first_name().replace(" " + tag, "")).append(':').append(therapist.getIsFavouite()).append(' ');
        }
        return names + "/" + list.getTotal_count();
    }

    private String search(String... keysAndValues) throws IOException {
        return names(api.getFilteredData(asCustomer(keysAndValues)).execute().body());
    }

    private String favourites(String... keysAndValues) throws IOException {
        return names(api.getFavouriteTherapistList(asCustomer(keysAndValues)).execute().body());
    }

    private void favourite(User_details therapist, String flag) throws IOException {
        assertEquals("1", api.setFavourite(asCustomer("beautician_id", therapist.getUser_id(), "favouite", flag)).execute().body().getStatus());
    }

    private void place(User_details therapist, String address, String city, String latitude, String longitude) throws IOException {
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), therapist.getAccess_token());
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), therapist.getUser_id());
        RequestBody[] values = new RequestBody[4];
        String[] texts = {address, city, latitude, longitude};
        for (int i = 0; i < texts.length; i++) {
            values[i] = RequestBody.create(MediaType.parse("text/plain"), texts[i]);
        }
        assertEquals("1", api.editTherapistProfile(null, token, id, null, null, null, values[0], null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, values[2], values[3], null, null, values[1], null, null).execute().body().getStatus());
    }

    /** The therapist counts of all categories: beauty pages at 0 and 4, then massage. */
    private List<Integer> counts() throws IOException {
        List<Integer> counts = new ArrayList<>();
        for (UserHomePojo page : new UserHomePojo[]{home(1, 0), home(1, 4), home(2, 0)}) {
            for (Category category : page.getResponse().getCategories()) {
                counts.add(Integer.parseInt(category.getCategoryCount()));
            }
        }
        return counts;
    }

    @Test
    public void homeCountsTherapistsPerCategoryInPages() throws IOException {
        UserHomePojo first = home(1, 0);
        assertEquals("5 4 Manicure", first.getCount() + " " + first.getNextOffset() + " " + first.getResponse().getCategories().get(0).getName());
        UserHomePojo last = home(1, 4);
        assertEquals("1 5", last.getResponse().getCategories().size() + " " + last.getNextOffset());
        UserHomePojo massage = home(2, 0);
        assertEquals("4 4 4", massage.getResponse().getCategories().size() + " " + massage.getCount() + " " + massage.getNextOffset());

        List<Integer> before = counts();
        therapist("Bea", "1", "2,5");
        therapist("Bo", "3", "2,6");
        List<Integer> added = new ArrayList<>();
        List<Integer> after = counts();
        for (int i = 0; i < after.size(); i++) {
            added.add(after.get(i) - before.get(i));
        }
        assertEquals("[0, 2, 0, 0, 1, 1, 0, 0, 0]", added.toString());
    }

    @Test
    public void therapistListFiltersAndPages() throws IOException {
        User_details ann = therapist("Ann", "1", "1,3");
        User_details bea = therapist("Bea", "1", "2");
        therapist("Bo", "3", "3,6");
        therapist("Max", "2", "6");
        place(ann, "1 Main Rd, Oldtown", "Oldtown", "51.50", "-0.12");

        assertEquals("Ann:0 Bea:0 Bo:0 Max:0 /4", search("name", tag));
        assertEquals("Ann:0 Bo:0 /2", search("name", tag, "category_name", "facial"));
        assertEquals("Bea:0 /1", search("name", tag, "category_id", "2", "category_name", "Facial"));
        assertEquals("Bo:0 Max:0 /2", search("name", tag, "therapist_type", "2"));
        assertEquals("Ann:0 /1", search("name", "ann " + tag, "location", "main rd"));
        assertEquals("Ann:0 /1", search("name", tag, "location", "High St, Oldtown, UK"));
        assertEquals("/0", search("name", tag, "category_name", "Facial", "location", "Newtown"));

        therapist("Cy", "1", "1");
        assertEquals("Ann:0 Bea:0 Bo:0 Max:0 /5", search("name", tag, "offset", "0"));
        assertEquals("Cy:0 /5", search("name", tag, "offset", "4"));
        place(bea, "", "", "48.85", "2.35");
        assertEquals("Bea:0 Ann:0 Bo:0 Max:0 /5", search("name", tag, "latitude", "48.8", "longitude", "2.3"));
    }

    @Test
    public void favouritesFollowTheToggles() throws IOException {
        User_details ann = therapist("Ann", "1", "1,3");
        User_details bea = therapist("Bea", "1", "2");
        assertEquals("/0", favourites());

        favourite(bea, "1");
        favourite(ann, "1");
        assertEquals("Ann:1 Bea:1 /2", search("name", tag));
        assertEquals("Bea:1 Ann:1 /2", favourites());
        assertEquals("Ann:1 /1", favourites("name", "ANN", "category_id", "3"));
        assertEquals("/0", favourites("name", "Bea", "category_id", "3"));

        favourite(bea, "0");
        assertEquals("Ann:1 Bea:0 /2", search("name", tag));
        assertEquals("Ann:1 /1", favourites());
        assertEquals("0", api.setFavourite(asCustomer("beautician_id", customer.getUser_id(), "favouite", "1")).execute().body().getStatus());
    }
}
