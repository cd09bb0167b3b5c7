/*
 * Robolectric tests drive the customer and therapist profile screens against the server the Ui
 * helpers point at, and each test starts from reset() in setUp. A test creates its accounts, opens
 * the profile from the drawer of BaseActivity or TherapistBaseActivity, and reads whichever
 * fragment fills R.id.frameLayout through shown(). Dialogs and started activities are driven by
 * hand: pick() opens and confirms the date picker, and activity results are handed back with
 * receiveResult. Failure cases point the server at a path under StandIn.baseUrl() that answers
 * 404, or remove the active network, and then check the message the user is shown.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.soltelix.R;
import com.soltelix.StandIn;
import com.soltelix.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Jobs 24, 28 and 30: the customer's profile and its edit, the therapist's profile, one date's time slots. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Therapists of these tests work 09:00-18:00 Monday to Saturday: 36 slots of 15 minutes, the 5th is 10:00 AM. */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));

    @Before
    public void setUp() {
        // Every test here calls reset() first and then creates the accounts it needs itself.
        reset();
    }

    /**
     * Runs the tasks queued on the main looper, so that fragment transactions and work posted by
     * clicks have run before the next assertion reads the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the view of the fragment that currently fills R.id.frameLayout. Callers run idle()
     * after a click that swaps fragments, so this returns the new fragment's view. It throws
     * NullPointerException if the frame holds no fragment.
     */
    private static View shown(AppCompatActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
    }

    /** Signs up therapist "Tia" with hours Monday to Saturday, Manicure (id 1) at 150 and one gallery picture; answers the account. */
    private static String[] therapist() throws IOException {
        // A one-byte body of type image/png, sent as form field image_1, is the therapist's one
        // gallery picture; the profile test later expects exactly one row in rvImages.
        MultipartBody.Part picture = MultipartBody.Part.createFormData("image_1", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}));
        // Callers use index 3 of the returned array as the account's e-mail for logIn.
        return Ui.therapist("Tia", "09:00-18:00", "", "1", "150", picture);
    }

    /** A new TherapistBaseActivity showing the therapist's profile, once loaded. */
    private static TherapistBaseActivity therapistProfile() {
        // setup() takes the activity through create, start and resume. shows() then checks the
        // name on the profile opened from the drawer before the host is handed back.
        TherapistBaseActivity host = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        shows("Tia", drawer(host, host.getString(R.string.profile)).getView(), R.id.tvName);
        return host;
    }

    /** Picks date in the date picker of the profile host shows. */
    private static void pick(AppCompatActivity host, LocalDate date) {
        // The click must come first, because getLatestDialog returns the dialog that this click
        // opened.
        shown(host).findViewById(R.id.tvAvailableDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is lowered by one because DatePicker counts months from 0 and java.time counts
        // them from 1: a March date passes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button hands the chosen date to the screen's listener; idle() then runs
        // whatever that listener posted, such as starting the slots screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The drawable of the first (Monday's) column in the weekly availability's row at position. */
    private static int mondayDot(RecyclerView rows, int position) {
        // row(..., 36, position) expects the 36 rows of 15-minute slots. getCreatedFromResId
        // returns the drawable resource the ImageView was set from, so it can be compared with
        // R.drawable ids; position 4 is 10:00.
        return shadowOf(((ImageView) row(rows, 36, position).findViewById(R.id.ivDay1Status)).getDrawable()).getCreatedFromResId();
    }

    /** A Geocoder that finds an address with no postal code at any place. */
    @Implements(Geocoder.class)
    public static class NoPostalCode {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Every call returns this one address, whatever the coordinates or max. Only country,
            // admin area and locality are set, so getPostalCode() on the result returns null.
            Address address = new Address(Locale.US);
            address.setCountryName("South Africa");
            address.setAdminArea("Western Cape");
            address.setLocality("Cape Town");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = NoPostalCode.class)
    public void customerProfileShowsTheAccountAndAnEditChangesIt() throws IOException {
        // The returned e-mail is used for the login and again in the assertion on the contact
        // fields.
        String email = signUp("2");
        BaseActivity host = next(logIn(email, PASSWORD), BaseActivity.class);
        View profile = drawer(host, host.getString(R.string.profile)).getView();
        shows("Ann", profile, R.id.tvEditUserName);
        // The new account has no address, so the address field is expected to read "-", and the
        // three fields join as "0123456789 - " followed by the e-mail.
        assertEquals("0123456789 - " + email, text(profile, R.id.tvUserEditMobileNumber) + " "
                + text(profile, R.id.tvUserEditAddress) + " " + text(profile, R.id.tvEmail));

        // The edit button replaces the profile in the frame; after idle(), shown() returns the
        // edit form.
        profile.findViewById(R.id.btnEditUserProfile).performClick();
        idle();
        View edit = shown(host);
        assertEquals("Ann 0123456789 Upload your photo", text(edit, R.id.etEditUserName) + " "
                + text(edit, R.id.etEditUserMobile) + " " + text(edit, R.id.tvEditUserUploadPhoto));
        ((EditText) edit.findViewById(R.id.etEditUserName)).setText("");
        edit.findViewById(R.id.btnEditUserSave).performClick();
        // A save with an empty name is expected to be refused with enter_name. ok() closes that
        // dialog so the next message() reads the new one.
        assertEquals(host.getString(R.string.enter_name), message());
        ok();
        ((EditText) edit.findViewById(R.id.etEditUserName)).setText("Bea");
        edit.findViewById(R.id.btnEditUserSave).performClick();
        // With a name but no address, the second refusal is expected to be enter_address.
        assertEquals(host.getString(R.string.enter_address), message());
        ok();

        edit.findViewById(R.id.etEditUserAddress).performClick(); // the place picker's form: address, latitude, longitude, OK
        // The click starts the place picker. Its intent is replayed into a PlacePickerActivity
        // built here, so the test can fill in the form.
        Intent opened = shadowOf(host).getNextStartedActivity();
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, opened).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // A non-numeric longitude, "east", checks that the picker refuses it.
        String[] typed = {"2 High St", "-33.9", "east"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) form.getChildAt(i)).setText(typed[i]);
        }
        // Child 3 is OK. With "east" in the longitude field, child 2 is expected to carry the
        // error "Enter a number".
        form.getChildAt(3).performClick();
        assertEquals("Enter a number", ((EditText) form.getChildAt(2)).getError().toString());
        ((EditText) form.getChildAt(2)).setText("18.4");
        // After longitude 18.4, OK sets the picker's result. receiveResult then passes the result
        // code and intent back to host, which Robolectric does not do between separately built
        // activities.
        form.getChildAt(3).performClick();
        shadowOf(host).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2 High St", text(edit, R.id.etEditUserAddress));

        // a photo from the gallery, then the camera, once TedPermission's screen finds the permissions granted; a device
        // creates TedPermission's provider at start, Robolectric only on demand
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        // With these three permissions granted on the shadow application, no permission dialog
        // needs a click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Index 0 holds a bitmap under "data", which is how a camera result arrives; index 1 holds
        // a content Uri. Because the loop counts down from 1, source is both the chooser item
        // clicked and the index into picked.
        Intent[] picked = {new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)),
                new Intent().setData(Uri.parse("content://cloud/photo/1"))}; // a gallery photo with no file path
        for (int source = 1; source >= 0; source--) { // the gallery, then the camera
            edit.findViewById(R.id.ivEditUserUploadPhoto).performClick();
            // The next activity started on the application is TedPermission's screen. Building it
            // and idling lets its permission check finish and the chooser dialog appear.
            Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
            shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, picked[source]);
            // Only the gallery case, a Uri with no file path, is expected to end with
            // error_loading_image_please_try_again_shortly; the camera bitmap is accepted without
            // a message.
            if (source == 1) {
                assertEquals(host.getString(R.string.error_loading_image_please_try_again_shortly), message());
                ok();
            }
        }
        edit.findViewById(R.id.btnEditUserSave).performClick();
        // The save is expected to succeed now that the name, the picked address and the camera
        // photo are set.
        assertEquals("Profile updated successfully.", message());
        ok();

        // After the save the frame is expected to show the profile again. It is read anew through
        // shown(), because the earlier profile view belonged to the fragment that was replaced.
        profile = shown(host);
        shows("Bea", profile, R.id.tvEditUserName);
        assertEquals("2 High St", text(profile, R.id.tvUserEditAddress));
        profile.findViewById(R.id.btnEditUserProfile).performClick();
        idle();
        // Opening the edit form again should read "Change your photo" instead of "Upload your
        // photo", which shows that the saved photo reached the account.
        assertEquals("Change your photo", text(shown(host), R.id.tvEditUserUploadPhoto));
    }

    @Test
    public void aProfileOfAnEndedSessionShowsTheServersMessage() throws IOException {
        signUp("2");
        // The stored token is replaced before the activity starts, so the profile call carries a
        // token the test expects the server to refuse with the expired-session text.
        session().setAccessToken("ended");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        drawer(host, host.getString(R.string.profile));
        assertEquals("Your session has expired. Please log in again.", message());
    }

    @Test
    public void aFailedProfileCallShowsAMessageOrNothingOnceLeft() throws IOException {
        signUp("2");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View profile = drawer(host, host.getString(R.string.profile)).getView();
        shows("Ann", profile, R.id.tvEditUserName);
        profile.findViewById(R.id.btnEditUserProfile).performClick();
        idle();
        View edit = shown(host);
        ((EditText) edit.findViewById(R.id.etEditUserAddress)).setText("2 High St");
        // Only the save call is sent to the path that answers 404; the profile itself loaded from
        // the working server.
        serverAt(StandIn.baseUrl() + "none/");
        edit.findViewById(R.id.btnEditUserSave).performClick();
        assertEquals(host.getString(R.string.please_try_after_some_time), message());
        ok();
        // The drawer reloads the profile while the server still answers 404, so the same message
        // is expected again.
        profile = drawer(host, host.getString(R.string.profile)).getView();
        assertEquals(host.getString(R.string.please_try_after_some_time), message());
        ok();
        // The edit form opened after that failed load is expected to show an empty name.
        profile.findViewById(R.id.btnEditUserProfile).performClick(); // the profile did not load: an empty form
        idle();
        assertEquals("", text(shown(host), R.id.etEditUserName));

        // Last, the profile call is started through failsAfterLeaving, with the host left before
        // the answer comes.
        failsAfterLeaving(host, () -> drawer(host, host.getString(R.string.profile)));
    }

    @Test
    public void therapistProfileShowsItsDataAndItsEditGetsThem() throws IOException {
        String email = therapist()[3];
        TherapistBaseActivity host = next(logIn(email, PASSWORD), TherapistBaseActivity.class);
        View profile = drawer(host, host.getString(R.string.profile)).getView();
        shows("Tia", profile, R.id.tvName);
        // The expected text joins qualification, e-mail, mobile, address, area and hours in that
        // order, each part separated by one space.
        assertEquals("Diploma " + email + " 0123456789 1 Main Rd Centre 09:00 - 18:00", text(profile, R.id.tvQualification) + " "
                + text(profile, R.id.tvEmail) + " " + text(profile, R.id.tvMobileNumber) + " " + text(profile, R.id.tvAddress)
                + " " + text(profile, R.id.tvAreaLocatedIn) + " " + text(profile, R.id.tvTime));
        // rvDays is expected to hold 6 rows, Monday to Saturday, and its first row reads Mon.
        assertEquals("Mon", text(row(profile.findViewById(R.id.rvDays), 6, 0), R.id.tvDay));
        row(profile.findViewById(R.id.rvImages), 1, 0);
        // Tapping tvPriceList shows lvPriceList. populateItems makes the ListView create its child
        // views, so getChildAt(0) is not null.
        profile.findViewById(R.id.tvPriceList).performClick();
        ListView prices = profile.findViewById(R.id.lvPriceList);
        shadowOf(prices).populateItems();
        // One service is expected: Manicure at the signed-up 150, shown with an R before it.
        assertEquals("1 Manicure R150", prices.getCount() + " " + text(prices.getChildAt(0), R.id.tvCategoryName)
                + " " + text(prices.getChildAt(0), R.id.tvCategoryPrice));

        profile.findViewById(R.id.btEditProfile).performClick();
        // EditTherapistActivity is expected to open filled with the same name, address,
        // qualification and area as the profile.
        View form = next(host, EditTherapistActivity.class).getWindow().getDecorView();
        assertEquals("Tia 1 Main Rd Diploma Centre", text(form, R.id.etEditTherapistName) + " " + text(form, R.id.etEditTherapistAddress)
                + " " + text(form, R.id.etEditTherapistQualification) + " " + text(form, R.id.etEditTherapistArea));
    }

    @Test
    public void therapistTogglesASlotAndTheWeekShowsIt() throws IOException {
        therapist();
        TherapistBaseActivity host = therapistProfile();
        pick(host, monday);
        UpdateTimerTherapistActivity slots = next(host, UpdateTimerTherapistActivity.class);
        RecyclerView list = slots.findViewById(R.id.rvAvailableTime);
        // Row index 4 is 10:00 AM: 09:00 plus 4 slots of 15 minutes.
        View tenAm = row(list, 36, 4);
        // The date is expected as day-month-year with two-digit day and month: day 5 of month 3
        // reads "05-03-" followed by the year.
        assertEquals("10:00 AM " + String.format("%02d-%02d-%d", monday.getDayOfMonth(), monday.getMonthValue(), monday.getYear()),
                text(tenAm, R.id.tvTime) + " " + text(slots.getWindow().getDecorView(), R.id.tvDate));
        // A tap on the free slot's background is expected to turn it color_red. The row is fetched
        // again through row(), so the check reads the view as it is displayed after the tap.
        tenAm.findViewById(R.id.flBackground).performClick();
        assertEquals(slots.getColor(R.color.color_red), ((ColorDrawable) row(list, 36, 4).findViewById(R.id.flBackground).getBackground()).getColor());
        tap(slots, R.id.btUpdateAvailability);
        assertEquals("Time slots updated successfully.", message());
        ok();

        // The weekly screen is opened directly with the session's user id and the Monday as ISO
        // text from LocalDate.toString().
        Intent week = new Intent(slots, TherapistWeeklyTimerAvailabiltyActivity.class)
                .putExtra("therapist_id", session().getUserID()).putExtra("date", monday.toString());
        RecyclerView rows = Robolectric.buildActivity(TherapistWeeklyTimerAvailabiltyActivity.class, week).setup().get().findViewById(R.id.rvAvailableTime);
        // The updated slot at row 4 is expected to be red, while the untouched slot at row 5,
        // 10:15, stays green.
        assertEquals(R.drawable.ic_dot_red, mondayDot(rows, 4)); // 10:00 AM
        assertEquals(R.drawable.ic_dot_green, mondayDot(rows, 5));
    }

    @Test
    public void aTherapistProfileOrSlotsThatDidNotLoadAndASaveAfterOpeningOffline() throws IOException {
        therapist();
        TherapistBaseActivity host = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        serverAt(StandIn.baseUrl() + "none/"); // every call answers 404 with no body
        View profile = drawer(host, host.getString(R.string.profile)).getView();
        // The profile call has to fail and its dialog close before any button is tried. awaitMain
        // is given that condition and a bound of 10000.
        StandIn.awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        profile.findViewById(R.id.btEditProfile).performClick(); // no profile to edit or to pick a day of
        pick(host, monday);
        // No activity is expected to have started: with no profile loaded, neither the edit button
        // nor the picked day opens a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
        Intent day = new Intent().putExtra("date", monday.toString());
        // The slots screen is built directly with only a date, while the server still answers 404,
        // and is expected to report error_loading_image_please_try_again_shortly.
        Robolectric.buildActivity(UpdateTimerTherapistActivity.class, day).setup();
        assertEquals(host.getString(R.string.error_loading_image_please_try_again_shortly), message());
        ok();
        // The working server is restored before the leave-before-answer check, so that check does
        // not rest on a 404.
        serverAt(StandIn.baseUrl());
        failsAfterLeaving(host, () -> drawer(host, host.getString(R.string.profile)));

        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back after the offline case.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, the slots screen is expected to show
        // please_check_internet_connection instead of loading.
        UpdateTimerTherapistActivity slots = Robolectric.buildActivity(UpdateTimerTherapistActivity.class, day).setup().get();
        assertEquals(host.getString(R.string.please_check_internet_connection), message());
        ok();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the update button on the slots screen that never loaded is
        // expected to show some message; only that a message exists is checked.
        tap(slots, R.id.btUpdateAvailability);
        assertNotNull(message());
    }

    @Test
    public void aDayOffOpensNoSlotsAndABookedSlotTellsWhoBookedIt() throws IOException {
        // account("2") gives the customer's data, and book() books the therapist's Monday 10:00
        // slot for them before the therapist opens the profile.
        String[] customer = account("2");
        book(customer, therapist(), monday, "10:00", "2 High St", "");

        TherapistBaseActivity host = therapistProfile();
        pick(host, LocalDate.of(2100, 3, 7)); // a Sunday, as far ahead as the picker goes
        // Sunday is outside the Monday-to-Saturday hours, so select_day is expected and no slots
        // screen starts.
        assertEquals(host.getString(R.string.select_day), message());
        ok();
        assertNull(shadowOf(host).getNextStartedActivity());

        pick(host, monday);
        UpdateTimerTherapistActivity slots = next(host, UpdateTimerTherapistActivity.class);
        View tenAm = row(slots.findViewById(R.id.rvAvailableTime), 36, 4);
        // The booked 10:00 slot is expected to show the ivInfo icon.
        assertEquals(View.VISIBLE, tenAm.findViewById(R.id.ivInfo).getVisibility());
        tenAm.findViewById(R.id.ivInfo).performClick();
        // The info message is expected as booking_new followed by the customer's name and the
        // booked service, each on its own line.
        assertEquals(host.getString(R.string.booking_new) + "\nCustomer : Ann\nService : Manicure", message());
    }
}
