/*
 * Top-level Gson model of the product detail reply: status and message report the outcome, and
 * response leads through Response to the ProductDetail itself.
 */
package com.soltelix.models.product_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one catalogue product.
 */
public class ProductDetailPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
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
