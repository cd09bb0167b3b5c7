/*
 * Shows gallery images in greyscale, loaded through Universal Image Loader with memory and disc
 * caching. A placeholder shows while an image loads, when it fails and when the address is empty.
 * The constructor sets up the loader and display options only when a context is given, and
 * onBindViewHolder loads images only under the same check, so with a null context rows show no
 * picture. A tap on an image is passed to the listener with its row position.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.NotificationClickListener;
import com.soltelix.models.therapist_profile.User_gallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class GallaryImageAdapter extends RecyclerView.Adapter<GallaryImageAdapter.MyViewHolder>
{

    Context context;
    NotificationClickListener imageClickListener;
    private ArrayList<User_gallery> galleryList;
    private ColorMatrixColorFilter filter;
    /**
     * Display options; set only when the constructor had a context.
     */
    private DisplayImageOptions options;
    /**
     * Shared loader singleton, initialised in the constructor with a default configuration built
     * from the context.
     */
    private ImageLoader imageLoader;

    /**
     * View holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView ivGallaryImage;

        public MyViewHolder(View view)
        {
            super(view);
            ivGallaryImage = view.findViewById(R.id.ivGallaryImage);
        }
    }

    /*
     * Constructor is called to pass values
     * @param context
     * @param galleryList
     * @param imageClickListener
     */
    public GallaryImageAdapter(Context context, ArrayList<User_gallery> galleryList, NotificationClickListener imageClickListener)
    {
        this.galleryList = galleryList;
        this.context = context;
        this.imageClickListener = imageClickListener;

        if (context != null)
        {
            // Default configuration; per-image behaviour comes from the display options below.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);

            // Per-image display rules: one placeholder drawable covers loading, failure and an
            // empty address, and results are cached in memory and on disc.
            options = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageOnLoading(R.drawable.placeholdernoimage)
                    .showImageOnFail(R.drawable.placeholdernoimage)
                    .showImageForEmptyUri(R.drawable.placeholdernoimage)
                    .build();
        }

        // Grayscale filter for the images
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallary_image, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Set on each bind so every recycled view keeps the greyscale look.
        holder.ivGallaryImage.setColorFilter(filter);

        // Guards the load, because the loader and options exist only if the constructor had a
        // context.
        if (context != null)
        {
            imageLoader.displayImage(galleryList.get(position).getImage(), holder.ivGallaryImage, options);
        }

        holder.ivGallaryImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reports the position captured at bind time through onGallaryClicked.
                imageClickListener.onGallaryClicked(position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return galleryList.size();
    }
}
