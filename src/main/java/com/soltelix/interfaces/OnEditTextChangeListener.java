/*
 * Reports the new text value of the edit field at a position.
 */
package com.soltelix.interfaces;

public interface OnEditTextChangeListener {
    void onEditTextChange(int position, String value);
}
