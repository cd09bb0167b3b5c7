/*
 * Lists years as tappable labels, golden when the model's selected flag is set and grey otherwise.
 * A tap reports the row position to the dialog listener. The adapter never changes the selection
 * itself, so the caller must update the flags and notify the adapter for the colours to change.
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

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder>
{
    List<BookingYear> list;
    Context context;
    DialogListener dialogListener;

    public MonthAdapter(Context context, List<BookingYear> list, DialogListener dialogListener)
    {
        this.context = context;
        this.list = list;
        this.dialogListener = dialogListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.list_month_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        holder.tvDateTime.setText(list.get(position).getYear());

        holder.llYear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reports the position captured when the row was bound.
                dialogListener.onButtonClicked(position);
            }
        });

        // Both branches set a colour so that a recycled holder does not keep the previous year's
        // colour.
        if (list.get(position).isSelected())
        {
            holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.colorGolden));
        }
        else
        {
            holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.colorGrey));
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Label that shows the year.
         */
        TextView tvDateTime;
        /**
         * Row container that takes the click.
         */
        LinearLayout llYear;

        private ViewHolder(View view)
        {
            super(view);
            tvDateTime = view.findViewById(R.id.tvDateTime);
            llYear =  view.findViewById(R.id.llYear);
        }
    }
}
