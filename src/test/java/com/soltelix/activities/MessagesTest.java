/*
 * Checks the notification lists of the customer and therapist hosts and the pushes handled by
 * MyFirebaseMessagingService, starting from bookings made through the Ui helpers. setUp creates a
 * therapist and a customer. book() has that customer book the therapist on the coming Monday, and
 * as() switches the session to whichever side should see the event. The list tests open the
 * drawer's Notifications page and read rows of its RecyclerView. The push tests hand a
 * RemoteMessage to the service and follow the PendingIntent of the single posted notification to
 * the screen a tap would open. The last test covers the expired-session and offline messages.
 */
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
import com.soltelix.R;
import com.soltelix.Ui;
import com.soltelix.fragments.NotificationFragment;
import com.soltelix.services.MyFirebaseMessagingService;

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

/** Jobs 25 and 26: the notifications list of both hosts and the push message, from booking events. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** A Monday 1 to 7 days ahead, as the notification texts show it. */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    /**
     * Two-digit day, two-digit month and four-digit year joined by hyphens; day 5 of month 3 gives
     * "05-03-" followed by the year, the form the notification texts are compared in.
     */
    private final String shownMonday = monday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    /**
     * The arrays answered by therapist() and account(), passed whole to book, answer and as.
     */
    private String[] therapistAccount, customerAccount;

    /** A therapist working 09:00-18:00 Monday to Saturday with Manicure (id 1) at 150, and a customer; both named Ann. */
    @Before
    public void setUp() throws IOException {
        reset();
        therapistAccount = therapist("Ann", "09:00-18:00", "", "1", "150", null);
        // User type "2" is the customer, the same type the host tests use for BaseActivity.
        customerAccount = account("2");
    }

    /** The customer books Manicure on Monday at time ("HH:mm") at address; answers the booking id. */
    private String book(String time, String address) throws IOException {
        // Passes the monday field as the date, so every booking in these tests falls on the same
        // day and the texts can be matched against shownMonday.
        return Ui.book(customerAccount, therapistAccount, monday, time, address, "");
    }

    /**
     * Answers the notification RecyclerView inside a fragment's view, so the fragment must already
     * have created its view.
     */
    private static RecyclerView list(Fragment notifications) {
        return notifications.getView().findViewById(R.id.rvNotification);
    }

    /**
     * Builds the data payload a push would carry and hands it straight to the service's
     * onMessageReceived, then idles the main looper so the posting finishes before the
     * NotificationManager is read.
     */
    private static Notification push(String type, String bookingId) {
        Bundle data = new Bundle();
        data.putString("title", "Soltelix");
        data.putString("text", "Booking " + bookingId);
        data.putString("type", type);
        data.putString("booking_id", bookingId);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted; because one test pushes several times, this
        // also checks that a later push replaces the earlier one instead of adding a second.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aBookingEventShowsOnTheOtherSideAndItsTapOpensTheBooking() throws IOException {
        String id = book("10:00", "7 Elm St");
        as(therapistAccount);
        TherapistBaseActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        View row = row(list(drawer(therapist, "Notifications")), 1, 0);
        // The therapist's text names the customer, the service, the shownMonday date and the time
        // in 12-hour form with AM.
        assertEquals("New booking request from Ann: Manicure on " + shownMonday + " at 10:00 AM.", text(row, R.id.tvNotificationText));
        row.performClick();
        shows("7 Elm St", next(therapist, UserBookingDetails.class), R.id.tvBookingDetailAddress);

        // Answer "2" accepts the booking and so produces the customer-side notification read next;
        // the rejection test answers "3".
        answer(therapistAccount, id, "2");
        as(customerAccount);
        BaseActivity customer = Robolectric.buildActivity(BaseActivity.class).setup().get();
        row = row(list(drawer(customer, "Notifications")), 1, 0);
        assertEquals("Ann accepted your booking of Manicure on " + shownMonday + " at 10:00 AM.", text(row, R.id.tvNotificationText));
        row.performClick();
        BookingConfimedActivity booking = next(customer, BookingConfimedActivity.class);
        shows("7 Elm St", booking, R.id.tvBookingConfirmedAddress);
        // Besides the address, the opened booking must show the accepted status string.
        shows(booking.getString(R.string.booking_status_accepted), booking, R.id.tvBookingConfirmedStatus);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws IOException {
        // i / 4 steps the hour and i % 4 * 15 the minutes, so i = 5 gives 10 and 15 and i = 11
        // gives 11 and 45: twelve bookings a quarter-hour apart.
        for (int i = 0; i < 12; i++) { // 9:00 to 11:45
            book((9 + i / 4) + ":" + i % 4 * 15, "7 Elm St");
        }
        as(therapistAccount);
        TherapistBaseActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        RecyclerView list = list(drawer(therapist, "Notifications"));
        row(list, 10, 9); // showing the end of the first page loads the second
        // Once the second page has loaded, the list holds all twelve rows with the newest first,
        // so row 11 is the 9:00 booking and row 0 the 11:45 one.
        assertEquals("New booking request from Ann: Manicure on " + shownMonday + " at 9:00 AM.", text(row(list, 12, 11), R.id.tvNotificationText));
        assertEquals("New booking request from Ann: Manicure on " + shownMonday + " at 11:45 AM.", text(row(list, 12, 0), R.id.tvNotificationText));
    }

    @Test
    public void aPushPostsOneNotificationThatOpensItsBookingOrLogin() throws IOException {
        String id = book("10:00", "7 Elm St");
        as(therapistAccount);
        // A one-element array lets the anonymous receiver raise a count that the test body can
        // read, since a captured local must be effectively final.
        int[] received = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("com.soltelix.RECEIVE_NOTIFICATION"));
        // Type "1" is a new-booking push; the title and text set in push() must come back as the
        // notification's content title and text, joined by a space.
        Notification notification = push("1", id);
        assertEquals("Soltelix Booking " + id, shadowOf(notification).getContentTitle() + " " + shadowOf(notification).getContentText());
        // Handling the push also sent exactly one local broadcast with the RECEIVE_NOTIFICATION
        // action.
        assertEquals(1, received[0]);
        // getSavedIntent answers the Intent wrapped in the notification's PendingIntent, which is
        // then used to build the activity a tap would open.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        shows("7 Elm St", Robolectric.buildActivity(UserBookingDetails.class, tap).setup().get(), R.id.tvBookingDetailAddress);
        String second = book("11:00", "9 Oak Ave"); // a second push replaces the first, and its tap opens its own booking
        tap = shadowOf(push("1", second).contentIntent).getSavedIntent();
        shows("9 Oak Ave", Robolectric.buildActivity(UserBookingDetails.class, tap).setup().get(), R.id.tvBookingDetailAddress);

        tap = shadowOf(push(null, id).contentIntent).getSavedIntent(); // a push without a type opens the host
        assertEquals(TherapistBaseActivity.class.getName(), tap.getComponent().getClassName());

        session().removeAllData(); // logged out
        tap = shadowOf(push("1", id).contentIntent).getSavedIntent();
        // Without a session, a push for a booking leads to LoginActivity instead of the booking.
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aPushOrTrayTapWithoutABookingScreenOpensTheHostAtTheNotifications() throws IOException {
        String id = book("10:00", "7 Elm St");
        // Answer "3" rejects the booking, so the customer's notification is a rejection, which has
        // no booking screen.
        answer(therapistAccount, id, "3");
        as(customerAccount);
        Intent tap = shadowOf(push("3", id).contentIntent).getSavedIntent();
        // Built with the push's intent, the customer host must open at NotificationFragment
        // instead of its usual first page.
        AppCompatActivity customer = Robolectric.buildActivity(BaseActivity.class, tap).setup().get();
        Fragment shown = customer.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof NotificationFragment);
        View row = row(list(shown), 1, 0);
        assertEquals("Ann rejected your booking of Manicure on " + shownMonday + " at 10:00 AM.", text(row, R.id.tvNotificationText));
        row.performClick(); // a rejection has no screen
        // A null next-started activity shows that the row click started nothing.
        assertNull(shadowOf(customer).getNextStartedActivity());

        as(therapistAccount); // a push of type "4", and a tray notification that starts the app at SplashActivity
        session().setRememberMe(true);
        // The splash screen is given a remembered session and the fine-location permission before
        // it is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent tray = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("is_from_notification", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tray).setup().get();
        // Advancing the main looper by 2 seconds runs the splash's delayed work, so the activity
        // it starts can be read below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The intent from a type "4" push and the intent the splash started must each open
        // TherapistBaseActivity at NotificationFragment.
        for (Intent start : new Intent[]{shadowOf(push("4", id).contentIntent).getSavedIntent(), shadowOf(splash).getNextStartedActivity()}) {
            AppCompatActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class, start).setup().get();
            assertTrue(therapist.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof NotificationFragment);
        }
    }

    @Test
    public void notificationsOfflineOrWithAnExpiredSessionShowTheMessage() {
        as(therapistAccount);
        TherapistBaseActivity therapist = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        // The token is replaced only after the host is built, so it is the Notifications request
        // that meets the server with an invalid token.
        session().setAccessToken("expired");
        drawer(therapist, "Notifications");
        assertEquals("Your session has expired. Please log in again.", message());
        ok();

        ConnectivityManager connectivity = (ConnectivityManager) therapist.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so opening Notifications shows
        // the check-internet message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        drawer(therapist, "Notifications");
        assertEquals(therapist.getString(R.string.please_check_internet_connection), message());
    }
}
