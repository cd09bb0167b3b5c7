/*
 * Declares the server endpoints as Retrofit method signatures, and Retrofit generates their
 * implementation. Each method returns a Call, which the caller runs with execute or enqueue, and
 * the configured converter turns the response body into the named type. Most endpoints take a
 * free-form JsonObject body, so the callers, not these signatures, decide which field names the
 * server receives. Paths are resolved against the Retrofit instance's base URL. Two profile
 * updates go out as multipart forms, and two timeslot endpoints take typed request objects.
 */
package com.soltelix.nw;

import com.soltelix.models.ChangePasswordPojo;
import com.soltelix.models.Login;
import com.soltelix.models.LogoutPojo;
import com.soltelix.models.RequestPermission.PermissionStatus;
import com.soltelix.models.booking.BookingDetails;
import com.soltelix.models.category.CategoryResponse;
import com.soltelix.models.history.HistoryPojo;
import com.soltelix.models.mybooking.MyBookingsResponse;
import com.soltelix.models.notification_list.NotificationListPojo;
import com.soltelix.models.order_list.OrderListPojo;
import com.soltelix.models.order_list.OrderReceivedPojo;
import com.soltelix.models.order_product_detail.OrderProductDetailPojo;
import com.soltelix.models.payment.PaymentSuccessStatus;
import com.soltelix.models.payment.ValidateCard;
import com.soltelix.models.product_category.ProductCategoryPojo;
import com.soltelix.models.product_detail.AddToCartPojo;
import com.soltelix.models.product_detail.ProductDetailPojo;
import com.soltelix.models.product_list.ProductListPojo;
import com.soltelix.models.products_list_by_order.ProductsByOrderPojo;
import com.soltelix.models.ratings.SubmitRatingResponse;
import com.soltelix.models.ratings.ViewAllRating;
import com.soltelix.models.therapist_booking_detail.TherapistBookingDetailPojo;
import com.soltelix.models.therapist_booking_detail.cancel.BookingAcceptRejectCancelPojo;
import com.soltelix.models.therapist_home.TherapistHomePojo;
import com.soltelix.models.therapist_profile.TherapistProfile;
import com.soltelix.models.therapist_profile.timeslots.TherapistTimeslotRequest;
import com.soltelix.models.therapist_profile.timeslots.therapist_time_slots_res_new.TherapistTimeSlotResponseNew;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.BodyTimeSlotShow;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.ResponseTimeSlotShow;
import com.soltelix.models.therapist_profile.timeslots.update_timeslots.UpdateTimeslotResponse;
import com.soltelix.models.therapist_profile.updateprofile.UpdateProfilePojo;
import com.soltelix.models.therapylist.Favourite;
import com.soltelix.models.therapylist.TherapistList;
import com.soltelix.models.user_home.UserHomePojo;
import com.soltelix.models.user_profile.UpdateUserProfilePojo;
import com.soltelix.models.user_profile.ViewProfilePojo;
import com.soltelix.models.view_cart.UpdateCartPojo;
import com.soltelix.models.view_cart.ViewCartPojo;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Defines all the Apis and its method request types
 */

public interface APIInterface {

    /**
     * Shares the Login response type with getRegistration, so both responses are parsed into the
     * same fields.
     */
    @POST("user/login")
    Call<Login> getLogin(@Body JsonObject object);

    @POST("user/logout")
    Call<LogoutPojo> logout(@Body JsonObject object);


    /**
     * The path starts with "User" while the other user paths use "user". Retrofit sends paths
     * exactly as written, so the case matters to any server that routes case-sensitively.
     */
    @POST("User/registration")
    Call<Login> getRegistration(@Body JsonObject object);

    @POST("user/changepassword")
    Call<ChangePasswordPojo> changePassword(@Body JsonObject object);

    /**
     * Returns a raw JsonObject instead of a model, so the caller reads the result by key name.
     */
    @POST("user/forgot_password")
    Call<JsonObject> forgetPassword(@Body JsonObject object);

    /**
     * Posts to the same path with the same types as getFilteredData. The two calls differ only in
     * the body the caller builds.
     */
    @POST("Beauticiantherapist")
    Call<TherapistList> getTherapistList(@Body JsonObject object);

    @POST("Beauticiantherapist")
    Call<TherapistList> getFilteredData(@Body JsonObject object);

    @POST("beauticiantherapist/favouritelist")
    Call<TherapistList> getFavouriteTherapistList(@Body JsonObject object);

    /**
     * The path is spelled "favouite" and is sent exactly as written.
     */
    @POST("Beauticiantherapist/favouite")
    Call<Favourite> setFavourite(@Body JsonObject object);

