/*
 * Gson model between TherapistBookingDetailPojo and its BookingDetail; getBookingDetail returns
 * null if the reply has no "booking_detail" key.
 */
package com.soltelix.models.therapist_booking_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the booking under the "booking_detail" key.
 */
public class Response {

    @SerializedName("booking_detail")
    @Expose
    private BookingDetail bookingDetail;

    public BookingDetail getBookingDetail() {
        return bookingDetail;
    }

}
