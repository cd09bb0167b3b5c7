/*
 * Binds cart rows in a RecyclerView: product title, quantity, a line total of quantity times unit
 * price, and the product image. The plus, minus and remove controls do not change the list
 * themselves. After a network check they call updateProductCount or removeProduct on the hosting
 * ShoppingCartActivity with the row's cart detail id. The context must therefore be that activity.
 * The minus control is disabled at quantity "1", so this adapter never requests a count below 1.
 */
package com.soltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.ShoppingCartActivity;
import com.soltelix.models.view_cart.CartList;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    Context context;
    List<CartList> list;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public CartAdapter(Context context, List<CartList> list) {
        this.context = context;
        this.list = list;
        // A null context leaves imageLoader and options null; onBindViewHolder checks context
        // before loading images for that reason.
        if (context != null) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
            this.imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);

            this.options = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .cacheInMemory(true)
                    .cacheOnDisc(true).showImageOnLoading(R.drawable.demo_profile_pic)
                    .showImageOnFail(R.drawable.demo_profile_pic)
                    .showImageForEmptyUri(R.drawable.demo_profile_pic)
                    .build();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_cart, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvCartName.setText(list.get(position).getProductTitle());
        holder.tvProductCount.setText(list.get(position).getQuantity());
        // Quantity is parsed as an integer and price as a double, e.g. quantity "3" and price
        // "12.5" give 37.5, shown as 37.50 after the currency string.
        double productTotal = Integer.parseInt(list.get(position).getQuantity()) * Double.parseDouble(list.get(position).getProductPrice());
        holder.tvCartPrice.setText(context.getResources().getString(R.string.r) + String.format("%.2f",productTotal));
        if (context != null) {
            imageLoader.displayImage(list.get(position).getProductFeaturedImage(), holder.ivCartProduct, options);
        }

        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HttpHelper.isNetworkAvailable(context)) {
                    // The new count is taken from the displayed text, not the list, and is one
                    // less than what the row shows.
                    int productCount = Integer.parseInt(holder.tvProductCount.getText().toString()) - 1;
                    ((ShoppingCartActivity) context).updateProductCount(productCount, list.get(position).getShoShoppingCartdtlId());
                } else {
                    CustomDialogManager.showOkDialog(context, context.getString(R.string.please_check_internet_connection));
                }
            }
        });

        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HttpHelper.isNetworkAvailable(context)) {
                    // Same as the minus path but one more than the displayed count; no upper limit
                    // is checked here.
                    int productCount = Integer.parseInt(holder.tvProductCount.getText().toString()) + 1;
                    ((ShoppingCartActivity) context).updateProductCount(productCount, list.get(position).getShoShoppingCartdtlId());
                } else {
                    CustomDialogManager.showOkDialog(context, context.getString(R.string.please_check_internet_connection));
                }
            }
        });

        // Only the exact string "1" disables the button; other values re-enable it, which resets
        // recycled rows correctly.
        if (list.get(position).getQuantity().equals("1")) {
            holder.ivMinus.setEnabled(false);
            holder.ivMinus.setColorFilter(ContextCompat.getColor(context, R.color.colorGrey));
        } else {
            holder.ivMinus.setEnabled(true);
            holder.ivMinus.setColorFilter(ContextCompat.getColor(context, R.color.colorGolden));
        }
        holder.tvCartRemoveProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HttpHelper.isNetworkAvailable(context)) {
                    ((ShoppingCartActivity) context).removeProduct(list.get(position).getShoShoppingCartdtlId(),position);
                } else {
                    CustomDialogManager.showOkDialog(context, context.getString(R.string.please_check_internet_connection));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns list.size() when positive and 0 otherwise, the same result in every case.
        if (list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns the list itself, holding each row's unit price and quantity.
     */
    public List<CartList> sendUpdatedDataToServer() {
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlus, ivCartProduct, ivMinus;
        TextView tvCartRemoveProduct, tvProductCount, tvCartName, tvCartPrice;

        public ViewHolder(View view) {
            super(view);
            ivPlus = view.findViewById(R.id.ivPlus);
            ivCartProduct = view.findViewById(R.id.ivCartProduct);
            ivMinus = view.findViewById(R.id.ivMinus);
            tvCartRemoveProduct = view.findViewById(R.id.tvCartRemoveProduct);
            tvProductCount = view.findViewById(R.id.tvProductCount);
            tvCartName = view.findViewById(R.id.tvCartName);
            tvCartPrice = view.findViewById(R.id.tvCartPrice);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when rows are removed.
        return position;
    }
}
