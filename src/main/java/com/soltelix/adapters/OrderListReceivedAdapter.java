package com.soltelix.adapters;

import android.content.Context;

import com.soltelix.interfaces.OrderClickListener;
import com.soltelix.models.order_list.Myorder;

import java.util.List;

/**
 * Lists received orders in the same rows as OrderListAdapter, without the received button. A tap
 * on a row opens its products (orderClickListener, by position).
 */
public class OrderListReceivedAdapter extends OrderListAdapter {

    public OrderListReceivedAdapter(Context context, List<Myorder> list, OrderClickListener orderClickListener) {
        // The null onClickListener is what hides the received button in OrderListAdapter.
        super(context, list, null, orderClickListener);
    }
}
