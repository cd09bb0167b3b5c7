/*
 * Reports a tap on the notification at a list position.
 */
package com.soltelix.interfaces;

public interface OnNotificationClickListener {

    void onNotificationClick(int position);
}
