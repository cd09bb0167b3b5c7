/*
 * Fills a RecyclerView with one row per weekly time slot: each row shows the slot's time text and
 * up to seven coloured dots, one for each entry in that slot's status list. The adapter keeps a
 * reference to the list it was given and reports that list's size as the row count. It inflates
 * every row from one fixed layout, and each view holder looks up the time text and the seven dot
 * views once for its row. Binding reads the slot at the given position and writes its time. It
 * then picks how many dots to show from the size of the status list and colours each dot from that
 * entry's status string. A slot whose time is null is drawn as a blank row with its dots hidden.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.AdapterCallback;
import com.soltelix.models.TherapistWeeklyAvaialability;

import java.util.List;

/**
 * Row count and row content both come straight from the shared slot list. Code that edits that
 * list must report the change through the usual RecyclerView notify calls before the screen shows
 * the new rows.
 */
public class TherapistWeeklyAvailabilityAdapter extends RecyclerView.Adapter<TherapistWeeklyAvailabilityAdapter.AvailabilityViewHolder> {

    /**
     * Kept from the constructor; row inflation in onCreateViewHolder takes its context from the
     * parent view instead.
     */
    private Context context;
    /**
     * This is the same list object the caller passed in, not a copy. Because the field is public,
     * other code can change or replace it, and getItemCount and onBindViewHolder read whatever it
     * holds at the moment they run.
     */
    public List<TherapistWeeklyAvaialability> therapistWeeklyAvaialabilities;
    /**
     * Holds the callback most recently passed to setCallback; it stays null until the first call.
     */
    private AdapterCallback setMyAdapterCallback;

    /**
     * The list must not be null, because getItemCount calls size() on it as soon as the
     * RecyclerView asks for the row count.
     */
    public TherapistWeeklyAvailabilityAdapter(Context context, List<TherapistWeeklyAvaialability> therapistWeeklyAvaialabilities) {
        this.context = context;
        this.therapistWeeklyAvaialabilities = therapistWeeklyAvaialabilities;
    }

    /**
     * Each call replaces the callback stored before it; passing null clears it.
     */
    public void setCallback(AdapterCallback callback) {
        setMyAdapterCallback = callback;
    }

