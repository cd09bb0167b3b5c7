package com.soltelix.models;

/**
 * Reply to login and to registration. On status "1" the response holds the user's details.
 */
public class Login {

    private String status;
    private String message;
    /**
     * Null when the reply omits it, so check status before reading the details.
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
