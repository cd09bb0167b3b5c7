package com.soltelix.models.history;

import java.util.ArrayList;

/**
 * Holds one page of past bookings.
 */
public class Response {

    /**
     * Null, not empty, when the reply omits bookings; check before iterating.
     */
    private ArrayList<Booking> bookings;

    public ArrayList<Booking> getBookings() {
        return bookings;
    }
}
