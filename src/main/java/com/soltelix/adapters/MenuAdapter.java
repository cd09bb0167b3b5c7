/*
 * Shows menu entries, each an icon and a label. One entry, chosen when the adapter is built, is
 * highlighted with a golden icon tint, white text and a bordered background.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltelix.R;
import com.soltelix.models.Menus;

import java.util.List;

public class MenuAdapter extends BaseAdapter
{
    Context context;
    List<Menus> list;
    /**
     * Index of the entry to highlight; a value outside the list highlights nothing.
     */
    int selectedMenu;

    public MenuAdapter(Context context, List<Menus> list, int selectedMenu)
    {
        this.context = context;
        this.list = list;
        this.selectedMenu = selectedMenu;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the menu model at that position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored and a fresh row is inflated each time, so unselected rows need no
        // reset of the highlight styling.
        View v = LayoutInflater.from(context).inflate(R.layout.list_menus, parent, false);

        ImageView ivMenu = v.findViewById(R.id.ivMenu);

        TextView tvMenu = v.findViewById(R.id.tvMenu);

        LinearLayout llMenus = v.findViewById(R.id.llMenus);

        ivMenu.setImageResource(list.get(position).getImageId());
        tvMenu.setText(list.get(position).getText());


        // Highlight the selected menu entry
        if (selectedMenu == position)
        {
            ivMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGolden));
            tvMenu.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            llMenus.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border));
        }

        return v;
    }
}
