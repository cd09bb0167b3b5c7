/*
 * Keeps login, profile, device and booking values in the app's default SharedPreferences, behind a
 * single shared AppDataHolder. getSession creates the instance and binds the preferences on its
 * first call; later calls ignore the context they pass. Every setter writes with commit, so the
 * value is saved before the setter returns. Each getter returns its own default when the key is
 * absent. removeAllData clears the whole file.
 */
package com.soltelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppDataHolder {
    /**
     * Bound once, on the first getSession call, and shared by every caller afterwards.
     */
    private static SharedPreferences prefs;
    private static AppDataHolder session;
    private String isPriceListAvailable;


    /**
     * The default preferences file is per package, so any context of the app yields the same data.
     * The context only matters on the first call.
     */
    public static AppDataHolder getSession(Context context) {
        if (session == null) {
            session = new AppDataHolder();
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return session;
    }

    public boolean getRememberMe() {
        return prefs.getBoolean("RememberMe", false);
    }

    public void setRememberMe(boolean isRemember) {
        // commit writes synchronously and returns whether it succeeded. That result is discarded
        // here and in every other setter.
        prefs.edit().putBoolean("RememberMe", isRemember).commit();
    }

    public boolean getSkip() {
        return prefs.getBoolean("skip", false);
    }

    public void setSkip(boolean isSkip) {
        prefs.edit().putBoolean("skip", isSkip).commit();
    }

    public String getUserID() {
        return prefs.getString("UserID", "");
    }

    public void setUserID(String userID) {
        prefs.edit().putString("UserID", userID).commit();
    }


    public void setUserType(String usertype) {
        prefs.edit().putString("UserType", usertype).commit();
    }

    public String getUserType() {
        return prefs.getString("UserType", "");
    }

    public String getUserImage() {
        return prefs.getString("UserImage", "");
    }

    public void setUserImage(String userImage) {
        prefs.edit().putString("UserImage", userImage).commit();
    }

    public String getDeviceId() {
        // Returns "123456" until setDeviceId stores a value.
        return prefs.getString("device_id", "123456");
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).commit();
    }

    public String getFirebaseToken() {
        // Returns this fixed placeholder string until setFirebaseToken stores a real one.
        return prefs.getString("DeviceToken", "YOUR_FIREBASE_TOKEN");
    }

    /**
     * The argument, despite its name, is saved under the "DeviceToken" key read by
     * getFirebaseToken.
     */
    public void setFirebaseToken(String deviceId) {
        prefs.edit().putString("DeviceToken", deviceId).commit();
    }

    public String getUserName() {
        return prefs.getString("UserName", "");
    }

    public void setUserName(String userName) {
        prefs.edit().putString("UserName", userName).commit();
    }

    public String getFullName() {
        return prefs.getString("FullName", "");
    }

    public void setFullName(String fullName) {
        prefs.edit().putString("FullName", fullName).commit();
    }

    public String getAccessToken() {
        // The "" default is what MyFirebaseMessagingService treats as not logged in, sending
        // notification taps to LoginActivity.
        return prefs.getString("AccessToken", "");
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString("AccessToken", accessToken).commit();
    }

    public String getContactNum() {
        return prefs.getString("contact", "");
    }

    public void setContactNum(String contactNum) {
        prefs.edit().putString("contact", contactNum).commit();
    }

    public String getEmail() {
        return prefs.getString("Email", "");
    }

    public void setEmail(String email) {
        prefs.edit().putString("Email", email).commit();
    }

    public String getIsPriceListAvailable() {
        // Reads the "isPriceList" key in preferences, not the isPriceListAvailable field.
        return prefs.getString("isPriceList", "");
    }

    public void setIsPriceListAvailable(String isPriceListAvailable) {
        prefs.edit().putString("isPriceList", isPriceListAvailable).commit();
    }

    public String getPendingBookingId() {
        // Compared with getCurrentBookingId when a type "2" message arrives. Equal values trigger
        // the "error" broadcast.
        return prefs.getString("PendingBookingId", "");
    }

    public void setPendingBookingId(String pendingBookingId) {
        prefs.edit().putString("PendingBookingId", pendingBookingId).commit();
    }

    public String getCurrentBookingId() {
        return prefs.getString("CurrentBookingId", "");
    }

    public void setCurrentBookingId(String currentBookingId) {
        prefs.edit().putString("CurrentBookingId", currentBookingId).commit();
    }


    /**
     * Removes every key in the default preferences file, including any written outside this class.
     * Afterwards each getter falls back to its default, for example getDeviceId returns "123456"
     * and getAccessToken returns "".
     */
    public void removeAllData() {
        prefs.edit().clear().commit();
    }
}
