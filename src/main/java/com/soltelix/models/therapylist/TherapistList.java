package com.soltelix.models.therapylist;

/**
 * Reply with a list of therapists. total_count is the server's total, sent as text.
 */
public class TherapistList {

    private String status;
    private String message;
    /**
     * total_count must keep its underscore to match the key; it is text, so callers must parse it.
     */
    private String total_count;
    private Response response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal_count() {
        return total_count;
    }

    public Response getResponse() {
        return response;
    }
}
