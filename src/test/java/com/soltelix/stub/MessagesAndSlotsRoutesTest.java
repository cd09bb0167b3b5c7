package com.soltelix.stub;

import static com.soltelix.stub.Routes.*;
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
        api = api(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private User_details user(String name, String userType) throws IOException {
        return Routes.user(api, name, userType);
    }

    private String book(User_details customer, User_details therapist, String time) throws IOException {
        return id(Routes.book(api, customer, therapist, monday, time));
    }

    private NotificationListPojo notifications(User_details user, int offset) throws IOException {
        JsonObject request = body(user, "user_id", user.getUser_id());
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
        JsonObject request = body(therapist, "user_id", therapist.getUser_id(),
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
