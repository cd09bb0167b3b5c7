/*
 * Before each test, creates a therapist working 09:00-18:00 with service "1" at 150, and a
 * customer. Bookings on the coming Monday are made and answered through the API, and
 * StandIn.moveBooking shifts a start into the past or near future when a test needs it. The
 * screens are then driven as Ann or, after as(tess), as Tess: History in the host's drawer,
 * MyBookingDetailActivity, ConfirmCancellationActivity, RateTherapistActivity and
 * PermissionGrantActivity. Helpers such as historyRow and rows flatten what a screen shows into
 * one string, so each check is a single assertEquals. pay reproduces a card payment over HTTP, and
 * its outcome, like several others, is confirmed through Constants.apiInterface.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltelix.R;
import com.soltelix.StandIn;
import com.soltelix.Ui;
import com.soltelix.adapters.HistoryAdapter;
import com.soltelix.stub.CardGateway;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Jobs 19, 20 (the cancel), 22 and 23 through their screens, on bookings of Ann with Tess made through
 * the API; StandIn.moveBooking puts a booking's start where no route can (past, or within hours).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterBookingTest {

    /** A Monday 1 to 7 days ahead; Tess works 09:00-18:00 every day. */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    /**
     * User arrays from therapist and account, rebuilt for every test in setUp. Index 0 is passed
     * wherever a user id is needed, as in pay's user_id.
     */
    private String[] tess, ann;

    @Before
    public void setUp() throws IOException {
        // reset comes first, so the therapist and customer created next are the only ones the
        // test's bookings involve.
        reset();
        tess = therapist("Tess", "09:00-18:00", "09:00-18:00", "1", "150", null);
        ann = account("2");
    }

    /** Ann books Tess's Manicure (R150) on Monday at time; Tess sets status "2" (accepted) or "3" (rejected). */
    private String book(String time, String status) throws IOException {
        String id = Ui.book(ann, tess, monday, time, "2 High St", "");
        answer(tess, id, status);
        return id;
    }

    private void cancel(String bookingId) throws IOException {
        // Ann sends status "4" on her own booking. The refusals test expects a booking cancelled
        // this way to be refused a rating.
        answer(ann, bookingId, "4");
    }

    /** Ann pays the booking with a new card as MakePaymentActivity does, the gateway stand-in approving; answers the card's vault id. */
    private String pay(String bookingId) throws IOException {
        // The expiry is the current month, written month then four-digit year, so the card is not
        // expired when the vault is created.
        String vault = Constants.apiInterface.generateVault(body(ann, "user_id", ann[0], "cardNumber", "4111111111111111",
                "expiryDate", YearMonth.now().format(DateTimeFormatter.ofPattern("MMyyyy")))).execute().body().getVaultid();
        String answer;
        // The outcome is APPROVE only for this one call and is put back to DECLINE in finally, so
        // a failing request cannot leave later payments approved.
        CardGateway.setOutcome(CardGateway.Outcome.APPROVE);
        try {
            // Posts an XML payment request carrying the vault id to the address in the
            // soltelix.gateway.url system property, with a SOAPAction header. The reply body is
            // kept as a string.
            answer = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("soltelix.gateway.url"))
                    .header("SOAPAction", "http://www.paygate.co.za/payhost/SinglePaymentRequest")
                    .post(RequestBody.create(MediaType.parse("text/xml"), "<CardPaymentRequest><VaultId>" + vault
                            + "</VaultId><CVV>123</CVV><Order><Amount>15000</Amount></Order></CardPaymentRequest>")).build())
                    .execute().body().string();
        } finally {
            CardGateway.setOutcome(CardGateway.Outcome.DECLINE);
        }
        // (?s) lets .* cross line breaks, so the replacement keeps only the text inside a
        // ns2:TransactionId element. updatePaymentStatus must accept that id with its success
        // message.
        assertEquals("Payment done successfully.", Constants.apiInterface.updatePaymentStatus(body(ann, "user_id", ann[0], "booking_id",
                bookingId, "transaction_id", answer.replaceFirst("(?s).*<ns2:TransactionId>([^<]*).*", "$1"))).execute().body().getMessage());
        return vault;
    }

    private static String shown(Activity a, int id) {
        // Looks the id up from the window's decor view, so views outside the content layout are
        // found as well.
        return text(a.getWindow().getDecorView(), id);
    }

    /** MyBookingDetailActivity as My bookings ("mybooking") or History ("history") opens it, once loaded. */
    private static MyBookingDetailActivity detail(String bookingId, String from) {
        // The "from" extra picks the mode. The screen fills in asynchronously, so the helper waits
        // until the name shows before handing it back.
        MyBookingDetailActivity detail = Robolectric.buildActivity(MyBookingDetailActivity.class,
                new Intent().putExtra("bookingid", bookingId).putExtra("from", from)).setup().get();
        assertTrue(StandIn.awaitMain(() -> !shown(detail, R.id.tvBookingDetailName).isEmpty(), 10000));
        return detail;
    }

    /** The customer's host a second after its start: Home reads the location after half a second, failing if replaced by then. */
    private static ActivityController<BaseActivity> customerHost() {
        // The controller is returned rather than the activity, because search needs the
        // controller.
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return host;
    }

    private static View item(StickyListHeadersListView list, int position) {
        // Each child of the wrapped list is a WrapperView that may also carry a year header;
        // getItem gives the row view itself.
        return ((WrapperView) list.getWrappedList().getChildAt(position)).getItem();
    }

    /** A History row: day, month, name, service, price, the cancelled or rejected mark, "grey" if greyed. */
    private static String historyRow(View item) {
        ImageView mark = item.findViewById(R.id.ivHistoryCancelled);
        // The drawable's source resource tells the marks apart: R.drawable.rejected reads as
        // rejected, and any other visible mark as cancelled.
        int image = shadowOf(mark.getDrawable()).getCreatedFromResId();
        TextView name = item.findViewById(R.id.tvHistoryAdapterName);
        return text(item, R.id.tvHistoryAdapterDate) + " " + text(item, R.id.tvHistoryAdapterMonth) + " " + name.getText() + " "
                + text(item, R.id.tvHistoryAdapterServiceType) + " " + text(item, R.id.tvHistoryAdapterAmount)
                + (mark.getVisibility() != View.VISIBLE ? "" : image == R.drawable.rejected ? " rejected" : " cancelled")
                + (name.getCurrentTextColor() == ContextCompat.getColor(item.getContext(), R.color.colorGrey) ? " grey" : "");
    }

    /** The History rows, each after its year header if it starts a year; waiting for count rows. */
    private static String rows(StickyListHeadersListView list, int count) {
        // Waits for the list to be visible and for the adapter to hold exactly count rows. A
        // smaller count, for example before a later page arrives, keeps waiting until the 10000
        // limit.
        assertTrue("rows", StandIn.awaitMain(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getCount() == count, 10000));
        // populateItems creates the row views, so getChildAt(i) below is not null for each of the
        // count rows.
        shadowOf(list.getWrappedList()).populateItems();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            WrapperView wrapper = (WrapperView) list.getWrappedList().getChildAt(i);
            // A header exists only on a row that starts a new year, so later rows of the same year
            // add no prefix.
            rows.append(wrapper.hasHeader() ? text(wrapper.getHeader(), R.id.tvYear) + ": " : "").append(historyRow(wrapper.getItem())).append('\n');
        }
        return rows.toString();
    }

    private static String day(LocalDate date) {
        // Formats in English, so the month abbreviation matches the row regardless of the default
        // locale.
        return date.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
    }

    @Test
    public void historyListsPastBookingsUnderTheirYearsAndSearches() throws IOException {
        LocalDate lastYear = LocalDate.now().minusYears(1);
        // The 10:00 booking is accepted, then moved a year back, so it shows in History with no
        // mark and no grey.
        StandIn.moveBooking(book("10:00", "2"), lastYear.atTime(10, 0));
        book("11:00", "3");
        cancel(book("12:00", "2"));
        book("13:00", "2"); // still to come
        ActivityController<BaseActivity> host = customerHost();
        StickyListHeadersListView list = drawer(host.get(), "History").getView().findViewById(R.id.slvHistory);
        assertEquals("History", host.get().getSupportActionBar().getTitle().toString());
        // Expected order, newest first: the cancelled 12:00 row under Monday's year, the rejected
        // 11:00 row without a header because the year repeats, then last year's row under its own
        // header. The 13:00 booking is absent.
        String rows = monday.getYear() + ": " + day(monday) + " Tess Manicure R150 cancelled grey\n"
                + day(monday) + " Tess Manicure R150 rejected grey\n"
                + lastYear.getYear() + ": " + day(lastYear) + " Tess Manicure R150\n";
        assertEquals(rows, rows(list, 3));
        // the list recycles row views: the rejected row's view shows the cancelled booking, then last year's
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        // Passing row 1's view as convertView for position 0, then reusing it for position 2,
        // checks that each bind sets the mark and the grey. The rejected view must turn cancelled,
        // then lose both.
        View recycled = adapter.getView(0, item(list, 1), list.getWrappedList());
        assertEquals(day(monday) + " Tess Manicure R150 cancelled grey", historyRow(recycled));
        assertEquals(day(lastYear) + " Tess Manicure R150", historyRow(adapter.getView(2, recycled, list.getWrappedList())));

        search(host, "tes", lastYear, 11, LocalDate.now().getYear() - 10); // years: the last ten and this one
        // "tes" matches Tess and the date narrows the rows to last year's single booking.
        assertEquals(lastYear.getYear() + ": " + day(lastYear) + " Tess Manicure R150\n", rows(list, 1));
        // "bea" matches no booking, so the list gives way to the no-records view.
        search(host, "bea", lastYear, 11, LocalDate.now().getYear() - 10);
        View none = host.get().findViewById(R.id.tvHistoryNoRecords);
        assertTrue(StandIn.awaitMain(() -> none.getVisibility() == View.VISIBLE, 10000));

        as(tess);
        TherapistBaseActivity theirs = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        // Tess's own History must hold the same three rows, with the customer's name where Ann saw
        // the therapist's.
        assertEquals(rows.replace("Tess", "Ann"), rows(drawer(theirs, "History").getView().findViewById(R.id.slvHistory), 3));
    }

    @Test
    public void historyKeepsItsPlaceOnANewPageAndReportsAFailedCall() throws IOException {
        // Hours 9 through 17 at :00 and :30 give 9 × 2 = 18 rejected bookings, more than the first
        // page of 10.
        for (int hour = 9; hour < 18; hour++) { // rejected bookings are history at once; a page holds 10
            book(hour + ":00", "3");
            book(hour + ":30", "3");
        }
        ActivityController<BaseActivity> host = customerHost();
        StickyListHeadersListView list = drawer(host.get(), "History").getView().findViewById(R.id.slvHistory);
        rows(list, 10);
        pagesInPlaceAndReportsFailures(host.get(), "History", list);
    }

    /** Ann cancels the booking from its detail two hours before its start (a fee of half the price); answers the confirmation. */
    private static ConfirmCancellationActivity cancelSoon(String bookingId) {
        // Moving the start to two hours from now puts the cancellation inside the period that
        // costs a fee.
        StandIn.moveBooking(bookingId, LocalDateTime.now().plusHours(2));
        MyBookingDetailActivity detail = detail(bookingId, "mybooking");
        tap(detail, R.id.btCancelBooking);
        ConfirmCancellationActivity confirm = next(detail, ConfirmCancellationActivity.class);
        // The detail screen finishes when it opens the confirmation, so going back does not return
        // to a booking being cancelled.
        assertTrue(detail.isFinishing());
        return confirm;
    }

    @Test
    public void cancellingShowsTheFeeThenPaysItWithANewCardOrTheBookingsOwn() throws IOException {
        String id = book("10:00", "2");
        ConfirmCancellationActivity confirm = cancelSoon(id);
        // R75.00 is half of the R150 Manicure price.
        assertEquals("Do you really want to cancel your booking of Tess? R75.00",
                shown(confirm, R.id.tvMyBookingAdditionalMessage).trim() + " " + shown(confirm, R.id.tvAmount));
        tap(confirm, R.id.btMakePayment);
        Intent pay = next(confirm, ValidateCardActivity.class).getIntent();
        assertEquals("cancel 75.00 " + id, pay.getStringExtra("cancel") + " " + pay.getStringExtra("price") + " " + pay.getStringExtra("booking_id"));
        // A confirmation whose intent lacks the vault id must still send the payment to
        // ValidateCardActivity.
        Intent noVault = new Intent(confirm.getIntent()); // a detail that gave no vault id at all
        noVault.removeExtra("voultId");
        confirm = Robolectric.buildActivity(ConfirmCancellationActivity.class, noVault).setup().get();
        tap(confirm, R.id.btMakePayment);
        next(confirm, ValidateCardActivity.class);

        String paid = book("11:00", "2");
        // Once the booking has been paid with a card, cancelling leads to MakePaymentActivity
        // instead. It carries the price, the booking id and that card's vault id under voultId.
        String card = pay(paid);
        confirm = cancelSoon(paid);
        tap(confirm, R.id.btMakePayment);
        pay = next(confirm, MakePaymentActivity.class).getIntent();
        assertEquals("cancel 75.00 " + paid + " " + card, pay.getStringExtra("cancel") + " " + pay.getStringExtra("price") + " "
                + pay.getStringExtra("booking_id") + " " + pay.getStringExtra("voultId"));
    }

    @Test
    public void aRatingIsSavedThenShownAsTheReviewToUpdate() throws IOException {
        String id = book("10:00", "2");
        // Moved to yesterday, the accepted booking becomes the only History row, and its detail
        // offers a rating.
        StandIn.moveBooking(id, LocalDateTime.now().minusDays(1));
        BaseActivity host = customerHost().get();
        StickyListHeadersListView list = drawer(host, "History").getView().findViewById(R.id.slvHistory);
        rows(list, 1);
        item(list, 0).performClick();
        MyBookingDetailActivity detail = next(host, MyBookingDetailActivity.class);
        shows("Tess", detail, R.id.tvBookingDetailName);
        assertEquals("Rate therapist", shown(detail, R.id.btRateTherapist));
        tap(detail, R.id.btRateTherapist);
        RateTherapistActivity rate = next(detail, RateTherapistActivity.class);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        type(rate, R.id.etTherapistReview, "Good");
        tap(rate, R.id.btRateTherapist);
        assertEquals("Thank you for rating the therapist.", message());
        ok();
        // A successful rating closes RateTherapistActivity.
        assertTrue(rate.isFinishing());

        detail = detail(id, "history");
        assertEquals("Update review", shown(detail, R.id.btRateTherapist));
        tap(detail, R.id.btRateTherapist);
        rate = next(detail, RateTherapistActivity.class);
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        // The second visit expects the saved review and 4.0 stars, with the stars disabled so that
        // only the text can change.
        assertEquals("Update review Good 4.0 false", shown(rate, R.id.btRateTherapist) + " " + shown(rate, R.id.etTherapistReview)
                + " " + stars.getRating() + " " + stars.isEnabled());
        type(rate, R.id.etTherapistReview, "Very good");
        tap(rate, R.id.btRateTherapist);
        assertEquals("Your review has been updated.", message());
        ok();
        // The updated text is read back from the booking through the API, not from the screen.
        assertEquals("Very good", Constants.apiInterface.getCurrentBookingDetail(body(ann, "booking_id", id)).execute().body()
                .getResponse().getBookingDetail().getRating_comment());
    }

    @Test
    public void theTherapistAsksOnceAnnHasPaidThenAnnGrants() throws IOException {
        String id = book("10:00", "2");
        as(tess);
        MyBookingDetailActivity detail = detail(id, "mybooking");
        // Before Ann has paid, the request is refused with the server's message.
        tap(detail, R.id.btRequestPermission);
        assertEquals("You can request permission after client payment is done ", message());
        ok();
        // After pay the same request goes through and opens PermissionRequestActivity with the
        // confirmation text.
        pay(id);
        detail = detail(id, "mybooking");
        tap(detail, R.id.btRequestPermission);
        assertEquals("Your request to enter the premises has been sent to Ann. You will be notified when it is granted.",
                shown(next(detail, PermissionRequestActivity.class), R.id.tvMessage));

        as(ann);
        // Ann opens the grant screen straight from the booking id, as a notification could.
        PermissionGrantActivity grant = Robolectric.buildActivity(PermissionGrantActivity.class, new Intent().putExtra("bookingid", id)).setup().get();
        shows("Grant Permission", grant, R.id.btnPermissionGranted);
        assertEquals("Tess Manicure", shown(grant, R.id.tvPermissionGrantName) + " " + shown(grant, R.id.tvPermissionGrantService));
        tap(grant, R.id.btnPermissionGranted);
        assertEquals("Permission granted successfully.", message());
        ok();
        assertTrue(grant.isFinishing());

        as(tess);
        // Back as Tess, a fresh detail screen must report the request as approved.
        assertEquals("Request for entering premises has been Approved", shown(detail(id, "mybooking"), R.id.tvRequestSend));
    }

    @Test
    public void refusalsShowTheServersMessageOnTheScreen() throws IOException {
        String cancelled = book("10:00", "2");
        cancel(cancelled);
        MyBookingDetailActivity detail = detail(cancelled, "history");
        tap(detail, R.id.btRateTherapist);
        RateTherapistActivity rate = next(detail, RateTherapistActivity.class);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(3);
        tap(rate, R.id.btRateTherapist);
        assertEquals("You can rate the therapist once the booking has taken place.", message());
        ok();
        // The refused rating keeps RateTherapistActivity open.
        assertFalse(rate.isFinishing());

        String started = book("11:00", "2");
        // A start thirty minutes ago makes the booking one that has already begun.
        StandIn.moveBooking(started, LocalDateTime.now().minusMinutes(30));
        detail = detail(started, "mybooking");
        tap(detail, R.id.btCancelBooking);
        assertEquals("This booking can no longer be cancelled.", message());
        ok();
        // No activity is started after the refusal, so cancellation never reaches the confirmation
        // screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
