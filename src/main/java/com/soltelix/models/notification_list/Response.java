/*
 * Gson maps the "notifications" array into this list, which stays null when the key is absent.
 */
package com.soltelix.models.notification_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds one page of notifications.
 */
public class Response {

    @SerializedName("notifications")
    @Expose
    private ArrayList<Notification> notifications;

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }
}
