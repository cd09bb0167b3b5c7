package com.soltelix.models.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply with one page of past bookings. It has the same keys as MyBookingsResponse, since both
 * read the same route; next_offset and count are numbers sent as text.
 */
public class HistoryPojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private Response response;
    /**
     * Text, not a number: parse before use. It is null when the key is absent.
     */
    @SerializedName("next_offset")
    @Expose
    private String nextOffset;
    /**
     * Also text. Compare parsed values, because string order differs from number order: "10" sorts
     * before "9".
     */
    @SerializedName("count")
    @Expose
    private String count;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Response getResponse() {
        return response;
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public String getCount() {
        return count;
    }
}
