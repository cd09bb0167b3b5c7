/*
 * Top-level Gson model of the category list reply; its single field wraps the Response that holds
 * the categories.
 */
package com.soltelix.models.product_category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the product category list.
 */
public class ProductCategoryPojo {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

}
