/*
 * Gson model of the reply for one page of products: status and message, the paging figures count
 * and next_offset, the category's name, and a Response wrapping the products.
 */
package com.soltelix.models.product_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one page of products. count and next_offset are numeric strings; callers parse them.
 */
public class ProductListPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private String count;
    /**
     * The offset for the following page, kept as the received text; nothing converts it to a
     * number here.
     */
    @SerializedName("next_offset")
    @Expose
    private String nextOffset;
    @SerializedName("product_category_name")
    @Expose
    private String productCategoryName;
    @SerializedName("response")
    @Expose
    private Response response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCount() {
        return count;
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public Response getResponse() {
        return response;
    }

}
