/*
 * Gson model of one product line in an order: id, title, price, featured image URL and date, each
 * kept as the string the server sends.
 */
package com.soltelix.models.products_list_by_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of an order, as a grid row.
 */
public class OrderDetail {

    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_title")
    @Expose
    private String productTitle;
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("product_featured_image")
    @Expose
    private String productFeaturedImage;
    /**
     * The date is stored unparsed, in whatever text form the reply uses.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductFeaturedImage() {
        return productFeaturedImage;
    }

    public String getDate() {
        return date;
    }

}
