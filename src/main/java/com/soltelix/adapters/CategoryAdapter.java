/*
 * Shows a list of Beautician entries by name in a ListView and reports taps through a
 * DialogListener with the tapped row's position. Rows are recycled through a ViewHolder kept in
 * the view's tag.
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
import com.soltelix.models.category.Beautician;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Beautician> {

    ArrayList<Beautician> categoryList;
    Context context;
    DialogListener dialogListener;

    public CategoryAdapter(Context context, int resourceId, ArrayList<Beautician> categoryList, DialogListener dialogListener) {
        super(context, resourceId, categoryList);
        this.categoryList = categoryList;
        this.context = context;
        this.dialogListener = dialogListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Always inflates list_item_tradeperson; the resourceId from the constructor is only
            // passed to ArrayAdapter.
            convertView = View.inflate(getContext(), R.layout.list_item_tradeperson, null);
            holder = new ViewHolder();
            holder.initialise(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, which avoids repeated view
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(getItem(position).getName());

        // The listener is replaced on every bind so a recycled row reports its current position,
        // not the one it first showed.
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
