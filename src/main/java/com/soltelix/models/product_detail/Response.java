/*
 * Gson model of the middle layer of the product detail reply, between ProductDetailPojo and
 * ProductDetail.
 */
package com.soltelix.models.product_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the product under the "product_detail" key.
 */
public class Response {

    @SerializedName("product_detail")
    @Expose
    private ProductDetail productDetail;

    public ProductDetail getProductDetail() {
        return productDetail;
    }

}
