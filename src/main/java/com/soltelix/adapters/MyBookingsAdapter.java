/*
 * Binds Bookings to a StickyListHeaders list by position. getHeaderId and getHeaderView both take
 * the year from an item's date, so the numeric id and the shown year stay in step. getView fills
 * the row's day, month, name, category, time, price and status from the same item. A row tap
 * passes only the position to the DialogListener, which must index the same list to find the
 * booking.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.mybooking.Bookings;
import com.soltelix.utils.Helper;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Lists upcoming bookings grouped under sticky year headers, as HistoryAdapter does; a row tap
 * reports the row's position to the listener, which opens the screen for the booking.
 */
public class MyBookingsAdapter extends BaseAdapter implements StickyListHeadersAdapter
{

    Context context;
    /**
     * Held as given, not copied, so header, row and tap positions all index the caller's list. The
     * library starts a new header wherever the id changes between neighbouring rows, so bookings
     * of one year need to sit together.
     */
    ArrayList<Bookings> bookingsList;
    DialogListener listener;

    public MyBookingsAdapter(Context context, ArrayList<Bookings> bookingsList, DialogListener listener)
    {
        this.context = context;
        this.bookingsList = bookingsList;
        this.listener = listener;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        HeaderViewHolder holder;

        // A recycled header view already holds its HeaderViewHolder in its tag, so the lookup runs
        // only when the view is first inflated.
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

        // The text must be the same year that getHeaderId parses, or rows would group under a
        // header showing another year.
        holder.tvYear.setText(Helper.getYear(bookingsList.get(position).getDate()));

        return convertView;
    }

    /**
     * A year that is not all digits makes parseInt throw NumberFormatException, which this method
     * does not catch.
     */
    @Override
    public long getHeaderId(int position)
    {
        // The numeric year of the "dd-MM-yyyy" booking date is the group id.
        return Integer.parseInt(Helper.getYear(bookingsList.get(position).getDate()));
    }

    @Override
    public int getCount()
    {
        return bookingsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return bookingsList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_my_booking, parent, false);

            holder.tvMyBookingDate = convertView.findViewById(R.id.tvMyBookingDate);
            holder.tvMyBookingMonth = convertView.findViewById(R.id.tvMyBookingMonth);
            holder.tvMyBookingName = convertView.findViewById(R.id.tvMyBookingName);
            holder.tvMyBookingServiceType = convertView.findViewById(R.id.tvMyBookingServiceType);
            holder.tvMyBookingTime = convertView.findViewById(R.id.tvMyBookingTime);
            holder.tvMyBookingAmount = convertView.findViewById(R.id.tvMyBookingAmount);
            holder.tvMyBookingStatus = convertView.findViewById(R.id.tvMyBookingStatus);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Day and month come from the same date string as the header year, so a row's day and
        // month fall under its year's header.
        Bookings booking = bookingsList.get(position);
        holder.tvMyBookingDate.setText(Helper.getDay(booking.getDate()));
        holder.tvMyBookingMonth.setText(Helper.getMonth(booking.getDate()));
        holder.tvMyBookingName.setText(booking.getFullname());
        holder.tvMyBookingServiceType.setText(booking.getCategory_name());
        holder.tvMyBookingTime.setText(booking.getTime());
        // The currency prefix comes from R.string.r; for example, a booking_price of 450 shows as
        // that prefix followed by 450.
        holder.tvMyBookingAmount.setText(context.getString(R.string.r) + booking.getBooking_price());
        holder.tvMyBookingStatus.setText(getStatusText(booking.getBooking_status()));

        // The listener is replaced on every bind, so a recycled row reports the position it now
        // shows, captured through the final parameter.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onButtonClicked(position);
            }
        });

        return convertView;
    }

    /**
     * booking_status 1 pending, 2 accepted, 3 rejected, 4 cancelled; other values show nothing.
     */
    private String getStatusText(String bookingStatus)
    {
        // Comparing from the literal keeps a null status from throwing; null and unknown codes
        // fall through to an empty label, e.g. "5" shows nothing.
        if ("1".equals(bookingStatus))
        {
            return context.getString(R.string.my_booking_state_pending);
        }
        else if ("2".equals(bookingStatus))
        {
            return context.getString(R.string.my_booking_state_accepted);
        }
        else if ("3".equals(bookingStatus))
        {
            return context.getString(R.string.my_booking_state_rejected);
        }
        else if ("4".equals(bookingStatus))
        {
            return context.getString(R.string.my_booking_state_cancelled);
        }
        return "";
    }

    class HeaderViewHolder
    {
        TextView tvYear;
    }

    class ViewHolder
    {
        TextView tvMyBookingDate, tvMyBookingMonth, tvMyBookingName, tvMyBookingServiceType, tvMyBookingTime,
                tvMyBookingAmount, tvMyBookingStatus;
    }
}
