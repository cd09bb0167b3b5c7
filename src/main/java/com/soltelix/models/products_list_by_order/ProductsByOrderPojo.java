/*
 * Top-level Gson model of the reply listing an order's products; it holds a status and the wrapped
 * order details but no message field.
 */
package com.soltelix.models.products_list_by_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the products in one order.
 */
public class ProductsByOrderPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("response")
    @Expose
    private Response response;

    public String getStatus() {
        return status;
    }

    public Response getResponse() {
        return response;
    }

}
