/*
 * Gson model of one product category: an id and a display title, each read from its snake_case key
 * and kept as text.
 */
package com.soltelix.models.product_category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductCategory {

    @SerializedName("product_category_id")
    @Expose
    private String productCategoryId;
    @SerializedName("product_category_title")
    @Expose
    private String productCategoryTitle;

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductCategoryTitle() {
        return productCategoryTitle;
    }

}
