/*
 * Position callbacks for edit with checked state, gallery, and view detail.
 */
package com.soltelix.interfaces;

public interface NotificationClickListener {


    void onEditClicked(int position, boolean isChecked);

    void onGallaryClicked(int position);

    void onViewDetailClicked(int position);
}
