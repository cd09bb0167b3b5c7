package com.soltelix.stub;

import com.google.gson.JsonObject;
import com.soltelix.models.User_details;
import com.soltelix.nw.APIInterface;

import java.io.IOException;
import java.time.LocalDate;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Shared steps of the route tests: the app's Retrofit interface on a server of the test's own, users and bookings on it. */
final class Routes {

    private Routes() {
    }

    static APIInterface api(StandInServer server) {
        return new Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(APIInterface.class);
    }

    static <T> T call(Call<T> call) throws IOException {
        return call.execute().body();
    }

    static JsonObject body(String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /** A body sent by user: device id "d", the user's token, then the pairs. */
    static JsonObject body(User_details user, String... keysAndValues) {
        JsonObject body = body(keysAndValues);
        body.addProperty("device_id", "d");
        body.addProperty("token", user.getAccess_token());
        return body;
    }

    static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** A new user of api; a therapist ("3") also gets hours 09:00-18:00 (Sunday off) and Manicure (id 1) at 150. */
    static User_details user(APIInterface api, String name, String userType) throws IOException {
        User_details user = call(api.getRegistration(body("device_id", "d", "device_type", "A", "is_device_live", "1",
                "name", name, "email", name + "@example.com", "contact_number", "012", "password", "pw",
                "conf_password", "pw", "user_type", userType, "therapist", "1", "categories", "1"))).getResponse().getUser_details();
        if (userType.equals("3")) {
            RequestBody hours = text("09:00-18:00");
            call(api.editTherapistProfile(text("d"), text(user.getAccess_token()), text(user.getUser_id()), text("3"),
                    text(name), text("012"), text("1 Main Rd"), text("0"), text("Diploma"), text("Centre"),
                    hours, hours, hours, hours, hours, hours, text(""), text("1"), text("150"), text(""),
                    null, null, null, null, null, null, null, null, null, null,
                    text(""), null, null, null, null, null, null, null));
        }
        return user;
    }

    /** customer books therapist's Manicure on date at time ("HH:mm") at 2 High St; answers the server's answer. */
    static JsonObject book(APIInterface api, User_details customer, User_details therapist, LocalDate date, String time) throws IOException {
        return call(api.submitBooking(body(customer, "customer_id", customer.getUser_id(), "therapist_id", therapist.getUser_id(),
                "category_id", "1", "booking_date", date.toString(), "booking_time", time, "booking_address", "2 High St", "message", "Ring")));
    }

    /** The booking id of an answer of book. */
    static String id(JsonObject booked) {
        return booked.getAsJsonObject("response").get("booking_id").getAsString();
    }
}
