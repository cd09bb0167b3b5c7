package com.soltelix.models.payment;

/**
 * Reply to reporting a payment result. Only the message is shown to the user.
 */
public class PaymentSuccessStatus {

    /**
     * The only field mapped; any other keys in the reply are skipped.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
