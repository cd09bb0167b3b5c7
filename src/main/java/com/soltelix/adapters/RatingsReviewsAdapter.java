/*
 * Lists ratings and reviews in a RecyclerView, one row per Rating showing reviewer name, comment,
 * date, star value, booking category and profile picture. The constructor sets up the shared
 * Universal Image Loader with a profile placeholder and builds one grayscale colour filter reused
 * for every avatar. Images load only when a context was given, the same condition under which the
 * loader was configured. A null or empty list yields no rows.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.models.ratings.Rating;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RatingsReviewsAdapter extends RecyclerView.Adapter<RatingsReviewsAdapter.ViewHolder> {

    private Context context;
    private List<Rating> list;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Grayscale filter built once in the constructor and shared by all rows.
     */
    private ColorMatrixColorFilter filter;
    public RatingsReviewsAdapter(Context context, List<Rating> list) {

        this.context = context;
        this.list = list;
        // With a null context the loader and options stay null, and binding skips the avatar.
        if(context!=null){
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
            imageLoader=ImageLoader.getInstance();
            imageLoader.init(config);
            // The demo_profile_pic placeholder shows while loading, on failure and for an empty
            // URI, with memory and disc caching on.
            options = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer()) //default
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageOnLoading(R.drawable.demo_profile_pic)
                    .showImageOnFail(R.drawable.demo_profile_pic)
                    .showImageForEmptyUri(R.drawable.demo_profile_pic)
                    .build();

        }

        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into its gray level, removing all colour.
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
    }


    @NonNull
    @Override
    public RatingsReviewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_ratings, parent, false);
        return new RatingsReviewsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RatingsReviewsAdapter.ViewHolder holder, int position) {
        holder.tvReviewerName.setText(list.get(position).getFullname());
        holder.tvReviewComments.setText(list.get(position).getRating_comment());
        holder.tvReviewDate.setText(list.get(position).getRating_date());
        // Stars arrive as text and are parsed to a float, so "4.5" fills four and a half stars;
        // Float.parseFloat throws on null or non-numeric text.
        holder.ratingBar.setRating(Float.parseFloat(list.get(position).getRating_stars()));

        if(context!=null) {
            // The filter is set before loading, so the placeholder and the loaded picture both
            // show in grayscale.
            holder.ivNotif.setColorFilter(filter);
            imageLoader.displayImage(list.get(position).getProfile_image(), holder.ivNotif, options);
        }

        holder.tvCategory.setText(list.get(position).getBooking_category());
    }

    @Override
    public int getItemCount() {
        if ((list != null) && (list.size() > 0))
            return list.size();

        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Circular avatar view from the circleimageview library.
         */
        CircleImageView ivNotif;
        RatingBar ratingBar;
        TextView tvReviewerName, tvReviewComments, tvReviewDate, tvCategory;

        private ViewHolder(View item) {
            super(item);
            ivNotif = item.findViewById(R.id.ivNotif);
            tvReviewerName = item.findViewById(R.id.tvReviewerName);
            tvReviewComments = item.findViewById(R.id.tvReviewComments);
            ratingBar = item.findViewById(R.id.ratingBar);
            tvReviewDate = item.findViewById(R.id.tvReviewDate);
            tvCategory = item.findViewById(R.id.tvCategory);
        }
    }
}
