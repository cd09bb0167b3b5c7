/*
 * Lets the user pick a product category and/or type a keyword, asks the server for matching
 * products, and hands them back to the screen that started it through setResult. On creation it
 * loads categories into categoryList if the network is up. Tapping the category field opens a
 * dialog built from that list, and a pick stores the category id and title in fields that the
 * later search request reads. The search button checks the network and that at least one input has
 * text, then posts the filters with the session's device id and token. On status "1" it finishes
 * with the products and a category name as result extras; errors show an OK dialog instead.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.adapters.ProductCategoryDialogAdapter;
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.models.product_category.ProductCategory;
import com.soltelix.models.product_category.ProductCategoryPojo;
import com.soltelix.models.product_list.Product;
import com.soltelix.models.product_list.ProductListPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields shared between the click handlers, the category dialog and the two
 * Retrofit callbacks, which run on the main thread.
 */
public class SearchProductActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivCloseSearchProduct;
    Button btnSearchProduct;
    EditText etSearchByCategory, etSearchProductByKeyword;
    /**
     * Filled once by getCategories and read by position in the category dialog, so dialog rows and
     * this list must stay in the same order.
     */
    List<ProductCategory> categoryList;
    /**
     * Results are appended, not replaced; because a successful search finishes the screen, it
     * normally holds one response's products.
     */
    ArrayList<Product> productList;
    /**
     * Shared by both requests; each call stores its own dialog here, so the callback dismisses
     * whichever dialog was shown last.
     */
    Dialog progressDialog;
    /**
     * Set only by a pick in the category dialog; while empty, the request sends an empty category
     * id and the result takes its category name from the server.
     */
    String productCategory = "", productName = "", productCategoryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        // Must run before setListeners, because the listeners are attached to the views found
        // here.
        initialise();
        setListeners();
    }

    private void initialise() {
        ivCloseSearchProduct = findViewById(R.id.ivCloseSearchProduct);
        btnSearchProduct = findViewById(R.id.btnSearchProduct);
        etSearchByCategory = findViewById(R.id.etSearchByCategory);
        etSearchProductByKeyword = findViewById(R.id.etSearchProductByKeyword);
        categoryList = new ArrayList<>();
        productList = new ArrayList<>();
        // Categories are requested only here, so if the device is offline now the dialog stays
        // empty until the screen is opened again.
        if(HttpHelper.isNetworkAvailable(SearchProductActivity.this)){
            getCategories();
        }else{
            CustomDialogManager.showOkDialog(SearchProductActivity.this, getString(R.string.please_check_internet_connection));
        }
    }

    private void setListeners() {
        btnSearchProduct.setOnClickListener(this);
        ivCloseSearchProduct.setOnClickListener(this);
        etSearchByCategory.setOnClickListener(this);
        etSearchByCategory.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only the shown text changes; productCategoryId and productCategory keep the last
                // dialog pick, so the next search still filters by it.
                etSearchByCategory.setText("Select category");
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseSearchProduct:
                // Returns to the previous screen without setting a result.
                onBackPressed();
                finish();
                break;
            case R.id.etSearchByCategory:
                openCategoryDialog();
                break;
            case R.id.btnSearchProduct:
                if(HttpHelper.isNetworkAvailable(SearchProductActivity.this)){
                    if (validateData()) {
                        // The keyword is read only at search time and trimmed; the category filter
                        // comes from the dialog pick, not from this field's text.
                        productName = etSearchProductByKeyword.getText().toString().trim();
                        getFilteredProducts();
                    }
                }else{
                    CustomDialogManager.showOkDialog(SearchProductActivity.this, getString(R.string.please_check_internet_connection));
                }
                break;
        }
    }

    private boolean validateData() {
        // Checks raw lengths, not trimmed text: with an empty category field and a keyword of two
        // spaces, the length is 2 and validation passes, but productName is sent as "".
        if (etSearchByCategory.length() == 0) {
            if (etSearchProductByKeyword.length() == 0) {
                CustomDialogManager.showOkDialog(SearchProductActivity.this, "Please enter product name or product category");
                return false;
            }
        }
        return true;
    }

    private void getFilteredProducts() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(SearchProductActivity.this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(SearchProductActivity.this).getAccessToken());
        // An empty string when no category was picked in the dialog.
        jsonObject.addProperty("product_category_id",productCategoryId);
        jsonObject.addProperty("product_name", productName);
        jsonObject.addProperty("offset", "");
        Call<ProductListPojo> productListPojoCall = Constants.apiInterface.getProductsFromCategory(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(SearchProductActivity.this);
        productListPojoCall.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                // Dismissed before the body is checked; when the body is null, nothing else
                // happens and the screen stays as it was.
                progressDialog.dismiss();
                if (response.body() != null) {
                    // Status is compared as the string "1"; any other value shows the server's
                    // message and keeps the screen open.
                    if (response.body().getStatus().equals("1")) {
                        productList.addAll(response.body().getResponse().getProducts());
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("products",productList);
                        // A title picked in the dialog wins; with no pick, the category name
                        // reported in the response is returned instead.
                        if(productCategory.equals("")){
                            intent.putExtra("category", response.body().getProductCategoryName());
                        } else{
                            intent.putExtra("category", productCategory);
                        }
                        // The caller reads the "products" and "category" extras from this result.
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        CustomDialogManager.showOkDialog(SearchProductActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(SearchProductActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }


    private void getCategories() {
        Call<ProductCategoryPojo> productCategoryPojoCall = Constants.apiInterface.getProductCategories();
        progressDialog = CustomDialogManager.showProgressDialog(SearchProductActivity.this);
        productCategoryPojoCall.enqueue(new Callback<ProductCategoryPojo>() {
            @Override
            public void onResponse(Call<ProductCategoryPojo> call, Response<ProductCategoryPojo> response) {
                // Dismissed first so the dialog closes on every outcome of this request.
                progressDialog.dismiss();
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(SearchProductActivity.this, getString(R.string.please_try_after_some_time));
                    return;
                }
                // Appended, so the dialog offers whatever categories have arrived by the time it
                // opens.
                categoryList.addAll(response.body().getResponse().getProductCategories());
            }

            @Override
            public void onFailure(Call<ProductCategoryPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(SearchProductActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    private void openCategoryDialog() {
        // A new dialog is built on every tap of the category field; the adapter reads categoryList
        // as it is at that moment.
        final Dialog dialog = new Dialog(SearchProductActivity.this, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(SearchProductActivity.this);
        View view = inflater.inflate(R.layout.dialog_search_category, null);
        dialog.setContentView(view);
        TextView tvDialogCategoryTitle = view.findViewById(R.id.tvDialogCategoryTitle);
        tvDialogCategoryTitle.setText("Select");
        ListView lvCategories = view.findViewById(R.id.lvCategory);
        lvCategories.setAdapter(new ProductCategoryDialogAdapter(SearchProductActivity.this, categoryList, new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Text, id and title are all taken from the same position so the shown text and
                // the filter sent to the server agree.
                etSearchByCategory.setText(categoryList.get(position).getProductCategoryTitle());
                productCategoryId = categoryList.get(position).getProductCategoryId();
                productCategory = categoryList.get(position).getProductCategoryTitle();
                dialog.dismiss();
            }
        },""));
        dialog.show();
    }
}
