/*
 * Reports per-row edit toggles with checked state, plus gallery and detail taps.
 */
package com.soltelix.interfaces;

public interface CheckboxClickListener {

    void onEditClicked(int position,boolean isChecked);

    void onGallaryClicked(int position);

    void onViewDetailClicked(int position);

}
