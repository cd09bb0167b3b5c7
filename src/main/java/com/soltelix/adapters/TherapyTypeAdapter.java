/*
 * Binds therapy categories into cards that show a grayscale image loaded through Universal Image
 * Loader, the upper-cased name and a result count. In grid mode each position gets a random height
 * ratio, kept in a static map so a position keeps its height when it is bound again. List mode
 * instead alternates the overlay's alignment. Tapping a card's overlay restores the image's colour
 * and passes the position to the supplied listener.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.models.user_home.Category;
import com.soltelix.widget.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class TherapyTypeAdapter extends RecyclerView.Adapter<TherapyTypeAdapter.ViewHolder> {
    private Random mRandom;

    /**
     * Shared by every instance of the adapter and keyed by position; a lookup that returns 0.0
     * means no ratio has been made for that position yet.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();
    private List<Category> therapyList;
    private Context context;
    /**
     * Grayscale filter built once in the constructor and applied to every bound image.
     */
    private ColorMatrixColorFilter filter;
    private boolean isGrid = true;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private OnClickListener listener;

    public TherapyTypeAdapter(Context context, List<Category> therapyList, boolean isGrid, OnClickListener listener) {
        this.context = context;
        this.therapyList = therapyList;
        mRandom = new Random();
        this.listener = listener;
        this.isGrid = isGrid;
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 strips all colour, so the filter renders images in grayscale.
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
        // The image loader and its options are set up only when a context is given, and
        // onBindViewHolder checks the same condition before loading an image.
        if(context!=null) {
            ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context).build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(imageLoaderConfiguration);
            options = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .cacheInMemory(true).cacheOnDisc(true).build();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        DynamicHeightImageView ivTherapy;
        DynamicHeightImageView ivOverlay;
        LinearLayout llOverlay;
        TextView tvCategory;
        TextView tvCount;

        private ViewHolder(View itemView) {
            super(itemView);
            ivTherapy = itemView.findViewById(R.id.ivTherapy);
            ivOverlay = itemView.findViewById(R.id.ivOverlay);
            llOverlay = itemView.findViewById(R.id.llOverlay);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvCount = itemView.findViewById(R.id.tvCount);
        }
    }

    @Override
    public TherapyTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_catagory_therapy, parent, false);
        return new TherapyTypeAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder vh, final int position) {
        double imageRatio = getPositionRatio(position);
        if(isGrid) {

            vh.ivTherapy.setHeightRatio(imageRatio);
            vh.ivOverlay.setHeightRatio(imageRatio);
            vh.ivOverlay.setVisibility(View.GONE);
        }
        else{
            // Odd positions align the overlay to the bottom end and even ones to the bottom start,
            // so position 3 goes to the end and position 4 to the start.
            if (position% 2 != 0) {
                vh.llOverlay.setGravity(Gravity.BOTTOM | Gravity.END);
            }
            else{
                vh.llOverlay.setGravity(Gravity.BOTTOM | Gravity.START);
            }

        }
        vh.tvCategory.setText(therapyList.get(position).getName().toUpperCase());
        // The count is a string, so only the exact text "1" gets the singular: "1" gives "1
        // result" and "4" gives "4 results".
        if(therapyList.get(position).getCategoryCount().equals("1")){
            vh.tvCount.setText(therapyList.get(position).getCategoryCount()+" result");
        }else{
            vh.tvCount.setText(therapyList.get(position).getCategoryCount()+" results");
        }
        if(context!=null) {
            imageLoader.displayImage(therapyList.get(position).getCategoryImage(), vh.ivTherapy, options);
        }
        // Set on every bind, so a recycled holder whose filter was cleared by a tap turns gray
        // again.
        vh.ivTherapy.setColorFilter(filter);
        vh.llOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the grayscale on the tapped image before the listener is told which
                // position was chosen.
                vh.ivTherapy.setColorFilter(null);
                listener.onClick(position);
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero items.
        if (therapyList != null && therapyList.size() > 0) {
            return therapyList.size();
        }
        return 0;
    }


    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the columns height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }


    private double getRandomHeightRatio() {
        // For example, a draw of 0.6 gives 0.3 + 1.0 = 1.3.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
