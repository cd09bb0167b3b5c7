/*
 * Shows a list of Massage entries as rows with a name and a checkbox, styled from the selection
 * flag each Massage carries. onCreateViewHolder inflates list_item_service and the holder looks up
 * its views once. onBindViewHolder then fills that holder for one position and styles it as
 * selected or not. A tap on the row never changes a Massage here: it only passes the bound
 * position to the CheckboxClickListener. The owner must therefore update isSelected and notify the
 * adapter before the row's look follows.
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
import com.soltelix.models.category.Massage;

import java.util.ArrayList;

public class MassageTypeAdapter extends RecyclerView.Adapter<MassageTypeAdapter.MyViewHolder> {

    /**
     * The constructor keeps the caller's list object itself, so changes the owner makes to it
     * appear once it calls a notify method.
     */
    private ArrayList<Massage> massageList;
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


    public MassageTypeAdapter(Context context, ArrayList<Massage> massageList, CheckboxClickListener checkboxClickListener) {
        this.massageList = massageList;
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


        holder.tvServiceType.setText(massageList.get(position).getName());
        holder.tvServiceType.setTag(position);
        holder.tvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name and the checkbox report the same call with false as the second
                // argument, so the listener cannot tell which of the two was tapped.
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
        // Rows are recycled, so each branch sets the check state, text color and background
        // together. Leaving one out would let a row keep the look of the entry it showed before.
        if (massageList.get(position).isSelected()) {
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
        // An empty list gives zero rows, and a null list would throw here.
        return massageList.size();
    }


}
