package com.soltelix.models.history;

import com.soltelix.models.mybooking.Bookings;

/**
 * A past booking. History reads the same bookings route as the upcoming list, so this is a
 * mybooking Bookings row with the same keys, plus the cancelled flag ("1" when cancelled).
 */
public class Booking extends Bookings {

    /**
     * Only this flag is parsed here; every other key comes from Bookings.
     */
    private String is_cancelled;

    public String getIsCancelled() {
        return is_cancelled;
    }

    /**
     * These getters only rename the inherited ones for callers of this class.
     */
    public String getBookingStatus() {
        return getBooking_status();
    }

    public String getCategoryName() {
        return getCategory_name();
    }

    public String getBookingPrice() {
        return getBooking_price();
    }

    public String getBookingId() {
        return getBooking_id();
    }
}
