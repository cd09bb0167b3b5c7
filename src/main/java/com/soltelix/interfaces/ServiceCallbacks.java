/*
 * A single callback asking the implementer to enable its make-payment button.
 */
package com.soltelix.interfaces;

public interface ServiceCallbacks {
    void enableMakePaymentButton();
}
