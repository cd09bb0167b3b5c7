/*
 * Drives the customer and therapist host activities under Robolectric to check the drawer's
 * Settings and Logout rows, the settings page's rows and the change-password form. Each test
 * starts from reset() and then signs up or sets a user type, so the hosts are built with a
 * session. The Ui helpers (signUp, session, next, tap, type, message, ok) carry the screen state
 * from one step to the next. Results are checked on screen and against the API, as when the logout
 * test replays the old token to the profile call.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.soltelix.R;
import com.soltelix.fragments.SettingsFragment;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Jobs 6 and 7: the hosts' drawer and logout, the settings pages and change password. */
@RunWith(RobolectricTestRunner.class)
public class HostsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test begins from the state that Ui's reset sets up.
        reset();
    }

    /**
     * Answers the fragment currently placed in the host's frameLayout container; the tests compare
     * it before and after a menu action to see that the page changed.
     */
    private static Fragment shown(AppCompatActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void drawerOpensSettingsAndLogoutEndsTheSession() throws IOException {
        // The same checks run for both host activities, each signed up with the user type the
        // conditional on the next line pairs with it: "2" for BaseActivity and "3" for
        // TherapistBaseActivity.
        for (Class<? extends AppCompatActivity> type : new Class[]{BaseActivity.class, TherapistBaseActivity.class}) {
            signUp(type == BaseActivity.class ? "2" : "3");
            // The token and user id are captured before logout so they can be replayed afterwards
            // against getUserProfile.
            JsonObject token = new JsonObject();
            token.addProperty("token", session().getAccessToken());
            token.addProperty("user_id", session().getUserID());
            AppCompatActivity host = Robolectric.buildActivity(type).setup().get();
            Fragment start = shown(host);
            ListView menu = host.findViewById(R.id.lvMenu);
            // populateItems lays out the ListView's rows under Robolectric, so getChildAt below
            // answers real row views that can be searched for tvMenu.
            shadowOf(menu).populateItems();
            // With n rows, Settings is at n - 2 and Logout at n - 1; for example, 8 rows give 6
            // and 7, so the indexes hold whatever length each host's menu has.
            int settings = menu.getCount() - 2; // Settings stands just above Logout
            assertEquals(host.getString(R.string.settings_menu), ((TextView) menu.getChildAt(settings).findViewById(R.id.tvMenu)).getText().toString());
            shadowOf(menu).performItemClick(settings);
            // The fragment transaction runs on the main looper, so the looper is idled before the
            // shown fragment is read.
            shadowOf(host.getMainLooper()).idle();
            assertTrue(shown(host) instanceof SettingsFragment);
            assertNotSame(start, shown(host));
            assertEquals("MY SETTINGS", host.getSupportActionBar().getTitle().toString());

            // Logout is the last row, and the next activity the host starts must be
            // UserTypeActivity.
            shadowOf(menu).performItemClick(menu.getCount() - 1);
            next(host, UserTypeActivity.class);
            // Joining the three session fields into one string checks in a single assertion that
            // logout emptied all of them.
            assertEquals("", session().getAccessToken() + session().getUserID() + session().getUserType());
            // The pre-logout token, replayed to getUserProfile, must now get status "0".
            assertEquals("0", Constants.apiInterface.getUserProfile(token).execute().body().getStatus());
        }
    }

    @Test
    public void settingsRowsOpenTheirPages() {
        session().setUserType("2");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // setFragment is called directly with the Settings index (count - 2) instead of a drawer
        // click, so no populateItems step is needed here.
        host.setFragment(((ListView) host.findViewById(R.id.lvMenu)).getCount() - 2, null);
        shadowOf(host.getMainLooper()).idle();
        // The three arrays are parallel: row i must open SettingsActivity with title i and load
        // content path i; for example, tvTerms gives "Terms & Conditions" and
        // .../appcontent/terms-and-conditions.
        int[] rows = {R.id.tvAboutUs, R.id.tvContactUs, R.id.tvTerms, R.id.tvPrivacyPolicy};
        String[] titles = {"About Us", "Contact us", "Terms & Conditions", "Privacy policy"};
        String[] pages = {"about-us", "contact-us", "terms-and-conditions", "privacy-policy"};
        for (int i = 0; i < rows.length; i++) {
            shown(host).getView().findViewById(rows[i]).performClick();
            SettingsActivity page = next(host, SettingsActivity.class);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tvSettingsTitle)).getText().toString());
            assertEquals("https://content-host.example/appcontent/" + pages[i],
                    shadowOf((WebView) page.findViewById(R.id.wvSettings)).getLastLoadedUrl());
        }
        // The change-password row opens its own activity rather than SettingsActivity.
        shown(host).getView().findViewById(R.id.tvChangePassword).performClick();
        next(host, ChangePasswordActivity.class);
        // An "option" outside the four pages builds SettingsActivity without loading a page, and
        // the latest dialog must not be left showing.
        Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("option", "FAQ")).setup(); // loads nothing
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws IOException {
        // signUp answers the new account's email, which is used at the end to log in with the
        // changed password.
        String email = signUp("2");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        int[] fields = {R.id.etChangePassOldPassword, R.id.etChangePassNewPassword, R.id.etChangePassConfirmPassword};
        int[] messages = {R.string.enter_old_password, R.string.enter_new_password, R.string.password_and_confirm_password_should_be_same};
        String[] values = {"wrong", "new-pw", "new-pw"};
        // Each pass taps Change with one more field filled: all empty asks for the old password,
        // the old one alone asks for the new one, and with the confirmation still empty the match
        // check fails; the confirmation is typed only after the third tap.
        for (int i = 0; i < fields.length; i++) {
            tap(change, R.id.btnChangePass);
            assertEquals(change.getString(messages[i]), message());
            ok();
            type(change, fields[i], values[i]);
        }
        // With every field filled but the wrong old password, the server's error is shown, and OK
        // finishes the activity instead of leaving the form open.
        tap(change, R.id.btnChangePass);
        assertEquals("Old password is incorrect.", message());
        ok();
        assertTrue(change.isFinishing());

        // A fresh activity is built because the first one finished; this time the old password is
        // Ui's PASSWORD.
        change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.etChangePassOldPassword, PASSWORD);
        type(change, R.id.etChangePassNewPassword, "new-pw");
        type(change, R.id.etChangePassConfirmPassword, "new-pw");
        tap(change, R.id.btnChangePass);
        assertEquals("Your password has been changed successfully.", message());
        ok();
        // Logging in with the new password must reach BaseActivity, which shows that the server
        // stored the change.
        next(logIn(email, "new-pw"), BaseActivity.class);
    }
}
