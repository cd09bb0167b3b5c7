/*
 * Gson model between ProductsByOrderPojo and its OrderDetail rows; getOrderDetails returns null
 * when the key is absent.
 */
package com.soltelix.models.products_list_by_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the order's products under the "order_details" key.
 */
public class Response {

    @SerializedName("order_details")
    @Expose
    private List<OrderDetail> orderDetails;

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

}
