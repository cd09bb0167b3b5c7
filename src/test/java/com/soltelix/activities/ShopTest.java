/*
 * Robolectric tests walk the therapist shop: the categories and product grid, search, product
 * detail, the cart, checkout, and orders with their received date. setUp resets state and signs up
 * an account before each test. Carts and orders are either built through the screens or posted
 * straight through Constants.apiInterface, with me() adding the session's token and user id.
 * search() hands SearchProductActivity's result back to the grid through a Parcel. Failures come
 * from pointing the server at a path under StandIn.baseUrl() that answers 404, or from removing
 * the active network.
 */
package com.soltelix.activities;

import static com.soltelix.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltelix.R;
import com.soltelix.StandIn;
import com.soltelix.fragments.BuyProductFragment;
import com.soltelix.fragments.MyOrderProductsFragment;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;

/** Jobs 31-34: the therapist shop, from the drawer to the cart, the order and its products. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() throws IOException {
        reset();
        // Every test in this class runs as the account signUp("3") creates, and the cart and order
        // calls send that session's token and user id.
        signUp("3");
    }

    /** The session's user, as the cart and checkout calls send it. */
    private static JsonObject me(String... keysAndValues) {
        // Builds the request body from the session's token and user id, then adds each key and
        // value pair. Arguments must come in pairs: an odd count throws
        // ArrayIndexOutOfBoundsException on the last key. For example, me("product_id", "13")
        // gives token, user_id and product_id.
        JsonObject body = new JsonObject();
        body.addProperty("token", session().getAccessToken());
        body.addProperty("user_id", session().getUserID());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    private static void addToCart(String... productIds) throws IOException {
        for (String id : productIds) {
            // execute() blocks until the server answers, so the products are in the cart before
            // any screen is built. Each id is sent in its own call.
            Constants.apiInterface.addToCart(me("product_id", id)).execute();
        }
    }

    @Test
    public void categoryPagesToAProductThatGoesToTheCart() {
        TherapistBaseActivity host = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        // Three categories are expected, and the first reads Skin Care.
        View category = row(drawer(host, "Buy products").getView().findViewById(R.id.rvSelectCategoryForProduct), 3, 0);
        assertEquals("Skin Care", text(category, R.id.tvProductCategory));
        category.performClick();
        BuyProductFragment grid = next(host, BuyProductFragment.class);
        RecyclerView products = grid.findViewById(R.id.rvProducts);
        row(products, 10, 9); // scrolling to the last row of the first page loads the second
        // After the second page loads, 12 rows are expected: 10 from the first page and 2 from the
        // second.
        View last = row(products, 12, 11);
        assertEquals("Body Lotion 400 ml R130.00", text(last, R.id.tvBuyProductName) + " " + text(last, R.id.tvBuyProductAmount));
        shows("Skin Care", grid, R.id.tvBuyProductCategory);

        // Row 0 of the grid is the Cleansing Gel that the detail screen is expected to show.
        row(products, 12, 0).performClick();
        ProductDetailsActivity detail = next(grid, ProductDetailsActivity.class);
        shows("Cleansing Gel 200 ml", detail, R.id.tvProductDetailName);
        View content = detail.findViewById(android.R.id.content);
        assertEquals("R120.00 Gentle daily foaming cleanser for all skin types.",
                text(content, R.id.tvProductDetailPrice) + " " + text(content, R.id.tvProductDetailDesc));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.layoutDots)).getChildCount()); // one dot an image
        // The buy button is expected to add the product, report it, and then open the cart with
        // that one line.
        tap(detail, R.id.btnBuyProducts);
        assertEquals("Product added to cart successfully.", message());
        ok();
        ShoppingCartActivity cart = next(detail, ShoppingCartActivity.class);
        assertEquals("Cleansing Gel 200 ml", text(row(cart.findViewById(R.id.rvCartItems), 1, 0), R.id.tvCartName));
    }

    /** The result of SearchProductActivity as the grid gets it: through a Parcel. */
    private static void search(BuyProductFragment grid, Intent request, Activity search) {
        // The result is complete only once the search screen is finishing. awaitMain is given that
        // condition with a bound of 10000, and assertTrue fails the test if it never holds.
        assertTrue(StandIn.awaitMain(search::isFinishing, 10000));
        Parcel parcel = Parcel.obtain();
        // Writing the result to a Parcel and reading it back sends its extras through marshalling
        // as on a device, so extras that cannot be parcelled fail here.
        shadowOf(search).getResultIntent().writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading, because createFromParcel reads from
        // the current position, which is at the end after writing.
        parcel.setDataPosition(0);
        shadowOf(grid).receiveResult(request, shadowOf(search).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void searchByNameAndCategoryFillsTheGrid() {
        // The grid is built directly for category id 1, and its first page is expected to fill to
        // 10 rows before search starts.
        BuyProductFragment grid = Robolectric.buildActivity(BuyProductFragment.class, new Intent().putExtra("categoryid", "1")).setup().get();
        RecyclerView products = grid.findViewById(R.id.rvProducts);
        assertTrue(StandIn.awaitMain(() -> products.getAdapter().getItemCount() == 10, 10000));
        tap(grid, R.id.ivBuyProductSearch);
        // peekNextStartedActivity leaves the intent in the queue, so next() still finds it; the
        // same intent is the request that receiveResult needs later.
        Intent request = shadowOf(grid).peekNextStartedActivity();
        SearchProductActivity search = next(grid, SearchProductActivity.class);
        // A search with neither keyword nor category is expected to be refused, and a keyword with
        // no matches to report "No products found."
        tap(search, R.id.btnSearchProduct);
        assertEquals("Please enter product name or product category", message());
        ok();
        type(search, R.id.etSearchProductByKeyword, "shampoo");
        tap(search, R.id.btnSearchProduct);
        assertEquals("No products found.", message());
        ok();
        type(search, R.id.etSearchProductByKeyword, "oil");
        tap(search, R.id.btnSearchProduct);
        search(grid, request, search);
        StringBuilder names = new StringBuilder();
        // The keyword "oil" is expected to give four products, in the order shown in the
        // assertion.
        for (int i = 0; i < 4; i++) {
            names.append(text(row(products, 4, i), R.id.tvBuyProductName)).append('|');
        }
        assertEquals("Lavender Massage Oil 250 ml|Eucalyptus Massage Oil 250 ml|Unscented Carrier Oil 1 l|Cuticle Oil 15 ml|", names.toString());
        shows("Search results", grid, R.id.tvBuyProductCategory);

        tap(grid, R.id.ivBuyProductSearch);
        request = shadowOf(grid).peekNextStartedActivity();
        search = next(grid, SearchProductActivity.class);
        StandIn.awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // the categories are in
        tap(search, R.id.etSearchByCategory);
        // The category list is inside the dialog that the field opens. populateItems creates its
        // rows so that the third one, index 2, can be clicked.
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.lvCategory);
        shadowOf(categories).populateItems();
        categories.getChildAt(2).performClick();
        type(search, R.id.etSearchProductByKeyword, "oil");
        tap(search, R.id.btnSearchProduct);
        search(grid, request, search);
        // With a category and the keyword together, the grid's title is expected to name the
        // category, and only one product is expected.
        shows("Nail Care", grid, R.id.tvBuyProductCategory);
        row(products, 1, 0).performClick();
        shows("Cuticle Oil 15 ml", next(grid, ProductDetailsActivity.class), R.id.tvProductDetailName);
    }

    @Test
    public void cartChangesQuantityAndRemovesThenChecksOut() throws IOException {
        addToCart("1", "13", "16"); // 120.00 + 175.00 + 60.00
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView lines = cart.findViewById(R.id.rvCartItems);
        shows("You have 3 items", cart, R.id.tvCartCount);
        // The three products add up as 120.00 + 175.00 + 60.00 = 355.00.
        shows("Checkout with R355.00", cart, R.id.btnCheckoutCart);
        View gel = row(lines, 3, 0);
        assertFalse(gel.findViewById(R.id.ivMinus).isEnabled()); // no quantity below 1
        gel.findViewById(R.id.ivPlus).performClick();
        // One more gel adds 120.00: 355.00 + 120.00 = 475.00, and the gel line is expected to read
        // 2 and R240.00.
        shows("Checkout with R475.00", cart, R.id.btnCheckoutCart);
        // The row is fetched again after the tap so that the checks read the rebound view.
        gel = row(lines, 3, 0);
        assertEquals("2 R240.00", text(gel, R.id.tvProductCount) + " " + text(gel, R.id.tvCartPrice));
        assertTrue(gel.findViewById(R.id.ivMinus).isEnabled());

        row(lines, 3, 1).findViewById(R.id.tvCartRemoveProduct).performClick();
        shows("You have 2 items", cart, R.id.tvCartCount);
        assertEquals("Cuticle Oil 15 ml", text(row(lines, 2, 1), R.id.tvCartName));
        shows("Checkout with R300.00", cart, R.id.btnCheckoutCart);
        tap(cart, R.id.btnCheckoutCart);
        // The order screen is expected to carry the cart's total.
        shows("R300.00", next(cart, PlacedOrderActivity.class), R.id.tvTotal);

        // After checkout the cart is expected to be empty, to show a count of 0, and to finish
        // once its message is closed.
        cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        assertEquals("Your cart is empty.", message());
        assertEquals("You have 0 items", text(cart.findViewById(android.R.id.content), R.id.tvCartCount));
        ok();
        assertTrue(cart.isFinishing());
    }

    /** Picks day in the received dialog's date picker and taps Done. */
    private static void receivedOn(Dialog received, LocalDate day) {
        received.findViewById(R.id.tvOrderReceivedDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Here ok() confirms the date picker; the Done tap after it is what submits the date.
        ok();
        received.findViewById(R.id.btnReceivedDone).performClick();
    }

    @Test
    public void orderIsMarkedReceivedThenListsItsProducts() throws IOException {
        addToCart("1", "13");
        // Checkout turns the two cart lines into one pending order of 120.00 + 175.00 = 295.00.
        Constants.apiInterface.checkoutCart(me()).execute();
        LocalDate today = LocalDate.now();
        TherapistBaseActivity host = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        View orders = drawer(host, "My orders").getView();
        View order = row(orders.findViewById(R.id.rvPendingOrdersList), 1, 0);
        // The order date is expected in ISO form, as LocalDate.toString() writes it.
        assertEquals("R295.00 " + today, text(order, R.id.tvOrderAmount) + " " + text(order, R.id.tvOrderDate));
        String number = text(order, R.id.tvOrderNumber);

        order.findViewById(R.id.btnOrderReceived).performClick();
        Dialog received = ShadowDialog.getLatestDialog();
        // Done with no date picked is expected to be refused with er_receive_date.
        received.findViewById(R.id.btnReceivedDone).performClick();
        assertEquals(host.getString(R.string.er_receive_date), message());
        ok();
        // A received date before the order date is expected to be refused.
        receivedOn(received, today.minusDays(1));
        assertEquals("Receive date must be greater than order date.", message());
        ok();
        receivedOn(received, today);
        assertEquals("Order marked as received.", message());
        ok();
        // After the order is marked received, the pending list is expected to report that it is
        // empty, in a second dialog.
        assertEquals("No pending orders.", message());
        ok();

        orders.findViewById(R.id.tvReceivedOrdersList).performClick();
        order = row(orders.findViewById(R.id.rvReceivedOrdersList), 1, 0);
        // The received list is expected to hold the same order, matched by its number.
        assertEquals(number, text(order, R.id.tvOrderNumber));
        order.performClick();
        // The main looper is idled so that the fragment swap started by the click has run before
        // the frame is read.
        shadowOf(host.getMainLooper()).idle();
        Fragment products = host.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(products instanceof MyOrderProductsFragment);
        assertEquals(number, host.getSupportActionBar().getTitle().toString());
        // The order's products are expected in two rows, the gel first, with its price and the
        // order date.
        View gel = row(products.getView().findViewById(R.id.rvOrderProducts), 2, 0);
        assertEquals("Cleansing Gel 200 ml R120.00 " + today,
                text(gel, R.id.tvBuyProductName) + " " + text(gel, R.id.tvBuyProductAmount) + " " + text(gel, R.id.tvBuyProductDate));

        gel.performClick();
        ProductDetailsActivity detail = next(host, ProductDetailsActivity.class);
        shows(today.toString(), detail, R.id.tvDetailReceivedDate);
        View content = detail.findViewById(android.R.id.content);
        assertEquals("1 " + today, text(content, R.id.tvOrderDetailQty) + " " + text(content, R.id.tvOrderDetailDate));
        // A detail opened from a received order is expected to hide the tracking status and the
        // buy button.
        assertEquals(View.GONE, detail.findViewById(R.id.tvTrackingStatus).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnBuyProducts).getVisibility());
    }

    @Test
    public void failedShopCallsAreReportedAndAnswersAfterLeavingDropped() throws IOException {
        serverAt(StandIn.baseUrl() + "none/"); // every call answers 404 with no body
        // Both screens load from the server when they start, so each one is expected to report the
        // 404 as please_try_after_some_time.
        for (Class<?> type : new Class<?>[]{SearchProductActivity.class, ShoppingCartActivity.class}) {
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            assertEquals(screen.getString(R.string.please_try_after_some_time), message());
            ok();
        }
        // The working server is restored so that the leave-before-answer checks do not rest on a
        // 404.
        serverAt(StandIn.baseUrl());
        TherapistBaseActivity host = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        failsAfterLeaving(host, () -> drawer(host, host.getString(R.string.buy_products)));
        failsAfterLeaving(host, () -> drawer(host, host.getString(R.string.my_order)));
    }

    @Test
    public void ordersScrolledWhileTheirTabReloadsStayWhole() throws IOException {
        for (String product : new String[]{"1", "16"}) { // two orders
            addToCart(product);
            Constants.apiInterface.checkoutCart(me()).execute();
        }
        TherapistBaseActivity host = Robolectric.buildActivity(TherapistBaseActivity.class).setup().get();
        View orders = drawer(host, "My orders").getView();
        RecyclerView list = orders.findViewById(R.id.rvPendingOrdersList);
        // The first call makes both orders load and bind before the list is shrunk.
        row(list, 2, 1);
        // Measuring and laying out at 1000 by 150 leaves room for one order, so the scroll has to
        // recycle rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 150); // one order shows
        orders.findViewById(R.id.tvPendingOrdersList).performClick(); // the tab reloads its list
        list.scrollBy(0, 400); // and the user scrolls before the answer
        // The same row() call that passed before the reload is expected to pass after it, with
        // both orders still bound.
        row(list, 2, 1);
    }

    @Test
    public void offlineShopScreensShowTheInternetMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, every screen in the loop is expected to show
        // please_check_internet_connection on start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Class<?>[] screens = {TherapistBaseActivity.class, BuyProductFragment.class, SearchProductActivity.class,
                ShoppingCartActivity.class, ProductDetailsActivity.class};
        for (Class<?> type : screens) {
            // Each screen gets the same intent, with fromwhere set to buyproduct.
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class), new Intent().putExtra("fromwhere", "buyproduct")).setup().get();
            assertEquals(app.getString(R.string.please_check_internet_connection), message());
            ok();
            // The class's simple name is the assertion's failure message, so a failure names the
            // screen that broke.
            assertEquals(type.getSimpleName(), type == ProductDetailsActivity.class, screen.isFinishing()); // only the detail, with nothing to show, leaves
        }
    }
}
