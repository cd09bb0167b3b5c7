/*
 * Lists user types by name in an ArrayAdapter, reusing row views through a holder stored as the
 * view's tag, and tells a dialog listener which row's tradeperson layout was tapped.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.UserType;

import java.util.ArrayList;

public class UserTypeAdapter extends ArrayAdapter<UserType> {

    Context context;
    DialogListener dialogListener;
    ArrayList<UserType> userTypeList;

    public UserTypeAdapter(Context context, int resource, ArrayList<UserType> list, DialogListener listener) {
        super(context, resource, list);
        userTypeList = list;
        this.context = context;
        this.dialogListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the tag, while a recycled row hands back
        // its holder from the tag, so the view lookups run only once per row.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.list_item_tradeperson, null);
            holder = new ViewHolder();
            holder.initialise(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem reads from the list passed to the superclass constructor.
        holder.tvName.setText(getItem(position).getName());
        // The listener is set again on each bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.llTradeperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onButtonClicked(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        LinearLayout llTradeperson;

        void initialise(View convertView) {
            tvName = convertView.findViewById(R.id.tvName);
            llTradeperson = convertView.findViewById(R.id.llTradeperson);

        }
    }
}
