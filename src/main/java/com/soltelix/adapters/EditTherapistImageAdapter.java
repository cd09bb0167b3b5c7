/*
 * Lists gallery images in greyscale, each with a delete icon, and loads each picture from the
 * entry's image value with Glide. One colour filter, built in the constructor, is shared by all
 * rows. Deletion is left to the supplied listener, which receives the row position and must change
 * the list and notify the adapter.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.DeleteClickListener;
import com.soltelix.models.therapist_profile.User_gallery;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class EditTherapistImageAdapter extends RecyclerView.Adapter<EditTherapistImageAdapter.MyViewHolder>
{

    Context context;
    DeleteClickListener deleteClickListener;
    /**
     * Backing list shared with the caller; rows are read from it by position on every bind.
     */
    private ArrayList<User_gallery> galleryList;
    /**
     * Built once and reused for every row, so all images share the same zero-saturation matrix.
     */
    private ColorMatrixColorFilter filter;

    /**
     * View holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView ivTherapistWorkImage, ivEditTherapistDelete;
        CheckBox cbDelete;

        public MyViewHolder(View view)
        {
            super(view);

            ivTherapistWorkImage = view.findViewById(R.id.ivTherapistWorkImage);
            ivEditTherapistDelete = view.findViewById(R.id.ivEditTherapistDelete);
        }
    }

    /*
     * Constructor is called to pass values
     * @param context
     * @param galleryList
     * @param deleteClickListener
     */
    public EditTherapistImageAdapter(Context context, ArrayList<User_gallery> galleryList, DeleteClickListener deleteClickListener)
    {
        this.galleryList = galleryList;
        this.context = context;
        this.deleteClickListener = deleteClickListener;

        // Grayscale filter for the images
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour and leaves only brightness, so every image turns grey.
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_therapist_work_image, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Applied on each bind to the ImageView itself, so it covers whatever drawable Glide later
        // puts in.
        holder.ivTherapistWorkImage.setColorFilter(filter);

        // The load is tied to the context passed to the constructor, not to the view.
        Glide.with(context).load(galleryList.get(position).getImage()).into(holder.ivTherapistWorkImage);
        holder.ivTherapistWorkImage.buildDrawingCache();

        holder.ivEditTherapistDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reports the position captured when the row was bound.
                deleteClickListener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return galleryList.size();
    }
}
