/*
 * Shows a list of Both entries as rows with a name and a checkbox, styled from each entry's
 * selection flag. onCreateViewHolder inflates list_item_service and the holder finds its views
 * once. onBindViewHolder writes the name and the selected or unselected look for one position.
 * Taps are only forwarded: the adapter tells the CheckboxClickListener which position was touched
 * and leaves all changes to isSelected, and any refresh, to that listener's owner.
 */
package com.soltelix.adapters.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.CheckboxClickListener;
import com.soltelix.models.category.Both;

import java.util.ArrayList;

public class OtherTypeAdapter extends RecyclerView.Adapter<OtherTypeAdapter.MyViewHolder> {

    /**
     * The caller's list object is kept, not copied, so the owner edits it in place and then
     * notifies this adapter.
     */
    private ArrayList<Both> bothList;
    CheckboxClickListener checkboxClickListener;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvServiceType;
        CheckBox cbServiceType;
        LinearLayout llServiceType;

        public MyViewHolder(View view) {
            super(view);
            cbServiceType = view.findViewById(R.id.cbServiceType);
            tvServiceType = view.findViewById(R.id.tvServiceType);
            llServiceType = view.findViewById(R.id.llServiceType);
        }
    }


    public OtherTypeAdapter(Context context, ArrayList<Both> bothList, CheckboxClickListener checkboxClickListener) {
        this.bothList = bothList;
        this.context=context;
        this.checkboxClickListener=checkboxClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_service, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tvServiceType.setText(bothList.get(position).getName());
        holder.tvServiceType.setTag(position);
        holder.tvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and false is passed for both the
                // text tap and the checkbox tap.
                checkboxClickListener.onEditClicked(position,false);
            }
        });
        holder.cbServiceType.setTag(position);
        holder.cbServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkboxClickListener.onEditClicked(position,false);
            }
        });
        // Both branches reset the checkbox, text color and background, because a recycled row
        // would otherwise carry over the styling of an earlier entry.
        if (bothList.get(position).isSelected()) {
            holder.cbServiceType.setChecked(true);
            holder.tvServiceType.setBackgroundResource(R.drawable.background_square_yellow);
            holder.tvServiceType.setTextColor(context.getResources().getColor(R.color.colorGolden));
        }
        else {
            holder.cbServiceType.setChecked(false);
            holder.tvServiceType.setTextColor(context.getResources().getColor(R.color.colorGrey));
            holder.tvServiceType.setBackgroundResource(R.drawable.background_square_gray);
        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows nothing.
        return bothList.size();
    }


}
