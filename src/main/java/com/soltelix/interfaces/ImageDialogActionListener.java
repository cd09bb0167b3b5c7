package com.soltelix.interfaces;

/* To Handle camera and gallery button click */
public interface ImageDialogActionListener {

    /**
     * Invoked by the image source dialog for camera or gallery.
     */
    void onCameraOptionClicked();

    void onGalleryOptionClicked();
}
