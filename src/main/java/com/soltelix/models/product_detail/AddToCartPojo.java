/*
 * Gson model of the add-to-cart reply, holding only the server's status code and message text,
 * each null when its key is absent.
 */
package com.soltelix.models.product_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding a product to the cart.
 */
public class AddToCartPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
