/*
 * Supplies ViewPager pages, one per entry in a list, each page showing a grayscale profile
 * picture, first name, star rating, qualification and a favourite checkbox. Taps on the checkbox
 * and on the card body are passed to a NotificationClickListener with the page position. Images
 * load through a Universal Image Loader instance set up in the constructor. Each page's view is
 * also its key, which keeps isViewFromObject and destroyItem consistent with instantiateItem.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.soltelix.R;
import com.soltelix.interfaces.NotificationClickListener;
import com.soltelix.models.therapylist.Beauticianlist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class CardPagerAdapter extends PagerAdapter {

    ArrayList<Beauticianlist> objects;
    Context context;
    String fromCategoryListing;
    NotificationClickListener itemClickListener;
    private ColorMatrixColorFilter filter;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public CardPagerAdapter(Context context, String fromCategoryListing, int resource, ArrayList<Beauticianlist> objects,
                            NotificationClickListener itemClickListener){
        this.objects =objects;
        this.fromCategoryListing=fromCategoryListing;
        this.itemClickListener =itemClickListener;
        this.context =context;
        // A saturation of 0 removes all colour, so the filter turns each profile image grayscale.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
        // With a null context the loader and options stay null, which is why instantiateItem
        // checks context before loading an image.
        if (context != null) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
            this.imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);

            this.options = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .cacheInMemory(true)
                    .cacheOnDisc(true).showImageOnLoading(R.drawable.demo_profile_pic_lower_size)
                    .showImageOnFail(R.drawable.demo_profile_pic_lower_size)
                    .showImageForEmptyUri(R.drawable.demo_profile_pic_lower_size)
                    .build();
        }
    }

    /**
     * Leaves objects null, so getCount fails unless the list is supplied another way.
     */
    public CardPagerAdapter(){
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as its key, so identity comparison
        // is enough.
        return view == o;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.tinder_card_view, container, false);
        FrameLayout frameLayout = v.findViewById(R.id.flTherapist);
        TextView nameAgeTxt = v.findViewById(R.id.nameAgeTxt);
        TextView tvDescription = v.findViewById(R.id.tvDescription);
        final CheckBox cbFav = v.findViewById(R.id.cbFav);
        RatingBar ratingBar = v.findViewById(R.id.ratingBar);
        ImageView ivProfile = v.findViewById(R.id.ivProfile);
        ivProfile.setColorFilter(filter);
        if(context != null){
            imageLoader.displayImage(objects.get(position).getUser_profile_pic() , ivProfile , options);
        }
        nameAgeTxt.setText(objects.get(position).getUser_first_name());
        // The rating arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException.
        ratingBar.setRating(Float.parseFloat(objects.get(position).getAverageStars()));
        // An empty qualification is shown as "-" so the description line is never blank.
        if(TextUtils.equals(objects.get(position).getUser_qualification(), "")){
            tvDescription.setText("-");
        }else {
            tvDescription.setText(objects.get(position).getUser_qualification());
        }
        cbFav.setTag(position);
        cbFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state is not read here; the listener receives only the position and
                // a fixed false.
                itemClickListener.onEditClicked(position,false);
            }
        });
        // The box is unchecked when isFavouite is "0" and checked for any other value.
        if(TextUtils.equals(objects.get(position).getIsFavouite(), "0")){
            cbFav.setChecked(false);
        }else {
            cbFav.setChecked(true);
        }

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             itemClickListener.onViewDetailClicked(position);
            }
        });

        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view added in instantiateItem, so removing it undoes that call.
        container.removeView((View)object);
    }
}
