/*
 * Shows a list of time strings as rows of an adapter-backed list and tells a dialog listener which
 * row was tapped, by its index.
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

import java.util.ArrayList;

public class TimeAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> list;
    DialogListener dialogListener;

    public TimeAdapter(Context context, ArrayList<String> list, DialogListener listener) {
        this.context = context;
        this.list = list;
        this.dialogListener = listener;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, and the position is captured so that the click handler
        // reports the row built here.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_time, parent, false);
        TextView textView = v.findViewById(R.id.tvEditTherapistTime);
        textView.setText(list.get(position));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onButtonClicked(position);
            }
        });
        return v;
    }
}
