/*
 * Fills each list_order row from the Myorder at that position: the order number, the net amount
 * after the R.string.r prefix, and the shopping date. Whether the onClickListener given is null
 * decides if the received button shows. That is how the subclass drops the button while sharing
 * the same rows.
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
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.interfaces.OrderClickListener;
import com.soltelix.models.order_list.Myorder;

import java.util.List;

/**
 * Lists pending orders. A tap on a row opens its products (orderClickListener); a tap on its
 * received button asks to mark it received (onClickListener). Both report the row position.
 * OrderListReceivedAdapter passes no onClickListener, and its rows show no received button.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    Context context;
    List<Myorder> list;
    /**
     * Null means no received button; onBindViewHolder checks it on every bind.
     */
    OnClickListener onClickListener;
    OrderClickListener orderClickListener;

    public OrderListAdapter(Context context, List<Myorder> list, OnClickListener onClickListener, OrderClickListener orderClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        this.orderClickListener = orderClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvOrderNumber.setText(list.get(position).getOrderNumber());
        holder.tvOrderAmount.setText(context.getString(R.string.r) + list.get(position).getOrdNetAmount());
        holder.tvOrderDate.setText(list.get(position).getOrdShoppingDate());

        // Without an onClickListener (received orders) the row has no received button.
        holder.btnOrderReceived.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        // Set even when the button is hidden; a view with GONE visibility gets no touches, so the
        // null listener is not reached.
        holder.btnOrderReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap always calls orderClickListener, so it has to be given non-null.
                orderClickListener.onOrderClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if ((list != null) && (list.size() > 0)) {
            return list.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The received button is a TextView, found like the labels.
         */
        TextView tvOrderNumber, tvOrderAmount, tvOrderDate, btnOrderReceived;

        /**
         * Private, so only onCreateViewHolder builds holders, each with its views looked up once.
         */
        private ViewHolder(View item) {
            super(item);
            tvOrderNumber = item.findViewById(R.id.tvOrderNumber);
            tvOrderAmount = item.findViewById(R.id.tvOrderAmount);
            tvOrderDate = item.findViewById(R.id.tvOrderDate);
            btnOrderReceived = item.findViewById(R.id.btnOrderReceived);
        }
    }
}
