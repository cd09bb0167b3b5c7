package com.soltelix.models.notification_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification: its text, and its type, which picks the booking screen a tap opens for the
 * booking it names.
 */
public class Notification {

    /**
     * SerializedName ties each field to its JSON key, so the fields can be renamed but the keys
     * cannot.
     */
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("notification_text")
    @Expose
    private String notificationText;

    public String getNotificationType() {
        return notificationType;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getNotificationText() {
        return notificationText;
    }
}
