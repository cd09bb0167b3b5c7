package com.soltelix.models.RequestPermission;

/**
 * Holds the name shown on the "permission requested" screen.
 */
public class Response {

    /**
     * Only the name is mapped; other keys in the reply are skipped.
     */
    private String name;

    public String getName() {
        return name;
    }
}
