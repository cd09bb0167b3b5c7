/*
 * Maps four order fields from snake_case JSON keys to camelCase Java fields through Gson's
 * SerializedName. Expose keeps each field when Gson is built to exclude fields without that
 * annotation. All values, amount and date included, stay strings.
 */
package com.soltelix.models.order_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Myorder {

    @SerializedName("ord_order_id")
    @Expose
    private String ordOrderId;
    @SerializedName("order_number")
    @Expose
    private String orderNumber;
    /**
     * The net amount arrives as text, so parsing it to a number, with its rounding and format
     * errors, happens outside this class.
     */
    @SerializedName("ord_net_amount")
    @Expose
    private String ordNetAmount;
    @SerializedName("ord_shopping_date")
    @Expose
    private String ordShoppingDate;


    public String getOrdOrderId() {
        return ordOrderId;
    }

    public void setOrdOrderId(String ordOrderId) {
        this.ordOrderId = ordOrderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrdNetAmount() {
        return ordNetAmount;
    }

    public void setOrdNetAmount(String ordNetAmount) {
        this.ordNetAmount = ordNetAmount;
    }

    public String getOrdShoppingDate() {
        return ordShoppingDate;
    }

    public void setOrdShoppingDate(String ordShoppingDate) {
        this.ordShoppingDate = ordShoppingDate;
    }

}
