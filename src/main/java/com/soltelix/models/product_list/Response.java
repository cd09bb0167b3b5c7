package com.soltelix.models.product_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds one page of products under the "products" key.
 */
public class Response {

    @SerializedName("products")
    @Expose
    private List<Product> products;

    /**
     * Null when "products" is absent; an empty page gives an empty list.
     */
    public List<Product> getProducts() {
        return products;
    }

}
