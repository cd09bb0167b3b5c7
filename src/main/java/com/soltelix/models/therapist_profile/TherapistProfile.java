package com.soltelix.models.therapist_profile;

/**
 * Reply of a therapist's profile. The field names are the JSON keys.
 */
public class TherapistProfile {

    private String status;

    private String message;

    /**
     * Response here is this package's class, since no import names another one.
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
