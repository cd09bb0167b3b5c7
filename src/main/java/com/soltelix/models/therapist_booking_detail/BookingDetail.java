/*
 * Holds one booking's details together with rating, permission, payment and vault_id values, all
 * as strings. Fourteen fields carry Gson SerializedName and Expose annotations that bind JSON keys
 * to Java names. The six fields declared without them (rating_comment, rating_stars,
 * permission_status, isRated, is_payment_done, vault_id) are matched by their own names under
 * default Gson, and are skipped entirely when Gson excludes fields lacking Expose. Each accessor
 * only reads or writes one field.
 */
package com.soltelix.models.therapist_booking_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDetail {

    /**
     * In several places the accessors sit above the field they touch. Java resolves fields
     * regardless of declaration order, so is_payment_done can be declared further down.
     */
    public String getIs_payment_done() {
        return is_payment_done;
    }

    public void setIs_payment_done(String is_payment_done) {
        this.is_payment_done = is_payment_done;
    }

    /**
     * The JSON key fullname matches the field name, so SerializedName changes nothing here, but
     * Expose still keeps the field when unexposed fields are excluded.
     */
    @SerializedName("fullname")
    @Expose
    private String fullname;
    /**
     * The booking identifier is a string, so leading zeros and non-numeric forms are kept intact.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("booking_status")
    @Expose
    private String bookingStatus;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("qualification")
    @Expose
    private String qualification;
    /**
     * date and time arrive in separate keys and are never combined here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("booking_message")
    @Expose
    private String bookingMessage;
    /**
     * Contact text is stored verbatim with no format check.
     */
    @SerializedName("user_contact")
    @Expose
    private String userContact;

    /**
     * Stores the picture reference as received, without loading or validating it.
     */
    @SerializedName("user_profile_pic")
    @Expose
    private String userProfilePic;

    /**
     * Price text is not parsed here, so a malformed amount only surfaces where a caller converts
     * it.
     */
    @SerializedName("booking_price")
    @Expose
    private String bookingPrice;
    @SerializedName("booking_address")
    @Expose
    private String bookingAddress;

    @SerializedName("customer_id")
    @Expose
    private String customerId;
    /**
     * therapist_id keeps its snake_case Java name while customerId is renamed to camelCase; both
     * bind to their keys the same way through SerializedName.
     */
    @SerializedName("therapist_id")
    @Expose
    private String therapist_id;

    public String getRating_comment() {
        return rating_comment;
    }

    public void setRating_comment(String rating_comment) {
        this.rating_comment = rating_comment;
    }

    public String getRating_stars() {
        return rating_stars;
    }

    public void setRating_stars(String rating_stars) {
        this.rating_stars = rating_stars;
    }

    /**
     * Without SerializedName, this field binds to a JSON key spelled exactly rating_comment, and
     * the comment text is kept as sent.
     */
    private String rating_comment;

    /**
     * The stars stay text, so an empty or null value must be handled by whoever parses them.
     */
    private String rating_stars;

    public String getPermission_status() {
        return permission_status;
    }

    public void setPermission_status(String permission_status) {
        this.permission_status = permission_status;
    }

    /**
     * The permission state is a free string; this class does not restrict which values it may
     * hold.
     */
    private String permission_status;
    /**
     * @return The isRated
     */
    public String getIsRated() {
        return isRated;
    }

    /**
     * @param isRated The isRated
     */
    public void setIsRated(String isRated) {
        this.isRated = isRated;
    }

    /**
     * This field is matched by its camelCase name isRated, unlike the snake_case names around it,
     * so under default Gson the input must use that exact key.
     */
    private String isRated;

    private String is_payment_done;

    /**
     * Kept as an opaque string; nothing here reads or interprets it.
     */
    private String vault_id;

    public String getVault_id() {
        return vault_id;
    }

    public void setVault_id(String vault_id) {
        this.vault_id = vault_id;
    }




    /**
     * @return The bookingId
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     * @param bookingId The booking_id
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * @return The bookingStatus
     */
    public String getBookingStatus() {
        return bookingStatus;
    }

    /**
     * @param bookingStatus The booking_status
     */
    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    /**
     * @return The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * @param categoryName The category_name
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * @return The fullname
     */
    public String getFullname() {
        return fullname;
    }

    /**
     * @param fullname The fullname
     */
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return The bookingMessage
     */
    public String getBookingMessage() {
        return bookingMessage;
    }

    /**
     * @param bookingMessage The booking_message
     */
    public void setBookingMessage(String bookingMessage) {
        this.bookingMessage = bookingMessage;
    }

    /**
     * @return The userContact
     */
    public String getUserContact() {
        return userContact;
    }

    /**
     * @param userContact The user_contact
     */
    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    /**
     * @return The bookingPrice
     */
    public String getBookingPrice() {
        return bookingPrice;
    }

    /**
     * @param bookingPrice The booking_price
     */
    public void setBookingPrice(String bookingPrice) {
        this.bookingPrice = bookingPrice;
    }

    /**
     * @return The bookingAddress
     */
    public String getBookingAddress() {
        return bookingAddress;
    }

    /**
     * @param bookingAddress The booking_address
     */
    public void setBookingAddress(String bookingAddress) {
        this.bookingAddress = bookingAddress;
    }

    /**
     * @return The customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId The customer_id
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * @return The therapist_id
     */
    public String getTherapist_id() {
        return therapist_id;
    }

    /**
     * @param therapist_id The therapist_id
     */
    public void setTherapist_id(String therapist_id) {
        this.therapist_id = therapist_id;
    }

    /**
     * @return The qualification
     */
    public String getQualification() {
        return qualification;
    }

    /**
     * @param qualification The qualification
     */
    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * @return The userProfilePic
     */
    public String getUserProfilePic() {
        return userProfilePic;
    }

    /**
     * @param userProfilePic The user_profile_pic
     */
    public void setUserProfilePic(String userProfilePic) {
        // Stores the reference as given, and passing null clears it.
        this.userProfilePic = userProfilePic;
    }


}
