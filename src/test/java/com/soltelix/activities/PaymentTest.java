/*
 * Pays for bookings through MakePaymentActivity against CardGateway, whose outcome each test sets,
 * and checks the messages and screens that follow. acceptedBooking builds the shared state: a
 * therapist, a customer session whose email is kept, and an accepted booking that starts within
 * two hours. The flows go from the booking or cancellation screen to ValidateCardActivity to save
 * a card, then to MakePaymentActivity to pay, then to PaymentDoneActivity. Two tests skip the card
 * screen by getting a vault id from generateVault directly. tearDown sets the gateway back to
 * DECLINE after every test, the outcome the first test expects before it switches to APPROVE.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.soltelix.R;
import com.soltelix.models.payment.PaymentResponse;
import com.soltelix.stub.CardGateway;
import com.soltelix.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Jobs 17, 20 and 21: an accepted booking paid with a saved card through the card gateway
 * stand-in (declined, approved, 3-D Secure), and a late cancellation's fee.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * The message shown once the gateway approves and the app server has recorded the payment.
     */
    private static final String PAID = "Payment done successfully.";
    /**
     * Next calendar year as text, an expiry year that is always in the future.
     */
    private static final String NEXT_YEAR = String.valueOf(Year.now().getValue() + 1);

    /**
     * Set by acceptedBooking and read by completed() to build the expected confirmation text.
     */
    private String email;

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        CardGateway.setOutcome(CardGateway.Outcome.DECLINE);
    }

    /** The session's device id and token, then the pairs given. */
    private static JsonObject me(String... keysAndValues) {
        // Keys and values alternate, so an odd count throws on the missing value; me("user_id",
        // "7") gives device_id, token and user_id.
        JsonObject body = new JsonObject();
        body.addProperty("device_id", session().getDeviceId());
        body.addProperty("token", session().getAccessToken());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /**
     * A therapist working all day every day, with Manicure at 150, accepts a booking of a new
     * customer (the session then) starting within 2 hours, so within the day before it; answers its id.
     */
    private String acceptedBooking() throws IOException {
        // Both working-hour ranges span the whole day, so the booking can be made at whatever hour
        // the test runs.
        String[] tia = therapist("Tia", "00:00-23:59", "00:00-23:59", "1", "150", null);
        String[] customer = account("2");
        email = customer[3];
        session().setEmail(email);
        // Two hours ahead, cut down to the hour: at 14:37 this gives 16:00, so the start is always
        // more than one and at most two hours away, possibly on the next date.
        LocalDateTime start = LocalDateTime.now().plusHours(2).truncatedTo(ChronoUnit.HOURS);
        // LocalTime's toString gives "16:00" for that start, the HH:mm form book expects.
        String id = book(customer, tia, start.toLocalDate(), start.toLocalTime().toString(), "2 High St", "");
        // Answer "2" accepts the booking, so it can be paid.
        answer(tia, id, "2");
        return id;
    }

    /** Saves a valid card on ValidateCardActivity and answers the payment screen it opens. */
    private static MakePaymentActivity saveCard(ValidateCardActivity validate) {
        type(validate, R.id.etCardNumber, "4111111111111111");
        type(validate, R.id.etExpiryYear, NEXT_YEAR);
        tap(validate, R.id.btPay);
        // Saving the card opens the payment screen, which is answered for the caller to pay on.
        return next(validate, MakePaymentActivity.class);
    }

    /** Fills the payment form and confirms the payment. */
    private static void confirm(Activity make, String cvv) {
        type(make, R.id.etFirstName, "Cid");
        type(make, R.id.etLastName, "Lee");
        type(make, R.id.etCvv, cvv);
        // The first tap on Pay only asks for confirmation; ok() on that dialog sends the payment,
        // so a later message() reads the result of the gateway's answer.
        tap(make, R.id.btPay);
        assertEquals(make.getString(R.string.confirm_make_payment), message());
        ok();
    }

    /** Pays on the payment screen and answers the message that follows the gateway's answer. */
    private static String pay(Activity make, String cvv) {
        confirm(make, cvv);
        return message();
    }

    private String completed(Activity a) {
        // The expected thank-you text is the resource string, a space, then the customer's email.
        return a.getString(R.string.thank_you_your_payment_has_been_successfully_done_and_your_booking_is_now_completed_a_confirmation_email_has_been_sent_to)
                + " " + email;
    }

    /** Taps OK on the payment's message and answers the text of the PaymentDoneActivity that opens. */
    private static String done(Activity make) {
        ok();
        return text(next(make, PaymentDoneActivity.class).getWindow().getDecorView(), R.id.tvMessage).trim();
    }

    @Test
    public void anAcceptedBookingIsPaidOnceTheGatewayApproves() throws IOException {
        String id = acceptedBooking();
        // BookingConfimedActivity reads the id from "bookingid", while MakePaymentActivity reads
        // "booking_id".
        Intent open = new Intent().putExtra("bookingid", id);
        BookingConfimedActivity booking = Robolectric.buildActivity(BookingConfimedActivity.class, open).setup().get();
        shows("Your booking has been accepted.", booking, R.id.tvBookingConfirmedStatus);
        tap(booking, R.id.btBookingConfirmedPay);
        MakePaymentActivity declined = saveCard(next(booking, ValidateCardActivity.class));
        // The button shows the price with the R prefix: "Pay R150" for the 150 set in
        // acceptedBooking.
        assertEquals("Pay R150", text(declined.getWindow().getDecorView(), R.id.btPay));

        assertEquals("Your payment was not approved. Please try again or add another card.", pay(declined, "123"));
        ok();
        // After OK on the decline message, the payment screen finishes and starts no other
        // activity.
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());

        CardGateway.setOutcome(CardGateway.Outcome.APPROVE);
        // A new payment activity is built from the declined one's intent, reusing the extras the
        // card screen gave it.
        MakePaymentActivity make = Robolectric.buildActivity(MakePaymentActivity.class, declined.getIntent()).setup().get();
        assertEquals(PAID, pay(make, "123"));
        assertEquals(completed(make), done(make));
        booking = Robolectric.buildActivity(BookingConfimedActivity.class, open).setup().get();
        // Reopening the booking shows the paid status, so the payment reached the server.
        shows("This booking is paid.", booking, R.id.tvBookingConfirmedStatus);
    }

    @Test
    public void threeDSecureGoesThroughTheGatewaysPageBackToThePayment() throws IOException {
        String id = acceptedBooking();
        // generateVault saves the card directly and answers its vault id, skipping
        // ValidateCardActivity; the expiry is month "01" followed by next year.
        String vault = Constants.apiInterface.generateVault(me("user_id", session().getUserID(), "cardNumber", "4111111111111111",
                "expiryDate", "01" + NEXT_YEAR)).execute().body().getVaultid();
        CardGateway.setOutcome(CardGateway.Outcome.THREE_D_SECURE);
        ActivityController<MakePaymentActivity> payment = Robolectric.buildActivity(MakePaymentActivity.class,
                new Intent().putExtra("price", "150.14").putExtra("booking_id", id).putExtra("voultId", vault)).setup(); // 15014 cents, not 15013
        MakePaymentActivity make = payment.get();
        confirm(make, "123");
        MakePaymentWebViewActivity web = next(make, MakePaymentWebViewActivity.class);

        // what the WebView would do: post the redirect parameters, then the page's form, and meet the ReturnUrl
        Bundle details = web.getIntent().getBundleExtra("details");
        // The redirect fields the gateway answered travel in the details bundle to the WebView
        // screen; the test posts them itself.
        PaymentResponse redirect = details.getParcelable("payment_response");
        // Redirects are not followed, so the last response's Location header, the ReturnUrl, can
        // be read instead of fetched.
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        HttpUrl pageUrl = HttpUrl.get(details.getString("payment_url"));
        String page = http.newCall(new Request.Builder().url(pageUrl).post(new FormBody.Builder().add("PAYGATE_ID", redirect.getPayGateID())
                .add("PAY_REQUEST_ID", redirect.getPayRequestId()).add("CHECKSUM", redirect.getChecksum()).build()).build())
                .execute().body().string();
        assertTrue(page, page.contains("R150.14"));
        // Captures the form's action and its PAY_REQUEST_ID value; the action may be relative,
        // hence pageUrl.resolve in the next call.
        Matcher form = Pattern.compile("action=\"([^\"]*)\".*name=\"PAY_REQUEST_ID\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(form.find());
        String returnUrl = http.newCall(new Request.Builder().url(pageUrl.resolve(form.group(1)))
                .post(new FormBody.Builder().add("PAY_REQUEST_ID", form.group(2)).build()).build()).execute().header("Location");
        WebView webView = web.findViewById(R.id.wvPayment);
        // The WebView client must claim the ReturnUrl by answering true, and the web screen must
        // then be finishing.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, returnUrl));
        assertTrue(web.isFinishing());

        // The intent the web screen started is delivered to the still-open payment activity
        // through newIntent, after which the paid message appears.
        payment.newIntent(shadowOf(web).getNextStartedActivity());
        assertEquals(PAID, message());
        assertEquals(completed(make), done(make));
    }

    @Test
    public void aLateCancellationsFeeIsPaid() throws IOException {
        String id = acceptedBooking();
        CardGateway.setOutcome(CardGateway.Outcome.APPROVE);
        MyBookingDetailActivity detail = Robolectric.buildActivity(MyBookingDetailActivity.class,
                new Intent().putExtra("bookingid", id)).setup().get();
        // "No" shows the booking is unpaid before the cancellation.
        shows("No", detail, R.id.tvMyBookingIsPaymentDone);
        tap(detail, R.id.btCancelBooking);
        ConfirmCancellationActivity confirm = next(detail, ConfirmCancellationActivity.class);
        // The fee shown is R75.00, half the 150 price of this booking that starts within two
        // hours.
        assertEquals("R75.00", text(confirm.getWindow().getDecorView(), R.id.tvAmount));
        assertEquals(confirm.getString(R.string.do_you_really_want_to_cancel_your_booking_of) + " Tia?",
                text(confirm.getWindow().getDecorView(), R.id.tvMyBookingAdditionalMessage).trim());
        // Paying the fee goes through the same card screen as paying a booking.
        tap(confirm, R.id.btMakePayment);
        MakePaymentActivity make = saveCard(next(confirm, ValidateCardActivity.class));
        assertEquals(PAID, pay(make, "123"));
        assertEquals(make.getString(R.string.thank_you_your_payment_has_been_successfully_done_and_your_booking_is_now_cancelled_a_confirmation_email_has_been_sent_to)
                + " " + email, done(make));
    }

    @Test
    public void anUnreachableGatewayOrAPaymentTheServerDidNotRecordIsReported() throws IOException {
        String id = acceptedBooking();
        String vault = Constants.apiInterface.generateVault(me("user_id", session().getUserID(), "cardNumber", "4111111111111111",
                "expiryDate", "01" + NEXT_YEAR)).execute().body().getVaultid();
        Intent open = new Intent().putExtra("price", "150").putExtra("booking_id", id).putExtra("voultId", vault);
        // The gateway URL comes from a system property; the old value is restored in finally so
        // later code reaches the gateway again.
        String gateway = System.getProperty("soltelix.gateway.url");
        // Pointing the gateway at closedUrl() makes the gateway call fail, which must show the
        // try-later message.
        System.setProperty("soltelix.gateway.url", closedUrl() + "payhost/process.trans");
        try {
            MakePaymentActivity make = Robolectric.buildActivity(MakePaymentActivity.class, open).setup().get();
            assertEquals(make.getString(R.string.please_try_after_some_time), pay(make, "123"));
            ok();
        } finally {
            System.setProperty("soltelix.gateway.url", gateway);
        }

        CardGateway.setOutcome(CardGateway.Outcome.APPROVE); // the gateway takes the payment, the app server is gone
        MakePaymentActivity make = Robolectric.buildActivity(MakePaymentActivity.class, open).setup().get();
        // The app server is moved to closedUrl() after the activity is built, so the gateway
        // approves but recording the payment fails.
        serverAt(closedUrl());
        assertEquals(make.getString(R.string.payment_not_recorded), pay(make, "123"));
    }

    @Test
    public void theFormsSayWhatIsWrongAndAGatewayErrorEndsThePayment() throws IOException {
        signUp("2");
        ValidateCardActivity validate = Robolectric.buildActivity(ValidateCardActivity.class).setup().get();
        // Parallel arrays: an empty number, a 4-digit one and a 16-digit one the app rejects each
        // give their own message; the last is a literal rather than a resource.
        String[] cards = {"", "4111", "4111111111111112"};
        String[] messages = {validate.getString(R.string.please_enter_card_number),
                validate.getString(R.string.please_enter_valid_card_number), "Please enter a valid card number."};
        for (int i = 0; i < cards.length; i++) {
            type(validate, R.id.etCardNumber, cards[i]);
            tap(validate, R.id.btPay);
            assertEquals(messages[i], message());
            ok();
        }

        // Extras as a cancellation fee would carry them; the form checks below run before any
        // request is made.
        Intent fee = new Intent().putExtra("price", "75.00").putExtra("booking_id", "1").putExtra("voultId", "v1").putExtra("cancel", "cancel");
        MakePaymentActivity make = Robolectric.buildActivity(MakePaymentActivity.class, fee).setup().get();
        int[] fields = {R.id.etFirstName, R.id.etLastName, R.id.etCvv};
        int[] checks = {R.string.please_enter_firstname, R.string.please_enter_lastname, R.string.please_enter_valid_cvv_number};
        // Each tap fills one more field: all empty asks for the first name, then the last name,
        // then a valid CVV while the CVV is still empty.
        for (int i = 0; i < fields.length; i++) {
            tap(make, R.id.btPay);
            assertEquals(make.getString(checks[i]), message());
            ok();
            type(make, fields[i], "12");
        }
        // CVV "12a" passes the form's check and reaches the gateway, whose error ends the payment:
        // after OK the screen is finishing.
        assertEquals("Invalid CVV.", pay(make, "12a"));
        ok();
        assertTrue(make.isFinishing());

        make = Robolectric.buildActivity(MakePaymentActivity.class, fee).setup().get();
        tap(make, R.id.btAddNewCard);
        Intent addCard = shadowOf(make).getNextStartedActivity();
        // Add new card passes the price, booking id and cancel flag on to ValidateCardActivity,
        // checked together as one joined string.
        assertEquals(ValidateCardActivity.class.getName() + " 75.00 1 cancel", addCard.getComponent().getClassName() + " "
                + addCard.getStringExtra("price") + " " + addCard.getStringExtra("booking_id") + " " + addCard.getStringExtra("cancel"));
    }
}
