/*
 * Lists the products of one category in a two-column grid, loading further pages from the server
 * as the user scrolls. onCreate builds the views and image loader, reads the category id from the
 * launching intent, and asks for the first page. Each answer stores the server's total count and
 * next offset in fields. The scroll listener uses those fields to request the next page, and rows
 * are appended to the list the ProductAdapter shares. A search screen can return a product list
 * that replaces the category pages.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.SearchProductActivity;
import com.soltelix.adapters.ProductAdapter;
import com.soltelix.models.product_list.Product;
import com.soltelix.models.product_list.ProductListPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.EndlessRecyclerViewScrollListener;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyProductFragment extends AppCompatActivity implements View.OnClickListener {

    ImageView ivBuyProductSearch, ivBuyProductBack;
    Dialog progressDialog;
    RecyclerView rvProducts;
    ProductAdapter adapter;
    GridLayoutManager layoutManager;
    ArrayList<Product> productList;
    String categoryId;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    TextView tvBuyProductCategory;
    /**
     * Next offset to request; it starts at 0 for the first page and is then replaced by the
     * server's next offset after each good answer.
     */
    int offset;
    /**
     * Stays 0 until the first answer arrives, so no extra page can be requested while the first
     * one is loading.
     */
    int totalCount;
    private static final int SEARCH_PRODUCT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_buy_product);
        initialise();
        setListeners();
    }

    private void initialise() {
        ivBuyProductSearch = findViewById(R.id.ivBuyProductSearch);
        ivBuyProductBack = findViewById(R.id.ivBuyProductBack);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(BuyProductFragment.this).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // Product images are cached in memory and on disc and stretched to their view. The
        // demo_profile_pic drawable shows while loading, on error and for an empty URI.
        options = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisc(true).showImageOnLoading(R.drawable.demo_profile_pic).showImageOnFail(R.drawable.demo_profile_pic).showImageForEmptyUri(R.drawable.demo_profile_pic).build();
        tvBuyProductCategory = findViewById(R.id.tvBuyProductCategory);
        rvProducts = findViewById(R.id.rvProducts);
        productList = new ArrayList<>();
        // If the extra is absent, categoryId stays null and is still put into the request.
        if (getIntent() != null && getIntent().getStringExtra("categoryid") != null) {
            categoryId = getIntent().getStringExtra("categoryid");
        }
        layoutManager = new GridLayoutManager(BuyProductFragment.this, 2);
        rvProducts.setLayoutManager(layoutManager);
        rvProducts.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // If the server reports a count of 25 and 10 items are shown, 10 < 25 fetches the
                // page at the stored next offset. Once 25 are shown, scrolling loads nothing more.
                if (totalItemsCount < totalCount) {
                    getProductsFromCategory(offset);
                }
            }
        });
        // The adapter is attached before the request, so the response can add to the same
        // productList and notify the adapter.
        setAdapter();
        if (HttpHelper.isNetworkAvailable(BuyProductFragment.this)) {
            // The list was just created and is empty, so this clear only matters if it already
            // holds items.
            if (productList != null && productList.size() > 0) {
                productList.clear();
            }
            getProductsFromCategory(offset);
        } else {
            CustomDialogManager.showOkDialog(BuyProductFragment.this, getString(R.string.please_check_internet_connection));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The parameter hides the field of the same name; the field is updated only through
     * BuyProductFragment.this.offset in the callback.
     */
    private void getProductsFromCategory(int offset) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        jsonObject.addProperty("product_category_id", categoryId);
        jsonObject.addProperty("product_name", "");
        jsonObject.addProperty("offset", offset);

        Call<ProductListPojo> productListCall = Constants.apiInterface.getProductsFromCategory(jsonObject);

        // Each request shows a new dialog and keeps it in the field that the callback dismisses.
        progressDialog = CustomDialogManager.showProgressDialog(this);

        productListCall.enqueue(new Callback<ProductListPojo>() {

            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                progressDialog.dismiss();
                // A null body leaves the dialog dismissed and the list unchanged, with no message.
                if (response != null && response.body() != null) {
                    // Status is compared as the string "1". A non-numeric count or next offset
                    // would make parseInt throw inside this callback.
                    if (response.body().getStatus().equals("1")) {
                        totalCount = Integer.parseInt(response.body().getCount());
                        BuyProductFragment.this.offset = Integer.parseInt(response.body().getNextOffset());
                        // Pages are appended, so the list grows across scrolls rather than being
                        // replaced.
                        productList.addAll(response.body().getResponse().getProducts());
                        adapter.notifyDataSetChanged();
                        tvBuyProductCategory.setText(response.body().getProductCategoryName());
                    } else {
                        CustomDialogManager.showOkDialog(BuyProductFragment.this, response.body().getMessage());
                    }
                }
            }


            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(BuyProductFragment.this, getString(R.string.please_try_after_some_time));
            }
        });

    }

    private void setListeners() {
        ivBuyProductBack.setOnClickListener(this);
        ivBuyProductSearch.setOnClickListener(this);
    }

    private void setAdapter() {
        adapter = new ProductAdapter(BuyProductFragment.this, productList, "buyproduct", imageLoader, options);
        rvProducts.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBuyProductBack:
                onBackPressed();
                break;
            case R.id.ivBuyProductSearch:
                // The request code lets onActivityResult pick out the search screen's answer.
                startActivityForResult(new Intent(BuyProductFragment.this, SearchProductActivity.class), SEARCH_PRODUCT_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_PRODUCT_REQUEST) {
            // Search results replace the list, and the adapter gets the new list object. They are
            // one whole batch, so totalCount is set to their number and no category page follows.
            if (data != null && data.getParcelableArrayListExtra("products") != null) {
                productList.clear();
                productList = data.getParcelableArrayListExtra("products");
                totalCount = productList.size();
                // The title comes from the search screen's "category" extra rather than a server
                // answer.
                tvBuyProductCategory.setText(data.getStringExtra("category"));
                adapter.refreshProductList(productList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is closed explicitly after the default back handling.
        finish();
    }
}
