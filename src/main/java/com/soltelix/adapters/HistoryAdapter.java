/*
 * Feeds a sticky-header list of bookings and groups rows under a header that shows the booking's
 * year. getHeaderId turns that year into a number so the list can tell where one year's rows end.
 * getView fills each row with day, month, name, category and a price prefixed with "R", greys out
 * cancelled or rejected bookings with a matching badge, and opens the booking's detail screen on
 * tap. Dates are split into parts by Helper, and both header and row views are reused through
 * holders kept in the view tags.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltelix.R;
import com.soltelix.activities.MyBookingDetailActivity;
import com.soltelix.models.history.Booking;
import com.soltelix.utils.Helper;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter
{

    Context context;
    /**
     * Backing list shared with the caller. The header library groups consecutive rows with equal
     * header ids, so a year forms a single group only if its entries are adjacent.
     */
    ArrayList<Booking> bookingsList;

    public HistoryAdapter(Context context, ArrayList<Booking> bookingsList)
    {
        this.context = context;
        this.bookingsList = bookingsList;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        HeaderViewHolder holder;

        // A new header view gets a holder stored in its tag; a recycled one hands its holder back,
        // which saves the view lookup.
        if (convertView == null)
        {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_service_header, parent, false);
            holder.tvYear = convertView.findViewById(R.id.tvYear);

            convertView.setTag(holder);
        }
        else
        {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The year of the row at this position; every row in a group gives the same text.
        String year = Helper.getYear(bookingsList.get(position).getDate());

        holder.tvYear.setText(year);

        return convertView;
    }

    @Override
    public long getHeaderId(int position)
    {
        // If the year text is "2021", the id is 2021. Text that isn't a whole number throws
        // NumberFormatException.
        return Integer.parseInt(Helper.getYear(bookingsList.get(position).getDate()));
    }

    @Override
    public int getCount()
    {
        // An empty list gives 0, the same value size() would return.
        if (bookingsList.size() > 0)
        {
            return bookingsList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for every position; rows take their data from bookingsList directly.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Same reuse pattern as the header: a holder is created once for each inflated row.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_hitory, parent, false);

            holder.tvHistoryAdapterDate = convertView.findViewById(R.id.tvHistoryAdapterDate);
            holder.tvHistoryAdapterMonth = convertView.findViewById(R.id.tvHistoryAdapterMonth);
            holder.tvHistoryAdapterName = convertView.findViewById(R.id.tvHistoryAdapterName);
            holder.tvHistoryAdapterServiceType = convertView.findViewById(R.id.tvHistoryAdapterServiceType);
            holder.tvHistoryAdapterAmount = convertView.findViewById(R.id.tvHistoryAdapterAmount);

            holder.ivHistoryCancelled = convertView.findViewById(R.id.ivHistoryCancelled);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // equals is called on the value, so a null cancel flag throws. A recycled view may come
        // from a rejected or greyed row, so both branches set the image or the colours again.
        if (bookingsList.get(position).getIsCancelled().equals("1"))
        {
            holder.ivHistoryCancelled.setVisibility(View.VISIBLE);
            holder.ivHistoryCancelled.setImageResource(R.drawable.cancelled);

            holder.tvHistoryAdapterDate.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterMonth.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterName.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterServiceType.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterAmount.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        }
        else
        {
            holder.ivHistoryCancelled.setVisibility(View.GONE);

            holder.tvHistoryAdapterDate.setTextColor(ContextCompat.getColor(context, R.color.colorGolden));
            holder.tvHistoryAdapterMonth.setTextColor(ContextCompat.getColor(context, R.color.colorGolden));
            holder.tvHistoryAdapterName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.tvHistoryAdapterServiceType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.tvHistoryAdapterAmount.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        // Runs after the cancel check, so a booking that is both cancelled and in status "3" ends
        // with the rejected badge; its colours are grey either way. A null status throws here, as
        // the cancel flag does above.
        if (bookingsList.get(position).getBookingStatus().equals("3"))
        {
            holder.ivHistoryCancelled.setVisibility(View.VISIBLE);
            holder.ivHistoryCancelled.setImageResource(R.drawable.rejected);

            holder.tvHistoryAdapterDate.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterMonth.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterName.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterServiceType.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            holder.tvHistoryAdapterAmount.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        }

        holder.tvHistoryAdapterDate.setText(Helper.getDay(bookingsList.get(position).getDate()));
        holder.tvHistoryAdapterMonth.setText(Helper.getMonth(bookingsList.get(position).getDate()));
        holder.tvHistoryAdapterName.setText(bookingsList.get(position).getFullname());
        holder.tvHistoryAdapterServiceType.setText(bookingsList.get(position).getCategoryName());
        // The price gets a plain "R" prefix; no number formatting is done here.
        holder.tvHistoryAdapterAmount.setText("R" + bookingsList.get(position).getBookingPrice());

        // A new listener on each bind replaces the one left by the previous row, so a reused view
        // opens the booking it now shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, MyBookingDetailActivity.class);
                // The detail screen receives the booking id, plus "history" under the key "from".
                intent.putExtra("bookingid", bookingsList.get(position).getBookingId());
                intent.putExtra("from", "history");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the year label of a header view.
     */
    class HeaderViewHolder
    {
        TextView tvYear;
    }

    /**
     * Caches a row's views so getView skips findViewById on reuse.
     */
    class ViewHolder
    {
        TextView tvHistoryAdapterDate, tvHistoryAdapterMonth, tvHistoryAdapterName, tvHistoryAdapterServiceType,
                tvHistoryAdapterAmount;

        ImageView ivHistoryCancelled;
    }
}