    /**
     * A GET with no parameters, so the request carries neither a body nor a query string.
     */
    @GET("user/categories")
    Call<CategoryResponse> getCategories();

    @POST("home")
    Call<UserHomePojo> getHomeListing(@Body JsonObject object);

    @POST("home/viewprofile")
    Call<ViewProfilePojo> getUserProfile(@Body JsonObject object);

    /**
     * Posts to the same path as getBookingHistory but parses the reply into MyBookingsResponse.
     * Keys that the chosen type lacks are ignored.
     */
    @POST("home/myboookings")
    Call<MyBookingsResponse> myBookings(@Body JsonObject object);

    @POST("notification")
    Call<NotificationListPojo> getNotifications(@Body JsonObject object);

    /**
     * Both values are appended as query parameters. For example, "5" and "9" yield
     * user/loadbookingdata?user_id=5&therapist_id=9. Retrofit leaves out a parameter whose value
     * is null.
     */
    @GET("user/loadbookingdata")
    Call<BookingDetails> getBookingDetails(@Query("user_id") String user_id,@Query("therapist_id") String therapist_id);

    /**
     * The reply comes back as a raw JsonObject, so the caller reads the result by key name.
     */
    @POST("booking")
    Call<JsonObject> submitBooking(@Body JsonObject object);

    @POST("booking/setbookingstatus")
    Call<BookingAcceptRejectCancelPojo> submitBookingStatus(@Body JsonObject object);

    /**
     * Posts a JsonObject whose fields are chosen by the caller and parses the reply as
     * PermissionStatus.
     */
    @POST("booking/setpermissionstatus")
    Call<PermissionStatus> setPermissionStatus(@Body JsonObject object);

    @POST("payment/generateVault")
    Call<ValidateCard> generateVault(@Body JsonObject object);

    /**
     * Parses the reply as PaymentSuccessStatus, a type separate from the ValidateCard reply of
     * generateVault.
     */
    @POST("payment/paymentResponse")
    Call<PaymentSuccessStatus> updatePaymentStatus(@Body JsonObject object);

    @POST("booking/giverating")
    Call<SubmitRatingResponse> giverating(@Body JsonObject object);

    /**
     * Reuses the "home/myboookings" path but reads the same JSON into HistoryPojo, so one server
     * reply can back two models.
     */
    @POST("home/myboookings")
    Call<HistoryPojo> getBookingHistory(@Body JsonObject object);

    @POST("home/therapist")
    Call<TherapistHomePojo> getCurrentBookings(@Body JsonObject object);

    @POST("home/bookingdetail")
    Call<TherapistBookingDetailPojo> getCurrentBookingDetail(@Body JsonObject object);

    /**
     * A parameterless GET, like getCategories, but for product categories.
     */
    @GET("products/categories")
    Call<ProductCategoryPojo> getProductCategories();

    @POST("products")
    Call<ProductListPojo> getProductsFromCategory(@Body JsonObject object);

    @POST("products/productdetail")
    Call<ProductDetailPojo> getProductDetails(@Body JsonObject object);

    @POST("products/addtocart")
    Call<AddToCartPojo> addToCart(@Body JsonObject object);

    @POST("myorders")
    Call<OrderListPojo> getOrderList(@Body JsonObject object);

    @POST("myorders/myorderdetail")
    Call<ProductsByOrderPojo> getProducts(@Body JsonObject object);

    @POST("myorders/myorderproductdetail")
    Call<OrderProductDetailPojo> getProductDetail(@Body JsonObject object);

    @POST("products/showcart")
    Call<ViewCartPojo> showCart(@Body JsonObject object);

    /**
     * Removal, quantity change and checkout all parse into UpdateCartPojo. Callers can handle the
     * three results with the same code.
     */
    @POST("products/deleteitem")
    Call<UpdateCartPojo> removeProduct(@Body JsonObject object);

    @POST("products/updatequantity")
    Call<UpdateCartPojo> updateQuantity(@Body JsonObject object);

    @POST("products/checkout")
    Call<UpdateCartPojo> checkoutCart(@Body JsonObject object);

    @POST("myorders/setorderasreceived")
    Call<OrderReceivedPojo> setReceivedOrder(@Body JsonObject object);

