/*
 * Top-level Gson model of the home category page reply: status and message, the paging figures,
 * and a Response that holds the categories.
 */
package com.soltelix.models.user_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply with one page of home categories. count and next_offset are numbers sent as text.
 */
public class UserHomePojo {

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
     * The offset for the following page stays as text, so a caller must parse it before doing any
     * arithmetic.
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
