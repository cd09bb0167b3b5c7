/*
 * Top-level Gson model of the booking detail reply: status and message report the outcome, and
 * response leads through Response to the BookingDetail itself.
 */
package com.soltelix.models.therapist_booking_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one booking's detail.
 */
public class TherapistBookingDetailPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private Response response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Response getResponse() {
        return response;
    }

}
