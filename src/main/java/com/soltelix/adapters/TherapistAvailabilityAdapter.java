/*
 * Shows a therapist's time slots in a RecyclerView and styles each row by its status code: "1"
 * gets green with a check mark, "2" gets red with a busy icon, and "3" is left untouched. Taps on
 * the background or the checkbox of a slot not marked "3" go to AdapterCallback.setCallBack with
 * the position, and taps on the info icon go to onInfoClick. The callback must be set through
 * setCallback before any row is tapped. timeList must be non-null, because getItemCount reads its
 * size directly.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.AdapterCallback;
import com.soltelix.models.TherapistAvaialability;

import java.util.List;

public class TherapistAvailabilityAdapter extends RecyclerView.Adapter<TherapistAvailabilityAdapter.AvailabilityViewHolder> {
    private Context context;
   public List<TherapistAvaialability> timeList;
    private AdapterCallback setMyAdapterCallback;

    public TherapistAvailabilityAdapter(Context context, List<TherapistAvaialability> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    /**
     * Stores the single receiver of slot and info taps; a later call replaces the earlier one.
     */
    public void setCallback(AdapterCallback callback) {
        setMyAdapterCallback = callback;
    }
    @NonNull
    @Override
    public AvailabilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_available_time,parent,false);
        return  new AvailabilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvailabilityViewHolder holder, final int position) {

        /*
         1-Available
         2-Booked
         3-Not Available
        */
        if(timeList.get(position).getStatus()!=null) {
            // Rows whose status is null or "3" get no text, colour or icon change at bind.
            if(!timeList.get(position).getStatus().equals("3")) {
                if (timeList.get(position).getTime() != null) {
                    holder.tvTime.setText(timeList.get(position).getTime());
                }
                if (timeList.get(position).getStatus().equals("1")) {
                    holder.flBackground.setVisibility(View.VISIBLE);
                    holder.cbAvailableStatus.setButtonDrawable(R.drawable.ic_check_mark);
                    // Context.getColor(int) needs API level 23 or higher.
                    holder.flBackground.setBackgroundColor(context.getColor(R.color.color_green));
                    // TextUtils.isEmpty treats both null and "" as empty, so the info icon shows
                    // only when the slot text has content.
                    if (!TextUtils.isEmpty(timeList.get(position).getSlot())) {
                        holder.ivInfo.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivInfo.setVisibility(View.GONE);
                    }
                } else if (timeList.get(position).getStatus().equals("2")) {
                    holder.flBackground.setVisibility(View.VISIBLE);
                    holder.cbAvailableStatus.setButtonDrawable(R.drawable.ic_busy);
                    holder.flBackground.setBackgroundColor(context.getColor(R.color.color_red));
                    if (!TextUtils.isEmpty(timeList.get(position).getSlot())) {
                        holder.ivInfo.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivInfo.setVisibility(View.GONE);
                    }
                } else {
                    // Any status code other than "1", "2" or "3" hides the coloured frame.
                    holder.flBackground.setVisibility(View.GONE);
                }
            }
        }
        holder.flBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is read at tap time, so slots marked "3" ignore taps on the frame.
                if(!timeList.get(position).getStatus().equals("3")){
                    setMyAdapterCallback.setCallBack(position);
                }
            }
        });
        holder.cbAvailableStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same rule as the frame: taps on the checkbox of a "3" slot are ignored.
                if(!timeList.get(position).getStatus().equals("3")){
                    setMyAdapterCallback.setCallBack(position);
                }
            }
        });
        holder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Info taps are passed on whatever the slot's status.
                setMyAdapterCallback.onInfoClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return timeList.size();
    }

    public class AvailabilityViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTime;
        private CheckBox cbAvailableStatus;
        private FrameLayout flBackground;
        private ImageView ivInfo;
        public AvailabilityViewHolder(View itemView) {
            super(itemView);
          tvTime=itemView.findViewById(R.id.tvTime);
          cbAvailableStatus=itemView.findViewById(R.id.cbAvailableStatus);
          flBackground=itemView.findViewById(R.id.flBackground);
          ivInfo=itemView.findViewById(R.id.ivInfo);
        }
    }

}
