/*
 * Gson model of one product's detail: name, description, price and image list, each read from its
 * snake_case key.
 */
package com.soltelix.models.product_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetail {

    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_description")
    @Expose
    private String productDescription;
    /**
     * The price stays as the server's text; nothing here parses it, so any number handling belongs
     * to the caller.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    /**
     * Image URLs, one page each in the product pager.
     */
    @SerializedName("images")
    @Expose
    private List<String> images;

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public List<String> getImages() {
        return images;
    }

}
