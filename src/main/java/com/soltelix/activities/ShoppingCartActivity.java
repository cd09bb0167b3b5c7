/*
 * Shows the signed-in user's cart in a vertical list, keeps it in step with the server, and sends
 * the checkout. Each time the screen resumes it fetches the cart again, refills the same list the
 * CartAdapter was built with, and redraws the count label and the checkout total. The public
 * removeProduct and updateProductCount post one change each and, on status "1", fetch the whole
 * cart again instead of editing rows locally. Checkout adds up the adapter's rows into totalPrice,
 * posts it, and on success passes that total to PlacedOrderActivity. Each request sends the
 * session's device id and token, shows a progress dialog, and dismisses it in both callbacks.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.adapters.CartAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.view_cart.CartList;
import com.soltelix.models.view_cart.UpdateCartPojo;
import com.soltelix.models.view_cart.ViewCartPojo;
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

public class ShoppingCartActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnCheckoutCart;
    ImageView ivCartBack;
    /**
     * All four requests share this field: each stores its new dialog here before enqueueing, and
     * each callback dismisses whatever dialog is stored at that moment.
     */
    Dialog progressDialog;
    CartAdapter adapter;
    RecyclerView rvCartItems;
    /**
     * Created once in initialise and given to the adapter in setAdapter; the fetch refills this
     * same instance with clear and addAll and then calls notifyDataSetChanged, so the adapter is
     * built only once.
     */
    List<CartList> cartList;
    RecyclerView.LayoutManager cartLayoutManager;
    /**
     * Set in onClick just before checkoutCart reads it, both for the request body and for the
     * extra passed to PlacedOrderActivity.
     */
    double totalPrice;
    TextView tvCartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // Order matters: setListeners and setAdapter use the views and the list that initialise
        // creates, so calling either one first would hit null fields.
        initialise();
        setListeners();
        setAdapter();
    }

    private void setListeners() {
        btnCheckoutCart.setOnClickListener(this);
        ivCartBack.setOnClickListener(this);
    }

    private void initialise() {
        rvCartItems = findViewById(R.id.rvCartItems);
        cartList = new ArrayList<CartList>();
        btnCheckoutCart = findViewById(R.id.btnCheckoutCart);
        cartLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCartItems.setLayoutManager(cartLayoutManager);
        ivCartBack = findViewById(R.id.ivCartBack);
        tvCartCount = findViewById(R.id.tvCartCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the first show and on every return to this screen, so the cart is
        // fetched from the server each time it becomes visible.
        if (HttpHelper.isNetworkAvailable(this)) {
            // Removes stale rows before the fetch. The success path clears the list again before
            // adding, so the list never holds the rows twice.
            if (cartList != null && cartList.size() > 0) {
                cartList.clear();
            }
            getCartData();
        } else {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
        }

    }

    /**
     * Posts device_id, token and user_id to showCart. On status "1" it replaces the rows, sets the
     * count label and puts the summed total on the checkout button. Any other status shows the
     * server's message and closes the screen once that dialog's button is pressed.
     */
    private void getCartData() {
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        mJsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        mJsonObject.addProperty("user_id", AppDataHolder.getSession(this).getUserID());
        Call<ViewCartPojo> viewCartDataCall = Constants.apiInterface.showCart(mJsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        viewCartDataCall.enqueue(new Callback<ViewCartPojo>() {
            @Override
            public void onResponse(Call<ViewCartPojo> call, Response<ViewCartPojo> response) {
                progressDialog.dismiss();
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
                    return;
                }
                // The status is compared as the string "1"; any other value takes the else branch.
                if (response.body().getStatus().equals("1")) {
                    btnCheckoutCart.setVisibility(View.VISIBLE);
                    if (cartList != null) {
                        cartList.clear();
                    }
                    cartList.addAll(response.body().getResponse().getCartList());
                    adapter.notifyDataSetChanged();
                    // The count is parsed as an int only to choose the wording: "3" gives "You
                    // have 3 items", while "1" and "0" both give "item".
                    if (Integer.parseInt(response.body().getCount()) > 1) {
                        tvCartCount.setText("You have " + response.body().getCount() + " items");
                    } else {
                        tvCartCount.setText("You have " + response.body().getCount() + " item");
                    }
                    // Each row adds quantity times unit price, for example quantity "2" at price
                    // "12.50" adds 25.0. "%.2f" then formats the sum to two decimals, such as
                    // "25.00", and appends it to the checkout label.
                    double total = 0;
                    for (int i = 0; i < cartList.size(); i++) {
                        total = total + (Integer.parseInt(cartList.get(i).getQuantity()) * Double.parseDouble(cartList.get(i).getProductPrice()));
                    }
                    btnCheckoutCart.setText(getResources().getString(R.string.checkout_with_r) + String.format("%.2f", total));
                } else {
                    // Checkout is hidden and the label reset only while the list is empty. After a
                    // refetch triggered by remove or update, the list may still hold rows, and
                    // then the button and label keep their previous state.
                    if (cartList == null) {
                        btnCheckoutCart.setVisibility(View.GONE);
                        tvCartCount.setText("You have 0 items");
                    } else if (cartList.size() == 0) {
                        btnCheckoutCart.setVisibility(View.GONE);
                        tvCartCount.setText("You have 0 items");
                    }
                    // The dialog's listener finishes the activity, so any status other than "1"
                    // closes the cart after the user confirms the message.
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, response.body().getMessage(), new DialogListener() {
                        @Override
                        public void onButtonClicked(int type) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ViewCartPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    private void setAdapter() {
        adapter = new CartAdapter(ShoppingCartActivity.this, cartList);
        rvCartItems.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCheckoutCart:
                // The checkout total is rebuilt from the adapter's rows as quantity times unit
                // price, like the total shown on the button; a comma in a price counts as the
                // decimal point, so "12,50" counts as 12.50.
                totalPrice = 0;
                // The total is read from the list returned by the adapter's
                // sendUpdatedDataToServer rather than from cartList, so it uses the adapter's rows
                // as they are at click time. That method is called again for every access inside
                // the loop.
                for (int i = 0; i < adapter.sendUpdatedDataToServer().size(); i++) {
                    String productPrice = adapter.sendUpdatedDataToServer().get(i).getProductPrice();
                    String productPriceString = productPrice.replace(",", ".");
                    // The quantity is parsed as an int and the price as a double; text that is not
                    // numeric throws NumberFormatException here.
                    totalPrice = totalPrice + Integer.parseInt(adapter.sendUpdatedDataToServer().get(i).getQuantity()) * Double.parseDouble(productPriceString);
                }
                // totalPrice is computed before the network check, so it stays set even when the
                // offline dialog is shown instead.
                if (HttpHelper.isNetworkAvailable(this)) {
                    checkoutCart();
                } else {
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_check_internet_connection));
                }
                break;
            case R.id.ivCartBack:
                this.onBackPressed();
                this.finish();
                break;
        }
    }

    /**
     * Sends the session fields plus total_price. Only a response with status "1" moves on to the
     * order-placed screen and closes the cart.
     */
    private void checkoutCart() {
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        mJsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        mJsonObject.addProperty("user_id", AppDataHolder.getSession(this).getUserID());
        // A double passed to addProperty becomes a JSON number, not a string.
        mJsonObject.addProperty("total_price", totalPrice);

        Call<UpdateCartPojo> checkoutCartCall = Constants.apiInterface.checkoutCart(mJsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        checkoutCartCall.enqueue(new Callback<UpdateCartPojo>() {
            @Override
            public void onResponse(Call<UpdateCartPojo> call, Response<UpdateCartPojo> response) {
                progressDialog.dismiss();
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
                    return;
                }
                if (response.body().getStatus().equals("1")) {
                    // The extra "price" is stored as a double, so the receiving screen must read
                    // it as a double.
                    startActivity(new Intent(ShoppingCartActivity.this, PlacedOrderActivity.class).putExtra("price", totalPrice));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UpdateCartPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends cart_detail_id with the device id and token, but no user id. On success it calls
     * getCartData, which shows its own progress dialog after this one is dismissed.
     */
    public void removeProduct(String cartDetailID, int adapterPosition) {
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        mJsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        mJsonObject.addProperty("cart_detail_id", cartDetailID);

        Call<UpdateCartPojo> removePojoCall = Constants.apiInterface.removeProduct(mJsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        removePojoCall.enqueue(new Callback<UpdateCartPojo>() {
            @Override
            public void onResponse(Call<UpdateCartPojo> call, Response<UpdateCartPojo> response) {
                progressDialog.dismiss();
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
                    return;
                }
                if (response.body().getStatus().equals("1")) {
                    // The row is not removed locally; the full refetch brings the list, count and
                    // total back from the server.
                    getCartData();
                } else {
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<UpdateCartPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    /**
     * Sends quantity as a JSON number together with cart_detail_id. A successful reply triggers a
     * full refetch, so the list, count label and button total all come from the server's state.
     */
    public void updateProductCount(int quantity, String cartDetailID) {
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        mJsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        mJsonObject.addProperty("cart_detail_id", cartDetailID);
        mJsonObject.addProperty("quantity", quantity);
        Call<UpdateCartPojo> updateCartPojoCall = Constants.apiInterface.updateQuantity(mJsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        updateCartPojoCall.enqueue(new Callback<UpdateCartPojo>() {
            @Override
            public void onResponse(Call<UpdateCartPojo> call, Response<UpdateCartPojo> response) {
                progressDialog.dismiss();
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
                    return;
                }
                if (response.body().getStatus().equals("1")) {
                    getCartData();
                } else {
                    CustomDialogManager.showOkDialog(ShoppingCartActivity.this, response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<UpdateCartPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(ShoppingCartActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }
}
