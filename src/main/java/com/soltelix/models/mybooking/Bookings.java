/*
 * Carries one booking's values as plain strings, including price, date, time, address and payment
 * flag, with no parsing or validation. Each setter stores its argument as given, nulls included,
 * so callers must convert or check formats themselves.
 */
package com.soltelix.models.mybooking;

public class Bookings {

    /**
     * The price is text, so arithmetic needs an explicit parse, and a non-numeric value fails only
     * at that point.
     */
    private String booking_price;

    private String time;

    private String booking_address;

    private String category_name;

    private String booking_id;

    /**
     * date and time are separate strings, so combining them into one moment is left to callers.
     */
    private String date;

    private String fullname;
    private String booking_status;
    /**
     * Held as text rather than a boolean, so any test of its value is a string comparison done by
     * the caller.
     */
    private String is_payment_done;

    public String getBooking_price() {
        return booking_price;
    }

    public void setBooking_price(String booking_price) {
        this.booking_price = booking_price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBooking_address() {
        return booking_address;
    }

    public void setBooking_address(String booking_address) {
        this.booking_address = booking_address;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getIs_payment_done() {
        return is_payment_done;
    }

    public void setIs_payment_done(String is_payment_done) {
        this.is_payment_done = is_payment_done;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null rather than throwing.
        return "ClassPojo [booking_price = " + booking_price + ", time = " + time + ", booking_address = " + booking_address + ", category_name = " + category_name + ", booking_id = " + booking_id + ", date = " + date + ", fullname = " + fullname + ", is_payment_done = " + is_payment_done + "]";
    }
}
