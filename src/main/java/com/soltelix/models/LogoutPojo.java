package com.soltelix.models;

/**
 * Reply to a logout, with the status and message every reply carries.
 */
public class LogoutPojo {

    /**
     * Status is text, so compare it as a string.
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
