/*
 * Shows booking years in a RecyclerView, colours the selected year golden and the others grey, and
 * passes the tapped row's position to a dialog listener.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.BookingYear;

import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder> {
    Context context;
    List<BookingYear> list;
    DialogListener dialogListener;

    public YearAdapter(Context context, List<BookingYear> list, DialogListener dialogListener) {
        this.context = context;
        this.list = list;
        this.dialogListener = dialogListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_booking_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvDateTime.setText(list.get(position).getYear());
        holder.llYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives only the row's index into the list.
                dialogListener.onButtonClicked(position);
            }
        });

        // Both branches set a colour, so a recycled holder never keeps the colour of the year it
        // showed before.
        if (list.get(position).isSelected()) {
            holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.colorGolden));
        } else {
            holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.colorGrey));
        }
    }


    @Override
    public int getItemCount() {
        // The list must not be null, and each element becomes one row.
        return list.size();
    }

    /**
     * Holds the year text and the tappable row layout, found once for each inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateTime;
        LinearLayout llYear;


        private ViewHolder(View itemView) {
            super(itemView);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            llYear = itemView.findViewById(R.id.llYear);
        }
    }
}
