/*
 * Shows a list of Categories entries by name in a ListView and passes the position of a tapped row
 * to a DialogListener. Row views are recycled with a ViewHolder stored in each view's tag.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.booking.Categories;

import java.util.ArrayList;

public class CategoryPriceAdapter extends ArrayAdapter<Categories> {
    ArrayList<Categories> categoryList;
    Context context;
    DialogListener dialogListener;

    public CategoryPriceAdapter(Context context, int resourceId, ArrayList<Categories> categoryList, DialogListener dialogListener) {
        super(context, resourceId, categoryList);
        this.categoryList = categoryList;
        this.context = context;
        this.dialogListener = dialogListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row layout is fixed to list_item_tradeperson whatever resourceId the constructor
            // received.
            convertView = View.inflate(getContext(), R.layout.list_item_tradeperson, null);
            holder = new ViewHolder();
            holder.initialise(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse their tagged holder instead of looking up views again.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(getItem(position).getName());

        // A new listener is set on each bind so a reused row reports the position it now shows.
        holder.llTradeperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onButtonClicked(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        LinearLayout llTradeperson;

        void initialise(View view) {
            tvName = view.findViewById(R.id.tvName);
            llTradeperson = view.findViewById(R.id.llTradeperson);
        }
    }
}
