package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.soltelix.R;
import com.soltelix.fragments.NotificationFragment;
import com.soltelix.services.MyFirebaseMessagingService;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Jobs 25 and 26: the notifications list of both hosts and the push message, from booking events. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** A Monday 1 to 7 days ahead, as the notification texts show it. */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    private final String shownMonday = monday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    private String therapistId, therapistToken, customerId, customerToken;

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** A therapist working 09:00-18:00 Monday to Saturday with Manicure (id 1) at 150, and a customer; both named Ann. */
    @Before
    public void setUp() throws IOException {
        reset();
        signUp("3");
        therapistId = session().getUserID();
        therapistToken = session().getAccessToken();
        RequestBody hours = part("09:00-18:00");
        Constants.apiInterface.editTherapistProfile(part("d"), part(therapistToken), part(therapistId), part("3"),
                part("Ann"), part("0123456789"), part("1 Main Rd"), part("0"), part("Diploma"), part("Centre"),
                hours, hours, hours, hours, hours, hours, part(""), part("1"), part("150"), part(""),
                null, null, null, null, null, null, null, null, null, null,
                part(""), null, null, null, null, null, null, null).execute();
        signUp("2");
        customerId = session().getUserID();
        customerToken = session().getAccessToken();
    }

    private static JsonObject body(String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /** The customer books Manicure on Monday at time ("HH:mm") at address; answers the booking id. */
    private String book(String time, String address) throws IOException {
        return Constants.apiInterface.submitBooking(body("device_id", "d", "token", customerToken, "customer_id", customerId,
                "therapist_id", therapistId, "category_id", "1", "booking_date", monday.toString(), "booking_time", time,
                "booking_address", address, "message", "")).execute().body().getAsJsonObject("response").get("booking_id").getAsString();
    }

    /** The therapist accepts ("2") or rejects ("3") the booking. */
    private void answer(String bookingId, String status) throws IOException {
        Constants.apiInterface.submitBookingStatus(body("token", therapistToken, "booking_id", bookingId, "booking_status", status)).execute();
    }

    /** Makes the therapist ("3") or the customer ("2") the session's user. */
    private void as(String userType) {
        session().setUerType(userType);
        session().setUserID(userType.equals("3") ? therapistId : customerId);
        session().setAccessToken(userType.equals("3") ? therapistToken : customerToken);
    }

    private static RecyclerView list(Fragment notifications) {
        return notifications.getView().findViewById(R.id.rvNotification);
    }

    private static Notification push(String type, String bookingId) {
        Bundle data = new Bundle();
        data.putString("title", "Soltelix");
        data.putString("text", "Booking " + bookingId);
        data.putString("type", type);
        data.putString("booking_id", bookingId);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aBookingEventShowsOnTheOtherSideAndItsTapOpensTheBooking() throws IOException {
        String id = book("10:00", "7 Elm St");
        as("3");
        TherapistBaseActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        View row = row(list(drawer(therapist, "Notifications")), 1, 0);
        assertEquals("New booking request from Ann: Manicure on " + shownMonday + " at 10:00 AM.", text(row, R.id.tvNotificationText));
        row.performClick();
        shows("7 Elm St", next(therapist, UserBookingDetails.class), R.id.tvBookingDetailAddress);

        answer(id, "2");
        as("2");
        BaseActivity customer = Robolectric.buildActivity(BaseActivity.class).setup().get();
        row = row(list(drawer(customer, "Notifications")), 1, 0);
        assertEquals("Ann accepted your booking of Manicure on " + shownMonday + " at 10:00 AM.", text(row, R.id.tvNotificationText));
        row.performClick();
        BookingConfimedActivity booking = next(customer, BookingConfimedActivity.class);
        shows("7 Elm St", booking, R.id.tvBookingConfirmedAddress);
        shows(booking.getString(R.string.booking_status_accepted), booking, R.id.tvBookingConfirmedStatus);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws IOException {
        for (int i = 0; i < 12; i++) { // 9:00 to 11:45
            book((9 + i / 4) + ":" + i % 4 * 15, "7 Elm St");
        }
        as("3");
        TherapistBaseActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        RecyclerView list = list(drawer(therapist, "Notifications"));
        row(list, 10, 9); // showing the end of the first page loads the second
        assertEquals("New booking request from Ann: Manicure on " + shownMonday + " at 9:00 AM.", text(row(list, 12, 11), R.id.tvNotificationText));
        assertEquals("New booking request from Ann: Manicure on " + shownMonday + " at 11:45 AM.", text(row(list, 12, 0), R.id.tvNotificationText));
    }

    @Test
    public void aPushPostsOneNotificationThatOpensItsBookingOrLogin() throws IOException {
        String id = book("10:00", "7 Elm St");
        as("3");
        int[] received = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("com.soltelix.RECEIVE_NOTIFICATION"));
        Notification notification = push("1", id);
        assertEquals("Soltelix Booking " + id, shadowOf(notification).getContentTitle() + " " + shadowOf(notification).getContentText());
        assertEquals(1, received[0]);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        shows("7 Elm St", Robolectric.buildActivity(UserBookingDetails.class, tap).setup().get(), R.id.tvBookingDetailAddress);

        session().removeAllData(); // logged out
        tap = shadowOf(push("1", id).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aPushOrTrayTapWithoutABookingScreenOpensTheHostAtTheNotifications() throws IOException {
        String id = book("10:00", "7 Elm St");
        answer(id, "3");
        as("2");
        Intent tap = shadowOf(push("3", id).contentIntent).getSavedIntent();
        AppCompatActivity customer = Robolectric.buildActivity(BaseActivity.class, tap).setup().get();
        Fragment shown = customer.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof NotificationFragment);
        View row = row(list(shown), 1, 0);
        assertEquals("Ann rejected your booking of Manicure on " + shownMonday + " at 10:00 AM.", text(row, R.id.tvNotificationText));
        row.performClick(); // a rejection has no screen
        assertNull(shadowOf(customer).getNextStartedActivity());

        as("3"); // a push of type "4", and a tray notification that starts the app at SplashActivity
        session().setRememberMe(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent tray = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("is_from_notification", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tray).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (Intent start : new Intent[]{shadowOf(push("4", id).contentIntent).getSavedIntent(), shadowOf(splash).getNextStartedActivity()}) {
            AppCompatActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class, start).setup().get();
            assertTrue(therapist.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof NotificationFragment);
        }
    }

    @Test
    public void notificationsOfflineOrWithAnExpiredSessionShowTheMessage() {
        as("3");
        TherapistBaseActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        session().setAccessToken("expired");
        drawer(therapist, "Notifications");
        assertEquals("Your session has expired. Please log in again.", message());
        ok();

        ConnectivityManager connectivity = (ConnectivityManager) therapist.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        drawer(therapist, "Notifications");
        assertEquals(therapist.getString(R.string.please_check_internet_connection), message());
    }
}
