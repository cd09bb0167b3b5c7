package com.soltelix.stub;

import static com.soltelix.stub.Routes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.soltelix.models.RequestPermission.PermissionStatus;
import com.soltelix.models.User_details;
import com.soltelix.models.payment.ValidateCard;
import com.soltelix.models.ratings.Rating;
import com.soltelix.models.ratings.ViewAllRating;
import com.soltelix.models.therapist_booking_detail.BookingDetail;
import com.soltelix.models.therapist_booking_detail.cancel.BookingAcceptRejectCancelPojo;
import com.soltelix.nw.APIInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The routes after a booking (cancel, rate, premises permission), the payment routes and the card
 * gateway stand-in, through the app's Retrofit interface and, for the gateway, the SOAP request
 * MakePaymentActivity sends. Each test has a server and a gateway of its own, so that the server
 * sees this gateway's transactions and the test can move bookings in time.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterBookingRoutesTest {

    private static final String CARD = "4111111111111111";
    private static final String RETURN_URL = "http://shop.example/front/home/mobilepayment";
    /** A Monday 1 to 7 days ahead; the therapists work 09:00-18:00 Monday to Saturday. */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
    private StandInServer server;
    private CardGateway gateway;
    private APIInterface api;

    @Before
    public void setUp() throws IOException {
        server = new StandInServer().start(0);
        gateway = new CardGateway().start(0);
        api = api(server);
    }

    @After
    public void tearDown() {
        CardGateway.setOutcome(CardGateway.Outcome.DECLINE);
        server.stop();
        gateway.stop();
    }

    private User_details user(String name, String userType) throws IOException {
        return Routes.user(api, name, userType);
    }

    private String book(User_details customer, User_details therapist, LocalDate date, String time) throws IOException {
        return id(Routes.book(api, customer, therapist, date, time));
    }

    private String bookAccepted(User_details customer, User_details therapist, LocalDate date, String time) throws IOException {
        String id = book(customer, therapist, date, time);
        call(api.submitBookingStatus(body(therapist, "booking_id", id, "booking_status", "2")));
        return id;
    }

    /** Sets the booking's start, which no route can put in the past or the next hours. */
    private void move(String bookingId, LocalDateTime start) {
        server.bookings.get(bookingId).addProperty("booking_date", start.toLocalDate().toString());
        server.bookings.get(bookingId).addProperty("booking_time", start.toLocalTime().withSecond(0).withNano(0).toString());
    }

    private BookingAcceptRejectCancelPojo cancel(User_details customer, String bookingId) throws IOException {
        return call(api.submitBookingStatus(body(customer, "customer_id", customer.getUser_id(), "therapist_id", "",
                "booking_id", bookingId, "booking_status", "4")));
    }

    private BookingDetail detail(User_details user, String bookingId) throws IOException {
        return call(api.getCurruntBookingDetail(body(user, "booking_id", bookingId, "user_type", ""))).getResponse().getBookingDetail();
    }

    private String lastNotification(User_details user) {
        JsonObject notification = server.notifications.get(user.getUser_id()).get(0);
        return notification.get("notification_type").getAsString() + " " + notification.get("booking_id").getAsString();
    }

    private ValidateCard vault(User_details customer, String card, YearMonth expiry) throws IOException {
        return call(api.generateVault(body(customer, "user_id", customer.getUser_id(), "cardNumber", card,
                "expiryDate", expiry.format(DateTimeFormatter.ofPattern("MMyyyy")))));
    }

    /** The gateway's answer to MakePaymentActivity's SOAP request. */
    private String pay(String vaultId, String bookingId, String cents) throws IOException {
        String envelope = "<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<Body><SinglePaymentRequest xmlns=\"http://www.paygate.co.za/PayHOST\"><CardPaymentRequest>"
                + "<Account><PayGateId>YOUR_PAYGATE_ID</PayGateId><Password>YOUR_PAYGATE_PASSWORD</Password></Account>"
                + "<Customer><FirstName>Cid</FirstName><LastName>Lee</LastName><Email>cid@example.com</Email></Customer>"
                + "<VaultId>" + vaultId + "</VaultId><CVV>123</CVV><BudgetPeriod>0</BudgetPeriod>"
                + "<Redirect><NotifyUrl>http://shop.example/notify</NotifyUrl><ReturnUrl>" + RETURN_URL + "</ReturnUrl></Redirect>"
                + "<Order><MerchantOrderId>butifyPayment" + bookingId + "</MerchantOrderId><Currency>ZAR</Currency><Amount>" + cents
                + "</Amount></Order><UserDefinedFields><key>key1</key><value>key2</value></UserDefinedFields>"
                + "</CardPaymentRequest></SinglePaymentRequest></Body></Envelope>";
        return http.newCall(new Request.Builder().url(gateway.url())
                .header("SOAPAction", "http://www.paygate.co.za/payhost/SinglePaymentRequest")
                .post(RequestBody.create(MediaType.parse("text/xml;charset=utf-8"), envelope)).build()).execute().body().string();
    }

    /** The text of the answer's first ns2:name element, as the app's parser finds it. */
    private static String tag(String xml, String name) {
        Matcher matcher = Pattern.compile("<ns2:" + name + ">([^<]*)</ns2:" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    private String paymentResponse(User_details customer, String bookingId, String transactionId) throws IOException {
        return call(api.updatePaymentStatus(body(customer, "user_id", customer.getUser_id(), "booking_id", bookingId,
                "transaction_status", "1", "transaction_id", transactionId))).getMessage();
    }

    @Test
    public void cancellingIsFreeUntilADayBeforeAnAcceptedBooking() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        String pending = book(cid, ann, monday, "10:00");
        String early = bookAccepted(cid, ann, monday.plusWeeks(1), "10:00");
        String late = bookAccepted(cid, ann, monday, "11:00");
        move(late, LocalDateTime.now().plusHours(2));

        for (String free : new String[]{pending, early}) {
            BookingAcceptRejectCancelPojo cancelled = cancel(cid, free);
            assertEquals("ann 0.00", cancelled.getResponse().getTherapist_name() + " " + cancelled.getResponse().getCancellation_fee());
        }
        assertEquals("75.00", cancel(cid, late).getResponse().getCancellation_fee());
        assertEquals("0", cancel(cid, late).getStatus());
        assertEquals("6 " + late, lastNotification(ann));
        Set<String> history = new TreeSet<>();
        for (com.soltelix.models.history.Booking past : call(api.getBookingHistory(body(cid, "user_id", cid.getUser_id(),
                "user_type", "2", "name", "", "date", "", "offset", "0", "is_history", "1"))).getResponse().getBookings()) {
            history.add(past.getBookingId() + " " + past.getBookingStatus() + " " + past.getIsCancelled());
        }
        assertEquals(new TreeSet<>(Arrays.asList(pending + " 4 1", early + " 4 1", late + " 4 1")), history);
    }

    @Test
    public void aRatingIsGivenAfterTheBookingThenUpdated() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        String id = bookAccepted(cid, ann, monday, "10:00");
        JsonObject rating = body(cid, "booking_id", id, "rating_by", cid.getUser_id(), "rating_to", ann.getUser_id(), "comment", "Good");
        rating.addProperty("total_stars", 4f);
        assertEquals("0", call(api.giverating(rating)).getStatus());

        move(id, LocalDateTime.now().minusDays(1));
        assertEquals("1", call(api.giverating(rating)).getStatus());
        rating.addProperty("total_stars", 2.5f);
        rating.addProperty("comment", "Late");
        assertEquals("1", call(api.giverating(rating)).getStatus());

        BookingDetail detail = detail(cid, id);
        assertEquals("1 2.5 Late", detail.getIsRated() + " " + detail.getRating_stars() + " " + detail.getRating_comment());
        ViewAllRating received = call(api.viewAllRating(body(ann, "user_id", ann.getUser_id(), "user_type", "3", "offset", "0")));
        Rating shown = received.getResponse().getRating().get(0);
        assertEquals("1 2.5 Late " + id, received.getTotal_records() + " " + shown.getRating_stars() + " "
                + shown.getRating_comment() + " " + shown.getBookind_id());
        assertEquals("2.5", call(api.getTherapistList(body(cid, "customer_id", cid.getUser_id(), "name", "ann")))
                .getResponse().getBeauticianlist().get(0).getAverageStars());
    }

    @Test
    public void theTherapistAsksAfterPaymentThenTheCustomerGrants() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        String id = bookAccepted(cid, ann, monday, "10:00");
        JsonObject asTherapist = body(ann, "booking_id", id, "user_type", "3");
        JsonObject asCustomer = body(cid, "booking_id", id, "user_type", "2");
        assertEquals("0", call(api.setPermissionStatus(asTherapist)).getStatus());

        server.bookings.get(id).addProperty("is_payment_done", "1");
        assertEquals("0", call(api.setPermissionStatus(asCustomer)).getStatus());
        PermissionStatus asked = call(api.setPermissionStatus(asTherapist));
        assertEquals("1 cid", asked.getStatus() + " " + asked.getResponse().getName());
        assertEquals("1", detail(ann, id).getPermission_status());
        assertEquals("5 " + id, lastNotification(cid));
        assertEquals("1", call(api.setPermissionStatus(asCustomer)).getStatus());
        assertEquals("2", detail(ann, id).getPermission_status());
        assertEquals("9 " + id, lastNotification(ann));
    }

    @Test
    public void onlyAValidCardIsSaved() throws IOException {
        User_details cid = user("cid", "2");
        assertEquals("0", vault(cid, "4111111111111112", YearMonth.now()).getStatus());
        assertEquals("0", vault(cid, CARD, YearMonth.now().minusMonths(1)).getStatus());
        ValidateCard saved = vault(cid, CARD, YearMonth.now());
        assertEquals("1", saved.getStatus());
        assertTrue(saved.getVaultid().length() > 8);
    }

    @Test
    public void theGatewayDeclinesUnlessTheTestSetsItOtherwise() throws IOException {
        String declined = pay("v1", "7", "15000");
        assertEquals("Completed 2", tag(declined, "StatusName") + " " + tag(declined, "TransactionStatusCode"));
        CardGateway.setOutcome(CardGateway.Outcome.APPROVE);
        String approved = pay("v1", "7", "15000");
        assertEquals("Completed 1", tag(approved, "StatusName") + " " + tag(approved, "TransactionStatusCode"));

        CardGateway.setOutcome(CardGateway.Outcome.THREE_D_SECURE);
        String secure = pay("v1", "7", "15000");
        assertEquals("ThreeDSecureRedirectRequired", tag(secure, "StatusName"));
        FormBody.Builder redirect = new FormBody.Builder();
        Matcher pairs = Pattern.compile("<ns2:key>([^<]*)</ns2:key><ns2:value>([^<]*)</ns2:value>").matcher(secure);
        while (pairs.find()) {
            redirect.add(pairs.group(1), pairs.group(2));
        }
        String page = http.newCall(new Request.Builder().url(tag(secure, "RedirectUrl")).post(redirect.build()).build())
                .execute().body().string();
        Matcher form = Pattern.compile("action=\"([^\"]*)\".*name=\"PAY_REQUEST_ID\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(form.find());
        Response done = http.newCall(new Request.Builder().url(gateway.url().replace("/payhost/process.trans", form.group(1)))
                .post(new FormBody.Builder().add("PAY_REQUEST_ID", form.group(2)).build()).build()).execute();
        assertEquals(302, done.code());
        assertEquals(RETURN_URL + "?PAY_REQUEST_ID=" + tag(secure, "PayRequestId") + "&TRANSACTION_ID="
                + tag(secure, "TransactionId") + "&TRANSACTION_STATUS=1", done.header("Location"));
    }

    @Test
    public void aPaymentCountsOnlyIfTheGatewayApprovedIt() throws IOException {
        User_details ann = user("ann", "3");
        User_details cid = user("cid", "2");
        String id = bookAccepted(cid, ann, monday, "10:00");
        String vaultId = vault(cid, CARD, YearMonth.now()).getVaultid();
        String declined = tag(pay(vaultId, id, "15000"), "TransactionId");
        assertNotEquals(StandInServer.PAID, paymentResponse(cid, id, declined));
        assertEquals("0", detail(cid, id).getIs_payment_done());

        CardGateway.setOutcome(CardGateway.Outcome.APPROVE);
        String approved = tag(pay(vaultId, id, "15000"), "TransactionId");
        assertEquals(StandInServer.PAID, paymentResponse(cid, id, approved));
        BookingDetail paid = detail(cid, id);
        assertEquals("1 " + vaultId, paid.getIs_payment_done() + " " + paid.getVault_id());

        move(id, LocalDateTime.now().plusHours(2));
        assertEquals("75.00", cancel(cid, id).getResponse().getCancellation_fee());
        assertNotEquals(StandInServer.PAID, paymentResponse(cid, id, approved));
        assertEquals(StandInServer.PAID, paymentResponse(cid, id, tag(pay(vaultId, id, "7500"), "TransactionId")));
        assertEquals("1", server.bookings.get(id).get("cancellation_fee_paid").getAsString());
    }
}
