/*
 * Shows the products of a single order in a two-column grid. The order id and order number come
 * from the fragment arguments, and the adapter is built once over an empty list when the view is
 * created. Every onResume clears that list and asks the API for the order's products, then appends
 * the returned rows and refreshes the adapter. The toolbar is titled with the order number, and
 * its back action pops this fragment off the back stack.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.adapters.ProductAdapter;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.products_list_by_order.OrderDetail;
import com.soltelix.models.products_list_by_order.ProductsByOrderPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderProductsFragment extends Fragment implements View.OnClickListener {
    RecyclerView rvOrderProducts;

    ProductAdapter productAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced. A new list here would leave the adapter showing stale rows.
     */
    ArrayList<OrderDetail> orderProductList;
    Dialog progressDialog;
    GridLayoutManager layoutManager;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    /**
     * These default to empty strings, so missing arguments send "" as order_id and give the
     * toolbar an empty title, never null.
     */
    String orderId = "", orderNumber = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_products, container, false);
        initialise(view);
        setListeners();
        return view;
    }

    private void initialise(View view) {
        // ImageLoader is a process-wide singleton, and it is initialised here with a configuration
        // built from the host activity.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // Uses demo_profile_pic as the placeholder while loading, on failure and for an empty URI,
        // and caches images in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.demo_profile_pic)
                .showImageOnFail(R.drawable.demo_profile_pic)
                .showImageForEmptyUri(R.drawable.demo_profile_pic)
                .build();

        // Each key is null-checked on its own, so an absent key keeps its "" default while the
        // other can still be set.
        if (getArguments() != null) {
            if (getArguments().getString("orderid") != null)
                orderId = getArguments().getString("orderid");
            if (getArguments().getString("ordernumber") != null)
                orderNumber = getArguments().getString("ordernumber");
        }

        rvOrderProducts = view.findViewById(R.id.rvOrderProducts);

        orderProductList = new ArrayList<>();
        layoutManager = new GridLayoutManager(getActivity(), 2);
        rvOrderProducts.setLayoutManager(layoutManager);

        // The adapter needs the activity as context, so without one no adapter is set and
        // getProductList's notifyDataSetChanged would have no adapter to refresh.
        if (getActivity() != null) {
            setAdapter();
        }
    }

    private void setAdapter() {
        // Passes "myorder" as the adapter's mode, along with the raw "ordertype" argument and the
        // resolved orderId.
        productAdapter = new ProductAdapter(getActivity(), orderProductList, "myorder", getArguments().getString("ordertype"), orderId);
        rvOrderProducts.setAdapter(productAdapter);
    }

    @Override
    public void onResume() {
        // The list is fetched on every resume, not once at creation, so returning to this screen
        // reloads it. Clearing first matters because the response appends; without it each resume
        // would duplicate every product.
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            if (orderProductList != null && orderProductList.size() > 0) {
                orderProductList.clear();
            }
            getProductList();
        } else {
            // When offline, the list is not cleared, so whatever was loaded before stays on screen
            // under the dialog.
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
        ((TherapistBaseActivity) getActivity()).initialiseToolbar(orderNumber, true, false, true, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                // Back pops this fragment off the back stack instead of finishing the host
                // activity.
                getFragmentManager().popBackStack();
            }
        });
        super.onResume();
    }

    private void getProductList() {

        // The request body carries the session's device id and access token plus the order id read
        // from the arguments.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
        jsonObject.addProperty("order_id", orderId);

        Call<ProductsByOrderPojo> call = Constants.apiInterface.getProducts(jsonObject);

        // The dialog opens before the call is queued, and both callbacks dismiss it.
        progressDialog = CustomDialogManager.showProgressDialog(getActivity());

        call.enqueue(new Callback<ProductsByOrderPojo>() {
            @Override
            public void onResponse(Call<ProductsByOrderPojo> call, Response<ProductsByOrderPojo> response) {
                progressDialog.dismiss();
                // Only status "1" appends rows. A null body or any other status dismisses the
                // dialog and shows nothing, which leaves the grid empty after the clear in
                // onResume.
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        orderProductList.addAll(response.body().getResponse().getOrderDetails());
                        productAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductsByOrderPojo> call, Throwable t) {
                progressDialog.dismiss();
                // A transport failure shows a generic try-later message, and the list stays as it
                // was.
                CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void setListeners() {

    }
}
