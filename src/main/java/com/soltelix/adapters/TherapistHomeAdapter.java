/*
 * Lists a therapist's bookings in a RecyclerView, each row showing the client name, time, address,
 * service category and price from a Booking. Tapping a row passes its position to
 * TherapistHomeClickListener, which looks up the booking in its own data. A null or empty list
 * yields no rows, so the adapter can be created before bookings load.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.TherapistHomeClickListener;
import com.soltelix.models.therapist_home.Booking;

import java.util.List;

public class TherapistHomeAdapter extends RecyclerView.Adapter<TherapistHomeAdapter.ViewHolder> {

    Context context;
    List<Booking> list;
    TherapistHomeClickListener therapistHomeClickListener;
    public TherapistHomeAdapter(Context context, List<Booking> list, TherapistHomeClickListener therapistHomeClickListener) {
        this.context = context;
        this.list = list;
        this.therapistHomeClickListener = therapistHomeClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_therapist_home, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tvCurrentBookingName.setText(list.get(position).getFullname());
        holder.tvCurrentBookingTime.setText(list.get(position).getTime());
        holder.tvCurrentBookingAddress.setText(list.get(position).getBookingAddress());
        // The category name gets a leading space, so "Massage" shows as " Massage" after whatever
        // label sits beside it.
        holder.tvCurrentBookingService.setText(" "+list.get(position).getCategoryName());
        // The price text is shown exactly as received, with no currency prefix added.
        holder.tvCurrentBookingPrice.setText(list.get(position).getBookingPrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The position is the one captured at bind time, so it matches the caller's list
               // only while that list has not changed since the last bind.
               therapistHomeClickListener.onTherapistHomeItemClick(position);

            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so a booking's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        if ((list != null) && (list.size() > 0)) {
            return list.size();
        }
        return 0;
    }

    /**
     * Holds the five text views of the list_therapist_home layout, looked up once per inflated
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCurrentBookingName, tvCurrentBookingAddress, tvCurrentBookingTime, tvCurrentBookingService, tvCurrentBookingPrice;
        public ViewHolder(View item) {
            super(item);
            tvCurrentBookingTime = item.findViewById(R.id.tvCurrentBookingTime);
            tvCurrentBookingName = item.findViewById(R.id.tvCurrentBookingName);
            tvCurrentBookingAddress = item.findViewById(R.id.tvCurrentBookingAddress);
            tvCurrentBookingService = item.findViewById(R.id.tvCurrentBookingService);
            tvCurrentBookingPrice = item.findViewById(R.id.tvCurrentBookingPrice);
        }
    }

}
