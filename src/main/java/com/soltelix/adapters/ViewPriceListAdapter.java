/*
 * Extends ArrayAdapter, so the list, the count and getItem come from the superclass. getView only
 * inflates the caller's row layout and fills the two labels from the User_category_price at that
 * position.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltelix.R;
import com.soltelix.models.therapist_profile.User_category_price;

import java.util.ArrayList;

/**
 * Read-only rows of a therapist's price list: the category name and its price with an "R" prefix.
 */
public class ViewPriceListAdapter extends ArrayAdapter<User_category_price> {

    /**
     * Row layout given by the caller; it must contain tvCategoryName and tvCategoryPrice for the
     * holder lookups.
     */
    private int resourceId;

    public ViewPriceListAdapter(Context context, int resourceId, ArrayList<User_category_price> priceList) {
        super(context, resourceId, priceList);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the tag, so the view lookups run only once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(getContext(), resourceId, null);
            holder = new ViewHolder();
            holder.initialise(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCategoryName.setText(getItem(position).getCategory_name());
        // For example, a category_price of 300 shows as R300.
        holder.tvCategoryPrice.setText("R" + getItem(position).getCategory_price());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvCategoryName, tvCategoryPrice;

        void initialise(View view) {
            tvCategoryName = view.findViewById(R.id.tvCategoryName);
            tvCategoryPrice = view.findViewById(R.id.tvCategoryPrice);
        }
    }
}
