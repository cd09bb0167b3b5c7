/*
 * Top-level Gson model of the therapist home reply: status and message report the outcome, and
 * response holds the list of Booking rows, each read through BookingDetail.
 */
package com.soltelix.models.therapist_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the therapist's current bookings.
 */
public class TherapistHomePojo {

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
