/*
 * Shows product category titles in a RecyclerView and reports each tap to the supplied
 * OnClickListener as a row position, leaving the caller to look up the category. Rows use the
 * list_product_category layout, and a null or empty list gives zero rows.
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
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.models.product_category.ProductCategory;

import java.util.List;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.ViewHolder> {

    Context context;
    List<ProductCategory>productCategoryList;
    OnClickListener onClickListener;

    public ProductCategoryAdapter(Context context, List<ProductCategory> productCategoryList, OnClickListener onClickListener) {
        this.context = context;
        this.productCategoryList = productCategoryList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_product_category,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvProductCategory.setText(productCategoryList.get(position).getProductCategoryTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the position captured at bind time, which matches an index in
                // productCategoryList only while the list is unchanged since that bind.
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        if((productCategoryList!=null)&&(productCategoryList.size()>0)){
            return productCategoryList.size();
        }
        return 0;
    }

    /**
     * Holds the title view and the arrow image; the arrow is looked up but not changed by this
     * adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProductCategoryNext = itemView.findViewById(R.id.ivProductCategoryNext);
            tvProductCategory = itemView.findViewById(R.id.tvProductCategory);
        }
        ImageView ivProductCategoryNext;
        TextView tvProductCategory;
    }
}
