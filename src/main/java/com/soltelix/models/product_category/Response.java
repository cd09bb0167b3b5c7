/*
 * Gson model of the inner object of the category list reply; getProductCategories returns null
 * when the reply has no "product_categories" key.
 */
package com.soltelix.models.product_category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the categories under the "product_categories" key.
 */
public class Response {

    @SerializedName("product_categories")
    @Expose
    private List<ProductCategory> productCategories;

    public List<ProductCategory> getProductCategories() {
        return productCategories;
    }

}
