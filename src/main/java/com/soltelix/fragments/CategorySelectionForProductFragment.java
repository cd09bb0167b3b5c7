/*
 * Lists the product categories fetched from the server and opens a product list for the one the
 * user taps. initialise builds the adapter over productCategoryList and starts getCategories when
 * the network is available. The fetch callback fills that list and notifies the adapter, and the
 * click handler reads the same list to find the tapped category's id. The host activity must be a
 * TherapistBaseActivity, because onResume uses it to set the toolbar and route back presses into
 * an exit prompt.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.adapters.ProductCategoryAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.product_category.ProductCategory;
import com.soltelix.models.product_category.ProductCategoryPojo;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategorySelectionForProductFragment extends Fragment implements View.OnClickListener {


    RecyclerView rvSelectCategoryForProduct;
    ProductCategoryAdapter productCategoryAdapter;
    Dialog progressDialog;
    /**
     * Shared by the adapter and the click handler; a fresh list is made each time the view is
     * built, so an old view's items are not carried over.
     */
    List<ProductCategory> productCategoryList;
    LinearLayoutManager linearLayoutManager;
    public CategorySelectionForProductFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category_selection_for_product, container, false);
        initialise(view);
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TherapistBaseActivity) getActivity()).initialiseToolbar("Product Categories", false, false, false, false,
                new ToolbarActionListener() {
                    @Override
                    public void onBackPressed() {
                        // Only the positive button finishes the host activity; any other choice
                        // keeps the screen open.
                        CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener()
                        {
                            @Override
                            public void onButtonClicked(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                });
    }

    private void initialise(View view) {
        rvSelectCategoryForProduct = view.findViewById(R.id.rvSelectCategoryForProduct);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        productCategoryList = new ArrayList<>();
        // Without an attached activity no adapter is created, and the RecyclerView receives null.
        if (getActivity() != null) {
            productCategoryAdapter = new ProductCategoryAdapter(getActivity(), productCategoryList, new OnClickListener() {
                @Override
                public void onClick(int productCategoryPosition) {
                    Intent buyProductIntent = new Intent(getActivity(), BuyProductFragment.class);
                    // The "categoryid" key is the one BuyProductFragment reads. The position
                    // indexes the same list the adapter shows, so it points to the tapped
                    // category.
                    buyProductIntent.putExtra("categoryid", productCategoryList.get(productCategoryPosition).getProductCategoryId());
                    startActivity(buyProductIntent);
                }
            });
        }
        rvSelectCategoryForProduct.setAdapter(productCategoryAdapter);
        rvSelectCategoryForProduct.setLayoutManager(linearLayoutManager);
        // Without a network only a message is shown, and the list stays empty because nothing here
        // retries.
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            getCategories();
        }
        else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    private void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    private void getCategories() {
        // The request carries no parameters, and the whole category list comes back in one answer.
        Call<ProductCategoryPojo> productCategoryCall = Constants.apiInterface.getProductCategories();

        progressDialog = CustomDialogManager.showProgressDialog(getActivity());

        productCategoryCall.enqueue(new Callback<ProductCategoryPojo>() {

            @Override
            public void onResponse(Call<ProductCategoryPojo> call, Response<ProductCategoryPojo> response) {
                progressDialog.dismiss();
                // Only a null body is checked, not a status field, and the categories are appended
                // to the shared list.
                if (response.body() != null) {
                    productCategoryList.addAll(response.body().getResponse().getProductCategories());
                    productCategoryAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(Call<ProductCategoryPojo> call, Throwable t) {
                // The dialog is dismissed before the attachment check, so the spinner closes even
                // when the message is skipped.
                progressDialog.dismiss();
                // An answer that comes after the user left this screen is dropped.
                if (!isAdded()) return;
                CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
            }
        });

    }
}
