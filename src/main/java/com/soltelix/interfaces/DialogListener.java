package com.soltelix.interfaces;

/* Handle dialog button click */
public interface DialogListener {

    /**
     * Receives the dialog button constant, such as AlertDialog.BUTTON_POSITIVE.
     */
    void onButtonClicked(int type);
}
