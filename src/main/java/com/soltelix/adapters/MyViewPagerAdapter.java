package com.soltelix.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltelix.fragments.FragmentViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a product's images: one FragmentViewPager per image address, each given the whole list
 * and its own position. The context is not needed.
 */
public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> imageList;

    public MyViewPagerAdapter(Context context, FragmentManager fragmentManager, List<String> imageList) {
        // Only the page on screen reaches RESUMED; pages kept beside it stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The copy keeps getCount from changing when the caller edits its list. A null list throws
        // here.
        this.imageList = new ArrayList<>(imageList);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return FragmentViewPager.newInstance(imageList, position);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }
}
