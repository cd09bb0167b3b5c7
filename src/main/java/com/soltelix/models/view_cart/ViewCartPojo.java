package com.soltelix.models.view_cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the cart. count is the number of lines as a numeric string; callers parse it.
 */
public class ViewCartPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A missing count stays null, and Integer.parseInt on null throws, so check it first.
     */
    @SerializedName("count")
    @Expose
    private String count;
    /**
     * Cart lines are at response.cart_list.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCount() {
        return count;
    }

    public Response getResponse() {
        return response;
    }

}
