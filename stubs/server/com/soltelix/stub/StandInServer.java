/*
 * Stand-in for the app's own REST server, NOT the real one: it answers the routes of
 * nw/APIInterface (paths, case and request kinds exactly as written there) in the JSON shapes the
 * models under com.soltelix.models read. All data is kept in memory and built from what earlier
 * API calls stored; only what no call creates (the service categories, the shop catalogue) comes from
 * stubs/server/seed.json, read relative to the working directory (the project dir).
 * Start it in-process with start(port), or alone with main (see README.md).
 */
package com.soltelix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;


import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import javax.imageio.ImageIO;

public class StandInServer {

    static final String SEED = "stubs/server/seed.json";
    static final String CUSTOMER = "2";
    static final String THERAPIST = "3";
    static final String BAD_TOKEN = "Your session has expired. Please log in again.";
    /** Uploaded pictures are served back under this path. */
    static final String FILES = "files/";
    /** User_timings.day values, Monday first like day_1..day_7; each is part of the full weekday name. */
    static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /** Plain profile fields a profile update stores under the part's own name. */
    static final String[] PROFILE_FIELDS = {"name", "contact_number", "address", "qualification", "area_located_in",
            "latitude", "longitude", "country", "state", "city", "zipcode"};

    /** One route: builds the JSON answer of a request. */
    interface Route {
        JsonObject answer(Request request);
    }

    /** A request's parameters, whatever kind it came as. */
    static class Request {
        /** The JSON body, the query parameters or the multipart text parts. */
        final JsonObject params = new JsonObject();
        /** Multipart file parts by part name. */
        final Map<String, Multipart.Part> files = new HashMap<>();
        /** Host header: how the client reached this server, for the picture URLs. */
        String host;

        String str(String key) {
            JsonElement value = params.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** access token -> user_id; a user has one per login, until logout. */
    private final Map<String, String> tokens = new HashMap<>();
    /** picture id -> uploaded file. */
    private final Map<String, Multipart.Part> pictures = new HashMap<>();
    private int lastId;
    private HttpServer http;

    public StandInServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        routes.put("POST User/registration", this::register);
        routes.put("POST user/login", this::login);
        routes.put("POST user/forgot_password", this::forgotPassword);
        routes.put("POST user/changepassword", this::changePassword);
        routes.put("POST user/logout", this::logout);
        routes.put("GET user/categories", request -> categories());
        routes.put("POST home/viewprofile", this::viewProfile);
        routes.put("POST home/updateprofile", this::updateProfile);
        // ---- discovery
        pictures.put(CATEGORY_IMAGE, solidPng(64, 0x9E9E9E));
        routes.put("POST home", this::home);
        routes.put("POST Beauticiantherapist", this::therapists);
        routes.put("POST beauticiantherapist/favouritelist", this::favouriteList);
        routes.put("POST Beauticiantherapist/favouite", this::setFavourite);
        routes.put("POST booking/viewAllRating", this::viewAllRating);
        // ---- shop
        routes.put("GET products/categories", request -> productCategories());
        routes.put("POST products", this::products);
        routes.put("POST products/productdetail", this::productDetail);
        routes.put("POST products/addtocart", this::addToCart);
        routes.put("POST products/showcart", this::showCart);
        routes.put("POST products/updatequantity", this::updateQuantity);
        routes.put("POST products/deleteitem", this::deleteItem);
        routes.put("POST products/checkout", this::checkout);
        routes.put("POST myorders", this::myOrders);
        routes.put("POST myorders/myorderdetail", this::myOrderDetail);
        routes.put("POST myorders/myorderproductdetail", this::myOrderProductDetail);
        routes.put("POST myorders/setorderasreceived", this::setOrderAsReceived);
        // ---- bookings
        routes.put("GET user/loadbookingdata", this::loadBookingData);
        routes.put("POST home/beauticianweektimeslot", this::weekTimeSlots);
        routes.put("POST booking", this::submitBooking);
        routes.put("POST booking/setbookingstatus", this::setBookingStatus);
        routes.put("POST home/bookingdetail", this::bookingDetail);
        routes.put("POST home/therapist", this::therapistHome);
        routes.put("POST home/myboookings", this::myBookings);
        // ---- profiles, time slots and messages
        routes.put("POST notification", this::notificationList);
        routes.put("POST home/beauticiantimeslot", this::dayTimeSlots);
        routes.put("POST home/savebeauticiantimeslot", this::saveTimeSlots);
        // ---- after a booking and payments (issues 7, 8)
        routes.put("POST booking/giverating", this::giveRating);
        routes.put("POST booking/setpermissionstatus", this::setPermissionStatus);
        routes.put("POST payment/generateVault", this::generateVault);
        routes.put("POST payment/paymentResponse", this::paymentResponse);
    }

    /** Listens on 127.0.0.1:port; 0 takes a free port. */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start(); // no executor: requests are handled one at a time, so the maps need no locks
        return this;
    }

