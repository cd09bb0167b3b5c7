package com.soltelix.stub;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.soltelix.models.User_details;
import com.soltelix.models.notification_list.Notification;
import com.soltelix.models.notification_list.NotificationListPojo;
import com.soltelix.models.therapist_profile.timeslots.TherapistTimeslotRequest;
import com.soltelix.models.therapist_profile.timeslots.therapist_time_slots_res_new.BookingSlot;
import com.soltelix.models.therapist_profile.timeslots.therapist_time_slots_res_new.TherapistTimeSlotResponseNew;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.BodyTimeSlotShow;
import com.soltelix.nw.APIInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The notification and time-slot routes' rules, through the app's Retrofit interface. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSlotsRoutesTest {

    /** A Monday 1 to 7 days ahead, as the app sends it; the therapists work 09:00-18:00 Monday to Saturday. */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    private final String sentMonday = monday.getYear() + "-" + monday.getMonthValue() + "-" + monday.getDayOfMonth();
    private StandInServer server;
    private APIInterface api;

    @Before
    public void setUp() throws IOException {
        server = new StandInServer().start(0);
        api = new Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(APIInterface.class);
    }

    @After
    public void tearDown() {
        server.stop();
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

    /** A new user; a therapist ("3") also gets hours (Sunday off) and Manicure (id 1) at 150. */
    private User_details user(String name, String userType) throws IOException {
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

    private String book(User_details customer, User_details therapist, String time) throws IOException {
        return call(api.submitBooking(body("device_id", "d", "token", customer.getAccess_token(),
                "customer_id", customer.getUser_id(), "therapist_id", therapist.getUser_id(), "category_id", "1",
                "booking_date", monday.toString(), "booking_time", time, "booking_address", "2 High St", "message", "")))
                .getAsJsonObject("response").get("booking_id").getAsString();
    }

    private NotificationListPojo notifications(User_details user, int offset) throws IOException {
        JsonObject request = body("device_id", "d", "token", user.getAccess_token(), "user_id", user.getUser_id());
        request.addProperty("offset", offset);
        return call(api.getNotifications(request));
    }

    private TherapistTimeSlotResponseNew day(User_details therapist) throws IOException {
        TherapistTimeslotRequest request = new TherapistTimeslotRequest();
        request.setDeviceId("d");
        request.setToken(therapist.getAccess_token());
        request.setUserId(therapist.getUser_id());
        request.setDate(sentMonday);
        return call(api.beauticianTimeslot(request));
    }

    /** Saves the slots given as label, status, label, status ...; returns the answer's status. */
    private String save(User_details therapist, String... slots) throws IOException {
        JsonObject request = body("device_id", "d", "token", therapist.getAccess_token(), "user_id", therapist.getUser_id(),
                "SlotID", "", "date", sentMonday);
        request.add("timeslot", body(slots));
        return call(api.saveBeauticianTimeslot(request)).getStatus();
    }

    private static String slot(TherapistTimeSlotResponseNew day, String label) {
        return day.getResponse().getAsJsonObject().get(label).getAsString();
    }

    @Test
    public void notificationsComeNewestFirstInPages() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        List<String> booked = new ArrayList<>();
        for (int i = 0; i < 12; i++) { // 9:00 to 11:45
            booked.add(book(cid, ann, (9 + i / 4) + ":" + i % 4 * 15));
        }
        NotificationListPojo page = notifications(ann, 0);
        List<Notification> rows = page.getResponse().getNotifications();
        assertEquals("12 10 10 1 " + booked.get(11), page.getTotalRecords() + " " + page.getNextOffset() + " " + rows.size()
                + " " + rows.get(0).getNotificationType() + " " + rows.get(0).getBookingId());
        NotificationListPojo rest = notifications(ann, page.getNextOffset());
        assertEquals("12 2 " + booked.get(0), rest.getNextOffset() + " " + rest.getResponse().getNotifications().size() + " "
                + rest.getResponse().getNotifications().get(1).getBookingId());
        assertEquals(0, notifications(cid, 0).getTotalRecords());
    }

    @Test
    public void aSavedSlotShowsInTheDayAndTheWeek() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        assertEquals("1", save(ann, "9:00 AM", "1", "10:00 AM", "2"));

        TherapistTimeSlotResponseNew day = day(ann);
        assertEquals(monday + " 1 2 1", day.getDate() + " " + slot(day, "9:00 AM") + " " + slot(day, "10:00 AM")
                + " " + slot(day, "10:15 AM"));
        JsonObject week = call(api.showWeekTimeSlot(new BodyTimeSlotShow(sentMonday, "d", ann.getUser_id(), cid.getAccess_token())))
                .getADateWiseSlot().getAsJsonObject().getAsJsonObject(monday.toString());
        assertEquals("2", week.get("10:00 AM").getAsString());
    }

    @Test
    public void aBookedSlotCannotBeToggled() throws IOException {
        User_details ann = user("ann", "3");
        book(user("cid", "2"), ann, "10:00");
        BookingSlot booked = day(ann).getBookingSlots().get(0);
        assertEquals("10:00 AM cid Manicure", booked.getSlot() + " " + booked.getBookingBy() + " " + booked.getBookingDetails());

        assertEquals("0", save(ann, "10:00 AM", "1", "11:00 AM", "2"));
        TherapistTimeSlotResponseNew day = day(ann);
        assertEquals("2 1", slot(day, "10:00 AM") + " " + slot(day, "11:00 AM"));
    }
}
