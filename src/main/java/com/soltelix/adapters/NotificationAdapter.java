/*
 * Inflates one list_notification row per entry and sets its text. A tap on the whole row goes to
 * OnNotificationClickListener as the bound position, which the owner maps back to its own list.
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
import com.soltelix.interfaces.OnNotificationClickListener;
import com.soltelix.models.notification_list.Notification;

import java.util.List;

/**
 * Shows the text of each notification and reports row taps by position to the listener.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    Context context;
    /**
     * Kept by reference; it may be null, which getItemCount treats as empty.
     */
    List<Notification> list;
    OnNotificationClickListener onNotificationClickListener;

    public NotificationAdapter(Context context, List<Notification> list, OnNotificationClickListener onNotificationClickListener) {
        this.context = context;
        this.list = list;
        this.onNotificationClickListener = onNotificationClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvNotificationText.setText(list.get(position).getNotificationText());
        // A new listener is set on each bind, so a recycled holder reports its current position
        // rather than the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNotificationClickListener.onNotificationClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotificationText;

        public ViewHolder(View item) {
            super(item);
            // Looked up once per holder, so binding needs no further view searches.
            tvNotificationText = item.findViewById(R.id.tvNotificationText);
        }
    }
}
