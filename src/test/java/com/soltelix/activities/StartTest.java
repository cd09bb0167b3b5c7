package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.soltelix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the start screen and the account type. Each start prints the screen it reached. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void splashRoutesByTheStoredSession() {
        assertEquals("UserTypeActivity", splash());
        session().setUserType("2"); // a type without remember me is still a first start
        assertEquals("UserTypeActivity", splash());
        session().setRememberMe(true);
        assertEquals("BaseActivity", splash());
        session().setUserType("3");
        assertEquals("TherapistBaseActivity", splash());
    }

    @Test
    public void offlineScreensShowTheInternetMessage() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(app.getString(R.string.please_check_internet_connection), message());
        ok();
        assertTrue(splash.isFinishing());

        session().setUserType("2");
        logIn("ann@example.com", PASSWORD);
        assertEquals(app.getString(R.string.please_check_internet_connection), message());
    }

    @Test
    public void accountTypeTapsStoreTheTypeAndOpenLogin() {
        UserTypeActivity types = Robolectric.buildActivity(UserTypeActivity.class).setup().get();
        tap(types, R.id.ivUserTypeTherapist);
        assertEquals("3", session().getUserType());
        next(types, LoginActivity.class);
        tap(types, R.id.ivUserTypeUser);
        assertEquals("2", session().getUserType());
        next(types, LoginActivity.class);

        types.onBackPressed();
        assertEquals(types.getString(R.string.do_you_want_to_exit), message());
        ok();
        assertTrue(types.isFinishing());
    }
}
