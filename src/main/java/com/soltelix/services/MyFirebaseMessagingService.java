/*
 * Receives Firebase data messages, stores the message's booking id in the shared session, then
 * posts a notification whose tap opens an activity chosen from the login state, the message type
 * and the stored user type. onMessageReceived reads four data keys and passes them to
 * sendNotification. sendNotification picks the target intent, wraps it in a PendingIntent, makes
 * sure the "info" channel exists on Android O and later, and posts the notification under id 0. It
 * then sends a local broadcast. The current booking id must be saved before sendNotification runs,
 * because the type "2" branch reads it back from preferences.
 */
package com.soltelix.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.BookingConfimedActivity;
import com.soltelix.activities.LoginActivity;
import com.soltelix.activities.MyBookingDetailActivity;
import com.soltelix.activities.PermissionGrantActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.activities.UserBookingDetails;
import com.soltelix.interfaces.ServiceCallbacks;
import com.soltelix.utils.AppDataHolder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Android runs this service and calls onMessageReceived for each incoming data message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private ServiceCallbacks serviceCallbacks;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Each field stays "" only if getData() throws. A missing key yields null from the map, so
        // a message without "type" reaches sendNotification with a null type, which matches no type.
        String message = "", title = "", type = "", bookingId = "";
        try {
            message = remoteMessage.getData().get("text");
            title = remoteMessage.getData().get("title");
            type = remoteMessage.getData().get("type");
            bookingId = remoteMessage.getData().get("booking_id");
        } catch (Exception e) {
            e.printStackTrace();
            bookingId = "";
        }
        // Saved before sendNotification so that the type "2" check can compare it with the pending
        // id. A missing "booking_id" key gives null, and putString with null removes the key, so
        // getCurrentBookingId then returns "". If the pending id is also unset, that makes the
        // comparison equal.
        AppDataHolder.getSession(MyFirebaseMessagingService.this).setCurrentBookingId(bookingId);


        //For notification
        sendNotification(message, title, type, bookingId);
    }

    /**
     * Builds one intent in every branch and attaches it to the notification. The title and message
     * are shown as passed, null included.
     */
    private void sendNotification(String message, String title, String type, String bookingId) {
        Intent notificationIntent;
        // With no stored access token every type opens login, and the type checks below are
        // skipped.
        if (TextUtils.equals(AppDataHolder.getSession(MyFirebaseMessagingService.this).getAccessToken(), "")) {
            notificationIntent = new Intent(MyFirebaseMessagingService.this, LoginActivity.class);
        } else {
            // Types other than those listed, a null type included, fall to the user-type check.
            if (TextUtils.equals(type, "1")) {
                notificationIntent = new Intent(MyFirebaseMessagingService.this, UserBookingDetails.class);
                notificationIntent.putExtra("bookingid", bookingId);
            } else if (TextUtils.equals(type, "2")) {
                notificationIntent = new Intent(MyFirebaseMessagingService.this, BookingConfimedActivity.class);
                notificationIntent.putExtra("bookingid", bookingId);

                // For example, if the pending id is "42" and this message carried booking_id "42",
                // a global broadcast with action "error" is sent. This is the system-wide
                // sendBroadcast, not the local one at the end.
                if (TextUtils.equals(AppDataHolder.getSession(MyFirebaseMessagingService.this).getPendingBookingId(), AppDataHolder.getSession(MyFirebaseMessagingService.this).getCurrentBookingId())) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("error");
                    sendBroadcast(localIntent);
                }
            } else if (TextUtils.equals(type, "3")) {
                notificationIntent = new Intent(MyFirebaseMessagingService.this, BaseActivity.class);
                notificationIntent.putExtra("type", type);
            } else if (TextUtils.equals(type, "4")) {
                notificationIntent = new Intent(MyFirebaseMessagingService.this, TherapistBaseActivity.class);
                // This branch puts the type under the extra key "screen", where the other branches
                // use "type" or "bookingid".
                notificationIntent.putExtra("screen", type);
            } else if (TextUtils.equals(type, "5")) {
                notificationIntent = new Intent(MyFirebaseMessagingService.this, PermissionGrantActivity.class);
                notificationIntent.putExtra("bookingid", bookingId);
            } else if (TextUtils.equals(type, "6") || TextUtils.equals(type, "9") || TextUtils.equals(type, "18")) {
                notificationIntent = new Intent(MyFirebaseMessagingService.this, MyBookingDetailActivity.class);
                notificationIntent.putExtra("bookingid", bookingId);
            } else {
                // getUserType defaults to "", so a session with no stored user type opens
                // TherapistBaseActivity. Only "2" opens BaseActivity.
                if (AppDataHolder.getSession(MyFirebaseMessagingService.this).getUserType().equals("2")) {
                    notificationIntent = new Intent(MyFirebaseMessagingService.this, BaseActivity.class);
                    notificationIntent.putExtra("type", type);
                } else {
                    notificationIntent = new Intent(MyFirebaseMessagingService.this, TherapistBaseActivity.class);
                    notificationIntent.putExtra("type", type);
                }
            }
        }
        // If the target activity is already in the task, the activities above it are removed
        // rather than a new copy being stacked on top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every notification, so FLAG_UPDATE_CURRENT gives it the newest
        // extras, and FLAG_ONE_SHOT lets the intent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses the same channel id. Creating a channel that already exists does
        // not reset the user's settings for it, so this runs on every message.
        String channelId = "info";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Butifi",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // Below Android O this sound is used directly. From O on, sound follows the channel's
        // settings.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent).build();
        // Notification id 0 is fixed, so each new message replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(0, notification);

        // Sent after every posted notification, so in-app receivers registered for this action can
        // react to the new message.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.soltelix.RECEIVE_NOTIFICATION"));
    }

    /**
     * Stores the given callbacks object. A later call replaces the earlier one.
     */
    public void setCallbacks(ServiceCallbacks callbacks) {
        serviceCallbacks = callbacks;
    }

}
