package com.soltelix.models.booking;

/**
 * Reply that preloads the booking form for one therapist.
 */
public class BookingDetails {

    private String status;
    private String message;
    /**
     * Null when the reply omits it; check status before reading the categories.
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
