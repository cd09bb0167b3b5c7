/*
 * Binds product rows in a RecyclerView from one of two sources: a plain product list, or the order
 * details of one order. The fromWhere string picks the source at bind time, with "myorder" meaning
 * order details, while getItemCount picks whichever list is non-empty, product list first. Each
 * row shows a name, a price prefixed with "R" and a featured image loaded through Universal Image
 * Loader, plus a date for order rows. Tapping a row opens ProductDetailsActivity with the product
 * id and, for order rows, the order type and order id. The refresh methods replace a list's
 * contents in place and redraw all rows.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.ProductDetailsActivity;
import com.soltelix.models.product_list.Product;
import com.soltelix.models.products_list_by_order.OrderDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private Context context;
    private List<Product> productList;
    private List<OrderDetail> orderDetailList;
    /**
     * fromWhere is passed on to the details screen as "fromwhere"; orderType and orderId are set
     * only by the order constructor and sent only for "myorder" rows.
     */
    String fromWhere,orderType,orderId;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    /**
     * Product-list constructor: the caller supplies an already configured image loader and display
     * options, and orderDetailList stays null.
     */
    public ProductAdapter(Context context, List<Product> productList, String fromWhere, ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.productList = productList;
        this.fromWhere = fromWhere;
        this.imageLoader = imageLoader;
        this.options = options;

    }

    /**
     * Order-details constructor: productList stays null, and the adapter builds its own image
     * loader setup.
     */
    public ProductAdapter(Context context, List<OrderDetail> orderDetailList,String fromWhere,String ordertype,String orderid) {
        this.context = context;
        this.orderDetailList = orderDetailList;
        this.fromWhere = fromWhere;
        this.orderType = ordertype;
        this.orderId = orderid;

        if(context!=null){
            // Configures the shared ImageLoader singleton; with a null context the loader and
            // options stay null, which is why binding loads images only when context is non-null.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
            imageLoader=ImageLoader.getInstance();
            imageLoader.init(config);
            // One placeholder covers loading, failure and an empty URI, and loaded images are
            // cached in memory and on disc.
            options = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer()) //default
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageOnLoading(R.drawable.placeholdernoimage)
                    .showImageOnFail(R.drawable.placeholdernoimage)
                    .showImageForEmptyUri(R.drawable.placeholdernoimage)
                    .build();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // fromWhere must be non-null here; any value other than "myorder" takes the product-list
        // branch.
        if (fromWhere.equals("myorder")) {
            holder.tvBuyProductName.setText(orderDetailList.get(position).getProductTitle());
            // The price gets a literal "R" prefix, so a price of "150" shows as "R150".
            holder.tvBuyProductAmount.setText("R"+orderDetailList.get(position).getProductPrice());
            // Visibility is set on every bind, so the date shows only in the order branch and is
            // hidden in the product branch.
            holder.tvBuyProductDate.setVisibility(View.VISIBLE);
            holder.tvBuyProductDate.setText(orderDetailList.get(position).getDate());

            if(context!=null) {
                imageLoader.displayImage(orderDetailList.get(position).getProductFeaturedImage(), holder.ivBuyProduct, options);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ProductDetailsActivity.class);
                    i.putExtra("fromwhere", fromWhere);
                    // The list is read when the row is tapped, using the position captured at bind
                    // time.
                    i.putExtra("productid", orderDetailList.get(position).getProductId());
                    i.putExtra("ordertype", orderType);
                    i.putExtra("orderid", orderId);
                    context.startActivity(i);
                }
            });
        } else {
            holder.tvBuyProductName.setText(productList.get(position).getProductName());
            holder.tvBuyProductAmount.setText("R"+productList.get(position).getProductPrice());
            holder.tvBuyProductDate.setVisibility(View.GONE);

            if(context!=null) {
                imageLoader.displayImage(productList.get(position).getProductFeaturedImage(), holder.ivBuyProduct, options);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ProductDetailsActivity.class);
                    i.putExtra("fromwhere",fromWhere);
                    i.putExtra("productid",productList.get(position).getProductId());
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The product list wins when both lists have items; a null or empty list falls through to
        // the next check.
        if ((productList != null) && (productList.size() > 0)) {
            return productList.size();
        } else if ((orderDetailList != null) && (orderDetailList.size() > 0)) {
            return orderDetailList.size();
        }
        return 0;
    }

    /**
     * Clears and refills the list object given to the constructor, so that object is changed too,
     * then redraws every row.
     */
    public void refreshProductList(ArrayList<Product> productList) {
        this.productList.clear();
        this.productList.addAll(productList);
        notifyDataSetChanged();
    }

    public void refreshOrderProductList(ArrayList<OrderDetail> orderDetailList) {
        this.orderDetailList.clear();
        this.orderDetailList.addAll(orderDetailList);
        notifyDataSetChanged();
    }

    /**
     * Holds the four views of the list_products layout, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBuyProductName, tvBuyProductAmount, tvBuyProductDate;
        ImageView ivBuyProduct;

        private ViewHolder(View item) {
            super(item);
            tvBuyProductName = item.findViewById(R.id.tvBuyProductName);
            tvBuyProductAmount = item.findViewById(R.id.tvBuyProductAmount);
            tvBuyProductDate = item.findViewById(R.id.tvBuyProductDate);
            ivBuyProduct = item.findViewById(R.id.ivBuyProduct);
        }
    }
}
