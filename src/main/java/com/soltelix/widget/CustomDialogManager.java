/*
 * Static helpers that build message, confirm, spinner and picker dialogs, show them at once, and
 * pass button or item taps back through DialogListener or ImageDialogActionListener. The OK and
 * OK/Cancel dialogs are not cancelable, so they end only through a button. Where this class
 * installs a click handler, it dismisses the dialog before calling the listener. Only the spinner
 * dialog is returned, because the caller owns closing it.
 */
package com.soltelix.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ProgressBar;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.ImageDialogActionListener;

/**
 * Builds and shows the app's message, confirm, progress and image source dialogs. Each dialog is
 * shown before the method returns.
 */
public class CustomDialogManager {

    /**
     * Same as the three-argument form with no listener, so OK only closes the dialog.
     */
    public static void showOkDialog(Context context, String msg) {
        showOkDialog(context, msg, null);
    }

    /**
     * OK closes the dialog and, when a listener is given, passes it DialogInterface.BUTTON_POSITIVE.
     */
    public static void showOkDialog(Context context, String msg, final DialogListener listener) {
        // Not cancelable, so back and outside taps do nothing. The dialog closes only through OK.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed first, so a listener that opens another dialog or leaves the
                        // screen does so after this one is gone.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onButtonClicked(which);
                        }
                    }
                })
                .show();
    }

    /**
     * The listener gets DialogInterface.BUTTON_POSITIVE for OK and BUTTON_NEGATIVE for Cancel.
     */
    public static void showOkCancelDialog(Context context, String msg, final DialogListener listener) {
        // One handler serves both buttons. which tells them apart, so the listener sees the
        // constant of the button that was tapped.
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onButtonClicked(which);
            }
        };
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener)
                .show();
    }

    /**
     * Returns the spinner dialog already showing; the caller dismisses it.
     */
    public static Dialog showProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // requestWindowFeature must come before setContentView, because the platform rejects a
        // feature request once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // R.style.CustomDialog gives the window its look. With no title and a ProgressBar as the
        // only content, the dialog shows just a spinner.
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
        return dialog;
    }

    /**
     * Offers the camera and the gallery as the image source.
     */
    public static void showImagePickDialog(Context context, String title, final ImageDialogActionListener listener) {
        // The order of this array fixes the mapping in the click handler: index 0 is the camera
        // and index 1 is the gallery.
        String[] options = {context.getString(R.string.camera), context.getString(R.string.gallery)};
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Any index other than 0 goes to the gallery, and with two options that
                        // can only be 1.
                        if (which == 0) {
                            listener.onCameraOptionClicked();
                        } else {
                            listener.onGalleryOptionClicked();
                        }
                    }
                })
                .show();
    }

    public static void showBookingDetailsDialog(Context context, String text) {
        // OK has no handler, since AlertDialog dismisses itself on a button tap. This dialog stays
        // cancelable by back or an outside tap.
        new AlertDialog.Builder(context)
                .setTitle(R.string.booking_details)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
