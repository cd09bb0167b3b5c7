package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.interfaces.OrderClickListener;
import com.soltelix.models.order_list.Myorder;

import java.util.List;

/**
 * Lists received orders in the same rows as OrderListAdapter, without the received button. A tap
 * on a row opens its products (orderClickListener, by position).
 */
public class OrderListReceivedAdapter extends RecyclerView.Adapter<OrderListReceivedAdapter.ViewHolder> {

    Context context;
    List<Myorder> list;
    OrderClickListener orderClickListener;

    public OrderListReceivedAdapter(Context context, List<Myorder> list, OrderClickListener orderClickListener) {
        this.context = context;
        this.list = list;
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderClickListener.onOrderClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if ((list != null) && (list.size() > 0)) {
            return list.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvOrderAmount, tvOrderDate;

        private ViewHolder(View item) {
            super(item);
            tvOrderNumber = item.findViewById(R.id.tvOrderNumber);
            tvOrderAmount = item.findViewById(R.id.tvOrderAmount);
            tvOrderDate = item.findViewById(R.id.tvOrderDate);
            item.findViewById(R.id.btnOrderReceived).setVisibility(View.GONE);
        }
    }
}
