/*
 * Shows a list of day entries as rows of a label and a radio button, and checks the button for
 * entries whose today flag is "1". A tap on a button is not handled here but passed to the
 * supplied listener with its row position. The caller therefore owns any change to the list and
 * must notify the adapter to redraw.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.NotificationClickListener;
import com.soltelix.models.therapist_profile.User_timings;

import java.util.ArrayList;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.MyViewHolder>
{

    Context context;
    NotificationClickListener dayClickListener;
    /**
     * Backing list, shared by reference with the caller; its size is the row count.
     */
    private ArrayList<User_timings> dayList;

    /**
     * View holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView tvDay;
        RadioButton cbDay;
        private final RelativeLayout llDayBack;

        public MyViewHolder(View view)
        {
            super(view);
            llDayBack =  view.findViewById(R.id.llDayBack);
            tvDay =  view.findViewById(R.id.tvDay);
            cbDay = view.findViewById(R.id.cbDay);
        }
    }

    /*
     * Constructor is called to pass values
     * @param context
     * @param dayList
     * @param dayClickListener
     */
    public DaysAdapter(Context context, ArrayList<User_timings> dayList, NotificationClickListener dayClickListener)
    {
        this.dayList = dayList;
        this.context = context;
        this.dayClickListener = dayClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_day_recycler, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {
        holder.tvDay.setText(dayList.get(position).getDay());

        // The tag holds the bound position, so code that reads the button can find its row.
        holder.cbDay.setTag(position);
        holder.cbDay.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Reports the position captured when the row was bound, with false as the second
                // argument; the listener decides what the tap means.
                dayClickListener.onEditClicked(position, false);
            }
        });

        // TextUtils.equals treats null as unequal to "1", so a missing flag leaves the button
        // unchecked. Both branches set the state because a recycled holder keeps the previous
        // row's check.
        if (TextUtils.equals(dayList.get(position).getTodays_day(), "1"))
        {
            holder.cbDay.setChecked(true);
        }
        else
        {
            holder.cbDay.setChecked(false);
        }
    }

    @Override
    public int getItemCount()
    {
        return dayList.size();
    }
}
