/*
 * Shows Beautician entries as rows of a name and a checkbox, styled from each entry's selection
 * flag. onCreateViewHolder inflates list_item_service and the holder caches its views.
 * onBindViewHolder fills one row and applies the selected or unselected look. Unlike the other two
 * category adapters, it hides the checkbox on unselected rows. Taps only report the row position
 * to the CheckboxClickListener; the owner changes isSelected and notifies the adapter.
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
import com.soltelix.models.category.Beautician;

import java.util.ArrayList;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.MyViewHolder> {

    /**
     * This is the caller's own list object, so edits made by the owner show after a notify call.
     */
    private ArrayList<Beautician> serviceList;
    private CheckboxClickListener checkboxClickListener;
    private Context context;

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


    public ServiceTypeAdapter(Context context, ArrayList<Beautician> serviceList, CheckboxClickListener checkboxClickListener) {
        this.serviceList = serviceList;
        this.context = context;
        this.checkboxClickListener = checkboxClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_service, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.tvServiceType.setText(serviceList.get(position).getName());
        holder.tvServiceType.setTag(position);
        holder.tvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners send the same position and false, so the owner sees one kind of
                // event whichever view was tapped.
                checkboxClickListener.onEditClicked(position, false);
            }
        });
        holder.cbServiceType.setTag(position);
        holder.cbServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkboxClickListener.onEditClicked(position, false);
            }
        });
        // Selected rows show a checked, visible checkbox on the yellow background. Unselected rows
        // remove the checkbox from the layout with GONE, so their only tap target is the name
        // text. Every attribute is set in both branches so recycled rows do not keep an earlier
        // look.
        if (serviceList.get(position).isSelected()) {
            holder.cbServiceType.setChecked(true);
            holder.cbServiceType.setVisibility(View.VISIBLE);
            holder.tvServiceType.setBackgroundResource(R.drawable.background_square_yellow);
            holder.tvServiceType.setTextColor(context.getResources().getColor(R.color.colorGolden));
        } else {
            holder.cbServiceType.setChecked(false);
            holder.cbServiceType.setVisibility(View.GONE);
            holder.tvServiceType.setTextColor(context.getResources().getColor(R.color.colorGrey));
            holder.tvServiceType.setBackgroundResource(R.drawable.background_square_gray);
        }

    }


    @Override
    public int getItemCount() {
        // A null list would throw here; an empty one yields no rows.
        return serviceList.size();
    }


}
