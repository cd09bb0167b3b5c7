package com.soltelix.models.ratings;

/**
 * Reply to giving or updating a rating.
 */
public class SubmitRatingResponse {

    /**
     * Gson matches these by field name: the keys are "status" and "message".
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
