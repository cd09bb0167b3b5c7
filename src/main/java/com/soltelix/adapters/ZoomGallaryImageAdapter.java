/*
 * Pages through images in a ViewPager, each in a touch-enabled image view loaded by the Universal
 * Image Loader singleton. The adapter can be built from gallery entries or from plain image
 * address strings. When both lists are non-empty the gallery list wins, and instantiateItem and
 * getCount follow the same order so that page indexes match the list being counted. A placeholder
 * drawable shows while an image loads, when loading fails and for an empty URI.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.soltelix.R;
import com.soltelix.models.therapist_profile.User_gallery;
import com.soltelix.widget.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class ZoomGallaryImageAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<User_gallery> mGalleryList;
    int positionSelected;
    ArrayList<String> productDetailImageList;
    private ImageLoader loader;
    private DisplayImageOptions options;


    public ZoomGallaryImageAdapter(Context context, ArrayList<User_gallery> galleryList, int position) {
        mContext = context;
        mGalleryList = galleryList;
        // The singleton must already be initialised before displayImage runs, and this class never
        // calls init itself.
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true).cacheOnDisc(true).
                        showImageOnLoading(R.drawable.placeholdernoimage)
                .showImageOnFail(R.drawable.placeholdernoimage).showImageForEmptyUri(R.drawable.placeholdernoimage)
                .build();
    }

    /**
     * For a list of image addresses; mGalleryList stays null here, so the string list is the one
     * used.
     */
    public ZoomGallaryImageAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        productDetailImageList = list;
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true).cacheOnDisc(true).
                        showImageOnLoading(R.drawable.placeholdernoimage)
                .showImageOnFail(R.drawable.placeholdernoimage).showImageForEmptyUri(R.drawable.placeholdernoimage)
                .build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View layout = View.inflate(mContext, R.layout.item_gallary_image_zoom, null);
        TouchImageView ivGallaryImage = layout.findViewById(R.id.ivGallaryImage);
        // An empty list is skipped in favour of the other, and if both are empty nothing is loaded
        // and getCount reports zero pages.
        if (mGalleryList != null && mGalleryList.size() > 0 ) {
            loader.displayImage(mGalleryList.get(position).getImage(), ivGallaryImage, options);
        } else if (productDetailImageList != null && productDetailImageList.size() > 0) {
            loader.displayImage(productDetailImageList.get(position), ivGallaryImage, options);
        }
        // The inflated page is returned as its own key, which isViewFromObject checks by identity
        // and destroyItem removes from the container.
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public int getCount() {
        if (mGalleryList != null && mGalleryList.size() > 0) {
            return mGalleryList.size();
        } else if (productDetailImageList != null && productDetailImageList.size() > 0) {
            return productDetailImageList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
