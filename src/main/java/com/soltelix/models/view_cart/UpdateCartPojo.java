package com.soltelix.models.view_cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a cart change: quantity update, line removal or checkout.
 */
public class UpdateCartPojo {

    /**
     * The same reply type serves quantity change, removal and checkout, so it carries nothing
     * specific to any one of them.
     */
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
