/*
 * Robolectric tests that drive the customer's discovery screens against the server at
 * StandIn.baseUrl(). Each test seeds therapists by posting multipart forms straight to that
 * server, then opens BaseActivity and checks what the screens show. Several helpers wait on the
 * main looper through StandIn.awaitMain until the asynchronous answers arrive. Favourites are
 * checked against the server's own list rather than the screen. Screens started for a result are
 * built by hand and their result is handed back through back(). That call needs the controller
 * that open() stores, so open() must come first.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltelix.R;
import com.soltelix.StandIn;
import com.soltelix.Ui;
import com.soltelix.fragments.FavouriteTherapistFragment;
import com.soltelix.fragments.HomeFragment;
import com.soltelix.fragments.RatingsReviewsFragment;
import com.soltelix.fragments.TherapistDetailFragment;
import com.soltelix.fragments.TherapistFragment;
import com.soltelix.utils.Constants;
import com.soltelix.widget.Zoom_Image_Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Jobs 8 to 13, the customer finds a therapist: home categories, a category's therapists, search, detail, favourites, ratings. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /** Part of every therapist name of one test, so that therapists of other tests don't match. */
    private String tag;
    /**
     * Set only by open(); back() and the pause/resume calls in the tests drive the host through
     * it, while the ratings test builds its hosts without it.
     */
    private ActivityController<BaseActivity> controller;

    @Before
    public void setUp() throws IOException {
        // Runs first so that each test starts from Ui's reset state, before the tag and account
        // below are made.
        reset();
        HomeFragment.therapistType = "1"; // Home keeps its tab in a static field, which outlives a test
        // Eight characters of a random UUID, so that each test's therapist names are unique to it.
        tag = UUID.randomUUID().toString().substring(0, 8);
        // A fresh customer of user type "2" signs in for each test; favourites() reads that
        // account through session().
        signUp("2");
    }

    /** Posts parts (and those form has) to route of the stand-in as a multipart form, as the app's forms do; answers its "response". */
    private static JsonObject post(String route, MultipartBody.Builder form, String... parts) {
        // Parts come as name/value pairs, so an odd count would throw on parts[i + 1].
        for (int i = 0; i < parts.length; i += 2) {
            form.addFormDataPart(parts[i], parts[i + 1]);
        }
        try {
            // Runs synchronously on the calling thread; the form's type is set to
            // multipart/form-data just before it is built.
            String answer = new OkHttpClient().newCall(new Request.Builder().url(StandIn.baseUrl() + route)
                    .post(form.setType(MultipartBody.FORM).build()).build()).execute().body().string();
            // Any answer whose status is not "1" fails the test here, before its response is read.
            assertEquals("1", JsonParser.parseString(answer).getAsJsonObject().get("status").getAsString());
            return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("response");
        } catch (IOException e) {
            // Wrapped unchecked, so callers need no throws clause, including the lambdas that
            // favourites() runs inside awaitMain.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Registers therapist "name tag" and sets up their profile through home/updateprofile: categories
     * with prices, a place, a gallery picture, and every day but tomorrow working, day N from 0N:00 to 18:00.
     */
    private void therapist(String name, String type, String categories, String prices, double latitude, double longitude) {
        // The name carries the tag, and user type "3" registers a therapist; its user_details
        // supply the token and id that the profile update needs.
        JsonObject user = post("User/registration", new MultipartBody.Builder(), "name", name + " " + tag, "email", newEmail(),
                "contact_number", "0123456789", "password", PASSWORD, "conf_password", PASSWORD, "user_type", "3",
                "therapist", type, "categories", categories).getAsJsonObject("user_details");
        MultipartBody.Builder form = new MultipartBody.Builder();
        // ISO day numbers run 1 (Monday) to 7 (Sunday), so Sunday gives 7 % 7 + 1 = 1 (Monday) and
        // Wednesday gives 3 % 7 + 1 = 4.
        int tomorrow = LocalDate.now().getDayOfWeek().getValue() % 7 + 1;
        for (int day = 1; day <= 7; day++) {
            // An empty value leaves that day off; day 3, for example, sends "03:00-18:00".
            form.addFormDataPart("day_" + day, day == tomorrow ? "" : "0" + day + ":00-18:00");
        }
        // A one-byte body under image/png, which is enough to give the gallery its one picture.
        form.addFormDataPart("image_1", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}));
        post("home/updateprofile", form, "token", user.get("access_token").getAsString(), "user_id", user.get("user_id").getAsString(),
                "categories", categories, "price", prices, "address", "1 Main Rd", "area_located_in", "Oldtown",
                "qualification", "Diploma", "latitude", String.valueOf(latitude), "longitude", String.valueOf(longitude));
    }

    /** The device's location: the gps provider on, with this last fix, or none if latitude is null. */
    private static void locate(Double latitude, double longitude) {
        // The location permission is granted first, so the app may read the provider at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = null;
        if (latitude != null) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
        }
        // Passing a null fix clears any last known location that an earlier call set.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private BaseActivity open() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        return controller.get();
    }

    private static Fragment shown(AppCompatActivity host) {
        // Whatever fragment currently fills the frameLayout container.
        return host.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** The texts of the views ids in view, joined by "|". */
    private static String text(View view, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The separator goes only between texts, so ids a and b give "A|B"; every id must name
            // a TextView inside view.
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static void layout(View view) {
        // Forces an exact 1000 by 2000 measure and layout, so that list and pager children exist
        // to be read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /** The list id of host once it shows at least n rows. */
    private static RecyclerView rows(Activity host, int id, int n) {
        RecyclerView list = host.findViewById(id);
        // Fails the test if the adapter has not reached n rows within the 10000 timeout.
        assertTrue(StandIn.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n, 10000));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // The position must fall inside the laid-out area; otherwise there is no view holder and
        // the call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names on the cards of the pager in the fragment host shows, once the count above them is set. */
    private List<String> cards(AppCompatActivity host) {
        View page = shown(host).getView();
        // An empty count means the list has not loaded yet; the cards are read only after it is
        // filled.
        StandIn.awaitMain(() -> !text(page, R.id.tvTherapistListCount).isEmpty(), 10000);
        ViewPager pager = page.findViewById(R.id.viewPager);
        layout(pager);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The tag is stripped, so "Ann 1a2b3c4d" compares as "Ann".
            names.add(text(pager.getChildAt(i), R.id.nameAgeTxt).replace(" " + tag, ""));
        }
        return names;
    }

    private static View card(AppCompatActivity host, int position) {
        return ((ViewPager) shown(host).getView().findViewById(R.id.viewPager)).getChildAt(position);
    }

    /** Opens the screen host started for a result, as the app does. */
    private static ShadowActivity.IntentForResult started(Activity host) {
        // Peek first, so waiting does not consume the intent that the next line takes.
        StandIn.awaitMain(() -> shadowOf(host).peekNextStartedActivityForResult() != null, 10000);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Hands screen's result back to the host, which resumes after it as on a device. */
    private void back(ShadowActivity.IntentForResult started, Activity screen) {
        assertTrue(StandIn.awaitMain(screen::isFinishing, 10000));
        // The host is paused before and resumed after it receives the result, so onActivityResult
        // runs between the two as it would on a device.
        controller.pause();
        shadowOf(controller.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();
        // Runs work that the resumed host has posted, such as swapping in the fragment with the
        // results.
        shadowOf(screen.getMainLooper()).idle();
    }

    /** Searches Home for name through SearchTherapistActivity; a search that finds someone hands its result back. */
    private SearchTherapistActivity search(BaseActivity home, String name, boolean finds) {
        // A search that finds nothing leaves the search screen open on a message, which the caller
        // reads with message() and closes with ok().
        home.findViewById(R.id.ivSearch).performClick();
        ShadowActivity.IntentForResult started = started(home);
        SearchTherapistActivity search = Robolectric.buildActivity(SearchTherapistActivity.class, started.intent).setup().get();
        type(search, R.id.etSearchByKeyword, name);
        tap(search, R.id.btnSearchTherapist);
        if (finds) {
            back(started, search);
        }
        return search;
    }

    /** The names of the customer's favourites, as the server has them. */
    private String favourites() {
        StringBuilder names = new StringBuilder();
        // This reads the signed-in customer's list straight from the server, independent of what
        // the screen shows.
        for (JsonElement therapist : post("beauticiantherapist/favouritelist", new MultipartBody.Builder(), "token",
                session().getAccessToken(), "customer_id", session().getUserID()).getAsJsonArray("beauticianlist")) {
            // Names are kept in the server's order and joined by spaces, for example "Bea Ann"; an
            // empty list gives "".
            names.append(therapist.getAsJsonObject().get("user_first_name").getAsString().replace(" " + tag, "")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void homeShowsCategoriesWithTheirTherapistCountsInPagesAsGridOrList() {
        // Reads Pedicure's count before seeding, since therapists from other tests on the same
        // server also count.
        String pedicure = text(row(rows(open(), R.id.sgvBeautyTherapy, 4), 1), R.id.tvCount);
        therapist("Bo", "3", "2,6", "100,120", 0, 0);
        therapist("Bea", "1", "2", "100", 0, 0);
        BaseActivity host = open();
        RecyclerView beauty = rows(host, R.id.sgvBeautyTherapy, 4);
        // Both Bo (categories 2 and 6) and Bea (category 2) are in row 1's category, so a count of
        // "7 results" beforehand becomes "9 results".
        assertEquals("PEDICURE|" + (Integer.parseInt(pedicure.split(" ")[0]) + 2) + " results", text(row(beauty, 1), R.id.tvCategory, R.id.tvCount));
        rows(host, R.id.sgvBeautyTherapy, 5); // the layout reached the end of the first page
        assertEquals("MAKE-UP", text(row(beauty, 4), R.id.tvCategory));

        // Switching to the massage tab hides the beauty grid and fills the massage one.
        tap(host, R.id.tvMassageTherapist);
        RecyclerView massage = rows(host, R.id.sgvMassageTherapy, 4);
        assertEquals(View.GONE, beauty.getVisibility());
        assertEquals("SWEDISH MASSAGE", text(row(massage, 0), R.id.tvCategory));

        // The same button toggles between a linear list and a staggered grid; in list form each
        // row's overlay sits at the bottom end.
        tap(host, R.id.ivListGridBack);
        assertTrue(massage.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(Gravity.BOTTOM | Gravity.END, ((LinearLayout) row(massage, 1).findViewById(R.id.llOverlay)).getGravity());
        tap(host, R.id.ivListGridBack);
        assertTrue(massage.getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    @Test
    public void categoryTapListsItsTherapistsNearestFirstOnceTheDeviceHasALocation() {
        // Far is at (1, 1) and Near at (10.01, 10.01); seen from the device at (10, 10), Near is
        // about 0.014 degrees away and Far about 12.7, while therapists of other tests at (0, 0)
        // are further still.
        therapist("Far", "1", "4", "90", 1, 1);
        therapist("Near", "1", "4", "90", 10.01, 10.01);
        // A provider that is on but has no fix makes the tap fail with a toast and stay on Home.
        locate(null, 0);
        BaseActivity host = open();
        View waxing = row(rows(host, R.id.sgvBeautyTherapy, 4), 3);
        waxing.findViewById(R.id.llOverlay).performClick();
        assertEquals("Last known location is not available! \nPlease try again ", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(host) instanceof HomeFragment);

        locate(10.0, 10.0);
        // The same row view is tapped again, now that a fix exists.
        waxing.findViewById(R.id.llOverlay).performClick();
        shadowOf(host.getMainLooper()).idle();
        assertTrue(shown(host) instanceof TherapistFragment);
        assertEquals("[Near, Far]", cards(host).subList(0, 2).toString());
        // The header shows the category name and repeats the count from Home's tile.
        assertEquals("Waxing|" + text(waxing, R.id.tvCount), text(shown(host).getView(), R.id.tvBeautyTherapist, R.id.tvTherapistListCount));
        host.getSupportFragmentManager().popBackStackImmediate(); // back: Home's view is made again, with both pages
        // Passing means the recreated Home reached its second page again.
        rows(host, R.id.sgvBeautyTherapy, 5);
    }

    @Test
    public void searchByNameShowsWhatItFoundOnHome() {
        therapist("Ann", "1", "1", "150", 0, 0);
        BaseActivity host = open();
        // An empty query is refused on the search screen itself.
        SearchTherapistActivity search = search(host, "", false);
        assertEquals(search.getString(R.string.please_enter_name_location_category), message());
        ok();
        search = search(host, "nobody " + tag, false);
        assertEquals(search.getString(R.string.no_results_found), message());
        ok();

        // Lower case still finds "Ann" plus the tag.
        search(host, "ann " + tag, true);
        assertTrue(shown(host) instanceof TherapistFragment);
        assertEquals("[Ann]", cards(host).toString());
        assertEquals("1 result", text(shown(host).getView(), R.id.tvTherapistListCount));
        // Search results show no category name above the count.
        assertEquals(View.GONE, shown(host).getView().findViewById(R.id.tvBeautyTherapist).getVisibility());
    }

    @Test
    public void detailShowsProfilePricesWorkingDaysAndGalleryAndTogglesTheFavourite() {
        // Categories 1 and 3 come with prices 150 and 200, which the price list shows as Manicure
        // R150 and Facial R200.
        therapist("Ann", "1", "1,3", "150,200", 0, 0);
        BaseActivity host = open();
        search(host, "Ann " + tag, true);
        cards(host);
        card(host, 0).findViewById(R.id.flTherapist).performClick();
        shadowOf(host.getMainLooper()).idle();
        assertTrue(shown(host) instanceof TherapistDetailFragment);
        View detail = shown(host).getView();
        assertTrue(StandIn.awaitMain(() -> !text(detail, R.id.tvName).isEmpty(), 10000));
        assertEquals("Ann " + tag + "|0123456789|1 Main Rd|Oldtown|Diploma",
                text(detail, R.id.tvName, R.id.tvMobileNumber, R.id.tvAddress, R.id.tvAreaLocatedIn, R.id.tvQualification));

        ListView prices = detail.findViewById(R.id.lvPriceList);
        // The price header toggles the list open and shut.
        tap(host, R.id.tvPriceList);
        assertEquals(View.VISIBLE, prices.getVisibility());
        // The ListView's rows are built so that they can be read as children.
        shadowOf(prices).populateItems();
        assertEquals(2, prices.getChildCount());
        assertEquals("Manicure|R150 Facial|R200", text(prices.getChildAt(0), R.id.tvCategoryName, R.id.tvCategoryPrice)
                + " " + text(prices.getChildAt(1), R.id.tvCategoryName, R.id.tvCategoryPrice));
        tap(host, R.id.tvPriceList);
        assertEquals(View.GONE, prices.getVisibility());

        RecyclerView days = detail.findViewById(R.id.rvDays);
        assertEquals(6, days.getAdapter().getItemCount()); // tomorrow is a day off
        int today = LocalDate.now().getDayOfWeek().getValue();
        // Today is always a working day, since only tomorrow is off, and it is shown by default
        // with hours starting at 0N, N being today's ISO number.
        assertEquals("0" + today + ":00 - 18:00", text(detail, R.id.tvTime));
        String week = "MonTueWedThuFriSatSun";
        // The day name's index in week, divided by 3, plus 1 gives its ISO number; "Wed" is at 6,
        // so 6 / 3 + 1 = 3. Row 1 is taken when row 0 is today.
        View other = row(days, week.indexOf(text(row(days, 0), R.id.tvDay)) / 3 + 1 == today ? 1 : 0);
        other.findViewById(R.id.cbDay).performClick();
        // Ticking another day swaps in that day's hours.
        assertEquals("0" + (week.indexOf(text(other, R.id.tvDay)) / 3 + 1) + ":00 - 18:00", text(detail, R.id.tvTime));

        row(detail.findViewById(R.id.rvImages), 0).findViewById(R.id.ivGallaryImage).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof Zoom_Image_Dialog && zoom.isShowing());
        // The seeded profile has a single gallery picture, so the zoom pager has one page.
        assertEquals(1, ((ViewPager) zoom.findViewById(R.id.vpZoomImage)).getAdapter().getCount());
        zoom.findViewById(R.id.ivClose).performClick();
        assertFalse(zoom.isShowing());

        // Each tap on the detail's favourite box flips the favourite on the server.
        tap(host, R.id.cbFav);
        assertTrue(StandIn.awaitMain(() -> "Ann".equals(favourites()), 10000));
        tap(host, R.id.cbFav);
        assertTrue(StandIn.awaitMain(() -> "".equals(favourites()), 10000));
    }

    @Test
    public void cardFavouritesShowInTheFavouritesListWhichSearchFilters() {
        therapist("Ann", "1", "1", "150", 0, 0);
        therapist("Bea", "1", "1", "150", 0, 0);
        BaseActivity host = open();
        // The tag alone matches both therapists of this test.
        search(host, tag, true);
        assertEquals("[Ann, Bea]", cards(host).toString());
        card(host, 1).findViewById(R.id.cbFav).performClick();
        assertTrue(StandIn.awaitMain(() -> "Bea".equals(favourites()), 10000)); // each request in turn: two at once may land either way
        card(host, 0).findViewById(R.id.cbFav).performClick();
        assertTrue(StandIn.awaitMain(() -> "Bea Ann".equals(favourites()), 10000));

        drawer(host, host.getString(R.string.fav_therapist));
        assertTrue(shown(host) instanceof FavouriteTherapistFragment);
        // The favourites screen keeps the server's order, newest favourite first here, as
        // favourites() gave.
        assertEquals("[Bea, Ann]", cards(host).toString());
        assertEquals("2 results", text(shown(host).getView(), R.id.tvTherapistListCount));

        // The favourites screen has its own search, started from the menu.
        shadowOf(host).clickMenuItem(R.id.itSearch);
        ShadowActivity.IntentForResult started = started(host);
        FavouriteSearchActivity search = Robolectric.buildActivity(FavouriteSearchActivity.class, started.intent).setup().get();
        tap(search, R.id.btnSearchTherapist);
        assertEquals(search.getString(R.string.please_enter_name_or_service), message());
        ok();
        type(search, R.id.etSearchByKeyword, "bea");
        tap(search, R.id.btnSearchTherapist);
        back(started, search);
        assertEquals("[Bea]", cards(host).toString());

        // Un-favouriting from this list empties it, and the count then reads "0 result".
        card(host, 0).findViewById(R.id.cbFav).performClick();
        assertTrue(StandIn.awaitMain(() -> "0 result".equals(text(shown(host).getView(), R.id.tvTherapistListCount)), 10000));
        assertEquals("Ann", favourites());
    }

    /** Ann rates five past bookings of Tess; both hosts list them newest first, four a page, the fifth on scrolling. */
    @Test
    public void ratingsPageListsTheRatingsGivenOrReceivedInPagesInBothHosts() throws IOException {
        // Only element 0 of each account array is used here, as the user's id.
        String[] tess = Ui.therapist("Tess", "00:00-23:59", "00:00-23:59", "1", "150", null);
        String[] ann = account("2");
        for (int i = 1; i <= 5; i++) {
            // Tomorrow at 11:00 to 15:00, one slot per i, all inside Tess's working hours.
            String id = book(ann, tess, LocalDate.now().plusDays(1), (10 + i) + ":00", "2 High St", "");
            answer(tess, id, "2");
            // Each booking is moved i days into the past before it is rated, with i stars and the
            // comment "Visit i".
            StandIn.moveBooking(id, LocalDateTime.now().minusDays(i));
            JsonObject rating = body(ann, "booking_id", id, "rating_by", ann[0], "rating_to", tess[0], "comment", "Visit " + i);
            rating.addProperty("total_stars", i);
            assertEquals("1", Constants.apiInterface.giverating(rating).execute().body().getStatus());
        }
        for (String[] user : new String[][]{ann, tess}) {
            as(user);
            // The customer's ratings open in BaseActivity and the therapist's in
            // TherapistBaseActivity.
            Class<? extends AppCompatActivity> type = user == ann ? BaseActivity.class : TherapistBaseActivity.class;
            AppCompatActivity host = Robolectric.buildActivity(type).setup().get();
            drawer(host, host.getString(R.string.ratings_reviews));
            assertTrue(shown(host) instanceof RatingsReviewsFragment);
            RecyclerView list = host.findViewById(R.id.rvReviews);
            // For Ann the calls go to a closed address so they fail to connect; for Tess they
            // answer 404.
            serverAt(user == ann ? closedUrl() : StandIn.baseUrl() + "none/");
            Ui.row(list, 4, 3); // showing the end of the first page loads the second, which fails, or answers 404
            if (user == ann) {
                // Only the failed connection shows a message; for Tess the 404 shows none, which
                // the later null check confirms.
                assertEquals(host.getString(R.string.please_try_after_some_time), message());
                ok();
                ShadowAlertDialog.reset(); // no other message comes
            }
            // Waits until the loading dialog from the failed call is closed.
            assertTrue(StandIn.awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
            serverAt(StandIn.baseUrl());
            list.layout(0, 0, 1000, 100); // scrolled back, then to the end again: the second page loads
            Ui.row(list, 4, 3);
            String name = user == ann ? "Tess" : "Ann";
            for (int position : new int[]{0, 4}) {
                View row = Ui.row(list, 5, position);
                // Position 0 holds the last rating given, "Visit 5" with 5 stars, and position 4
                // holds "Visit 1" with 1 star, so 5 - position picks both; every rating is for
                // category 1, Manicure.
                assertEquals(name + "|Visit " + (5 - position) + "|Manicure " + (5f - position),
                        text(row, R.id.tvReviewerName, R.id.tvReviewComments, R.id.tvCategory) + " " + ((RatingBar) row.findViewById(R.id.ratingBar)).getRating());
            }
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // Each host titles its toolbar with the screen's name.
            assertEquals(host.getString(R.string.ratings_reviews), host.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void failedCallsAreReportedAndAnswersAfterLeavingDropped() throws IOException {
        therapist("Ann", "1", "1", "150", 0, 0);
        BaseActivity host = open();
        // Home's categories load before the server is broken.
        rows(host, R.id.sgvBeautyTherapy, 4);
        serverAt(StandIn.baseUrl() + "none/"); // every call answers 404 with no body
        host.findViewById(R.id.ivSearch).performClick();
        // The search screen loads its categories on opening and reports their failure as well.
        SearchTherapistActivity search = Robolectric.buildActivity(SearchTherapistActivity.class, started(host).intent).setup().get();
        String failed = host.getString(R.string.please_try_after_some_time);
        assertEquals(failed, message()); // the categories
        ok();
        type(search, R.id.etSearchByKeyword, "ann");
        tap(search, R.id.btnSearchTherapist);
        assertEquals(failed, message());
        ok();
        // FavouriteSearchActivity reports its own failed load with this fixed text rather than the
        // string resource.
        Robolectric.buildActivity(FavouriteSearchActivity.class).setup();
        assertEquals("Please try after sometime.", message());
        ok();

        serverAt(StandIn.baseUrl());
        // The server answers again, so a search and a favourite can be set up normally.
        search(host, "ann " + tag, true);
        card(host, 0).findViewById(R.id.cbFav).performClick();
        assertTrue(StandIn.awaitMain(() -> "Ann".equals(favourites()), 10000));
        drawer(host, host.getString(R.string.fav_therapist));
        assertEquals("[Ann]", cards(host).toString());
        serverAt(StandIn.baseUrl() + "none/"); // the favourites reload on resume, and fail
        controller.pause().resume();
        assertEquals(failed, message());
        ok();
        // Lays out the pager again after the failed reload.
        layout(shown(host).getView().findViewById(R.id.viewPager));

        serverAt(StandIn.baseUrl());
        failsAfterLeaving(host, () -> controller.pause().resume()); // the favourites list
        // Each action above left the favourites screen, so it is opened again and its cards loaded
        // before the next one.
        drawer(host, host.getString(R.string.fav_therapist));
        cards(host);
        failsAfterLeaving(host, () -> card(host, 0).findViewById(R.id.cbFav).performClick()); // the favourite toggle
        drawer(host, host.getString(R.string.fav_therapist));
        cards(host);
        failsAfterLeaving(host, () -> { // the detail of the card tapped
            card(host, 0).findViewById(R.id.flTherapist).performClick();
            shadowOf(host.getMainLooper()).idle();
            assertTrue(shown(host) instanceof TherapistDetailFragment);
        });
    }

    @Test
    public void listsShowAnExpiredSessionOrNoNetwork() {
        // The stored token is replaced, so Home's first call answers with an expired session.
        session().setAccessToken("expired");
        BaseActivity host = open();
        assertEquals("Your session has expired. Please log in again.", message());
        ok();
        // With no active network, the ratings screen reports it before making any call.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drawer(host, host.getString(R.string.ratings_reviews));
        assertEquals(host.getString(R.string.please_check_internet_connection), message());
    }
}
