/*
 * Gson fills this page of notifications by the @SerializedName keys, with the list under response.
 */
package com.soltelix.models.notification_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply with one page of notifications. total_records and next_offset are JSON numbers.
 */
public class NotificationListPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Because these are int fields, an absent key leaves 0, which callers cannot tell apart from a
     * real zero.
     */
    @SerializedName("total_records")
    @Expose
    private int totalRecords;
    @SerializedName("next_offset")
    @Expose
    private int nextOffset;
    @SerializedName("response")
    @Expose
    private Response response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public Response getResponse() {
        return response;
    }
}
