package com.soltelix.models.view_cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the cart lines under the "cart_list" key.
 */
public class Response {

    @SerializedName("cart_list")
    @Expose
    private List<CartList> cartList;

    /**
     * Null when "cart_list" is missing; an empty array gives an empty list.
     */
    public List<CartList> getCartList() {
        return cartList;
    }

}
