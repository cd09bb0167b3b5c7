package com.soltelix.models;

/**
 * Reply to a password change. Only the message is shown to the user.
 */
public class ChangePasswordPojo {

    /**
     * The only field mapped; any other keys in the reply are skipped.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
