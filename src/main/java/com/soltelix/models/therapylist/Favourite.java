package com.soltelix.models.therapylist;

/**
 * Reply to marking or unmarking a therapist as favourite.
 */
public class Favourite {

    /**
     * The field names are the JSON keys, which Gson matches without annotations.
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
