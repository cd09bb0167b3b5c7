package com.soltelix.models.mybooking;

/**
 * Reply with one page of upcoming bookings. next_offset and count are numbers sent as text.
 */
public class MyBookingsResponse {

    private String status;
    private String message;
    private Response response;
    /**
     * The field names are the JSON keys, so no annotations are needed. Both counters arrive as
     * text and need parsing.
     */
    private String next_offset;
    private String count;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Response getResponse() {
        return response;
    }

    public String getNext_offset() {
        return next_offset;
    }

    public String getCount() {
        return count;
    }
}
