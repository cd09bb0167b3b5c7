/*
 * Wraps a single OrderProductDetails read from the JSON key order_product_details. Gson's
 * SerializedName binds that key to the camelCase field, and the field stays null when the key is
 * absent.
 */
package com.soltelix.models.order_product_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {


    @SerializedName("order_product_details")
    @Expose
    private OrderProductDetails orderProductDetails;

    /**
     * @return The orderProductDetails
     */
    public OrderProductDetails getOrderProductDetails() {
        return orderProductDetails;
    }

    /**
     * @param orderProductDetails The order_product_details
     */
    public void setOrderProductDetails(OrderProductDetails orderProductDetails) {
        this.orderProductDetails = orderProductDetails;
    }


}
