/*
 * Gson fills this one page of orders by the @SerializedName keys, and the orders themselves sit
 * under response.
 */
package com.soltelix.models.order_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order list. count and next_offset are numeric strings; callers parse them.
 */
public class OrderListPojo {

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
     * A missing key leaves these strings null, so any parse of them must allow for that.
     */
    @SerializedName("next_offset")
    @Expose
    private String nextOffset;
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

    public Response getResponse() {
        return response;
    }

}