    /**
     * The RecyclerView calls this only when it has no recycled row to reuse. Setup that must
     * happen once per row view belongs here, while per-slot content belongs in onBindViewHolder.
     * viewType is not read, so every row uses the same layout.
     */
    @NonNull
    @Override
    public AvailabilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // parameters but leaves attaching to the RecyclerView, which adds the view itself.
        // Attaching here as well would make that later add fail, because the view would already
        // have a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_therapist_weekly_available_time, parent, false);
        // The holder takes the inflated view and keeps its child lookups; the RecyclerView stores
        // the holder and hands it back for later positions.
        return new AvailabilityViewHolder(view);
    }

    /**
     * The slot is fetched from the list again for every field read rather than kept in a local
     * variable. Example: a slot with time "10:00" and statuses ["1", "2", "0"] gets its time
     * written, takes case 3, shows dots one to three and colours them green, red and grey.
     */
    @Override
    public void onBindViewHolder(@NonNull AvailabilityViewHolder holder, final int position) {
        // A slot with a null time shows an empty row, whatever this holder last showed.
        if( therapistWeeklyAvaialabilities.get(position).getTime() != null){

            // The time is written before the status list is checked. A slot with a time but a null
            // status list therefore still shows its time, and its dots keep whatever they already
            // had.
            holder.tvTime.setText(therapistWeeklyAvaialabilities.get(position).getTime());

            // A null status list skips all dot handling. An empty list passes this check and ends
            // up in the default case.
            if(therapistWeeklyAvaialabilities.get(position).getListStatus() != null) {
                // One status dot per day; "1" is green, "2" is red, anything else grey
                switch (therapistWeeklyAvaialabilities.get(position).getListStatus().size()) {
                    // Case n makes dots one to n visible and colours them from status entries 0 to
                    // n-1 in list order, so entry index i drives dot i+1 in every case.
                    case 1:
                        holder.ivDay1Status.setVisibility(View.VISIBLE);
                        // The match is exact string equality, so a value such as " 1" or "01" is
                        // neither "1" nor "2" and its dot turns grey.
                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("1")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("2")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_grey);
                        }
                        break;
                    // With two entries, dots one and two are shown and coloured in list order; for
                    // example, ["2", "1"] gives a red dot and then a green one.
                    case 2:
                        holder.ivDay1Status.setVisibility(View.VISIBLE);
                        holder.ivDay2Status.setVisibility(View.VISIBLE);

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("1")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("2")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        // The second entry, at index 1, colours dot two. This index offset by one
                        // runs through every case below.
                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("1")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("2")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_grey);
                        }
                        break;
                    // With three entries the same pattern reaches dot three; for example, ["1",
                    // "1", "3"] gives green, green and then grey, since "3" matches neither code.
                    case 3:
                        holder.ivDay1Status.setVisibility(View.VISIBLE);
                        holder.ivDay2Status.setVisibility(View.VISIBLE);
                        holder.ivDay3Status.setVisibility(View.VISIBLE);

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("1")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("2")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("1")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("2")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        // Index 2 is the last entry in a three-entry list, so dot three is the
                        // highest one written in this case.
                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("1")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("2")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_grey);
                        }
                        break;
                    // With four entries, dots one to four are shown and coloured from entries 0 to
                    // 3 in order.
                    case 4:
                        holder.ivDay1Status.setVisibility(View.VISIBLE);
                        holder.ivDay2Status.setVisibility(View.VISIBLE);
                        holder.ivDay3Status.setVisibility(View.VISIBLE);
                        holder.ivDay4Status.setVisibility(View.VISIBLE);


                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("1")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("2")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("1")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("2")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("1")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("2")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        // Entry 3 colours dot four; for example, a list ending in "2" gives a red
                        // fourth dot.
                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("1")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("2")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_grey);
                        }
                        break;
                    // With five entries, dots one to five are shown and coloured from entries 0 to
                    // 4.
                    case 5:
                        holder.ivDay1Status.setVisibility(View.VISIBLE);
                        holder.ivDay2Status.setVisibility(View.VISIBLE);
                        holder.ivDay3Status.setVisibility(View.VISIBLE);
                        holder.ivDay4Status.setVisibility(View.VISIBLE);
                        holder.ivDay5Status.setVisibility(View.VISIBLE);

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("1")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("2")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("1")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("2")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("1")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("2")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("1")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("2")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        // Entry 4 is the last entry of a five-entry list and colours dot five.
                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(4).getStatus().equals("1")) {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(4).getStatus().equals("2")) {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_grey);
                        }
                        break;
                    // With six entries, dots one to six are shown and coloured from entries 0 to
                    // 5.
                    case 6:
                        holder.ivDay1Status.setVisibility(View.VISIBLE);
                        holder.ivDay2Status.setVisibility(View.VISIBLE);
                        holder.ivDay3Status.setVisibility(View.VISIBLE);
                        holder.ivDay4Status.setVisibility(View.VISIBLE);
                        holder.ivDay5Status.setVisibility(View.VISIBLE);
                        holder.ivDay6Status.setVisibility(View.VISIBLE);

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("1")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("2")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("1")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("2")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("1")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("2")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("1")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("2")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(4).getStatus().equals("1")) {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(4).getStatus().equals("2")) {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        // Entry 5 colours dot six, the highest dot written in this case.
                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(5).getStatus().equals("1")) {
                            holder.ivDay6Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(5).getStatus().equals("2")) {
                            holder.ivDay6Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay6Status.setImageResource(R.drawable.ic_dot_grey);
                        }
                        break;
                    // Seven entries is the largest count this switch handles, and it fills every
                    // dot; with all seven entries set to "1" the row shows seven green dots.
                    case 7:
                        holder.ivDay1Status.setVisibility(View.VISIBLE);
                        holder.ivDay2Status.setVisibility(View.VISIBLE);
                        holder.ivDay3Status.setVisibility(View.VISIBLE);
                        holder.ivDay4Status.setVisibility(View.VISIBLE);
                        holder.ivDay5Status.setVisibility(View.VISIBLE);
                        holder.ivDay6Status.setVisibility(View.VISIBLE);
                        holder.ivDay7Status.setVisibility(View.VISIBLE);

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("1")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(0).getStatus().equals("2")) {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay1Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("1")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(1).getStatus().equals("2")) {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay2Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("1")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(2).getStatus().equals("2")) {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay3Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("1")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(3).getStatus().equals("2")) {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay4Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(4).getStatus().equals("1")) {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(4).getStatus().equals("2")) {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay5Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(5).getStatus().equals("1")) {
                            holder.ivDay6Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(5).getStatus().equals("2")) {
                            holder.ivDay6Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay6Status.setImageResource(R.drawable.ic_dot_grey);
                        }

                        // Entry 6 colours dot seven, the last dot view the holder has.
                        if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(6).getStatus().equals("1")) {
                            holder.ivDay7Status.setImageResource(R.drawable.ic_dot_green);
                        } else if (therapistWeeklyAvaialabilities.get(position).getListStatus().get(6).getStatus().equals("2")) {
                            holder.ivDay7Status.setImageResource(R.drawable.ic_dot_red);
                        } else {
                            holder.ivDay7Status.setImageResource(R.drawable.ic_dot_grey);
                        }
                        break;
                    // Any other size, including an empty list or one with more than seven entries,
                    // touches no dot. The seven dot views keep the visibility and image they
                    // already had, and only the time text changes.
                    default:
                        break;
                }
            }
        } else {
            // The empty string clears the text while the TextView keeps its place in the row.
            holder.tvTime.setText("");
            // INVISIBLE hides the dots but, unlike GONE, keeps their space in the layout, so a
            // blank row keeps the same size and column positions as filled rows. The array is
            // built on each such bind only so that all seven fields can be handled in one loop.
            for (ImageView dot : new ImageView[]{holder.ivDay1Status, holder.ivDay2Status, holder.ivDay3Status, holder.ivDay4Status, holder.ivDay5Status, holder.ivDay6Status, holder.ivDay7Status})
                dot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * There is one row per list entry, whether or not that entry's time is null.
     */
    @Override
    public int getItemCount() {
        // The size is read on each call rather than stored, so the count always reflects the list
        // the field currently points to.
        return therapistWeeklyAvaialabilities.size();
    }

    /**
     * As an inner class, each holder keeps a reference to its enclosing adapter. onBindViewHolder
     * reads the private fields directly, which Java allows within the enclosing class. Caching the
     * child views here means binding never searches the row's view tree again.
     */
    public class AvailabilityViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the slot's time, or empty text for a slot whose time is null.
         */
        private TextView tvTime;
        /**
         * A bound slot sets them VISIBLE; a slot with a null time sets them INVISIBLE.
         */
        private ImageView ivDay1Status, ivDay2Status, ivDay3Status, ivDay4Status, ivDay5Status, ivDay6Status, ivDay7Status;

        /**
         * Runs once for each inflated row, from onCreateViewHolder, so these view lookups happen
         * only when a row is created and not on each bind.
         */
        public AvailabilityViewHolder(@NonNull View itemView) {
            super(itemView);

            // Every id here must exist in list_item_therapist_weekly_available_time. findViewById
            // returns null for a missing id, and the first bind that uses that field would then
            // throw a NullPointerException.
            tvTime = itemView.findViewById(R.id.tvTime);
            // The dot fields are numbered one to seven, and status entry 0 drives ivDay1Status,
            // entry 1 drives ivDay2Status, and so on. The layout order of these views must match
            // the list order that onBindViewHolder assumes.
            ivDay1Status = itemView.findViewById(R.id.ivDay1Status);
            ivDay2Status = itemView.findViewById(R.id.ivDay2Status);
            ivDay3Status = itemView.findViewById(R.id.ivDay3Status);
            ivDay4Status = itemView.findViewById(R.id.ivDay4Status);
            ivDay5Status = itemView.findViewById(R.id.ivDay5Status);
            ivDay6Status = itemView.findViewById(R.id.ivDay6Status);
            // The seventh dot is written only when a status list has exactly seven entries, or
            // hidden when a slot's time is null.
            ivDay7Status = itemView.findViewById(R.id.ivDay7Status);
        }
    }
}
