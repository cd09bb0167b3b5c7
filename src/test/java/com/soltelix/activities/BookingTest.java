/*
 * Exercises the booking flow from both sides. Therapists come from the local therapist helper with
 * two services, the customer from account("2"), and bookings are made through Ui.book or through
 * the screens. The checks cover the weekly availability grid, SelectBookingActivity's pickers and
 * refusals, BookingActivity's form, and accept and reject in UserBookingDetails. They also cover
 * BookingConfimedActivity's path to payment, the My bookings list and TherapistHomeFragment. me()
 * reads whoever session() holds and as(...) switches it, so the order of account, as and book
 * calls decides who books and who answers. texts, dot and booking turn what a screen shows into
 * strings compared by one assertEquals.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.StandIn;
import com.soltelix.Ui;
import com.soltelix.fragments.TherapistHomeFragment;
import com.soltelix.models.therapist_booking_detail.BookingDetail;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/** Jobs 14-18 and 27: a therapist's week, booking, the therapist's answer, paying, My bookings, the therapist's home. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Bookings are made a day ahead so every chosen slot is in the future.
     */
    private final LocalDate tomorrow = LocalDate.now().plusDays(1);
    /**
     * Tomorrow as dd-MM-yyyy, the form the API returns for a booking's date and that the detail
     * screens split.
     */
    private final String shown = tomorrow.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    @Before
    public void setUp() {
        reset();
    }

    /** A therapist called name, working 08:00-20:00 every day, Manicure at 150 and Pedicure at 200. */
    private static String[] therapist(String name) throws IOException {
        // Services "1,2" are paired in order with prices "150,200"; chooseService relies on
        // position 1 being Pedicure at R200.
        return Ui.therapist(name, "08:00-20:00", "08:00-20:00", "1,2", "150,200", null);
    }

    /** The session's user, as account answers one. */
    private static String[] me() {
        // Same order as account's arrays, with the id at index 0, so book can pass it where a user
        // array is expected.
        return new String[]{session().getUserID(), session().getAccessToken(), session().getUserType()};
    }

    /** The session's customer books Manicure of therapist on day at time; answers the booking id. */
    private static String book(String[] therapist, LocalDate day, String time) throws IOException {
        // The address "2 High St" and message "Ring" are what the detail and list screens later
        // show.
        return Ui.book(me(), therapist, day, time, "2 High St", "Ring");
    }

    private static <T extends Activity> T open(Class<T> type, String bookingId) {
        return Robolectric.buildActivity(type, new Intent().putExtra("bookingid", bookingId)).setup().get();
    }

    private static void visible(View root, int id) {
        // Waits, with 10000 as the limit, because the screens fill their views asynchronously.
        assertTrue(StandIn.awaitMain(() -> root.findViewById(id).getVisibility() == View.VISIBLE, 10000));
    }

    private static String texts(View root, int... ids) {
        // Every text is followed by '|', so expected strings such as "Pedicure|R200|" end with a
        // bar.
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(root, id)).append('|');
        }
        return shown.toString();
    }

    private static String dot(View row, int id) {
        // The drawable's source resource decides the answer: green for free, red for taken,
        // anything else "other".
        int shown = shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
        return shown == R.drawable.ic_dot_green ? "free" : shown == R.drawable.ic_dot_red ? "taken" : "other";
    }

    @Test
    public void weekShowsTheWorkingHoursFreeAndABookedSlotTaken() throws IOException {
        String[] bea = therapist("Bea");
        account("2");
        book(bea, tomorrow, "10:00");
        Intent intent = new Intent().putExtra("therapist_id", bea[0])
                .putExtra("date", tomorrow.getYear() + "-" + tomorrow.getMonthValue() + "-" + tomorrow.getDayOfMonth());
        TherapistWeeklyTimerAvailabiltyActivity week = Robolectric.buildActivity(TherapistWeeklyTimerAvailabiltyActivity.class, intent).setup().get();
        RecyclerView slots = week.findViewById(R.id.rvAvailableTime);
        // 48 rows are quarter hours from 8:00 to 7:45 PM: 12 hours × 4.
        View eight = row(slots, 48, 0); // 8:00 AM to 7:45 PM
        assertEquals("8:00 AM| free free", texts(eight, R.id.tvTime) + " " + dot(eight, R.id.ivDay1Status) + " " + dot(eight, R.id.ivDay7Status));
        // Row 8 is 8:00 plus 8 × 15 minutes, which is 10:00. Day 1 is tomorrow, where the booking
        // made above takes that slot; day 2 stays free.
        View ten = row(slots, 48, 8);
        assertEquals("10:00 AM| taken free", texts(ten, R.id.tvTime) + " " + dot(ten, R.id.ivDay1Status) + " " + dot(ten, R.id.ivDay2Status));
        DateTimeFormatter header = DateTimeFormatter.ofPattern("dd MMM\nEEE", Locale.ENGLISH);
        assertEquals(tomorrow.format(header) + "|" + tomorrow.plusDays(6).format(header) + "|",
                texts(week.findViewById(android.R.id.content), R.id.tvDate1, R.id.tvDate7));
        tap(week, R.id.btMakeBooking);
        assertEquals(bea[0], next(week, SelectBookingActivity.class).getIntent().getStringExtra("therapist_id"));

        // This therapist has set no working hours, so the same intent with its id must show the
        // not-available message and close.
        String[] idle = account("3"); // no working hours
        week = Robolectric.buildActivity(TherapistWeeklyTimerAvailabiltyActivity.class, intent.putExtra("therapist_id", idle[0])).setup().get();
        assertEquals(week.getString(R.string.therapist_not_available), message());
        ok();
        assertTrue(week.isFinishing());
    }

    private static void chooseService(BookingActivity form, int position) {
        // Waits for the dialog shown while services load to close before opening the service
        // picker.
        StandIn.awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // the services are in
        tap(form, R.id.etBookingCategory);
        ListView services = ShadowDialog.getLatestDialog().findViewById(R.id.lvTherapist);
        shadowOf(services).populateItems();
        // Exactly the therapist's two services are listed.
        assertEquals(2, services.getCount());
        services.getChildAt(position).findViewById(R.id.llTradeperson).performClick();
    }

    @Test
    public void bookingPicksAFreeFutureSlotThenSendsTheForm() throws IOException {
        String[] bea = therapist("Bea");
        account("2");
        book(bea, tomorrow, "10:00");
        SelectBookingActivity select = Robolectric.buildActivity(SelectBookingActivity.class, new Intent().putExtra("therapist_id", bea[0])).setup().get();
        tapRow(select, R.id.rvHour, 24, 0);
        tapRow(select, R.id.rvMinute, 4, 0); // today 0:00
        tap(select, R.id.btNext);
        assertEquals("Please select date and time greater than current date and time.", message());
        ok();
        // pick moves to tomorrow.
        pick(select, tomorrow, 2, LocalDate.now().getYear());
        // Hour row 10 with minute row 0 gives 10:00 tomorrow, the slot booked above, so the next
        // tap is refused.
        tapRow(select, R.id.rvHour, 24, 10);
        tap(select, R.id.btNext);
        assertEquals("This beautician is not available for selected day or time.", message());
        ok();
        // Minute row 1 changes the time to 10:15, a free slot, and the form opens.
        tapRow(select, R.id.rvMinute, 4, 1);
        tap(select, R.id.btNext);
        BookingActivity form = next(select, BookingActivity.class);
        View content = form.findViewById(android.R.id.content);
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale.ENGLISH)) + "|10:15 AM|",
                texts(content, R.id.tvBookingDate, R.id.tvBookingTime));

        tap(form, R.id.btBookNow);
        assertEquals(form.getString(R.string.please_select_category), message());
        ok();
        chooseService(form, 1);
        assertEquals("Pedicure|R200|", texts(content, R.id.etBookingCategory, R.id.tvBookingPrice));
        tap(form, R.id.btBookNow);
        assertEquals(form.getString(R.string.please_enter_address), message());
        ok();
        type(form, R.id.etBookingAddress, "3 Low St");
        type(form, R.id.etBookingMessage, "Ring twice");
        tap(form, R.id.btBookNow);
        assertEquals("Your booking request has been sent to the therapist.", message());
        ok();
        next(form, BaseActivity.class);
        // Index 1 of My bookings is expected to be this 10:15 booking, after the 10:00 one booked
        // at the start.
        String id = Constants.apiInterface.myBookings(body(me(), "user_id", session().getUserID(), "name", "", "date", "", "offset", "0"))
                .execute().body().getResponse().getBookings().get(1).getBooking_id();
        BookingDetail sent = Constants.apiInterface.getCurrentBookingDetail(body(me(), "booking_id", id)).execute().body().getResponse().getBookingDetail();
        assertEquals("Bea " + shown + " 10:15 AM Pedicure 200 3 Low St Ring twice", String.join(" ", sent.getFullname(), sent.getDate(),
                sent.getTime(), sent.getCategoryName(), sent.getBookingPrice(), sent.getBookingAddress(), sent.getBookingMessage()));

        // Rebuilding from the form's own intent asks for the same 10:15 slot, which is now taken.
        form = Robolectric.buildActivity(BookingActivity.class, form.getIntent()).setup().get(); // the same slot again
        chooseService(form, 0);
        type(form, R.id.etBookingAddress, "3 Low St");
        tap(form, R.id.btBookNow);
        assertEquals("This time slot is already booked.", message());
    }

    @Test
    public void therapistAcceptsOneBookingAndRejectsAnother() throws IOException {
        String[] bea = therapist("Bea");
        account("2");
        String first = book(bea, tomorrow, "10:00");
        String second = book(bea, tomorrow, "11:00");
        as(bea);
        UserBookingDetails detail = open(UserBookingDetails.class, first);
        shows("Ann", detail, R.id.tvBookingDetailName);
        // shown.substring(0, 2) is the day and substring(3) the month and year, as the detail
        // splits them.
        assertEquals("2 High St|Ring|Manicure|R150|No|" + shown.substring(0, 2) + "|" + shown.substring(3) + " , 10:00 AM|",
                texts(detail.findViewById(android.R.id.content), R.id.tvBookingDetailAddress, R.id.tvMyBookingAdditionalMessage,
                        R.id.tvBookingDetailServiceType, R.id.tvBookingDetailAmount, R.id.tvPaymentDone, R.id.tvBookingDetailDate, R.id.tvTMonthYearTime));
        tap(detail, R.id.btnMyBookingAccept);
        assertEquals("Booking accepted successfully.", message());
        ok();
        // The screen is opened again so the status shown comes from the server after the answer.
        detail = open(UserBookingDetails.class, first);
        shows("ACCEPTED", detail, R.id.btnMyBookingAccept);
        assertEquals(View.GONE, detail.findViewById(R.id.btnMyBookingReject).getVisibility());

        detail = open(UserBookingDetails.class, second);
        shows("Ann", detail, R.id.tvBookingDetailName);
        tap(detail, R.id.btnMyBookingReject);
        assertEquals("Booking rejected successfully.", message());
        ok();
        detail = open(UserBookingDetails.class, second);
        shows("REJECTED", detail, R.id.btnMyBookingReject);
        assertEquals(View.GONE, detail.findViewById(R.id.btnMyBookingAccept).getVisibility());
    }

    @Test
    public void aBookingThatDoesNotLoadClosesAndAnAnswerThatFailsShowsTheBookingAgain() throws IOException {
        String[] bea = therapist("Bea");
        account("2");
        String id = book(bea, tomorrow, "10:00");
        as(bea);
        // With the server unreachable, the detail cannot load, shows the try-later message and
        // closes.
        serverAt(closedUrl());
        UserBookingDetails detail = open(UserBookingDetails.class, id);
        assertEquals(detail.getString(R.string.please_try_after_some_time), message());
        ok();
        assertTrue(detail.isFinishing());

        serverAt(StandIn.baseUrl());
        ActivityController<UserBookingDetails> screen = Robolectric.buildActivity(UserBookingDetails.class, new Intent().putExtra("bookingid", id)).setup();
        shows("Ann", screen.get(), R.id.tvBookingDetailName);
        serverAt(closedUrl());
        // The accept call fails while the server is closed.
        tap(screen.get(), R.id.btnMyBookingAccept);
        assertEquals(detail.getString(R.string.please_try_after_some_time), message());
        // The server is restored before ok(), so the reload that follows the dismissed message
        // succeeds.
        serverAt(StandIn.baseUrl());
        ok(); // the screen loads again: the booking is still pending
        shows("Ann", screen.get(), R.id.tvBookingDetailName);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.btnMyBookingReject).getVisibility());
        // After the failed accept the booking still offers both answers: reject is visible and
        // accept enabled.
        assertTrue(screen.get().findViewById(R.id.btnMyBookingAccept).isEnabled());
    }

    @Test
    public void dayAndMinutePickersGiveATimeThatExists() throws IOException {
        String[] bea = therapist("Bea");
        account("2");
        SelectBookingActivity select = Robolectric.buildActivity(SelectBookingActivity.class, new Intent().putExtra("therapist_id", bea[0])).setup().get();
        // Year row 1 is next year, which the expected booking_date confirms.
        tapRow(select, R.id.rvYears, 2, 1);
        tapRow(select, R.id.rvMonth, 12, 0);
        tapRow(select, R.id.rvDate, 31, 30); // 31 January
        // Choosing 31 January, then switching to April, must give 30 April rather than a day April
        // does not have.
        tapRow(select, R.id.rvMonth, 12, 3); // April has 30 days
        // No minute is tapped, so the time only has to be 11 with one of the four quarter minutes.
        tapRow(select, R.id.rvHour, 24, 11); // and no minute tapped
        tap(select, R.id.btNext);
        Intent form = next(select, BookingActivity.class).getIntent();
        assertEquals((LocalDate.now().getYear() + 1) + "-April-30", form.getStringExtra("booking_date"));
        assertTrue(form.getStringExtra("booking_time"), form.getStringExtra("booking_time").matches("11:(0|15|30|45)"));

        // The search screen's pickers must correct the day the same way, in the current year, and
        // hand the date back as the activity's result.
        SearchMyBookingActivity search = Robolectric.buildActivity(SearchMyBookingActivity.class, new Intent().putExtra("from", "history")).setup().get();
        tapRow(search, R.id.rvMonth, 12, 0);
        tapRow(search, R.id.rvDate, 31, 30);
        tapRow(search, R.id.rvMonth, 12, 3);
        tap(search, R.id.btNext);
        assertEquals(LocalDate.now().getYear() + "-April-30", shadowOf(search).getResultIntent().getStringExtra("booking_date"));
    }

    @Test
    public void myBookingsPageOnInPlaceAndReportAFailedCall() throws IOException {
        String[] bea = therapist("Bea");
        account("2");
        // Hours 8 through 16 at :00 and :30 give 9 × 2 = 18 bookings, more than one page.
        for (int hour = 8; hour < 17; hour++) { // a page holds 10
            book(bea, tomorrow, hour + ":00");
            book(bea, tomorrow, hour + ":30");
        }
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        StickyListHeadersListView list = drawer(host.get(), "My bookings").getView().findViewById(R.id.stickyList);
        booking(list, 10, 0);
        pagesInPlaceAndReportsFailures(host.get(), "My bookings", list);
    }

    @Test
    public void acceptedUnpaidBookingLeadsToPayment() throws IOException {
        String[] bea = therapist("Bea");
        account("2");
        String id = book(bea, tomorrow, "10:00");
        ActivityController<BookingConfimedActivity> screen = Robolectric.buildActivity(BookingConfimedActivity.class,
                new Intent().putExtra("bookingid", id)).setup();
        BookingConfimedActivity booking = screen.get();
        shows(booking.getString(R.string.booking_status_pending), booking, R.id.tvBookingConfirmedStatus);
        assertEquals(View.GONE, booking.findViewById(R.id.btBookingConfirmedPay).getVisibility());

        answer(bea, id, "2");
        // Pausing and resuming makes the screen load the booking again, so it picks up the
        // acceptance made through the API.
        screen.pause().resume(); // back on the screen it loads the booking again
        shows(booking.getString(R.string.booking_status_accepted), booking, R.id.tvBookingConfirmedStatus);
        assertEquals("Bea|" + shown + ", 10:00 AM|Manicure|2 High St|R150|", texts(booking.findViewById(android.R.id.content),
                R.id.tvBookingConfirmedName, R.id.tvBookingConfirmedDateTime, R.id.tvBookingConfirmedCategory,
                R.id.tvBookingConfirmedAddress, R.id.tvBookingConfirmedPrice));
        tap(booking, R.id.btBookingConfirmedPay);
        Intent pay = next(booking, ValidateCardActivity.class).getIntent();
        // The pay button passes the price and booking id on to ValidateCardActivity.
        assertEquals("150 " + id, pay.getStringExtra("price") + " " + pay.getStringExtra("booking_id"));
    }

    /** The row at position of My bookings, once the list holds count rows. */
    private static View booking(StickyListHeadersListView list, int count, int position) {
        // Waits for the list to be visible with exactly count rows, then creates the row views so
        // getChildAt(position) is not null.
        assertTrue("rows", StandIn.awaitMain(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getCount() == count, 10000));
        shadowOf(list.getWrappedList()).populateItems();
        return ((WrapperView) list.getWrappedList().getChildAt(position)).getItem();
    }

    @Test
    public void myBookingsListsSearchesAndOpensABooking() throws IOException {
        String[] bea = therapist("Bea");
        String[] zoe = therapist("Zoe");
        account("2");
        LocalDate later = tomorrow.plusDays(1);
        book(bea, tomorrow, "10:00");
        book(zoe, later, "9:30");
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        Fragment mine = drawer(host.get(), "My bookings");
        StickyListHeadersListView list = mine.getView().findViewById(R.id.stickyList);
        View first = booking(list, 2, 0);
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("dd|MMM", Locale.ENGLISH)) + "|Bea|Manicure|10:00 AM|R150|Pending|",
                texts(first, R.id.tvMyBookingDate, R.id.tvMyBookingMonth, R.id.tvMyBookingName, R.id.tvMyBookingServiceType,
                        R.id.tvMyBookingTime, R.id.tvMyBookingAmount, R.id.tvMyBookingStatus));
        assertEquals("Zoe", text(booking(list, 2, 1), R.id.tvMyBookingName));

        // "zo" matches Zoe, but tomorrow holds only Bea's booking, so no row is left and the empty
        // view shows.
        search(host, "zo", tomorrow, 2, LocalDate.now().getYear()); // name and date both filter
        visible(mine.getView(), R.id.tvEmpty);
        // An empty name with the later date leaves Zoe's single booking.
        search(host, "", later, 2, LocalDate.now().getYear());
        View found = booking(list, 1, 0);
        assertEquals("Zoe|9:30 AM|", texts(found, R.id.tvMyBookingName, R.id.tvMyBookingTime));
        // Tapping the found row opens BookingConfimedActivity for that booking.
        found.performClick();
        shows("Zoe", next(host.get(), BookingConfimedActivity.class), R.id.tvBookingConfirmedName);
    }

    @Test
    public void therapistHomeListsCurrentBookingsAndOpensThem() throws IOException {
        String[] bea = therapist("Bea");
        ActivityController<TherapistBaseActivity> host = Robolectric.buildActivity(TherapistBaseActivity.class).setup();
        Fragment home = host.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(home instanceof TherapistHomeFragment);
        // Right after the therapist is created there are no bookings, so the home fragment shows
        // its empty view.
        visible(home.getView(), R.id.tvTherapistHomeEmpty);

        account("2");
        String pending = book(bea, tomorrow, "10:00");
        String accepted = book(bea, tomorrow, "11:00");
        answer(bea, accepted, "2");
        // account("2") changed the session, so as(bea) switches back before the home screen
        // reloads.
        as(bea);
        // Pausing and resuming makes the home fragment load the current bookings again.
        host.pause().resume();
        RecyclerView rows = home.getView().findViewById(R.id.rvTherapistHome);
        View first = row(rows, 2, 0);
        assertEquals("Ann|10:00 AM|2 High St| Manicure|150|", texts(first, R.id.tvCurrentBookingName, R.id.tvCurrentBookingTime,
                R.id.tvCurrentBookingAddress, R.id.tvCurrentBookingService, R.id.tvCurrentBookingPrice));
        first.performClick();
        // The pending booking opens UserBookingDetails, where the therapist can still answer.
        assertEquals(pending, next(host.get(), UserBookingDetails.class).getIntent().getStringExtra("bookingid"));
        row(rows, 2, 1).performClick();
        // The accepted booking opens MyBookingDetailActivity instead.
        assertEquals(accepted, next(host.get(), MyBookingDetailActivity.class).getIntent().getStringExtra("bookingid"));
    }
}
