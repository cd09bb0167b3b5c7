package com.soltelix.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.soltelix.models.User_details;
import com.soltelix.models.mybooking.Bookings;
import com.soltelix.models.mybooking.MyBookingsResponse;
import com.soltelix.models.therapist_booking_detail.BookingDetail;
import com.soltelix.models.therapist_home.Booking;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.BodyTimeSlotShow;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.ResponseTimeSlotShow;
import com.soltelix.nw.APIInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The booking routes' rules, through the app's Retrofit interface. Each test has a server of its
 * own (not the shared one behind Constants.apiInterface), so that it can also read the
 * notifications the routes leave.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingRoutesTest {

    /** A Monday 1 to 7 days ahead; the therapists work 09:00-18:00 Monday to Saturday. */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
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

    private JsonObject book(User_details customer, User_details therapist, LocalDate date, String time) throws IOException {
        return call(api.submitBooking(body("device_id", "d", "token", customer.getAccess_token(),
                "customer_id", customer.getUser_id(), "therapist_id", therapist.getUser_id(), "category_id", "1",
                "booking_date", date.toString(), "booking_time", time, "booking_address", "2 High St", "message", "Ring")));
    }

    private static String status(JsonObject answer) {
        return answer.get("status").getAsString();
    }

    private String setStatus(User_details by, String bookingId, String status) throws IOException {
        return call(api.submitBookingStatus(body("device_id", "d", "token", by.getAccess_token(), "booking_id", bookingId,
                "booking_status", status, "customer_id", "", "therapist_id", ""))).getStatus();
    }

    private String lastNotification(User_details user) {
        JsonObject notification = server.notifications.get(user.getUser_id()).get(0);
        return notification.get("notification_type").getAsString() + " " + notification.get("booking_id").getAsString();
    }

    private MyBookingsResponse myBookings(User_details user, String name, String date, int offset) throws IOException {
        return call(api.myBookings(body("device_id", "d", "token", user.getAccess_token(), "user_id", user.getUser_id(),
                "user_type", "", "name", name, "date", date, "offset", String.valueOf(offset))));
    }

    @Test
    public void aBookingNeedsAFreeSlotInTheWorkingHours() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        LocalDate lastWorkday = LocalDate.now().minusDays(1);
        if (lastWorkday.getDayOfWeek() == DayOfWeek.SUNDAY) {
            lastWorkday = lastWorkday.minusDays(1);
        }
        assertEquals("0", status(book(cid, ann, monday, "18:00")));
        assertEquals("0", status(book(cid, ann, monday.plusDays(6), "10:00"))); // Sunday
        assertEquals("0", status(book(cid, ann, lastWorkday, "10:00")));
        assertEquals("1", status(book(cid, ann, monday, "17:45")));
        assertEquals("0", status(book(user("dee", "2"), ann, monday, "17:45")));
    }

    @Test
    public void theWeekShowsWorkingHoursAndBookedSlots() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        book(cid, ann, monday, "10:00");
        ResponseTimeSlotShow week = call(api.showWeekTimeSlot(new BodyTimeSlotShow(
                monday.getYear() + "-" + monday.getMonthValue() + "-" + monday.getDayOfMonth(), "d", ann.getUser_id(), cid.getAccess_token())));

        List<String> dates = new ArrayList<>(week.getADateWiseSlot().getAsJsonObject().keySet());
        assertEquals(monday.toString(), dates.get(0));
        assertEquals(monday.plusDays(6).toString(), dates.get(6));
        List<String> labels = week.getMinmaxTimeSlot();
        assertEquals("36 9:00 AM 5:45 PM", labels.size() + " " + labels.get(0) + " " + labels.get(35));
        JsonObject mondaySlots = week.getADateWiseSlot().getAsJsonObject().getAsJsonObject(monday.toString());
        assertEquals("2 1", mondaySlots.get("10:00 AM").getAsString() + " " + mondaySlots.get("10:15 AM").getAsString());
        assertNull(mondaySlots.get("6:00 PM"));
        assertEquals(0, week.getADateWiseSlot().getAsJsonObject().getAsJsonObject(dates.get(6)).size());
    }

    @Test
    public void theTherapistAnswersAPendingBookingAndTheCustomerIsTold() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        String accepted = book(cid, ann, monday, "10:00").getAsJsonObject("response").get("booking_id").getAsString();
        String rejected = book(cid, ann, monday, "11:00").getAsJsonObject("response").get("booking_id").getAsString();
        assertEquals("1 " + rejected, lastNotification(ann));
        List<Booking> home = call(api.getCurruntBookings(body("device_id", "d", "token", ann.getAccess_token(),
                "user_id", ann.getUser_id(), "offset", "0"))).getResponse().getBookings();
        assertEquals("cid " + accepted + " 10:00 AM", home.get(0).getFullname() + " " + home.get(0).getBookingId() + " " + home.get(0).getTime());

        assertEquals("0", setStatus(cid, accepted, "2"));
        assertEquals("1", setStatus(ann, accepted, "2"));
        assertEquals("0", setStatus(ann, accepted, "3"));
        assertEquals("2 " + accepted, lastNotification(cid));
        BookingDetail seen = call(api.getCurruntBookingDetail(body("device_id", "d", "token", cid.getAccess_token(),
                "booking_id", accepted, "user_type", "2"))).getResponse().getBookingDetail();
        assertEquals("2 ann Diploma 150", seen.getBookingStatus() + " " + seen.getFullname() + " " + seen.getQualification() + " " + seen.getBookingPrice());

        assertEquals("1", setStatus(ann, rejected, "3"));
        assertEquals("3 " + rejected, lastNotification(cid));
        assertEquals("1", status(book(cid, ann, monday, "11:00"))); // a rejected booking frees its slot
    }

    @Test
    public void myBookingsFilterByNameAndDateInPages() throws IOException {
        User_details ann = user("ann", "3");
        User_details zoe = user("zoe", "3");
        User_details cid = user("cid", "2");
        for (int i = 0; i < 11; i++) { // Monday 9:00-14:00, Tuesday 9:00-13:00
            book(cid, ann, monday.plusDays(i % 2), (9 + i / 2) + ":00");
        }
        String zoeBooking = book(cid, zoe, monday.plusDays(1), "9:00").getAsJsonObject("response").get("booking_id").getAsString();
        String tuesday = monday.plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

        MyBookingsResponse first = myBookings(cid, "", "", 0);
        Bookings soonest = first.getResponse().getBookings().get(0);
        assertEquals("12 10 10", first.getCount() + " " + first.getResponse().getBookings().size() + " " + first.getNext_offset());
        assertEquals(monday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 9:00 AM ann",
                soonest.getDate() + " " + soonest.getTime() + " " + soonest.getFullname());
        assertEquals(2, myBookings(cid, "", "", 10).getResponse().getBookings().size());
        assertEquals("1", myBookings(cid, "ZO", "", 0).getCount());
        assertEquals("6", myBookings(cid, "", tuesday, 0).getCount());
        assertEquals("5", myBookings(ann, "cid", tuesday, 0).getCount());

        setStatus(zoe, zoeBooking, "3");
        assertEquals("11", myBookings(cid, "", "", 0).getCount());
        com.soltelix.models.history.Booking past = call(api.getBookingHistory(body("device_id", "d", "token", cid.getAccess_token(),
                "user_id", cid.getUser_id(), "user_type", "2", "name", "", "date", "", "offset", "0", "is_history", "1")))
                .getResponse().getBookings().get(0);
        assertEquals(zoeBooking + " 3", past.getBookingId() + " " + past.getBookingStatus());
    }
}
