/*
 * Holds one rating record along with booking and contact details, as twelve fields that are all
 * strings. Every setter stores the value as given and every getter returns it, so no field is
 * checked, trimmed or converted here.
 */
package com.soltelix.models.ratings;

public class Rating {


    private String booking_category;
    /**
     * The price stays text, so any sum or comparison needs a parse by the caller.
     */
    private String booking_price;
    private String user_qualification;
    private String user_contact;
    /**
     * The star count stays text, so a caller computing an average must parse it and decide how to
     * treat null or non-numeric values.
     */
    private String rating_stars;
    /**
     * Whatever text arrives is stored; this class does not load or check the image reference.
     */
    private String profile_image;
    private String rating_comment;
    private String booking_message;
    /**
     * rating_date and booking_date_time are independent strings with no shared format enforced
     * here, so comparing or sorting them needs parsing.
     */
    private String rating_date;
    private String booking_date_time;
    /**
     * The field and its accessors keep the name bookind_id as spelled, so any code or mapping that
     * relies on field names must use this spelling.
     */
    private String bookind_id;
    private String fullname;

    public String getBooking_category() {
        return booking_category;
    }

    public void setBooking_category(String booking_category) {
        this.booking_category = booking_category;
    }

    public String getBooking_price() {
        return booking_price;
    }

    public void setBooking_price(String booking_price) {
        this.booking_price = booking_price;
    }

    public String getUser_qualification() {
        return user_qualification;
    }

    public void setUser_qualification(String user_qualification) {
        this.user_qualification = user_qualification;
    }

    public String getUser_contact() {
        return user_contact;
    }

    public void setUser_contact(String user_contact) {
        this.user_contact = user_contact;
    }

    public String getRating_stars() {
        return rating_stars;
    }

    public void setRating_stars(String rating_stars) {
        this.rating_stars = rating_stars;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getRating_comment() {
        return rating_comment;
    }

    public void setRating_comment(String rating_comment) {
        this.rating_comment = rating_comment;
    }

    public String getBooking_message() {
        return booking_message;
    }

    public void setBooking_message(String booking_message) {
        this.booking_message = booking_message;
    }

    public String getRating_date() {
        return rating_date;
    }

    public void setRating_date(String rating_date) {
        this.rating_date = rating_date;
    }

    public String getBooking_date_time() {
        return booking_date_time;
    }

    public void setBooking_date_time(String booking_date_time) {
        this.booking_date_time = booking_date_time;
    }

    public String getBookind_id() {
        return bookind_id;
    }

    public void setBookind_id(String bookind_id) {
        this.bookind_id = bookind_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public String toString() {
        // Concatenates all twelve fields in declaration order, and a null field appears as the
        // word null.
        return "ClassPojo [booking_category = " + booking_category + ", booking_price = " + booking_price + ", user_qualification = " + user_qualification + ", user_contact = " + user_contact + ", rating_stars = " + rating_stars + ", profile_image = " + profile_image + ", rating_comment = " + rating_comment + ", booking_message = " + booking_message + ", rating_date = " + rating_date + ", booking_date_time = " + booking_date_time + ", bookind_id = " + bookind_id + ", fullname = " + fullname + "]";
    }
}
