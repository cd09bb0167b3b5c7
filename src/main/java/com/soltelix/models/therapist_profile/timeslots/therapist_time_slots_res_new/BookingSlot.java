/*
 * Gson mapping for one booked slot, reading the slot key plus booking_by and booking_details as
 * plain strings. @Expose only matters when the Gson instance is built to exclude fields without
 * it; otherwise the SerializedName keys alone drive the mapping.
 */
package com.soltelix.models.therapist_profile.timeslots.therapist_time_slots_res_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingSlot {

    @SerializedName("slot")
    @Expose
    private String slot;
    @SerializedName("booking_by")
    @Expose
    private String bookingBy;

    @SerializedName("booking_details")
    @Expose
    private String bookingDetails;

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public String getBookingBy() {
        return bookingBy;
    }

    public void setBookingBy(String bookingBy) {
        this.bookingBy = bookingBy;
    }

    public String getBookingDetails() {
        return bookingDetails;
    }

    public void setBookingDetails(String bookingDetails) {
        this.bookingDetails = bookingDetails;
    }

}
