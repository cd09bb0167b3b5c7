package com.soltelix.stub;

import static com.soltelix.stub.Routes.*;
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
        api = api(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private User_details user(String name, String userType) throws IOException {
        return Routes.user(api, name, userType);
    }

    private JsonObject book(User_details customer, User_details therapist, LocalDate date, String time) throws IOException {
        return Routes.book(api, customer, therapist, date, time);
    }

    private static String status(JsonObject answer) {
        return answer.get("status").getAsString();
    }

    private String setStatus(User_details by, String bookingId, String status) throws IOException {
        return call(api.submitBookingStatus(body(by, "booking_id", bookingId,
                "booking_status", status, "customer_id", "", "therapist_id", ""))).getStatus();
    }

    private String lastNotification(User_details user) {
        JsonObject notification = server.notifications.get(user.getUser_id()).get(0);
        return notification.get("notification_type").getAsString() + " " + notification.get("booking_id").getAsString();
    }

    private MyBookingsResponse myBookings(User_details user, String name, String date, int offset) throws IOException {
        return call(api.myBookings(body(user, "user_id", user.getUser_id(),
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
        String accepted = id(book(cid, ann, monday, "10:00"));
        String rejected = id(book(cid, ann, monday, "11:00"));
        assertEquals("1 " + rejected, lastNotification(ann));
        List<Booking> home = call(api.getCurruntBookings(body(ann, "user_id", ann.getUser_id(), "offset", "0"))).getResponse().getBookings();
        assertEquals("cid " + accepted + " 10:00 AM", home.get(0).getFullname() + " " + home.get(0).getBookingId() + " " + home.get(0).getTime());

        assertEquals("0", setStatus(cid, accepted, "2"));
        assertEquals("1", setStatus(ann, accepted, "2"));
        assertEquals("0", setStatus(ann, accepted, "3"));
        assertEquals("2 " + accepted, lastNotification(cid));
        BookingDetail seen = call(api.getCurruntBookingDetail(body(cid, "booking_id", accepted, "user_type", "2"))).getResponse().getBookingDetail();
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
        String zoeBooking = id(book(cid, zoe, monday.plusDays(1), "9:00"));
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
        com.soltelix.models.history.Booking past = call(api.getBookingHistory(body(cid, "user_id", cid.getUser_id(), "user_type", "2", "name", "", "date", "", "offset", "0", "is_history", "1")))
                .getResponse().getBookings().get(0);
        assertEquals(zoeBooking + " 3", past.getBookingId() + " " + past.getBookingStatus());
    }
}