    /**
     * Each named RequestBody part becomes a form field with that name. The unnamed
     * MultipartBody.Part carries its own field name and file name in its header. Retrofit skips
     * any part passed as null, so a caller without a new picture can pass null for
     * user_profile_pic.
     */
    @Multipart
    @POST("home/updateprofile")
    Call<UpdateUserProfilePojo> editUserProfile(@Part("device_id") RequestBody device_id,
                                                @Part("token") RequestBody authtoken,
                                                @Part("user_id") RequestBody user_id,
                                                @Part("user_type") RequestBody user_type,
                                                @Part("name") RequestBody user_name,
                                                @Part("contact_number") RequestBody user_contact,
                                                @Part("address") RequestBody address,
                                                @Part MultipartBody.Part user_profile_pic,
                                                @Part("latitude") RequestBody latitude,
                                                @Part("longitude") RequestBody longitude,
                                                @Part("country") RequestBody country,
                                                @Part("state") RequestBody state,
                                                @Part("city") RequestBody city,
                                                @Part("zipcode") RequestBody zipcode);


    /**
     * Posts to the same path as editUserProfile with many more fields and parses into
     * UpdateProfilePojo. The form names day_1 to day_7 receive the parameters named mon_from to
     * sun_from in that order. A caller with fewer than ten new images can pass null for the unused
     * image parts, and Retrofit leaves those out of the form.
     */
    @Multipart
    @POST("home/updateprofile")
    Call<UpdateProfilePojo> editTherapistProfile(@Part("device_id") RequestBody device_id,
                                                 @Part("token") RequestBody authtoken,
                                                 @Part("user_id") RequestBody user_id,
                                                 @Part("user_type") RequestBody user_type,
                                                 @Part("name") RequestBody user_name,
                                                 @Part("contact_number") RequestBody user_contact,
                                                 @Part("address") RequestBody address,
                                                 @Part("image_count") RequestBody image_count,
                                                 @Part("qualification") RequestBody qualification,
                                                 @Part("area_located_in") RequestBody area_located_in,
                                                 @Part("day_1") RequestBody mon_from,
                                                 @Part("day_2") RequestBody tue_from,
                                                 @Part("day_3") RequestBody wed_from,
                                                 @Part("day_4") RequestBody thur_from,
                                                 @Part("day_5") RequestBody fri_from,
                                                 @Part("day_6") RequestBody sat_from,
                                                 @Part("day_7") RequestBody sun_from,
                                                 @Part("categories") RequestBody category,
                                                 @Part("price") RequestBody price,
                                                 @Part("category_price_id") RequestBody categoryPriceId,
                                                 @Part MultipartBody.Part image_1,
                                                 @Part MultipartBody.Part image_2,
                                                 @Part MultipartBody.Part image_3,
                                                 @Part MultipartBody.Part image_4,
                                                 @Part MultipartBody.Part image_5,
                                                 @Part MultipartBody.Part image_6,
                                                 @Part MultipartBody.Part image_7,
                                                 @Part MultipartBody.Part image_8,
                                                 @Part MultipartBody.Part image_9,
                                                 @Part MultipartBody.Part image_10,
                                                 @Part("deleted_images") RequestBody deleted_images,
                                                 @Part("latitude") RequestBody latitude,
                                                 @Part("longitude") RequestBody longitude,
                                                 @Part("country") RequestBody country,
                                                 @Part("state") RequestBody state,
                                                 @Part("city") RequestBody city,
                                                 @Part("zipcode") RequestBody zipcode,
                                                 @Part MultipartBody.Part user_profile_pic);

    //therapist and user timeslots
    @POST("home/beauticiantimeslot")
    Call<TherapistTimeSlotResponseNew> beauticianTimeslot(@Body TherapistTimeslotRequest object);

    /**
     * Sends a typed BodyTimeSlotShow, which the converter serializes as the JSON body. Its field
     * names therefore come from that class.
     */
    @POST("home/beauticianweektimeslot")
    Call<ResponseTimeSlotShow> showWeekTimeSlot(@Body BodyTimeSlotShow bodyTimeSlotShow);

    /**
     * Takes a free-form JsonObject, unlike the two typed timeslot requests above it.
     */
    @POST("home/savebeauticiantimeslot")
    Call<UpdateTimeslotResponse> saveBeauticianTimeslot(@Body JsonObject object);

    /**
     * Posts to the same path as getUserProfile but reads the reply as TherapistProfile. The caller
     * picks whichever model matches the account being viewed.
     */
    @POST("home/viewprofile")
    Call<TherapistProfile> therapistProfile(@Body JsonObject object);

    /**
     * Posts a JsonObject and parses the reply as ViewAllRating.
     */
    @POST("booking/viewAllRating")
    Call<ViewAllRating> viewAllRating(@Body JsonObject object);

}