    /** The base URL the app's Retrofit takes, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Runs the stand-in alone on 127.0.0.1, port 8080 or the first argument, until killed, with a
     * card gateway stand-in on a free port (it declines every payment).
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server listening at " + server.baseUrl());
        System.out.println("Card gateway stand-in (soltelix.gateway.url) at " + new CardGateway().start(0).url());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            if (method.equals("GET") && path.startsWith(FILES)) {
                Multipart.Part picture = pictures.get(path.substring(FILES.length()));
                if (picture == null) {
                    send(exchange, 404, "application/json", fail("No such file.").toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, picture.contentType, picture.data);
                }
                return;
            }
            Route route = routes.get(method + " " + path);
            JsonObject answer = route == null ? fail("No route " + method + " /" + path) : route.answer(read(exchange));
            send(exchange, route == null ? 404 : 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", fail(e.toString()).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(type, body).parts) {
                if (part.filename == null) {
                    request.params.addProperty(part.name, part.text());
                } else {
                    request.files.put(part.name, part);
                }
            }
        } else if (body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    request.params.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return request;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers

    static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject ok(String message, String key, JsonElement value) {
        JsonObject response = new JsonObject();
        response.add(key, value);
        JsonObject answer = ok(message);
        answer.add("response", response);
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", message);
        return answer;
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A stored string field, "" when unset. */
    static String field(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A comma list, trimmed; empty entries stay so that parallel lists keep their order. */
    static List<String> list(String csv) {
        List<String> items = new ArrayList<>();
        if (!empty(csv)) {
            for (String item : csv.split(",", -1)) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private JsonObject findUser(String email, String userType) {
        for (JsonObject user : users.values()) {
            if (field(user, "email").equalsIgnoreCase(email == null ? "" : email.trim())
                    && field(user, "user_type").equals(userType)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user whom both the request's user_id and token name, or null. The customer's therapist
     * routes name the caller customer_id instead of user_id.
     */
    private JsonObject authorised(Request request) {
        String userId = request.params.has("user_id") ? request.str("user_id") : request.str("customer_id");
        return userId != null && userId.equals(tokens.get(request.str("token"))) ? users.get(userId) : null;
    }

    /** The seed categories of a therapist type: "1" beautician, "2" massage, other both. */
    private JsonArray group(String therapistType) {
        String name = "1".equals(therapistType) ? "beautician" : "2".equals(therapistType) ? "massage" : "both";
        return seed.getAsJsonObject("categories").getAsJsonArray(name);
    }

    private static boolean priceListAvailable(JsonObject user) {
        return user.has("prices") && user.getAsJsonObject("prices").size() > 0;
    }

    /** Keeps an upload in memory and gives the URL this server serves it under. */
    private String storePicture(Request request, Multipart.Part picture, String id) {
        pictures.put(id, picture);
        return "http://" + request.host + "/" + FILES + id;
    }

    // ---- account routes

    /** Shared answer of registration and login: a fresh token and the user's details. */
    private JsonObject signedIn(JsonObject user, String message) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, field(user, "user_id"));
        JsonObject details = new JsonObject();
        details.addProperty("user_id", field(user, "user_id"));
        details.addProperty("user_first_name", field(user, "name"));
        details.addProperty("user_email", field(user, "email"));
        details.addProperty("user_contact", field(user, "contact_number"));
        details.addProperty("user_profile_pic", field(user, "profile_pic"));
        details.addProperty("user_type", field(user, "user_type"));
        details.addProperty("access_token", token);
        details.addProperty("is_price_list_available", priceListAvailable(user) ? "1" : "0");
        return ok(message, "user_details", details);
    }

    private JsonObject register(Request request) {
        String email = request.str("email");
        String password = request.str("password");
        String userType = request.str("user_type");
        if (empty(request.str("name")) || empty(email) || empty(password) || empty(userType)) {
            return fail("Please fill in all the fields.");
        }
        if (!password.equals(request.str("conf_password"))) {
            return fail("Password and confirm password should be same.");
        }
        if (findUser(email, userType) != null) {
            return fail("This email address is already registered.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", nextId());
        user.addProperty("name", request.str("name"));
        user.addProperty("email", email.trim());
        user.addProperty("contact_number", request.str("contact_number"));
        user.addProperty("password", password);
        user.addProperty("user_type", userType);
        if (THERAPIST.equals(userType)) {
            user.addProperty("therapist", request.str("therapist"));
            JsonArray categories = new JsonArray();
            for (String id : new LinkedHashSet<>(list(request.str("categories")))) {
                if (!id.isEmpty()) {
                    categories.add(id);
                }
            }
            user.add("categories", categories);
        }
        users.put(field(user, "user_id"), user);
        return signedIn(user, "You have registered successfully.");
    }

    private JsonObject login(Request request) {
        JsonObject user = findUser(request.str("email"), request.str("user_type"));
        if (user == null || !field(user, "password").equals(request.str("password"))) {
            return fail("Invalid email or password.");
        }
        return signedIn(user, "Login successful.");
    }

    private JsonObject forgotPassword(Request request) {
        if (findUser(request.str("email"), request.str("user_type")) == null) {
            return fail("This email address is not registered.");
        }
        // No mail is sent: the stand-in only answers as the server does after mailing the reset.
        return ok("A link to reset your password has been sent to your email address.");
    }

    /** ChangePasswordActivity sends no token: the old password is the proof. */
    private JsonObject changePassword(Request request) {
        JsonObject user = users.get(request.str("user_id"));
        if (user == null || !field(user, "password").equals(request.str("old_password"))) {
            return fail("Old password is incorrect.");
        }
        String password = request.str("new_password");
        if (empty(password) || !password.equals(request.str("confirm_password"))) {
            return fail("New password and confirm password should be same.");
        }
        user.addProperty("password", password);
        return ok("Your password has been changed successfully.");
    }

    private JsonObject logout(Request request) {
        if (authorised(request) == null) {
            return fail(BAD_TOKEN);
        }
        tokens.remove(request.str("token"));
        return ok("You have logged out successfully.");
    }

    private JsonObject categories() {
        JsonObject groups = new JsonObject();
        for (Map.Entry<String, JsonElement> group : seed.getAsJsonObject("categories").entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonElement seeded : group.getValue().getAsJsonArray()) {
                JsonObject item = seeded.getAsJsonObject().deepCopy();
                item.addProperty("selected", false);
                items.add(item);
            }
            groups.add(group.getKey(), items);
        }
        return ok("Categories found.", "categories", groups);
    }

    // ---- profile routes

    /**
     * The token must be live; user_id names the profile: the caller's own, or a therapist's, which
     * a customer views with their own token (TherapistDetailFragment sends the therapist's id).
     * The shape follows the named user's type: TherapistProfile for "3", ViewProfilePojo else.
     */
    private JsonObject viewProfile(Request request) {
        String viewer = tokens.get(request.str("token"));
        if (viewer == null) {
            return fail(BAD_TOKEN);
        }
        JsonObject user = users.get(request.str("user_id"));
        if (user == null || !(viewer.equals(field(user, "user_id")) || THERAPIST.equals(field(user, "user_type")))) {
            return fail("Profile not found.");
        }
        JsonObject details = new JsonObject();
        details.addProperty("fullname", field(user, "name"));
        details.addProperty("user_contact", field(user, "contact_number"));
        details.addProperty("address", field(user, "address"));
        details.addProperty("user_profile_pic", field(user, "profile_pic"));
        JsonObject view = new JsonObject();
        view.add("user_details", details);
        if (THERAPIST.equals(field(user, "user_type"))) {
            details.addProperty("area_located_in", field(user, "area_located_in"));
            details.addProperty("user_qualification", field(user, "qualification"));
            details.addProperty("therapist_type", field(user, "therapist"));
            view.add("user_gallery", user.has("gallery") ? user.getAsJsonArray("gallery") : new JsonArray());
            view.add("user_timings", timings(user));
            view.add("user_category_price", categoryPrices(user));
        }
        return ok("Profile found.", "view_profile", view);
    }

    /** All seven days, Monday first; hours are stored as "open-close", "" for a day off. */
    private static JsonArray timings(JsonObject user) {
        JsonArray timings = new JsonArray();
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        for (int i = 0; i < DAYS.length; i++) {
            String hours = field(user, "day_" + (i + 1));
            String[] openClose = hours.isEmpty() ? new String[]{"", ""} : hours.split("-", 2);
            JsonObject timing = new JsonObject();
            timing.addProperty("day", DAYS[i]);
            timing.addProperty("open_time", openClose[0]);
            timing.addProperty("close_time", openClose[1]);
            timing.addProperty("is_selected", hours.isEmpty() ? "0" : "1");
            timing.addProperty("todays_day", i == today ? "1" : "0");
            timings.add(timing);
        }
        return timings;
    }

    /** Every category of the therapist's group; is_selected marks theirs, with their prices. */
    private JsonArray categoryPrices(JsonObject user) {
        Set<String> chosen = new LinkedHashSet<>();
        if (user.has("categories")) {
            for (JsonElement id : user.getAsJsonArray("categories")) {
                chosen.add(id.getAsString());
            }
        }
        JsonObject prices = user.has("prices") ? user.getAsJsonObject("prices") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement seeded : group(field(user, "therapist"))) {
            String id = field(seeded.getAsJsonObject(), "id");
            JsonObject price = prices.has(id) ? prices.getAsJsonObject(id) : new JsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("category_id", id);
            item.addProperty("category_name", field(seeded.getAsJsonObject(), "name"));
            item.addProperty("category_price", field(price, "category_price"));
            item.addProperty("category_price_id", field(price, "category_price_id"));
            item.addProperty("is_price", prices.has(id) ? "1" : "0");
            item.addProperty("is_selected", chosen.contains(id) ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** A day_N value as stored: "open-close" trimmed, "" for a day off, null when malformed. */
    static String hours(String value) {
        if (value.trim().isEmpty()) {
            return "";
        }
        String[] openClose = value.split("-", -1);
        return openClose.length == 2 && !openClose[0].trim().isEmpty() && !openClose[1].trim().isEmpty()
                ? openClose[0].trim() + "-" + openClose[1].trim() : null;
    }

    /**
     * Both profile forms post here; the user's stored type tells which. A part that is not sent
     * leaves its field as it was. The picture comes as "profile_pic" (EditUserFragment) or
     * "user_profile_pic" (the parameter name in editTherapistProfile).
     * Therapist form values, where the code fixes no format:
     * - day_1..day_7 (Monday..Sunday): "open_time-close_time", e.g. "09:00-18:00", or "" for a day off;
     * - categories, price, category_price_id: comma lists in parallel order, e.g. "1,3" / "150,200" / "4,";
     *   they replace the therapist's categories and prices (an empty price leaves that category
     *   without one). Prices are kept by category id, so category_price_id is accepted but not
     *   needed: a category keeps its id while it has a price;
     * - image_1..image_10: new gallery pictures (image_count is not needed, the parts are counted);
     *   deleted_images: comma list of image_gallery_id to remove.
     */
    private JsonObject updateProfile(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        if (THERAPIST.equals(field(user, "user_type"))) {
            for (int day = 1; day <= 7; day++) {
                String value = request.str("day_" + day);
                if (value != null && hours(value) == null) {
                    return fail("Please enter the opening and closing time of " + DAYS[day - 1] + ".");
                }
            }
        }
        for (String key : PROFILE_FIELDS) {
            if (request.str(key) != null) {
                user.addProperty(key, request.str(key));
            }
        }
        Multipart.Part picture = request.files.getOrDefault("profile_pic", request.files.get("user_profile_pic"));
        if (picture != null) {
            user.addProperty("profile_pic", storePicture(request, picture, nextId()));
        }
        if (!THERAPIST.equals(field(user, "user_type"))) {
            return ok("Profile updated successfully.");
        }

        for (int day = 1; day <= 7; day++) {
            String value = request.str("day_" + day);
            if (value != null) {
                user.addProperty("day_" + day, hours(value));
            }
        }

        JsonArray gallery = user.has("gallery") ? user.getAsJsonArray("gallery") : new JsonArray();
        List<String> deleted = list(request.str("deleted_images"));
        JsonArray kept = new JsonArray();
        for (JsonElement image : gallery) {
            String id = field(image.getAsJsonObject(), "image_gallery_id");
            if (deleted.contains(id)) {
                pictures.remove(id);
            } else {
                kept.add(image);
            }
        }
        for (int n = 1; n <= 10; n++) {
            Multipart.Part file = request.files.get("image_" + n);
            if (file != null) {
                String id = nextId();
                JsonObject image = new JsonObject();
                image.addProperty("image", storePicture(request, file, id));
                image.addProperty("image_gallery_id", id);
                kept.add(image);
            }
        }
        user.add("gallery", kept);

        if (request.str("categories") != null) {
            List<String> ids = list(request.str("categories"));
            List<String> amounts = list(request.str("price"));
            JsonObject oldPrices = user.has("prices") ? user.getAsJsonObject("prices") : new JsonObject();
            JsonObject prices = new JsonObject();
            Set<String> chosen = new LinkedHashSet<>();
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                if (id.isEmpty() || !chosen.add(id)) {
                    continue;
                }
                String amount = i < amounts.size() ? amounts.get(i) : "";
                if (!amount.isEmpty()) {
                    JsonObject price = new JsonObject();
                    price.addProperty("category_price", amount);
                    price.addProperty("category_price_id",
                            oldPrices.has(id) ? field(oldPrices.getAsJsonObject(id), "category_price_id") : nextId());
                    prices.add(id, price);
                }
            }
            JsonArray categories = new JsonArray();
            chosen.forEach(categories::add);
            user.add("categories", categories);
            user.add("prices", prices);
        }
        return ok("Profile updated successfully.", "is_price_list_available",
                new JsonPrimitive(priceListAvailable(user) ? "1" : "0"));
    }

    // ---- discovery

    /**
     * Page size of the paged lists (home categories, therapists, ratings); the client sends only an
     * offset. Small, so that the five seeded beauty categories already take two pages.
     */
    static final int PAGE = 4;
    /** The picture id of the one placeholder image every category shows. */
    static final String CATEGORY_IMAGE = "category.png";
    /** customer id -> ids of their favourite therapists, in the order they were marked. */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    /**
     * Ratings, oldest first; booking/giverating adds them. Each holds customer_id and therapist_id
     * and the ratings.Rating keys of the rating and its booking (rating_stars, rating_comment,
     * rating_date, bookind_id, booking_category, booking_price, booking_message, booking_date_time);
     * the other party's name, picture, contact and qualification are added when listed.
     */
    private final List<JsonObject> ratings = new ArrayList<>();

    /** A solid size x size PNG of one RGB colour, made here so that no image file is needed. */
    static Multipart.Part solidPng(int size, int rgb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Multipart.Part picture = new Multipart.Part();
        picture.contentType = "image/png";
        picture.data = out.toByteArray();
        return picture;
    }

    /** The request's "offset" (a number or numeric text); 0 when absent or bad. */
    static int offset(Request request) {
        try {
            return Math.max(0, Integer.parseInt(request.str("offset").trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The PAGE items from offset on. */
    static <T> List<T> page(List<T> items, int offset) {
        return items.subList(Math.min(offset, items.size()), Math.min(offset + PAGE, items.size()));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static boolean registeredIn(JsonObject therapist, String categoryId) {
        return therapist.has("categories") && therapist.getAsJsonArray("categories").contains(new JsonPrimitive(categoryId));
    }

    private List<JsonObject> therapists() {
        List<JsonObject> therapists = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (THERAPIST.equals(field(user, "user_type"))) {
                therapists.add(user);
            }
        }
        return therapists;
    }

    private Set<String> favourites(String customerId) {
        return favourites.computeIfAbsent(customerId, id -> new LinkedHashSet<>());
    }

    /** The mean of the therapist's ratings to one decimal, "0" without any. */
    private String averageStars(String therapistId) {
        double sum = 0;
        int count = 0;
        for (JsonObject rating : ratings) {
            if (field(rating, "therapist_id").equals(therapistId)) {
                sum += Double.parseDouble(field(rating, "rating_stars"));
                count++;
            }
        }
        return count == 0 ? "0" : String.valueOf(Math.round(sum / count * 10) / 10.0);
    }

    /** A therapylist.Beauticianlist entry as the customer sees it. */
    private JsonObject card(JsonObject therapist, String customerId) {
        String id = field(therapist, "user_id");
        JsonObject card = new JsonObject();
        card.addProperty("user_id", id);
        card.addProperty("user_first_name", field(therapist, "name"));
        card.addProperty("user_qualification", field(therapist, "qualification"));
        card.addProperty("user_profile_pic", field(therapist, "profile_pic"));
        card.addProperty("averageStars", averageStars(id));
        card.addProperty("isFavouite", favourites(customerId).contains(id) ? "1" : "0");
        return card;
    }

    /** A TherapistList answer: the cards of the therapists shown and total_count, the number of all matches. */
    private JsonObject therapistList(List<JsonObject> shown, int total, String customerId) {
        JsonArray cards = new JsonArray();
        for (JsonObject therapist : shown) {
            cards.add(card(therapist, customerId));
        }
        JsonObject answer = ok("Therapists found.", "beauticianlist", cards);
        answer.addProperty("total_count", String.valueOf(total));
        return answer;
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.trim().toLowerCase());
    }

    /**
     * UserHomePojo: one page of the categories of "type" (1 beautician, 2 massage), each with the
     * number of therapists registered in it and a placeholder image. count is the number of all
     * the type's categories; the next page starts at next_offset.
     */
    private JsonObject home(Request request) {
        if (authorised(request) == null) {
            return fail(BAD_TOKEN);
        }
        String type = request.str("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("Please choose beauty or massage.");
        }
        List<JsonObject> therapists = therapists();
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement seeded : group(type)) {
            String id = field(seeded.getAsJsonObject(), "id");
            int count = 0;
            for (JsonObject therapist : therapists) {
                if (registeredIn(therapist, id)) {
                    count++;
                }
            }
            JsonObject category = new JsonObject();
            category.addProperty("category_id", id);
            category.addProperty("name", field(seeded.getAsJsonObject(), "name"));
            category.addProperty("category_count", String.valueOf(count));
            category.addProperty("category_image", "http://" + request.host + "/" + FILES + CATEGORY_IMAGE);
            categories.add(category);
        }
        int offset = offset(request);
        List<JsonObject> page = page(categories, offset);
        JsonObject answer = ok("Categories found.", "categories", array(page));
        answer.addProperty("count", String.valueOf(categories.size()));
        answer.addProperty("next_offset", String.valueOf(offset + page.size()));
        return answer;
    }

    /**
     * Both the category list (getTherapistList) and the search (getFilteredData) post here; each
     * filter applies only when its key is sent non-empty:
     * - category_id, or else category_name (a seed category's name, any case): registered in it;
     * - therapist_type "1" or "2": that sub-type or "3" (both);
     * - name: part of the therapist's name, any case;
     * - location: part of their address, or their city part of it, any case;
     * - latitude and longitude: nearest first, by the coordinates stored with their profile;
     *   therapists without coordinates come last. Otherwise in order of registration.
     * Paged by offset (0 when not sent).
     */
    private JsonObject therapists(Request request) {
        JsonObject customer = authorised(request);
        if (customer == null) {
            return fail(BAD_TOKEN);
        }
        String categoryId = request.str("category_id");
        if (empty(categoryId) && !empty(request.str("category_name"))) {
            categoryId = "";
            for (JsonElement seeded : group("")) {
                if (field(seeded.getAsJsonObject(), "name").equalsIgnoreCase(request.str("category_name").trim())) {
                    categoryId = field(seeded.getAsJsonObject(), "id");
                }
            }
        }
        String type = request.str("therapist_type");
        String name = request.str("name");
        String location = request.str("location");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject therapist : therapists()) {
            String city = field(therapist, "city");
            if ((empty(categoryId) || registeredIn(therapist, categoryId.trim()))
                    && (!"1".equals(type) && !"2".equals(type) || type.equals(field(therapist, "therapist"))
                            || "3".equals(field(therapist, "therapist")))
                    && (empty(name) || contains(field(therapist, "name"), name))
                    && (empty(location) || contains(field(therapist, "address"), location)
                            || !empty(city) && contains(location, city))) {
                found.add(therapist);
            }
        }
        double[] here = coordinates(request.str("latitude"), request.str("longitude"));
        if (here != null) {
            found.sort(Comparator.comparingDouble(therapist -> distance(here,
                    coordinates(field(therapist, "latitude"), field(therapist, "longitude")))));
        }
        return therapistList(page(found, offset(request)), found.size(), field(customer, "user_id"));
    }

    /** {latitude, longitude} in degrees, or null unless both are numbers. */
    static double[] coordinates(String latitude, String longitude) {
        try {
            return new double[]{Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km; unknown places are the farthest. */
    static double distance(double[] from, double[] to) {
        if (to == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLon = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * The customer's favourite therapists, in the order marked; name (part of the therapist's name)
     * and category_id (registered in it) filter when sent non-empty. Not paged.
     */
    private JsonObject favouriteList(Request request) {
        JsonObject customer = authorised(request);
        if (customer == null) {
            return fail(BAD_TOKEN);
        }
        String name = request.str("name");
        String categoryId = request.str("category_id");
        List<JsonObject> found = new ArrayList<>();
        for (String id : favourites(field(customer, "user_id"))) {
            JsonObject therapist = users.get(id);
            if ((empty(name) || contains(field(therapist, "name"), name))
                    && (empty(categoryId) || registeredIn(therapist, categoryId.trim()))) {
                found.add(therapist);
            }
        }
        return therapistList(found, found.size(), field(customer, "user_id"));
    }

    /** favouite "1" marks beautician_id as the customer's favourite, "0" unmarks it. */
    private JsonObject setFavourite(Request request) {
        JsonObject customer = authorised(request);
        if (customer == null) {
            return fail(BAD_TOKEN);
        }
        JsonObject therapist = users.get(request.str("beautician_id"));
        if (therapist == null || !THERAPIST.equals(field(therapist, "user_type"))) {
            return fail("Therapist not found.");
        }
        Set<String> marked = favourites(field(customer, "user_id"));
        if ("1".equals(request.str("favouite"))) {
            marked.add(field(therapist, "user_id"));
            return ok("Therapist added to your favourites.");
        }
        if ("0".equals(request.str("favouite"))) {
            marked.remove(field(therapist, "user_id"));
            return ok("Therapist removed from your favourites.");
        }
        return fail("Please choose favourite or not.");
    }

    /**
     * ViewAllRating: one page of the ratings the caller received (a therapist) or gave (a
     * customer), newest first; fullname, profile_image, user_contact and user_qualification are
     * the other party's. RatingsReviewsFragment sends user_type "3" for both, so the caller's own
     * type decides. total_records counts all; the next page starts at next_offset.
     */
    private JsonObject viewAllRating(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        boolean therapist = THERAPIST.equals(field(user, "user_type"));
        List<JsonObject> found = new ArrayList<>();
        for (int i = ratings.size() - 1; i >= 0; i--) {
            JsonObject rating = ratings.get(i);
            if (field(rating, therapist ? "therapist_id" : "customer_id").equals(field(user, "user_id"))) {
                JsonObject other = users.get(field(rating, therapist ? "customer_id" : "therapist_id"));
                JsonObject item = rating.deepCopy();
                item.addProperty("fullname", field(other, "name"));
                item.addProperty("profile_image", field(other, "profile_pic"));
                item.addProperty("user_contact", field(other, "contact_number"));
                item.addProperty("user_qualification", field(other, "qualification"));
                found.add(item);
            }
        }
        int offset = offset(request);
        List<JsonObject> page = page(found, offset);
        JsonObject answer = ok(found.isEmpty() ? "No ratings yet." : "Ratings found.", "rating", array(page));
        answer.addProperty("total_records", String.valueOf(found.size()));
        answer.addProperty("next_offset", String.valueOf(offset + page.size()));
        return answer;
    }

    // ---- shop

    /** Products and orders per page of the paged lists (products, myorders). */
    static final int SHOP_PAGE = 10;
    /** OrderProductDetails.tracking_status, shown as "<value> working days" for a pending order. */
    static final String DELIVERY_DAYS = "3-5";
    static final String ORDER_PENDING = "1";
    static final String ORDER_RECEIVED = "2";
    static final String NO_PRODUCT = "Product not found.";
    static final String NO_ORDER = "Order not found.";
    /** Cart lines by sho_shopping_cartdtl_id, oldest first; each has user_id, product_id, quantity. */
    private final Map<String, JsonObject> cartLines = new LinkedHashMap<>();
    /** Orders by ord_order_id, oldest first; each has user_id, status and its lines. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    /**
     * The user the token was issued to, or null: the shop screens other than the list, cart and
     * checkout ones send no user_id, so the token alone names the caller.
     */
    private JsonObject tokenUser(Request request) {
        String userId = tokens.get(request.str("token"));
        return userId == null ? null : users.get(userId);
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    /** The seed product with this id, with its category's id and title added, or null. */
    private JsonObject product(String id) {
        for (JsonElement category : seed.getAsJsonArray("product_categories")) {
            for (JsonElement seeded : category.getAsJsonObject().getAsJsonArray("products")) {
                if (field(seeded.getAsJsonObject(), "id").equals(id)) {
                    JsonObject product = seeded.getAsJsonObject().deepCopy();
                    product.addProperty("category_id", field(category.getAsJsonObject(), "id"));
                    product.addProperty("category_title", field(category.getAsJsonObject(), "title"));
                    return product;
                }
            }
        }
        return null;
    }

    /** The URLs of a seed product's images: each colour is served as a small solid PNG. */
    private JsonArray images(Request request, JsonObject product) {
        JsonArray urls = new JsonArray();
        for (JsonElement colour : product.getAsJsonArray("images")) {
            String id = "shop-" + colour.getAsString() + ".png";
            if (!pictures.containsKey(id)) {
                pictures.put(id, solidPng(16, Integer.parseInt(colour.getAsString(), 16)));
            }
            urls.add("http://" + request.host + "/" + FILES + id);
        }
        return urls;
    }

    /** ProductCategoryPojo; the screens send nothing, not even a token. */
    private JsonObject productCategories() {
        JsonArray list = new JsonArray();
        for (JsonElement seeded : seed.getAsJsonArray("product_categories")) {
            JsonObject item = new JsonObject();
            item.addProperty("product_category_id", field(seeded.getAsJsonObject(), "id"));
            item.addProperty("product_category_title", field(seeded.getAsJsonObject(), "title"));
            list.add(item);
        }
        return ok("Product categories found.", "product_categories", list);
    }

    /**
     * ProductListPojo. A category's products (BuyProductFragment: product_name ""), or the search
     * (SearchProductActivity): product_category_id and product_name each narrow the list when
     * non-empty, the name matching any part of the product name, case aside. Paged by SHOP_PAGE from
     * offset: count is the number of matches, next_offset the offset after this page.
     * product_category_name is the category's title, or "Search results" without a category.
     */
    private JsonObject products(Request request) {
        if (tokenUser(request) == null) {
            return fail(BAD_TOKEN);
        }
        String categoryId = request.str("product_category_id");
        String name = request.str("product_name");
        String title = "Search results";
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement category : seed.getAsJsonArray("product_categories")) {
            if (!empty(categoryId) && !field(category.getAsJsonObject(), "id").equals(categoryId.trim())) {
                continue;
            }
            if (!empty(categoryId)) {
                title = field(category.getAsJsonObject(), "title");
            }
            for (JsonElement seeded : category.getAsJsonObject().getAsJsonArray("products")) {
                JsonObject product = seeded.getAsJsonObject();
                if (empty(name) || field(product, "name").toLowerCase().contains(name.trim().toLowerCase())) {
                    matches.add(product);
                }
            }
        }
        if (matches.isEmpty()) {
            return fail("No products found.");
        }
        int from = Math.min(offset(request), matches.size());
        int to = Math.min(from + SHOP_PAGE, matches.size());
        JsonArray page = new JsonArray();
        for (JsonObject product : matches.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.addProperty("product_id", field(product, "id"));
            item.addProperty("product_name", field(product, "name"));
            item.addProperty("product_price", field(product, "price"));
            item.add("product_featured_image", images(request, product).get(0));
            page.add(item);
        }
        JsonObject answer = ok("Products found.", "products", page);
        answer.addProperty("count", String.valueOf(matches.size()));
        answer.addProperty("next_offset", String.valueOf(to));
        answer.addProperty("product_category_name", title);
        return answer;
    }

    /** ProductDetailPojo. */
    private JsonObject productDetail(Request request) {
        if (tokenUser(request) == null) {
            return fail(BAD_TOKEN);
        }
        JsonObject product = product(request.str("product_id"));
        if (product == null) {
            return fail(NO_PRODUCT);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("product_name", field(product, "name"));
        detail.addProperty("product_description", field(product, "description"));
        detail.addProperty("product_price", field(product, "price"));
        detail.add("images", images(request, product));
        return ok("Product found.", "product_detail", detail);
    }

    private List<JsonObject> cartOf(JsonObject user) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : cartLines.values()) {
            if (field(line, "user_id").equals(field(user, "user_id"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The caller's cart line named by cart_detail_id, or null. */
    private JsonObject ownLine(Request request) {
        JsonObject user = tokenUser(request);
        JsonObject line = cartLines.get(request.str("cart_detail_id"));
        return user == null || line == null || !field(line, "user_id").equals(field(user, "user_id")) ? null : line;
    }

    /** AddToCartPojo: a product already in the cart gets one more, any other a line of one. */
    private JsonObject addToCart(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        String productId = request.str("product_id");
        if (product(productId) == null) {
            return fail(NO_PRODUCT);
        }
        for (JsonObject line : cartOf(user)) {
            if (field(line, "product_id").equals(productId)) {
                line.addProperty("quantity", line.get("quantity").getAsInt() + 1);
                return ok("Product added to cart successfully.");
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("sho_shopping_cartdtl_id", nextId());
        line.addProperty("user_id", field(user, "user_id"));
        line.addProperty("product_id", productId);
        line.addProperty("quantity", 1);
        cartLines.put(field(line, "sho_shopping_cartdtl_id"), line);
        return ok("Product added to cart successfully.");
    }

    /**
     * ViewCartPojo: count is the number of lines; each line has the unit price (the screen
     * multiplies by quantity). An empty cart is status "0", which the screen shows and leaves.
     */
    private JsonObject showCart(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        List<JsonObject> lines = cartOf(user);
        if (lines.isEmpty()) {
            return fail("Your cart is empty.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject product = product(field(line, "product_id"));
            JsonObject item = new JsonObject();
            item.addProperty("sho_shopping_cartdtl_id", field(line, "sho_shopping_cartdtl_id"));
            item.addProperty("product_id", field(line, "product_id"));
            item.addProperty("product_title", field(product, "name"));
            item.addProperty("product_price", field(product, "price"));
            item.addProperty("quantity", field(line, "quantity"));
            item.add("product_featured_image", images(request, product).get(0));
            list.add(item);
        }
        JsonObject answer = ok("Cart found.", "cart_list", list);
        answer.addProperty("count", String.valueOf(lines.size()));
        return answer;
    }

    /** UpdateCartPojo: sets a line of the caller's cart to quantity, at least 1. */
    private JsonObject updateQuantity(Request request) {
        if (tokenUser(request) == null) {
            return fail(BAD_TOKEN);
        }
        JsonObject line = ownLine(request);
        if (line == null) {
            return fail("Cart item not found.");
        }
        int quantity = request.params.has("quantity") ? request.params.get("quantity").getAsInt() : 0;
        if (quantity < 1) {
            return fail("Quantity must be at least 1.");
        }
        line.addProperty("quantity", quantity);
        return ok("Quantity updated successfully.");
    }

    /** UpdateCartPojo: removes a line of the caller's cart. */
    private JsonObject deleteItem(Request request) {
        if (tokenUser(request) == null) {
            return fail(BAD_TOKEN);
        }
        JsonObject line = ownLine(request);
        if (line == null) {
            return fail("Cart item not found.");
        }
        cartLines.remove(field(line, "sho_shopping_cartdtl_id"));
        return ok("Product removed from cart.");
    }

    /**
     * UpdateCartPojo: the cart becomes a pending order dated today and is emptied. The net amount
     * is worked out here from the lines (Σ quantity × price); the total_price the screen sends is
     * not used, as the screen's own sum leaves the quantities out.
     */
    private JsonObject checkout(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        List<JsonObject> cart = cartOf(user);
        if (cart.isEmpty()) {
            return fail("Your cart is empty.");
        }
        double total = 0;
        JsonArray lines = new JsonArray();
        for (JsonObject line : cart) {
            JsonObject product = product(field(line, "product_id"));
            JsonObject ordered = new JsonObject();
            ordered.addProperty("product_id", field(line, "product_id"));
            ordered.addProperty("product_price", field(product, "price"));
            ordered.addProperty("quantity", field(line, "quantity"));
            lines.add(ordered);
            total += line.get("quantity").getAsInt() * Double.parseDouble(field(product, "price"));
            cartLines.remove(field(line, "sho_shopping_cartdtl_id"));
        }
        JsonObject order = new JsonObject();
        String id = nextId();
        order.addProperty("ord_order_id", id);
        order.addProperty("order_number", String.format("ORD%06d", Integer.parseInt(id)));
        order.addProperty("ord_net_amount", money(total));
        order.addProperty("ord_shopping_date", LocalDate.now().toString());
        order.addProperty("order_received_date", "");
        order.addProperty("user_id", field(user, "user_id"));
        order.addProperty("status", ORDER_PENDING);
        order.add("lines", lines);
        orders.put(id, order);
        return ok("Your order has been placed successfully.");
    }

    /**
     * OrderListPojo: the caller's orders of order_status ("1" pending, "2" received), newest
     * first, paged like products. None at all is status "0" with a message.
     */
    private JsonObject myOrders(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        String status = request.str("order_status");
        if (!ORDER_PENDING.equals(status) && !ORDER_RECEIVED.equals(status)) {
            return fail("Invalid order status.");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (field(order, "user_id").equals(field(user, "user_id")) && field(order, "status").equals(status)) {
                matches.add(0, order);
            }
        }
        if (matches.isEmpty()) {
            return fail(ORDER_PENDING.equals(status) ? "No pending orders." : "No received orders.");
        }
        int from = Math.min(offset(request), matches.size());
        int to = Math.min(from + SHOP_PAGE, matches.size());
        JsonArray page = new JsonArray();
        for (JsonObject order : matches.subList(from, to)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"ord_order_id", "order_number", "ord_net_amount", "ord_shopping_date"}) {
                item.addProperty(key, field(order, key));
            }
            page.add(item);
        }
        JsonObject answer = ok("Orders found.", "myorders", page);
        answer.addProperty("count", String.valueOf(matches.size()));
        answer.addProperty("next_offset", String.valueOf(to));
        return answer;
    }

    /** The caller's order named by order_id, or null. */
    private JsonObject ownOrder(Request request) {
        JsonObject user = tokenUser(request);
        JsonObject order = orders.get(request.str("order_id"));
        return user == null || order == null || !field(order, "user_id").equals(field(user, "user_id")) ? null : order;
    }

    /** ProductsByOrderPojo: the order's products at the unit price paid, dated with the order. */
    private JsonObject myOrderDetail(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return fail(NO_ORDER);
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(field(line, "product_id"));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", field(line, "product_id"));
            item.addProperty("product_title", field(product, "name"));
            item.addProperty("product_price", field(line, "product_price"));
            item.add("product_featured_image", images(request, product).get(0));
            item.addProperty("date", field(order, "ord_shopping_date"));
            list.add(item);
        }
        return ok("Order found.", "order_details", list);
    }

    /** OrderProductDetailPojo: one product of the caller's order. */
    private JsonObject myOrderProductDetail(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return fail(NO_ORDER);
        }
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            if (field(line, "product_id").equals(request.str("product_id"))) {
                JsonObject product = product(field(line, "product_id"));
                JsonObject detail = new JsonObject();
                detail.addProperty("product_title", field(product, "name"));
                detail.addProperty("product_description", field(product, "description"));
                detail.addProperty("product_price", field(line, "product_price"));
                detail.addProperty("quantity", field(line, "quantity"));
                detail.addProperty("ord_shopping_date", field(order, "ord_shopping_date"));
                detail.addProperty("order_received_date", field(order, "order_received_date"));
                detail.addProperty("tracking_status", DELIVERY_DAYS);
                detail.add("images", images(request, product));
                return ok("Product found.", "order_product_details", detail);
            }
        }
        return fail(NO_PRODUCT);
    }

    /**
     * OrderReceivedPojo: a pending order of the caller becomes received on date ("yyyy-M-d", as
     * the date picker sends it), which may not be before the order date.
     */
    private JsonObject setOrderAsReceived(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null || !ORDER_PENDING.equals(field(order, "status"))) {
            return fail(order == null ? NO_ORDER : "This order has already been received.");
        }
        LocalDate received;
        try {
            received = LocalDate.parse(request.str("date"), java.time.format.DateTimeFormatter.ofPattern("uuuu-M-d"));
        } catch (RuntimeException e) {
            return fail("Please select the receive date.");
        }
        if (received.isBefore(LocalDate.parse(field(order, "ord_shopping_date")))) {
            return fail("Receive date must be greater than order date.");
        }
        order.addProperty("status", ORDER_RECEIVED);
        order.addProperty("order_received_date", received.toString());
        return ok("Order marked as received.");
    }

    // ---- bookings

    static final String PENDING = "1";
    static final String ACCEPTED = "2";
    static final String REJECTED = "3";
    static final String CANCELLED = "4";
    /** Slot length; the booking picker offers the minutes 00, 15, 30 and 45. */
    static final int SLOT_MINUTES = 15;
    /** Rows per page of the booking lists. */
    static final int BOOKING_PAGE = 10;
    /** Slot labels, the keys the slot screens look up: "2:30 PM". */
    static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);
    /** Dates the app sends: "2024-3-5", "2024-03-5" or "2024-03-05". */
    static final DateTimeFormatter SENT_DATE = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    /** Times the app sends and working hours as stored: "14:30", "9:0". */
    static final DateTimeFormatter SENT_TIME = DateTimeFormatter.ofPattern("H:m");
    /** Booking dates in answers, as Helper.getYear/getDay/getMonth read them: "05-03-2024". */
    static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** booking_id -> booking; booking_date is kept as "yyyy-MM-dd", booking_time as "HH:mm". */
    final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    /**
     * user_id -> the user's notifications, newest first, for the notification route:
     * notification_type ("1" new booking, to the therapist; "2" accepted and "3" rejected, to the
     * customer; "6" cancelled by the customer and "9" permission granted, to the therapist; "5"
     * permission asked, to the customer), booking_id, notification_text.
     */
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    /**
     * therapist_id + " " + "yyyy-MM-dd" -> slot start -> status ("1" free, "2" unavailable): the
     * slots a therapist saved for a date (home/savebeauticiantimeslot); they go over the
     * working hours of that date.
     */
    final Map<String, Map<LocalTime, String>> savedSlots = new HashMap<>();

    private JsonObject therapist(String userId) {
        JsonObject user = users.get(userId);
        return user != null && THERAPIST.equals(field(user, "user_type")) ? user : null;
    }

    static LocalDate date(String value) {
        try {
            return LocalDate.parse(value == null ? "" : value.trim(), SENT_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static LocalTime time(String value) {
        try {
            return LocalTime.parse(value == null ? "" : value.trim(), SENT_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean active(JsonObject booking) {
        String status = field(booking, "booking_status");
        return PENDING.equals(status) || ACCEPTED.equals(status);
    }

    /** History: a booking of a day before today, or a rejected or cancelled one; the rest is upcoming. */
    private static boolean past(JsonObject booking) {
        return LocalDate.parse(field(booking, "booking_date")).isBefore(LocalDate.now()) || !active(booking);
    }

    private static final Comparator<JsonObject> BY_START =
            Comparator.comparing(booking -> field(booking, "booking_date") + " " + field(booking, "booking_time"));

    /** The therapist's categories that have a price: {id, name, price}. */
    private JsonArray offered(JsonObject therapist) {
        JsonArray offered = new JsonArray();
        for (JsonElement element : categoryPrices(therapist)) {
            JsonObject item = element.getAsJsonObject();
            if ("1".equals(field(item, "is_selected")) && "1".equals(field(item, "is_price"))) {
                JsonObject category = new JsonObject();
                category.addProperty("id", field(item, "category_id"));
                category.addProperty("name", field(item, "category_name"));
                category.addProperty("price", field(item, "category_price"));
                offered.add(category);
            }
        }
        return offered;
    }

    /** The pending or accepted booking of the therapist starting at that date and time, or null. */
    private JsonObject bookingAt(String therapistId, LocalDate date, LocalTime time) {
        for (JsonObject booking : bookings.values()) {
            if (active(booking) && field(booking, "therapist_id").equals(therapistId)
                    && field(booking, "booking_date").equals(date.toString())
                    && field(booking, "booking_time").equals(time.toString())) {
                return booking;
            }
        }
        return null;
    }

    /**
     * The slots of one date by start time: every SLOT_MINUTES from the opening time up to the
     * closing time of the weekday's hours (day_N), free ("1"); then the slots the therapist saved
     * for the date; a slot already begun or held by a pending or accepted booking is "2". A time
     * missing here is one the therapist does not work.
     */
    private TreeMap<LocalTime, String> daySlots(JsonObject therapist, LocalDate date) {
        String therapistId = field(therapist, "user_id");
        TreeMap<LocalTime, String> slots = new TreeMap<>();
        String[] openClose = field(therapist, "day_" + date.getDayOfWeek().getValue()).split("-");
        LocalTime open = openClose.length == 2 ? time(openClose[0]) : null;
        LocalTime close = openClose.length == 2 ? time(openClose[1]) : null;
        for (LocalTime start = open; start != null && close != null && start.isBefore(close); ) {
            slots.put(start, "1");
            LocalTime next = start.plusMinutes(SLOT_MINUTES);
            start = next.isAfter(start) ? next : null; // stop at midnight
        }
        slots.putAll(savedSlots.getOrDefault(therapistId + " " + date, new HashMap<>()));
        LocalDateTime now = LocalDateTime.now();
        for (Map.Entry<LocalTime, String> slot : slots.entrySet()) {
            if (!date.atTime(slot.getKey()).isAfter(now) || bookingAt(therapistId, date, slot.getKey()) != null) {
                slot.setValue("2");
            }
        }
        return slots;
    }

    private void notify(String userId, String type, String bookingId, String text) {
        JsonObject notification = new JsonObject();
        notification.addProperty("notification_type", type);
        notification.addProperty("booking_id", bookingId);
        notification.addProperty("notification_text", text);
        notifications.computeIfAbsent(userId, id -> new ArrayList<>()).add(0, notification);
    }

    /** "Manicure on 05-03-2024 at 2:30 PM", for the notification texts. */
    private static String when(JsonObject booking) {
        return field(booking, "category_name") + " on " + LocalDate.parse(field(booking, "booking_date")).format(SHOWN_DATE)
                + " at " + LocalTime.parse(field(booking, "booking_time")).format(SLOT);
    }

    /**
     * A booking as the booking models read it (therapist_booking_detail.BookingDetail, whose keys
     * also serve therapist_home.Booking, mybooking.Bookings and history.Booking). fullname,
     * user_contact and user_profile_pic are the other side's: the customer's for the therapist,
     * the therapist's for the customer; qualification is the therapist's.
     */
    private JsonObject bookingView(JsonObject booking, String viewerId) {
        JsonObject customer = users.get(field(booking, "customer_id"));
        JsonObject therapist = users.get(field(booking, "therapist_id"));
        JsonObject other = viewerId.equals(field(booking, "therapist_id")) ? customer : therapist;
        JsonObject view = new JsonObject();
        for (String key : new String[]{"booking_id", "booking_status", "customer_id", "therapist_id", "category_name",
                "booking_price", "booking_address", "booking_message", "is_payment_done", "permission_status",
                "isRated", "rating_stars", "rating_comment", "vault_id"}) {
            view.addProperty(key, field(booking, key));
        }
        view.addProperty("is_cancelled", CANCELLED.equals(field(booking, "booking_status")) ? "1" : "0");
        view.addProperty("date", LocalDate.parse(field(booking, "booking_date")).format(SHOWN_DATE));
        view.addProperty("time", LocalTime.parse(field(booking, "booking_time")).format(SLOT));
        view.addProperty("fullname", field(other, "name"));
        view.addProperty("user_contact", field(other, "contact_number"));
        view.addProperty("user_profile_pic", field(other, "profile_pic"));
        view.addProperty("qualification", field(therapist, "qualification"));
        return view;
    }

    /** The request's page (offset, BOOKING_PAGE rows) of the bookings, as the viewer sees them. */
    private JsonArray page(List<JsonObject> found, Request request, String viewerId) {
        JsonArray page = new JsonArray();
        int offset = offset(request);
        for (int i = offset; i < found.size() && i < offset + BOOKING_PAGE; i++) {
            page.add(bookingView(found.get(i), viewerId));
        }
        return page;
    }

    /** BookingDetails: the therapist's categories with prices, to book one (no token is sent). */
    private JsonObject loadBookingData(Request request) {
        JsonObject therapist = therapist(request.str("therapist_id"));
        if (users.get(request.str("user_id")) == null || therapist == null) {
            return fail("Therapist not found.");
        }
        return ok("Booking data found.", "categories", offered(therapist));
    }

    /**
     * ResponseTimeSlotShow for seven dates from the one sent (any token; user_id names the
     * therapist): aDateWiseSlot {"yyyy-MM-dd": {"h:mm a": status}} (see daySlots; a day off is
     * {}), MinmaxTimeSlot all labels of the week in time order, MinTime/MaxTime the first and last.
     * When nothing can be shown aDateWiseSlot is an empty array: the screens read it without a
     * status check, and an array makes the weekly screen say the therapist is not available.
     */
    private JsonObject weekTimeSlots(Request request) {
        JsonObject therapist = therapist(request.str("user_id"));
        LocalDate from = date(request.str("date"));
        JsonObject answer;
        if (tokenUser(request) == null) {
            answer = fail(BAD_TOKEN);
        } else if (therapist == null) {
            answer = fail("Therapist not found.");
        } else if (from == null) {
            answer = fail("Please select a valid date.");
        } else {
            JsonObject days = new JsonObject();
            TreeMap<LocalTime, String> week = new TreeMap<>();
            for (int i = 0; i < 7; i++) {
                JsonObject day = new JsonObject();
                for (Map.Entry<LocalTime, String> slot : daySlots(therapist, from.plusDays(i)).entrySet()) {
                    day.addProperty(slot.getKey().format(SLOT), slot.getValue());
                    week.put(slot.getKey(), slot.getKey().format(SLOT));
                }
                days.add(from.plusDays(i).toString(), day);
            }
            if (!week.isEmpty()) {
                JsonArray labels = new JsonArray();
                week.values().forEach(labels::add);
                answer = ok("Time slots found.");
                answer.addProperty("user_id", field(therapist, "user_id"));
                answer.add("MinmaxTimeSlot", labels);
                answer.addProperty("MinTime", week.firstEntry().getValue());
                answer.addProperty("MaxTime", week.lastEntry().getValue());
                answer.add("aDateWiseSlot", days);
                return answer;
            }
            answer = fail("The therapist has no working hours.");
        }
        answer.add("aDateWiseSlot", new JsonArray());
        return answer;
    }

    /**
     * A customer books one slot: booking_date "yyyy-MM-dd", booking_time "HH:mm" (the start of a
     * slot), category_id one the therapist prices. Refused when past, taken, or not free in
     * daySlots (outside the working hours, a day off, or saved as unavailable). The therapist is
     * notified; the answer carries response.booking_id.
     */
    private JsonObject submitBooking(Request request) {
        JsonObject customer = tokenUser(request);
        if (customer == null || !field(customer, "user_id").equals(request.str("customer_id"))) {
            return fail(BAD_TOKEN);
        }
        JsonObject therapist = therapist(request.str("therapist_id"));
        if (therapist == null) {
            return fail("Therapist not found.");
        }
        JsonObject category = null;
        for (JsonElement item : offered(therapist)) {
            if (field(item.getAsJsonObject(), "id").equals(request.str("category_id"))) {
                category = item.getAsJsonObject();
            }
        }
        if (category == null) {
            return fail("Please select a service.");
        }
        LocalDate date = date(request.str("booking_date"));
        LocalTime time = time(request.str("booking_time"));
        if (date == null || time == null) {
            return fail("Please select the date and time of the booking.");
        }
        if (!date.atTime(time).isAfter(LocalDateTime.now())) {
            return fail("Please select date and time greater than current date and time.");
        }
        String therapistId = field(therapist, "user_id");
        if (bookingAt(therapistId, date, time) != null) {
            return fail("This time slot is already booked.");
        }
        if (!"1".equals(daySlots(therapist, date).get(time))) {
            return fail("This beautician is not available for selected day or time.");
        }
        JsonObject booking = new JsonObject();
        String id = nextId();
        booking.addProperty("booking_id", id);
        booking.addProperty("booking_status", PENDING);
        booking.addProperty("customer_id", field(customer, "user_id"));
        booking.addProperty("therapist_id", therapistId);
        booking.addProperty("category_id", field(category, "id"));
        booking.addProperty("category_name", field(category, "name"));
        booking.addProperty("booking_price", field(category, "price"));
        booking.addProperty("booking_date", date.toString());
        booking.addProperty("booking_time", time.toString());
        booking.addProperty("booking_address", request.str("booking_address"));
        booking.addProperty("booking_message", request.str("message"));
        booking.addProperty("is_payment_done", "0");
        booking.addProperty("permission_status", "0");
        booking.addProperty("isRated", "0");
        bookings.put(id, booking);
        notify(therapistId, "1", id, "New booking request from " + field(customer, "name") + ": " + when(booking) + ".");
        return ok("Your booking request has been sent to the therapist.", "booking_id", new JsonPrimitive(id));
    }

    /**
     * The booking's therapist accepts ("2") or rejects ("3") it while it is pending; the customer
     * is notified. The customer cancels it ("4"): see cancel. The booking names its own customer
     * and therapist, so the ids sent are not needed.
     */
    private JsonObject setBookingStatus(Request request) {
        JsonObject viewer = tokenUser(request);
        if (viewer == null) {
            return fail(BAD_TOKEN);
        }
        String status = request.str("booking_status");
        if (CANCELLED.equals(status)) {
            return cancel(viewer, request);
        }
        JsonObject booking = bookings.get(request.str("booking_id"));
        if (booking == null || !field(viewer, "user_id").equals(field(booking, "therapist_id"))) {
            return fail("Booking not found.");
        }
        if (!ACCEPTED.equals(status) && !REJECTED.equals(status)) {
            return fail("Invalid booking status.");
        }
        if (!PENDING.equals(field(booking, "booking_status"))) {
            return fail("This booking is no longer pending.");
        }
        booking.addProperty("booking_status", status);
        boolean accepted = ACCEPTED.equals(status);
        notify(field(booking, "customer_id"), status, field(booking, "booking_id"),
                field(viewer, "name") + (accepted ? " accepted" : " rejected") + " your booking of " + when(booking) + ".");
        return ok(accepted ? "Booking accepted successfully." : "Booking rejected successfully.");
    }

    /** TherapistBookingDetailPojo of a booking of the token's user, as customer or therapist. */
    private JsonObject bookingDetail(Request request) {
        JsonObject viewer = tokenUser(request);
        if (viewer == null) {
            return fail(BAD_TOKEN);
        }
        String viewerId = field(viewer, "user_id");
        JsonObject booking = bookings.get(request.str("booking_id"));
        if (booking == null || !(viewerId.equals(field(booking, "customer_id")) || viewerId.equals(field(booking, "therapist_id")))) {
            return fail("Booking not found.");
        }
        return ok("Booking details found.", "booking_detail", bookingView(booking, viewerId));
    }

    /** TherapistHomePojo: the therapist's upcoming bookings, soonest first, one page from offset. */
    private JsonObject therapistHome(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        String userId = field(user, "user_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : bookings.values()) {
            if (field(booking, "therapist_id").equals(userId) && !past(booking)) {
                found.add(booking);
            }
        }
        found.sort(BY_START);
        return ok("Bookings found.", "bookings", page(found, request, userId));
    }

    /**
     * MyBookingsResponse / HistoryPojo: the user's bookings as customer or therapist (by the
     * user's type), upcoming soonest first, or with is_history "1" the past ones latest first;
     * filtered by the other side's name (contains, any case) and date ("dd-MM-yyyy"), "" for
     * none. count is the number found, next_offset where the next page starts.
     */
    private JsonObject myBookings(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        String userId = field(user, "user_id");
        String side = THERAPIST.equals(field(user, "user_type")) ? "therapist_id" : "customer_id";
        boolean history = "1".equals(request.str("is_history"));
        String name = empty(request.str("name")) ? "" : request.str("name").trim().toLowerCase(Locale.ROOT);
        String date = empty(request.str("date")) ? "" : request.str("date").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : bookings.values()) {
            if (field(booking, side).equals(userId) && past(booking) == history) {
                JsonObject view = bookingView(booking, userId);
                if (field(view, "fullname").toLowerCase(Locale.ROOT).contains(name)
                        && (date.isEmpty() || date.equals(field(view, "date")))) {
                    found.add(booking);
                }
            }
        }
        found.sort(history ? BY_START.reversed() : BY_START);
        JsonArray page = page(found, request, userId);
        JsonObject answer = ok(found.isEmpty() ? "No bookings found." : "Bookings found.", "bookings", page);
        answer.addProperty("count", String.valueOf(found.size()));
        answer.addProperty("next_offset", String.valueOf(offset(request) + page.size()));
        return answer;
    }

    // ---- profiles, time slots and messages

    /** Rows per page of the notification list. */
    static final int NOTIFICATION_PAGE = 10;

    /**
     * NotificationListPojo: one page (offset, NOTIFICATION_PAGE rows) of the user's notifications,
     * newest first, each {notification_type, booking_id, notification_text}; total_records and
     * next_offset are numbers.
     */
    private JsonObject notificationList(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        List<JsonObject> all = notifications.getOrDefault(field(user, "user_id"), new ArrayList<>());
        int offset = offset(request);
        List<JsonObject> page = all.subList(Math.min(offset, all.size()), Math.min(offset + NOTIFICATION_PAGE, all.size()));
        JsonObject answer = ok(all.isEmpty() ? "No notifications yet." : "Notifications found.", "notifications", array(page));
        answer.addProperty("total_records", all.size());
        answer.addProperty("next_offset", offset + page.size());
        return answer;
    }

    /** The therapist whom both the request's user_id and token name, or null. */
    private JsonObject ownTherapist(Request request) {
        JsonObject user = authorised(request);
        return user == null ? null : therapist(field(user, "user_id"));
    }

    /** iSlotID: names the slots a therapist keeps for a date (the savedSlots key). */
    private static String slotRecordId(JsonObject therapist, LocalDate date) {
        return field(therapist, "user_id") + " " + date;
    }

    /**
     * TherapistTimeSlotResponseNew for the therapist's own date ("" for today): response
     * {"h:mm a": status} as daySlots gives them ("1" free, "2" unavailable, booked or begun; a day
     * off is {}), and booking_slots [{slot, booking_by: the customer's name, booking_details: the
     * service}] for the booked ones. The screen reads response without a status check, so a
     * refusal carries an empty one.
     */
    private JsonObject dayTimeSlots(Request request) {
        JsonObject therapist = ownTherapist(request);
        LocalDate date = empty(request.str("date")) ? LocalDate.now() : date(request.str("date"));
        JsonObject answer;
        if (therapist == null) {
            answer = fail(BAD_TOKEN);
        } else if (date == null) {
            answer = fail("Please select a valid date.");
        } else {
            JsonObject slots = new JsonObject();
            JsonArray booked = new JsonArray();
            for (Map.Entry<LocalTime, String> slot : daySlots(therapist, date).entrySet()) {
                String label = slot.getKey().format(SLOT);
                slots.addProperty(label, slot.getValue());
                JsonObject booking = bookingAt(field(therapist, "user_id"), date, slot.getKey());
                if (booking != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("slot", label);
                    item.addProperty("booking_by", field(users.get(field(booking, "customer_id")), "name"));
                    item.addProperty("booking_details", field(booking, "category_name"));
                    booked.add(item);
                }
            }
            answer = ok(slots.size() == 0 ? "No time slots on this date." : "Time slots found.");
            answer.addProperty("user_id", field(therapist, "user_id"));
            answer.addProperty("date", date.toString());
            answer.addProperty("iSlotID", slotRecordId(therapist, date));
            answer.add("response", slots);
            answer.add("booking_slots", booked);
            return answer;
        }
        answer.add("response", new JsonObject());
        return answer;
    }

    /**
     * The therapist saves a date's slots: date as the app sends it, timeslot {"h:mm a": "1" free or
     * "2" unavailable}, every SLOT_MINUTES label (SlotID is accepted but not needed: the date names
     * the record). A slot whose status differs from what daySlots shows now is kept in savedSlots,
     * so the day and the weekly availability then show it; slots already begun are left as they
     * are. Nothing is saved when a booked slot is sent as anything but "2" or a label or status is
     * not one of these.
     */
    private JsonObject saveTimeSlots(Request request) {
        JsonObject therapist = ownTherapist(request);
        if (therapist == null) {
            return fail(BAD_TOKEN);
        }
        LocalDate date = date(request.str("date"));
        if (date == null) {
            return fail("Please select a valid date.");
        }
        if (date.isBefore(LocalDate.now())) {
            return fail("The time slots of a past date can't be changed.");
        }
        JsonElement sent = request.params.get("timeslot");
        if (sent == null || !sent.isJsonObject()) {
            return fail("Please send the time slots.");
        }
        String therapistId = field(therapist, "user_id");
        Map<LocalTime, String> changes = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : sent.getAsJsonObject().entrySet()) {
            LocalTime time;
            try {
                time = LocalTime.parse(entry.getKey(), SLOT);
            } catch (DateTimeParseException e) {
                time = null;
            }
            String status = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : "";
            if (time == null || time.getMinute() % SLOT_MINUTES != 0 || !(status.equals("1") || status.equals("2"))) {
                return fail("Invalid time slot: " + entry.getKey() + ".");
            }
            if (bookingAt(therapistId, date, time) != null && !status.equals("2")) {
                return fail("The time slot " + entry.getKey() + " is booked and can't be changed.");
            }
            changes.put(time, status);
        }
        TreeMap<LocalTime, String> shown = daySlots(therapist, date);
        Map<LocalTime, String> saved = savedSlots.computeIfAbsent(slotRecordId(therapist, date), key -> new HashMap<>());
        LocalDateTime now = LocalDateTime.now();
        for (Map.Entry<LocalTime, String> change : changes.entrySet()) {
            if (date.atTime(change.getKey()).isAfter(now) && !change.getValue().equals(shown.get(change.getKey()))) {
                saved.put(change.getKey(), change.getValue());
            }
        }
        JsonObject answer = ok("Time slots updated successfully.");
        answer.addProperty("iSlotID", slotRecordId(therapist, date));
        return answer;
    }

    // ---- after a booking and payments (issues 7, 8)

    /** A customer's cancellation is free up to this many hours before the booking starts. */
    static final long FREE_CANCEL_HOURS = 24;
    /** The part of the booking price a late cancellation of an accepted booking costs. */
    static final double CANCEL_FEE_SHARE = 0.5;
    /** The one answer on which MakePaymentActivity goes on to PaymentDoneActivity. */
    static final String PAID = "Payment done successfully.";
    /** ValidateCard's expiryDate (Helper.getPaymentDate): "032027". */
    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("MMuuuu");
    /** vault_id -> saved card: user_id, the masked card number and the expiry; never the full number. */
    private final Map<String, JsonObject> vaults = new HashMap<>();
    /** The gateway transactions that have paid something, so that none pays twice. */
    private final Set<String> usedTransactions = new HashSet<>();

    private static LocalDateTime startOf(JsonObject booking) {
        return LocalDate.parse(field(booking, "booking_date")).atTime(LocalTime.parse(field(booking, "booking_time")));
    }

    /**
     * The customer cancels their pending or accepted booking before it starts. Fee rule: none while
     * the therapist has not accepted it or when cancelled FREE_CANCEL_HOURS or more before the
     * start; otherwise CANCEL_FEE_SHARE of the booking price (a payment already made is not
     * refunded). The booking becomes cancelled at once, with its cancellation_fee ("0.00" for
     * none) unpaid (cancellation_fee_paid "0") until paymentResponse records the fee's payment.
     * The therapist is notified (type "6": MyBookingDetailActivity). Answers cancel.Response
     * {therapist_name, cancellation_fee}.
     */
    private JsonObject cancel(JsonObject customer, Request request) {
        JsonObject booking = bookings.get(request.str("booking_id"));
        if (booking == null || !field(customer, "user_id").equals(field(booking, "customer_id"))) {
            return fail("Booking not found.");
        }
        LocalDateTime now = LocalDateTime.now();
        if (!active(booking) || !startOf(booking).isAfter(now)) {
            return fail("This booking can no longer be cancelled.");
        }
        boolean late = ACCEPTED.equals(field(booking, "booking_status")) && startOf(booking).isBefore(now.plusHours(FREE_CANCEL_HOURS));
        String fee = money(late ? Double.parseDouble(field(booking, "booking_price")) * CANCEL_FEE_SHARE : 0);
        booking.addProperty("booking_status", CANCELLED);
        booking.addProperty("cancellation_fee", fee);
        booking.addProperty("cancellation_fee_paid", "0");
        notify(field(booking, "therapist_id"), "6", field(booking, "booking_id"),
                field(customer, "name") + " cancelled the booking of " + when(booking) + ".");
        JsonObject response = new JsonObject();
        response.addProperty("therapist_name", field(users.get(field(booking, "therapist_id")), "name"));
        response.addProperty("cancellation_fee", fee);
        JsonObject answer = ok("Your booking has been cancelled.");
        answer.add("response", response);
        return answer;
    }

    /**
     * SubmitRatingResponse: the booking's customer (rating_by, the token's user) rates its
     * therapist (rating_to) once the accepted booking is history (a day before today), with
     * total_stars above 0 up to 5 and any comment. Rating the booking again updates its rating.
     * The booking keeps isRated "1", rating_stars and rating_comment (home/bookingdetail); the
     * rating is in the ratings store (viewAllRating, averageStars).
     */
    private JsonObject giveRating(Request request) {
        JsonObject customer = tokenUser(request);
        if (customer == null || !field(customer, "user_id").equals(request.str("rating_by"))) {
            return fail(BAD_TOKEN);
        }
        JsonObject booking = bookings.get(request.str("booking_id"));
        if (booking == null || !field(booking, "customer_id").equals(request.str("rating_by"))
                || !field(booking, "therapist_id").equals(request.str("rating_to"))) {
            return fail("Booking not found.");
        }
        if (!ACCEPTED.equals(field(booking, "booking_status")) || !past(booking)) {
            return fail("You can rate the therapist once the booking has taken place.");
        }
        BigDecimal stars;
        try {
            stars = new BigDecimal(request.str("total_stars").trim()).stripTrailingZeros();
        } catch (RuntimeException e) {
            stars = BigDecimal.ZERO;
        }
        if (stars.signum() <= 0 || stars.compareTo(BigDecimal.valueOf(5)) > 0) {
            return fail("Please select the number of stars.");
        }
        String comment = request.str("comment") == null ? "" : request.str("comment").trim();
        JsonObject rating = null;
        for (JsonObject given : ratings) {
            if (field(given, "bookind_id").equals(field(booking, "booking_id"))) {
                rating = given;
            }
        }
        boolean update = rating != null;
        if (!update) {
            rating = new JsonObject();
            rating.addProperty("customer_id", field(booking, "customer_id"));
            rating.addProperty("therapist_id", field(booking, "therapist_id"));
            rating.addProperty("bookind_id", field(booking, "booking_id"));
            rating.addProperty("booking_category", field(booking, "category_name"));
            rating.addProperty("booking_price", field(booking, "booking_price"));
            rating.addProperty("booking_message", field(booking, "booking_message"));
            rating.addProperty("booking_date_time", LocalDate.parse(field(booking, "booking_date")).format(SHOWN_DATE)
                    + " " + LocalTime.parse(field(booking, "booking_time")).format(SLOT));
            ratings.add(rating);
        }
        rating.addProperty("rating_stars", stars.toPlainString());
        rating.addProperty("rating_comment", comment);
        rating.addProperty("rating_date", LocalDate.now().format(SHOWN_DATE));
        booking.addProperty("isRated", "1");
        booking.addProperty("rating_stars", stars.toPlainString());
        booking.addProperty("rating_comment", comment);
        return ok(update ? "Your review has been updated." : "Thank you for rating the therapist.");
    }

    /**
     * PermissionStatus: the therapist asks to enter the customer's premises, the customer grants
     * it; the caller's own type decides which (user_type is the same session value). Only for an
     * accepted booking. The therapist may ask once the customer has paid (is_payment_done "1"):
     * permission_status "1", the customer is notified (type "5": PermissionGrantActivity). The
     * customer grants an asked permission: "2", the therapist is notified (type "9":
     * MyBookingDetailActivity). response.name is the other party's: the customer's for the
     * therapist, as PermissionRequestActivity says whom the request went to.
     */
    private JsonObject setPermissionStatus(Request request) {
        JsonObject user = tokenUser(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        boolean therapist = THERAPIST.equals(field(user, "user_type"));
        JsonObject booking = bookings.get(request.str("booking_id"));
        if (booking == null || !field(user, "user_id").equals(field(booking, therapist ? "therapist_id" : "customer_id"))) {
            return fail("Booking not found.");
        }
        if (!ACCEPTED.equals(field(booking, "booking_status"))) {
            return fail("This booking is not an accepted one.");
        }
        String permission = field(booking, "permission_status");
        String bookingId = field(booking, "booking_id");
        JsonObject other = users.get(field(booking, therapist ? "customer_id" : "therapist_id"));
        String message;
        if (therapist) {
            if (!"1".equals(field(booking, "is_payment_done"))) {
                return fail("You can request permission after client payment is done.");
            }
            if (!"0".equals(permission)) {
                return fail("You have already asked for permission.");
            }
            booking.addProperty("permission_status", "1");
            notify(field(other, "user_id"), "5", bookingId,
                    field(user, "name") + " asks for permission to enter your premises for " + when(booking) + ".");
            message = "Your request has been sent.";
        } else {
            if (!"1".equals(permission)) {
                return fail("2".equals(permission) ? "Permission has already been granted." : "The therapist has not asked for permission.");
            }
            booking.addProperty("permission_status", "2");
            notify(field(other, "user_id"), "9", bookingId,
                    field(user, "name") + " granted you permission to enter the premises for " + when(booking) + ".");
            message = "Permission granted successfully.";
        }
        return ok(message, "name", new JsonPrimitive(field(other, "name")));
    }

    /** The Luhn check digit rule of card numbers. */
    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * ValidateCard: saves the caller's card (user_id + token) under a random vault_id, keeping only
     * the masked number and the expiry. cardNumber: 14 to 16 digits passing the Luhn check;
     * expiryDate "MMyyyy", this month or later. ValidateCardActivity sends no booking_id: a vault
     * comes onto a booking when it pays for it (paymentResponse).
     */
    private JsonObject generateVault(Request request) {
        JsonObject user = authorised(request);
        if (user == null) {
            return fail(BAD_TOKEN);
        }
        String number = request.str("cardNumber") == null ? "" : request.str("cardNumber").replace(" ", "");
        if (!number.matches("[0-9]{14,16}") || !luhn(number)) {
            return fail("Please enter a valid card number.");
        }
        YearMonth expiry;
        try {
            expiry = YearMonth.parse(String.valueOf(request.str("expiryDate")).trim(), EXPIRY);
        } catch (DateTimeParseException e) {
            return fail("Please select the expiry month and year of the card.");
        }
        if (expiry.isBefore(YearMonth.now())) {
            return fail("This card has expired.");
        }
        JsonObject vault = new JsonObject();
        vault.addProperty("user_id", field(user, "user_id"));
        vault.addProperty("card_number", "*".repeat(number.length() - 4) + number.substring(number.length() - 4));
        vault.addProperty("expiry", expiry.format(EXPIRY));
        String id = UUID.randomUUID().toString();
        vaults.put(id, vault);
        JsonObject answer = ok("Your card has been saved.");
        answer.addProperty("vault_id", id);
        return answer;
    }

    /**
     * PaymentSuccessStatus (message, and status): the outcome of the gateway transaction
     * (transaction_id) that paid the caller's (user_id + token) booking. It counts only if the card
     * gateway stand-in of this JVM (CardGateway) approved it, charging a card the same customer
     * saved here, and it has paid nothing else; the transaction_status the app forwards is not
     * trusted. A cancelled booking's payment is its cancellation fee (the cancellation_fee sent is
     * the app's copy, not needed): it marks the fee paid. Otherwise the booking must be accepted
     * and unpaid: it becomes is_payment_done "1" and keeps the card as its vault_id. An approved
     * payment answers PAID, anything else a failure message.
     */
    private JsonObject paymentResponse(Request request) {
        JsonObject customer = authorised(request);
        if (customer == null) {
            return fail(BAD_TOKEN);
        }
        JsonObject booking = bookings.get(request.str("booking_id"));
        if (booking == null || !field(customer, "user_id").equals(field(booking, "customer_id"))) {
            return fail("Booking not found.");
        }
        boolean fee = CANCELLED.equals(field(booking, "booking_status"));
        if (fee && (Double.parseDouble(field(booking, "cancellation_fee")) == 0 || "1".equals(field(booking, "cancellation_fee_paid")))) {
            return fail("No cancellation fee is due for this booking.");
        }
        if (!fee && (!ACCEPTED.equals(field(booking, "booking_status")) || "1".equals(field(booking, "is_payment_done")))) {
            return fail("This booking has nothing to pay.");
        }
        String transactionId = request.str("transaction_id");
        String vaultId = CardGateway.approvedVault(transactionId);
        JsonObject vault = vaultId == null ? null : vaults.get(vaultId);
        if (vault == null || !field(vault, "user_id").equals(field(customer, "user_id")) || !usedTransactions.add(transactionId)) {
            return fail("Your payment was not approved. Please try again or add another card.");
        }
        if (fee) {
            booking.addProperty("cancellation_fee_paid", "1");
        } else {
            booking.addProperty("is_payment_done", "1");
            booking.addProperty("vault_id", vaultId);
        }
        return ok(PAID);
    }
}
