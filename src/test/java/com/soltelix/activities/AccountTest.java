/*
 * Drives LoginActivity, EditTherapistActivity and ForgotPasswordActivity through Robolectric by
 * typing into fields and tapping views. After each tap the test asserts the text that message()
 * returns, then closes it with ok() before the next step. Tests chain screens: next(...) takes the
 * activity the current one started, and that activity receives the following taps. The user type
 * is set on session() before LoginActivity is built. serverAt points the API at a path under
 * "none/" to make calls fail, and at the base URL to restore them. Some results are read back
 * straight through Constants.apiInterface rather than from the screens.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltelix.R;
import com.soltelix.StandIn;
import com.soltelix.models.therapist_profile.View_profile;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Jobs 3, 4, 5 and 29: register, log in, forgot password, the therapist's first setup. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test, so each one starts from reset() rather than from the accounts and
     * session another test left behind.
     */
    @Before
    public void setUp() {
        reset();
    }

    /**
     * Taps tvRegister before typing, then fills every register field, entering the same password
     * twice. A later tap on btnRegister can then only be refused for something the caller still
     * has to supply, such as the therapist's service type.
     */
    private static void fillRegisterForm(Activity login, String email) {
        tap(login, R.id.tvRegister);
        type(login, R.id.etRegisterName, "Ann");
        type(login, R.id.etRegisterEmail, email);
        type(login, R.id.etRegisterMobile, "0123456789");
        type(login, R.id.etRegisterPass, PASSWORD);
        type(login, R.id.etRegisterConfirmPass, PASSWORD);
    }

    @Test
    public void customerRegistersThenLogsInAndIsRemembered() {
        // User type "2" is set before the activity is built; the therapist tests below set "3" at
        // the same point.
        session().setUserType("2");
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String email = newEmail();
        fillRegisterForm(register, email);
        tap(register, R.id.btnRegister);
        assertEquals("You have registered successfully.", message());
        ok();
        next(register, BaseActivity.class);

        // The account just made is first tried with a wrong password, which must be refused. The
        // correct PASSWORD is then typed over it on the same screen.
        LoginActivity login = logIn(email, "wrong");
        assertEquals("Invalid email or password.", message());
        ok();
        type(login, R.id.etLoginPassword, PASSWORD);
        tap(login, R.id.btnLogin);
        BaseActivity base = next(login, BaseActivity.class);
        assertEquals(email, ((TextView) base.findViewById(R.id.tvMenuUserEmail)).getText().toString());
        // splash() naming BaseActivity is the check that the login is remembered for the next
        // start.
        assertEquals("BaseActivity", splash());
    }

    @Test
    public void formsShowTheMessageOfTheFirstBadField() {
        session().setUserType("2");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // each tap shows the message of the first bad field, then that field gets the next value
        int[] fields = {R.id.etLoginEmail, R.id.etLoginEmail, R.id.etLoginPassword,
                R.id.etRegisterName, R.id.etRegisterEmail, R.id.etRegisterEmail, R.id.etRegisterMobile, R.id.etRegisterMobile,
                R.id.etRegisterPass, R.id.etRegisterConfirmPass, R.id.etRegisterConfirmPass};
        String[] values = {"ann@example", "ann@example.com", null,
                "Ann", "ann", "ann@example.com", "123", "0123456789", "pw", "px", "pw"};
        int[] messages = {R.string.enter_email_address, R.string.please_enter_valid_email_address, R.string.enter_password,
                R.string.enter_name, R.string.enter_email_address, R.string.please_enter_valid_email_address,
                R.string.enter_mobile, R.string.mobile_no_ten_digits, R.string.enter_password,
                R.string.enter_confirm_password, R.string.password_and_confirm_password_should_be_same};
        // Trace: tap 0 on btnLogin with every field empty asks for the email, and "ann@example" is
        // typed. Tap 1 finds that invalid, and the full address is typed. Tap 2 asks for the
        // password; its value is null, so nothing is typed. From i = 3 the taps go to btnRegister,
        // where "ann", "123" and "px" each set off the next message: bad email, mobile not ten
        // digits, passwords differ.
        for (int i = 0; i < fields.length; i++) {
            tap(a, i < 3 ? R.id.btnLogin : R.id.btnRegister);
            assertEquals(a.getString(messages[i]), message());
            ok();
            if (values[i] != null) {
                type(a, fields[i], values[i]);
            }
        }
        tap(a, R.id.tvTermsAndConditions); // untick
        tap(a, R.id.btnRegister);
        assertEquals("Please accept the terms and conditions.", message());
    }

    /** Picks the sub-type Massage in login's dialog, and waits for grid to show its 4 categories. */
    private static void pickMassage(Activity login, RecyclerView grid) {
        tap(login, R.id.etRegisterOptions);
        ListView subTypes = ShadowDialog.getLatestDialog().findViewById(R.id.lvTherapist);
        // populateItems makes the dialog's ListView create its rows, so getChildAt(1) is not null.
        // Row 1 is the one the next assertion expects to read Massage.
        shadowOf(subTypes).populateItems();
        subTypes.getChildAt(1).findViewById(R.id.llTradeperson).performClick();
        assertEquals("Massage", ((TextView) login.findViewById(R.id.etRegisterOptions)).getText().toString());
        // The categories arrive asynchronously, so the test waits, with 10000 as the limit, until
        // the grid's adapter holds exactly 4 items; a false result fails the test.
        assertTrue(StandIn.awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4, 10000));
    }

    private static void tapSecondCategory(RecyclerView grid) {
        // A RecyclerView binds its view holders only during layout. Measuring and laying it out at
        // 1000 by 1000 first lets findViewHolderForAdapterPosition(1) return the second category
        // instead of null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvServiceType).performClick();
    }

    @Test
    public void therapistRegistrationAfterAFailedCallSendsNoHiddenCategories() {
        session().setUserType("3");
        // A path under "none/" makes the categories call fail while the screen is built; the next
        // assertion expects this as the try-later message.
        serverAt(StandIn.baseUrl() + "none/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Please try after sometime.", message()); // the categories did not load
        ok();
        // The base URL is restored before registering, so the refusal that follows comes from the
        // missing service type, not from the server.
        serverAt(StandIn.baseUrl());
        fillRegisterForm(login, newEmail());
        tap(login, R.id.btnRegister);
        assertEquals(login.getString(R.string.please_select_type_of_service), message());
        ok();
        RecyclerView grid = login.findViewById(R.id.rvServiceTypes);
        pickMassage(login, grid); // a sub-type picked now loads its categories
        tapSecondCategory(grid);
        // With a category now chosen the server is broken again, so the register call itself must
        // fail and show the same try-later message.
        serverAt(StandIn.baseUrl() + "none/");
        tap(login, R.id.btnRegister);
        assertEquals("Please try after sometime.", message());
    }

    @Test
    public void therapistRegistersWithCategoriesAndSetsUp() throws IOException {
        session().setUserType("3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RecyclerView grid = login.findViewById(R.id.rvServiceTypes);
        // Before a sub-type is picked the grid is expected to hold 5 items; pickMassage then waits
        // for Massage's 4.
        assertTrue(StandIn.awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5, 10000));
        pickMassage(login, grid);

        String email = newEmail();
        fillRegisterForm(login, email);
        tap(login, R.id.btnRegister);
        assertEquals(login.getString(R.string.please_select_type_of_service), message());
        ok();
        // The second Massage category is the one the setup screen later lists, as its only price
        // row, named Deep Tissue Massage.
        tapSecondCategory(grid);
        tap(login, R.id.btnRegister);
        assertEquals("You have registered successfully.", message());
        ok();

        EditTherapistActivity setup = next(login, EditTherapistActivity.class);
        LinearLayout prices = setup.findViewById(R.id.llEditTherapistPrices);
        assertTrue(StandIn.awaitMain(() -> prices.getChildCount() == 1, 10000));
        assertEquals("Deep Tissue Massage", ((TextView) prices.findViewById(R.id.tvEditTherapistPriceName)).getText().toString());
        tap(setup, R.id.btnEditTherapistSave);
        assertEquals(setup.getString(R.string.enter_address), message());
        ok();
        tap(setup, R.id.etEditTherapistAddress);
        // Tapping the address field starts an activity for a result. Instead of running it, the
        // test hands back RESULT_OK with address, latitude and longitude extras, so the next save
        // asks for the category's price, not an address.
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("address", "1 Main Rd").putExtra("latitude", -33.9).putExtra("longitude", 18.4));
        tap(setup, R.id.btnEditTherapistSave);
        assertEquals(setup.getString(R.string.enter_category_price, "Deep Tissue Massage"), message());
        ok();
        type(setup, R.id.etEditTherapistPrice, "300");
        ((LinearLayout) setup.findViewById(R.id.llEditTherapistDays)).getChildAt(0).findViewById(R.id.cbEditTherapistDay).performClick();
        tap(setup, R.id.btnEditTherapistSave);
        assertEquals("Profile updated successfully.", message());
        ok();
        next(setup, TherapistBaseActivity.class);

        JsonObject me = new JsonObject();
        me.addProperty("token", session().getAccessToken());
        me.addProperty("user_id", session().getUserID());
        // The saved profile is read back with the session's token and user id. The expected string
        // joins the address, the therapist type, the first timing's open and close times, and the
        // price at index 1 of user_category_price.
        View_profile profile = Constants.apiInterface.therapistProfile(me).execute().body().getResponse().getView_profile();
        assertEquals("1 Main Rd 2 09:00-18:00 300", profile.getUser_details().getAddress() + " " + profile.getUser_details().getTherapist_type()
                + " " + profile.getUser_timings().get(0).getOpen_time() + "-" + profile.getUser_timings().get(0).getClose_time()
                + " " + profile.getUser_category_price().get(1).getCategory_price());
        next(logIn(email, PASSWORD), TherapistBaseActivity.class);
    }

    @Test
    public void forgotPasswordKnowsRegisteredEmails() throws IOException {
        // signUp("2") supplies a registered customer's email. The three submits then cover an
        // empty field, a fresh unregistered address, and that registered one.
        String email = signUp("2");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        tap(forgot, R.id.btnSubmit);
        assertEquals(forgot.getString(R.string.enter_email_address), message());
        ok();
        type(forgot, R.id.etEmail, newEmail());
        tap(forgot, R.id.btnSubmit);
        assertEquals("This email address is not registered.", message());
        ok();
        type(forgot, R.id.etEmail, email);
        tap(forgot, R.id.btnSubmit);
        assertEquals("A link to reset your password has been sent to your email address.", message());
        ok();
        // Only the successful reset request leads on, to UserTypeActivity.
        next(forgot, UserTypeActivity.class);
    }
}
