/*
 * Shows one image from a list as a page, loaded through Universal Image Loader, and opens
 * Zoom_Image_Dialog over the whole list when the image is tapped. newInstance stores the list and
 * this page's index in the arguments, and initialise reads them back, so the fragment must be
 * created through newInstance.
 */
package com.soltelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.soltelix.R;
import com.soltelix.widget.Zoom_Image_Dialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class FragmentViewPager extends Fragment {

    ImageView ivProductImage;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    ArrayList<String> imageList;
    int position;
    
    public FragmentViewPager() {
        // Required empty public constructor
    }

    /**
     * Arguments survive when the fragment is recreated, unlike constructor fields; pos must be a
     * valid index into list.
     */
    public static FragmentViewPager newInstance(ArrayList<String> list, int pos) {

        FragmentViewPager frag = new FragmentViewPager();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("img", list);
        bundle.putInt("position", pos);

        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_view_pager, container, false);
        initialise(view);
        setListener();
        return view;
    }

    private void initialise(View view) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // Images are cached in memory and on disc and stretched to the view; demo_profile_pic is
        // shown while loading, on failure and for an empty URI.
        options = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisc(true).showImageOnLoading(R.drawable.demo_profile_pic)
                .showImageOnFail(R.drawable.demo_profile_pic)
                .showImageForEmptyUri(R.drawable.demo_profile_pic).build();


        ivProductImage = view.findViewById(R.id.ivProductImage);

        // Copies the argument list into a list of its own; the arguments and their "img" entry
        // must not be null.
        imageList = new ArrayList<>();
        imageList.addAll(getArguments().getStringArrayList("img"));
        position = getArguments().getInt("position");
        imageLoader.displayImage(imageList.get(position), ivProductImage, options);
    }
    private void setListener() {
        ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list with this page's index rather than only the tapped image's
                // URL.
                new Zoom_Image_Dialog(getActivity(), imageList, position);
            }
        });
    }
}
