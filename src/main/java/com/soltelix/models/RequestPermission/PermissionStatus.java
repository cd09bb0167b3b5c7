package com.soltelix.models.RequestPermission;

/**
 * Reply to a premises permission request or grant.
 */
public class PermissionStatus {

    private String status;
    private String message;
    /**
     * Null when the reply omits it; check status first.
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
