package com.soltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltelix.activities.LoginActivity;
import com.soltelix.activities.SearchMyBookingActivity;
import com.soltelix.activities.SplashActivity;
import com.soltelix.models.Menus;
import com.soltelix.models.User_details;
import com.soltelix.nw.APIClient;
import com.soltelix.nw.APIInterface;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Shared steps of the screen tests: the session, typing and tapping, dialogs, accounts on the stand-in. */
public final class Ui {

    public static final String PASSWORD = "secret1";

    public static AppDataHolder session() {
        return AppDataHolder.getSession(RuntimeEnvironment.getApplication());
    }

    /**
     * Call in @Before. AppDataHolder keeps the SharedPreferences of the first test of a sandbox in a
     * static field, so Robolectric's reset of preferences does not reach it: without this one test's
     * session would leak into the next.
     */
    public static void reset() {
        // Points calls back at the shared server, since an earlier test may have left them at a
        // silent or 404 URL.
        serverAt(StandIn.baseUrl());
        session().removeAllData();
    }

    /**
     * Runs step, which starts a call, against a server that never answers, then leaves for the
     * Settings entry of host's drawer, then the call fails: its spinner must go, and nothing crash.
     */
    public static void failsAfterLeaving(AppCompatActivity host, Runnable step) throws IOException {
        // The socket listens but never accepts: the call connects and hears nothing until the
        // socket closes.
        try (ServerSocket silent = new ServerSocket(0)) {
            serverAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            step.run();
            // Taken before leaving, so it is the dialog the step showed.
            Dialog spinner = ShadowDialog.getLatestDialog();
            drawer(host, host.getString(R.string.settings_menu));
            // Closing drops the queued connection, so the call fails only now, after the screen
            // was left.
            silent.close();
            assertTrue(StandIn.awaitMain(() -> !spinner.isShowing(), 10000));
        }
        // Back to the shared server for the steps that follow.
        serverAt(StandIn.baseUrl());
    }

