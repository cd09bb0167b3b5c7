package com.soltelix.stub;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.soltelix.StandIn;
import com.soltelix.models.User_details;
import com.soltelix.models.order_list.Myorder;
import com.soltelix.models.order_list.OrderListPojo;
import com.soltelix.models.product_list.Product;
import com.soltelix.models.product_list.ProductListPojo;
import com.soltelix.models.view_cart.CartList;
import com.soltelix.models.view_cart.ViewCartPojo;
import com.soltelix.nw.APIInterface;
import com.soltelix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/** The stand-in server's shop rules (issue 10), through the app's own Retrofit interface. */
@RunWith(RobolectricTestRunner.class)
public class ShopRoutesTest {

    private APIInterface api;
    private User_details user;

    @Before
    public void setUp() throws IOException {
        StandIn.baseUrl();
        api = Constants.apiInterface;
        user = register();
    }

    /** The server is shared by the JVM's tests: each test shops as a fresh therapist. */
    private User_details register() throws IOException {
        JsonObject body = new JsonObject();
        String[] keysAndValues = {"device_id", "d", "device_type", "A", "is_device_live", "1", "name", "Ann",
                "email", UUID.randomUUID() + "@example.com", "contact_number", "0123456789", "password", "pw",
                "conf_password", "pw", "user_type", "3", "therapist", "1", "categories", "1"};
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return call(api.getRegistration(body)).getResponse().getUser_details();
    }

    private static <T> T call(Call<T> call) throws IOException {
        return call.execute().body();
    }

    /** A request body with the session's device_id and token, plus the given keys and values. */
    private JsonObject body(String... keysAndValues) {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", "d");
        body.addProperty("token", user.getAccess_token());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    private JsonObject own(String... keysAndValues) {
        JsonObject body = body(keysAndValues);
        body.addProperty("user_id", user.getUser_id());
        return body;
    }

    private List<CartList> cart() throws IOException {
        ViewCartPojo cart = call(api.showCart(own()));
        assertEquals(String.valueOf(cart.getResponse().getCartList().size()), cart.getCount());
        return cart.getResponse().getCartList();
    }

    private OrderListPojo orders(int orderStatus) throws IOException {
        JsonObject body = own();
        body.addProperty("order_status", orderStatus);
        body.addProperty("offset", 0);
        return call(api.getOrderList(body));
    }

    private void checkoutTwoProducts() throws IOException {
        call(api.addToCart(own("product_id", "1"))); // 120.00
        call(api.addToCart(own("product_id", "1")));
        call(api.addToCart(own("product_id", "13"))); // 175.00
        assertEquals("1", call(api.chceckoutCart(own())).getStatus());
    }

    @Test
    public void categoryPagesAndSearch() throws IOException {
        JsonObject body = body("product_category_id", "1", "product_name", "");
        body.addProperty("offset", 0);
        ProductListPojo first = call(api.getProductsFromCategory(body));
        assertEquals("Skin Care 12 10", first.getProductCategoryName() + " " + first.getCount() + " " + first.getNextOffset());
        assertEquals(10, first.getResponse().getProducts().size());

        body.addProperty("offset", 10);
        ProductListPojo second = call(api.getProductsFromCategory(body));
        assertEquals("12", second.getNextOffset());
        List<Product> rest = second.getResponse().getProducts();
        assertEquals("11 12", rest.get(0).getProductId() + " " + rest.get(1).getProductId());

        // the search screen: name only, offset ""
        List<Product> found = call(api.getProductsFromCategory(body("product_category_id", "", "product_name", "CUTICLE",
                "offset", ""))).getResponse().getProducts();
        assertEquals(1, found.size());
        assertEquals("16 Cuticle Oil 15 ml", found.get(0).getProductId() + " " + found.get(0).getProductName());
    }

    @Test
    public void cartAddsIncreasesUpdatesAndDeletes() throws IOException {
        assertEquals("0", call(api.showCart(own())).getStatus());
        call(api.addToCart(own("product_id", "1")));
        call(api.addToCart(own("product_id", "13")));
        call(api.addToCart(own("product_id", "1")));
        List<CartList> lines = cart();
        assertEquals("1 120.00 2|13 175.00 1", line(lines.get(0)) + "|" + line(lines.get(1)));

        JsonObject update = body("cart_detail_id", lines.get(1).getShoShoppingCartdtlId());
        update.addProperty("quantity", 3);
        assertEquals("1", call(api.updateQuantity(update)).getStatus());
        update.addProperty("quantity", 0);
        assertEquals("0", call(api.updateQuantity(update)).getStatus());
        assertEquals("1", call(api.removeProduct(body("cart_detail_id", lines.get(0).getShoShoppingCartdtlId()))).getStatus());
        lines = cart();
        assertEquals(1, lines.size());
        assertEquals("13 175.00 3", line(lines.get(0)));

        // another user's token does not reach this cart
        String mine = lines.get(0).getShoShoppingCartdtlId();
        user = register();
        assertEquals("0", call(api.removeProduct(body("cart_detail_id", mine))).getStatus());
    }

    private static String line(CartList line) {
        return line.getProductId() + " " + line.getProductPrice() + " " + line.getQuantity();
    }

    @Test
    public void checkoutEmptiesTheCartIntoAPendingOrder() throws IOException {
        assertEquals("0", call(api.chceckoutCart(own())).getStatus());
        checkoutTwoProducts();
        assertEquals("0", call(api.showCart(own())).getStatus());

        OrderListPojo pending = orders(1);
        assertEquals("1", pending.getCount());
        Myorder order = pending.getResponse().getMyorders().get(0);
        assertEquals("415.00 " + LocalDate.now(), order.getOrdNetAmount() + " " + order.getOrdShoppingDate());
        assertEquals(2, call(api.getProducts(body("order_id", order.getOrdOrderId()))).getResponse().getOrderDetails().size());
        assertEquals("0", orders(2).getStatus());
    }

    @Test
    public void markReceivedNotBeforeTheOrderDate() throws IOException {
        checkoutTwoProducts();
        String orderId = orders(1).getResponse().getMyorders().get(0).getOrdOrderId();
        LocalDate today = LocalDate.now();
        String yesterday = today.minusDays(1).getYear() + "-" + today.minusDays(1).getMonthValue() + "-" + today.minusDays(1).getDayOfMonth();
        assertEquals("0", call(api.setReceivedOrder(body("order_id", orderId, "date", yesterday))).getStatus());
        assertEquals("1", orders(1).getCount());

        String date = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        assertEquals("1", call(api.setReceivedOrder(body("order_id", orderId, "date", date))).getStatus());
        assertEquals("0", orders(1).getStatus());
        assertEquals(orderId, orders(2).getResponse().getMyorders().get(0).getOrdOrderId());
        assertEquals(today.toString(), call(api.getProductDetail(body("order_id", orderId, "product_id", "13")))
                .getResponse().getOrderProductDetails().getOrderReceivedDate());
    }
}
