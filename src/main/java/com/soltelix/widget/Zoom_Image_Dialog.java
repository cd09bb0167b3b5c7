package com.soltelix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltelix.R;
import com.soltelix.adapters.ZoomGallaryImageAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.therapist_profile.User_gallery;

import java.util.ArrayList;

/**
 * Full-screen dialog that pages through zoomable images, opening at the given position. It shows
 * itself on construction.
 */
public class Zoom_Image_Dialog extends Dialog {

    public Zoom_Image_Dialog(Context context, ArrayList<String> imageList, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // init ends in show(), so the dialog is already showing when the constructor returns.
        init(new ZoomGallaryImageAdapter(context, imageList), position);
    }

    /**
     * When the dialog closes, the listener gets DialogInterface.BUTTON_NEGATIVE.
     */
    public Zoom_Image_Dialog(Context context, ArrayList<User_gallery> galleryList, int position, final DialogListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Set before init shows the dialog. Every dismissal, by the close button or by back,
        // reports BUTTON_NEGATIVE. The listener must not be null.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
            }
        });
        init(new ZoomGallaryImageAdapter(context, galleryList, position), position);
    }

    private void init(PagerAdapter adapter, int position) {
        // Must come before findViewById, which finds nothing until the layout is set.
        setContentView(R.layout.dialog_zoom_image);
        ViewPager vpZoomImage = findViewById(R.id.vpZoomImage);
        vpZoomImage.setAdapter(adapter);
        // The gallery adapter ignores the position it is given, so the pager is moved here.
        vpZoomImage.setCurrentItem(position);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any set-up a caller does after new acts on a dialog that is already showing.
        show();
    }
}
