package com.soltelix.models.category;

/**
 * Reply listing the service categories, grouped by therapist type.
 */
public class CategoryResponse {

    private String status;
    private String message;
    /**
     * Null when the reply lacks it; check status before reading the groups.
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
