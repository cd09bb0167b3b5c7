package com.soltelix.models.therapist_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the current bookings under the "bookings" key.
 */
public class Response {

    @SerializedName("bookings")
    @Expose
    private List<Booking> bookings;

    /**
     * Null when "bookings" is missing; an empty array gives an empty list.
     */
    public List<Booking> getBookings() {
        return bookings;
    }

}