    /** The base URL (ending in "/") of a local port nothing listens on: a call to it is refused. */
    public static String closedUrl() throws IOException {
        // Once this socket closes nothing listens on the port, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * With the first page (10 rows) of list shown by host's drawer entry: showing its last row loads
     * the second page (18 rows in all) and the list stays where it was; then the entry reports a 404
     * answer, and drops one that comes after the user left.
     */
    public static void pagesInPlaceAndReportsFailures(AppCompatActivity host, String entry, StickyListHeadersListView list) throws IOException {
        // Row 9 is the last of the first page of 10.
        list.setSelection(9);
        assertTrue(StandIn.awaitMain(() -> list.getAdapter().getCount() == 18, 10000));
        // A list that jumped back to the top on the new page would show row 0 first.
        assertTrue(list.getFirstVisiblePosition() > 0);

        serverAt(StandIn.baseUrl() + "none/");
        drawer(host, entry);
        assertEquals(host.getString(R.string.please_try_after_some_time), message());
        ok();
        failsAfterLeaving(host, () -> drawer(host, entry));
    }

    /** Points the app's calls at url (ending in "/"); StandIn.baseUrl() + "none/" has no routes, so each call answers 404 with no body. */
    public static void serverAt(String url) {
        System.setProperty("soltelix.base.url", url);
        // The property is set before the client is rebuilt, so the new interface can use the new
        // base URL.
        Constants.apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static AlertDialog showing() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert counts only while it shows, so one already closed by ok() is not taken
        // for a new one.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the alert on screen, waiting up to 10 s for a server answer; null if none shows. */
    public static String message() {
        StandIn.awaitMain(() -> showing() != null, 10000);
        return showing() == null ? null : shadowOf(showing()).getMessage().toString();
    }

    /** Taps OK on the alert on screen. */
    public static void ok() {
        showing().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that activity a started screen type (waiting up to 10 s for a server answer) and opens it. */
    public static <T extends Activity> T next(Activity a, Class<T> type) {
        // Waits with peek and then takes the intent with get, so the next call of next sees the
        // screen after this one.
        StandIn.awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Comparing class names gives a readable failure, with null when nothing started.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app at SplashActivity, as the launcher does, and answers the screen it went to (and prints it). */
    public static String splash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper's clock 2 s on and runs the splash's tasks due by then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Keeps the short name: com.soltelix.activities.LoginActivity becomes LoginActivity.
        String reached = intent == null ? "no screen" : intent.getComponent().getClassName().replaceFirst(".*\\.", "");
        System.out.println("SplashActivity reached " + reached);
        return reached;
    }

    public static String newEmail() {
        // A random local part keeps each account new on the shared server, which lasts the whole
        // run.
        return UUID.randomUUID() + "@example.com";
    }

    /** Registers a new account of userType on the stand-in and stores it as the session, as LoginActivity does; answers its email. */
    public static String signUp(String userType) throws IOException {
        String email = newEmail();
        JsonObject body = new JsonObject();
        // Key and value pairs, read two at a time below.
        String[] fields = {"device_id", session().getDeviceId(), "device_type", "A", "is_device_live", "1", "name", "Ann",
                "email", email, "contact_number", "0123456789", "password", PASSWORD, "conf_password", PASSWORD,
                "user_type", userType, "therapist", "1", "categories", "1"};
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        // execute() blocks until the answer comes. An unsuccessful answer has no body, so it fails
        // here with a NullPointerException.
        User_details user = Constants.apiInterface.getRegistration(body).execute().body().getResponse().getUser_details();
        session().setUserID(user.getUser_id());
        session().setAccessToken(user.getAccess_token());
        session().setUserType(userType);
        return email;
    }

    /** Types email and password into LoginActivity (opened with the session's user type) and taps Login. */
    public static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etLoginEmail, email);
        type(login, R.id.etLoginPassword, password);
        tap(login, R.id.btnLogin);
        return login;
    }

    /** The text of view id inside row (a screen's row or dialog view). */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Asserts that view id under root reads expected, waiting up to 10 s for a server answer. */
    public static void shows(String expected, View root, int id) {
        StandIn.awaitMain(() -> expected.equals(text(root, id)), 10000);
        assertEquals(expected, text(root, id));
    }

    public static void shows(String expected, Activity a, int id) {
        shows(expected, a.getWindow().getDecorView(), id);
    }

    /** Taps the drawer entry of host that reads text, and answers the fragment it shows. */
    public static Fragment drawer(AppCompatActivity host, String text) {
        ListView menu = host.findViewById(R.id.lvMenu);
        shadowOf(menu).populateItems();
        // Turns the adapter's items into child views so the item click reaches one.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((Menus) menu.getAdapter().getItem(i)).getText().equals(text)) {
                shadowOf(menu).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                // The idle above ran the fragment transaction, so the new fragment is in
                // frameLayout.
                return host.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            }
        }
        throw new AssertionError("no drawer entry " + text);
    }

    /** The row view at position of list, once the list holds count rows (waiting up to 10 s for a server answer). */
    public static View row(RecyclerView list, int count, int position) {
        assertTrue("rows", StandIn.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000));
        // Nothing lays out the list in a test, so it is measured and laid out by hand; 1000 by
        // 4000 px gives the rows room.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // The scroll takes effect only on the next measure and layout.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000); // a layout without a new measure keeps the rows of before the scroll
        // If position still has no view this throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A new account of userType, now the session: {user id, token, user type, email}. */
    public static String[] account(String userType) throws IOException {
        String email = signUp(userType);
        return new String[]{session().getUserID(), session().getAccessToken(), userType, email};
    }

    /** Makes user (of account) the session's user. */
    public static void as(String[] user) {
        // Same order as account() answers: id, token, type, then email.
        session().setUserID(user[0]);
        session().setAccessToken(user[1]);
        session().setUserType(user[2]);
    }

    public static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The body of an API call by user (of account): device id "d", the user's token, then the pairs. */
    public static JsonObject body(String[] user, String... keysAndValues) {
        JsonObject body = new JsonObject();
        // Set first, so a later pair with the same key replaces the device id or token.
        body.addProperty("device_id", "d");
        body.addProperty("token", user[1]);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /**
     * A new therapist account (now the session) set up through home/updateprofile as EditTherapistActivity sends it: name,
     * 0123456789, 1 Main Rd, Diploma, Centre, hours ("HH:mm-HH:mm") Monday to Saturday and sunday's, categories at prices
     * (comma-separated), and picture in the gallery if not null.
     */
    public static String[] therapist(String name, String hours, String sunday, String categories, String prices,
                                     MultipartBody.Part picture) throws IOException {
        // Type "3" makes the account a therapist.
        String[] t = account("3");
        // The same hours part goes to each of the six days Monday to Saturday.
        RequestBody day = part(hours);
        // Arguments follow editTherapistProfile's order; Retrofit leaves null parts out of the
        // request. The picture flag is "1" only when a picture is given. The answer is not
        // checked.
        Constants.apiInterface.editTherapistProfile(part("d"), part(t[1]), part(t[0]), part("3"), part(name), part("0123456789"),
                part("1 Main Rd"), part(picture == null ? "0" : "1"), part("Diploma"), part("Centre"), day, day, day, day, day, day,
                part(sunday), part(categories), part(prices), part(""), picture, null, null, null, null, null, null, null, null, null,
                part(""), null, null, null, null, null, null, null).execute();
        return t;
    }

    /** customer books Manicure (id 1) of therapist on day at time ("H:mm") at address; answers the booking id. */
    public static String book(String[] customer, String[] therapist, LocalDate day, String time, String address, String message) throws IOException {
        JsonObject answer = Constants.apiInterface.submitBooking(body(customer, "customer_id", customer[0], "therapist_id", therapist[0],
                "category_id", "1", "booking_date", day.toString(), "booking_time", time, "booking_address", address,
                "message", message)).execute().body();
        // "1" is the status of an accepted submission.
        assertEquals("1", answer.get("status").getAsString());
        return answer.getAsJsonObject("response").get("booking_id").getAsString();
    }

    /** therapist sets the booking's status: "2" accepted, "3" rejected (or customer "4", cancelled). */
    public static void answer(String[] by, String bookingId, String status) throws IOException {
        Constants.apiInterface.submitBookingStatus(body(by, "booking_id", bookingId, "booking_status", status)).execute();
    }

    /** Taps the row at position of the year, month, day, hour or minute list of a, once it holds count rows. */
    public static void tapRow(Activity a, int list, int count, int position) {
        // Rows of every one of these lists take the click on R.id.llYear.
        row(a.findViewById(list), count, position).findViewById(R.id.llYear).performClick();
    }

    /** Picks day in the year, month and day lists of a (SelectBookingActivity, SearchMyBookingActivity), whose years run from firstYear, years of them. */
    public static void pick(Activity a, LocalDate day, int years, int firstYear) {
        // Rows count from 0. With day in year firstYear + 2, in March, on the 15th, this taps rows
        // 2, 2 and 14.
        tapRow(a, R.id.rvYears, years, day.getYear() - firstYear);
        tapRow(a, R.id.rvMonth, 12, day.getMonthValue() - 1);
        // The day list holds as many rows as day's month has days, such as 29 for a leap-year
        // February.
        tapRow(a, R.id.rvDate, day.lengthOfMonth(), day.getDayOfMonth() - 1);
    }

    /** Searches the bookings list host shows (My bookings, History) by name and day through SearchMyBookingActivity. */
    public static void search(ActivityController<? extends Activity> host, String name, LocalDate day, int years, int firstYear) {
        shadowOf(host.get()).clickMenuItem(R.id.itSearch);
        // Peeked before next() takes the intent, so the request can be answered with the search's
        // result.
        Intent request = shadowOf(host.get()).peekNextStartedActivityForResult().intent;
        Activity search = next(host.get(), SearchMyBookingActivity.class);
        type(search, R.id.etByName, name);
        pick(search, day, years, firstYear);
        tap(search, R.id.btNext);
        // The result is delivered while the host is paused, and the host resumes after it.
        host.pause();
        shadowOf(host.get()).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        host.resume();
    }
}
