package com.soltelix.models.notification_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification. Its type picks the booking screen a tap opens, for the booking it names.
 */
public class Notification {

    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;

    public String getNotificationType() {
        return notificationType;
    }

    public String getBookingId() {
        return bookingId;
    }
}
