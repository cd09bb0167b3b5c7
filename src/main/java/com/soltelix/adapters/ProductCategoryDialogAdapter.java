/*
 * Feeds a list dialog with names from either a list of Both items or a list of ProductCategory
 * items, depending on which constructor was used. Each row inflates list_item_time and shows the
 * Both name or the category title. A tap on a row passes its position to the OnClickListener,
 * which maps it back to its own list.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltelix.R;
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.models.category.Both;
import com.soltelix.models.product_category.ProductCategory;

import java.util.List;

public class ProductCategoryDialogAdapter extends BaseAdapter {
    Context context;
    List<Both>list;
    OnClickListener onClickListener;
    List<ProductCategory>categoryList;

    public ProductCategoryDialogAdapter(Context context,  List<Both> list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    // The String parameter is unused; it only tells this overload apart from the one above.
    public ProductCategoryDialogAdapter(Context context, List<ProductCategory> categoryList, OnClickListener onClickListener, String string) {
        // Leaves the Both list null, so getCount and getView fall back to categoryList.
        this.context = context;
        this.categoryList = categoryList;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // The Both list is preferred; when it is null or empty, the category list's size is used.
        if((list!=null)&&(list.size()>0)){
            return list.size();
        }else if((categoryList!=null)&&(categoryList.size()>0)){
            return categoryList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Reads only the Both list; category rows are not served by this method.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View place =  LayoutInflater.from(context).inflate(R.layout.list_item_time, parent, false);
        TextView tvEditTherapistTime = place.findViewById(R.id.tvEditTherapistTime);
        // A non-null Both list takes priority even when the other list is also set.
        if (list != null) {
            tvEditTherapistTime.setText(list.get(position).getName());
        } else if(categoryList!=null) {
            tvEditTherapistTime.setText(categoryList.get(position).getProductCategoryTitle());
        }

        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(position);
            }
        });
        return place;
    }
}
