package com.soltelix.models.ratings;

/**
 * Reply with one page of ratings. total_records and next_offset are numbers sent as text.
 */
public class ViewAllRating {

    private String status;
    private String message;
    /**
     * The underscored names are the JSON keys; renaming these fields to camel case would leave
     * them null.
     */
    private String total_records;
    private String next_offset;
    private Response response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal_records() {
        return total_records;
    }

    public String getNext_offset() {
        return next_offset;
    }

    public Response getResponse() {
        return response;
    }
}
