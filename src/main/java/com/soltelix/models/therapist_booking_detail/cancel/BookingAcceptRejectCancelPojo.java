package com.soltelix.models.therapist_booking_detail.cancel;

/**
 * Reply to accepting, rejecting or cancelling a booking. The field names are the JSON keys.
 */
public class BookingAcceptRejectCancelPojo {

    private String status;

    private String message;

    /**
     * This Response is the class in this cancel package, not the booking detail's Response.
     */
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
