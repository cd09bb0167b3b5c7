/*
 * Shows one product, either as a catalogue item that can be added to the cart or as a line of a
 * past order, chosen by the "fromwhere" extra. onResume picks the mode, sets which views are
 * visible and fetches details from the matching endpoint, so the data is reloaded each time the
 * screen returns to the foreground. Each success callback fills the text views and passes the
 * image URLs to setPagerAdapter, which builds the ViewPager and its dot indicator; the page change
 * listener redraws the dots as the user swipes. The buy button posts the product to the cart and
 * can then open the cart screen.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.soltelix.R;
import com.soltelix.adapters.MyViewPagerAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.order_product_detail.OrderProductDetailPojo;
import com.soltelix.models.order_product_detail.OrderProductDetails;
import com.soltelix.models.product_detail.AddToCartPojo;
import com.soltelix.models.product_detail.ProductDetail;
import com.soltelix.models.product_detail.ProductDetailPojo;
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

public class ProductDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    List<String> productDetailList;
    ImageView ivProductDetailsBack, ivProductDetailsCart;
    TextView tvProductDetailName, tvProductDetailPrice, tvProductDetailDesc, tvOrderDetailQty, tvOrderDetailDate,
            tvTrackingStatus, tvTrackingStatusText, tvDetailReceivedDate, tvDetailReceivedDateText;
    Button btnBuyProducts;
    Dialog progressDialog;
    /**
     * Intent extras captured in initialise; onResume reads the mode, product id, order id and
     * order type from them on every resume.
     */
    Bundle bundle;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * One indicator view per image, rebuilt by addBottomDots on every page change.
     */
    private ImageView[] dots;
    /**
     * Only the length is used: setPagerAdapter sizes it to the image count and addBottomDots draws
     * that many dots.
     */
    private int[] layouts;
    /**
     * productId is sent by all three requests; orderID and orderType are set only in order mode.
     */
    private String productId, orderID, orderType;
    /**
     * Holds the order-only rows, which are shown in order mode and hidden in buy mode.
     */
    LinearLayout llOrderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        initialise();
        setListeners();
    }

    private void setListeners() {
        ivProductDetailsBack.setOnClickListener(this);
        ivProductDetailsCart.setOnClickListener(this);
        btnBuyProducts.setOnClickListener(this);
    }

    private void initialise() {

        llOrderData = findViewById(R.id.llOrderData);
        btnBuyProducts = findViewById(R.id.btnBuyProducts);
        ivProductDetailsBack = findViewById(R.id.ivProductDetailsBack);
        ivProductDetailsCart = findViewById(R.id.ivProductDetailsCart);
        tvProductDetailName = findViewById(R.id.tvProductDetailName);
        tvProductDetailPrice = findViewById(R.id.tvProductDetailPrice);
        tvProductDetailDesc = findViewById(R.id.tvProductDetailDesc);
        tvOrderDetailQty = findViewById(R.id.tvOrderDetailQty);
        tvOrderDetailDate = findViewById(R.id.tvOrderDetailDate);
        tvTrackingStatusText = findViewById(R.id.tvTrackingStatusText);
        tvTrackingStatus = findViewById(R.id.tvTrackingStatus);
        tvDetailReceivedDate = findViewById(R.id.tvDetailReceivedDate);
        tvDetailReceivedDateText = findViewById(R.id.tvDetailReceivedDateText);
        productDetailList = new ArrayList<>();
        bundle = getIntent().getExtras();
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        // viewPagerPageChangeListener is set by a field initializer, so it already exists when it
        // is registered here during onCreate.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the details after the user comes back from another screen,
        // such as the cart opened from here; each resume sends a new request and shows a new
        // progress dialog.
        if (HttpHelper.isNetworkAvailable(ProductDetailsActivity.this)) {
            // With no "fromwhere" extra, nothing is shown or fetched.
            if (bundle.getString("fromwhere") != null) {
                // "buyproduct" selects catalogue mode, with the buy button and cart icon visible
                // and the order rows hidden; any other value selects order mode.
                if (bundle.getString("fromwhere").equals("buyproduct")) {
                    btnBuyProducts.setVisibility(View.VISIBLE);
                    llOrderData.setVisibility(View.GONE);
                    ivProductDetailsCart.setVisibility(View.VISIBLE);
                    productId = bundle.getString("productid");
                    getProductDetails();
                } else {
                    productId = bundle.getString("productid");
                    orderID = bundle.getString("orderid");
                    orderType = bundle.getString("ordertype");
                    llOrderData.setVisibility(View.VISIBLE);
                    btnBuyProducts.setVisibility(View.GONE);
                    ivProductDetailsCart.setVisibility(View.GONE);
                    // Order type "1" shows the tracking status and hides the received date; any
                    // other type does the reverse.
                    if (orderType.equals("1")) {
                        tvDetailReceivedDate.setVisibility(View.GONE);
                        tvDetailReceivedDateText.setVisibility(View.GONE);
                        tvTrackingStatus.setVisibility(View.VISIBLE);
                        tvTrackingStatusText.setVisibility(View.VISIBLE);
                    } else {
                        tvDetailReceivedDate.setVisibility(View.VISIBLE);
                        tvDetailReceivedDateText.setVisibility(View.VISIBLE);
                        tvTrackingStatus.setVisibility(View.GONE);
                        tvTrackingStatusText.setVisibility(View.GONE);
                    }
                    getOrderProductDetails();
                }
            }
        } else {
            // Offline, pressing OK leaves the screen, since nothing can be loaded without a
            // connection.
            CustomDialogManager.showOkDialog(ProductDetailsActivity.this, getString(R.string.please_check_internet_connection), new DialogListener() {
                @Override
                public void onButtonClicked(int type) {
                    if (type == DialogInterface.BUTTON_POSITIVE) {
                        onBackPressed();
                    }
                }
            });
        }
    }

    private void getOrderProductDetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(ProductDetailsActivity.this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(ProductDetailsActivity.this).getAccessToken());
        // Order mode identifies the line by both order id and product id.
        jsonObject.addProperty("order_id", orderID);
        jsonObject.addProperty("product_id", productId);

        // getProductDetail serves order mode, while getProductDetails below serves catalogue mode.
        Call<OrderProductDetailPojo> parentProductPojoCall = Constants.apiInterface.getProductDetail(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(ProductDetailsActivity.this);
        parentProductPojoCall.enqueue(new Callback<OrderProductDetailPojo>() {
            @Override
            public void onResponse(Call<OrderProductDetailPojo> call, Response<OrderProductDetailPojo> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    // Status "1" means success; otherwise the server's message is shown. A null
                    // body only dismisses the progress dialog, unlike getProductDetails, which
                    // also shows a retry message.
                    if (response.body().getStatus().equals("1")) {
                        // Both calls read the same order details object, so its images list feeds
                        // the pager.
                        setOrderProductData(response.body().getResponse().getOrderProductDetails());
                        setPagerAdapter(response.body().getResponse().getOrderProductDetails().getImages());
                    } else {
                        CustomDialogManager.showOkDialog(ProductDetailsActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderProductDetailPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(ProductDetailsActivity.this, getString(R.string.please_try_after_some_time));

            }
        });
    }

    /**
     * Maps the order line onto the shared text views and onto the tracking and received-date
     * views, only one of which onResume left visible. A tracking status of "5" shows as "5 working
     * days".
     */
    private void setOrderProductData(OrderProductDetails orderProductDetails) {
        tvTrackingStatus.setText(orderProductDetails.getTrackingStatus() + " working days");
        tvDetailReceivedDate.setText(orderProductDetails.getOrderReceivedDate());
        // The price gets a literal "R" prefix and is otherwise shown exactly as the server
        // returned it.
        tvProductDetailPrice.setText("R" + orderProductDetails.getProductPrice());
        tvProductDetailName.setText(orderProductDetails.getProductTitle());
        tvOrderDetailDate.setText(orderProductDetails.getOrdShoppingDate());
        tvOrderDetailQty.setText(orderProductDetails.getQuantity());
        tvProductDetailDesc.setText(orderProductDetails.getProductDescription());
    }

    //click event in mobile back button
    @Override
    public void onBackPressed() {
        // Calling finish after super ends the activity; the back icon, the offline dialog and the
        // hardware back key all end up here.
        super.onBackPressed();
        finish();
    }

    private void getProductDetails() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(ProductDetailsActivity.this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(ProductDetailsActivity.this).getAccessToken());
        // Catalogue mode needs only the product id along with the session fields.
        jsonObject.addProperty("product_id", productId);

        Call<ProductDetailPojo> parentProductPojoCall = Constants.apiInterface.getProductDetails(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(ProductDetailsActivity.this);
        parentProductPojoCall.enqueue(new Callback<ProductDetailPojo>() {
            @Override
            public void onResponse(Call<ProductDetailPojo> call, Response<ProductDetailPojo> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        setProductData(response.body().getResponse().getProductDetail());
                        setPagerAdapter(response.body().getResponse().getProductDetail().getImages());
                    } else {
                        CustomDialogManager.showOkDialog(ProductDetailsActivity.this, response.body().getMessage());
                    }
                } else {
                    // Unlike the other two requests, a null body here shows the retry message.
                    CustomDialogManager.showOkDialog(ProductDetailsActivity.this, getString(R.string.please_try_after_some_time));
                }
            }

            @Override
            public void onFailure(Call<ProductDetailPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(ProductDetailsActivity.this, getString(R.string.please_try_after_some_time));

            }
        });
    }

    /**
     * Called from both detail callbacks, so each reload replaces the previous adapter and dots:
     * layouts is resized to the image count, the dots are redrawn with the first one selected, and
     * a new adapter is set over the URLs.
     */
    private void setPagerAdapter(List<String> images) {
        // one dot per image
        layouts = new int[images.size()];
        // The dots are drawn before setAdapter so the indicator matches page 0, the first page a
        // fresh adapter shows.
        addBottomDots(0);
        myViewPagerAdapter = new MyViewPagerAdapter(ProductDetailsActivity.this, getSupportFragmentManager(), images);
        viewPager.setAdapter(myViewPagerAdapter);
    }

    /**
     * Catalogue mode fills only name, description and price, and the order rows stay hidden.
     */
    private void setProductData(ProductDetail productDetail) {
        tvProductDetailName.setText(productDetail.getProductName());
        tvProductDetailDesc.setText(productDetail.getProductDescription());
        tvProductDetailPrice.setText("R" + productDetail.getProductPrice());
    }

    /**
     * Clears and recreates every dot instead of toggling two, so it still matches after layouts is
     * resized. For example, three images with currentPage 1 give black, gold, black.
     */
    private void addBottomDots(int currentPage) {
        dots = new ImageView[layouts.length];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(ProductDetailsActivity.this);
            // The size is 30 by 30 in raw pixels, because LayoutParams takes pixel values.
            dots[i].setLayoutParams(new ViewGroup.LayoutParams(30, 30));
            dots[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            dots[i].setBackgroundResource(R.drawable.bullet_black);
            dotsLayout.addView(dots[i]);
        }
        // Guards an empty image list, where indexing dots at currentPage would throw.
        if (dots.length > 0)
            dots[currentPage].setBackgroundResource(R.drawable.bullet_gold);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivProductDetailsBack:
                onBackPressed();
                finish();
                break;
            case R.id.ivProductDetailsCart:
                // The cart icon only opens the cart; this activity stays underneath and reloads in
                // onResume when the user returns.
                startActivity(new Intent(ProductDetailsActivity.this, ShoppingCartActivity.class));
                break;
            case R.id.btnBuyProducts:
                // Connectivity is checked again on each tap.
                if (HttpHelper.isNetworkAvailable(ProductDetailsActivity.this)) {
                    addToCart();
                } else {
                    CustomDialogManager.showOkDialog(ProductDetailsActivity.this, getString(R.string.please_check_internet_connection));
                }
                break;
        }
    }

    private void addToCart() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(ProductDetailsActivity.this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(ProductDetailsActivity.this).getAccessToken());
        jsonObject.addProperty("product_id", productId);
        // Adding to the cart also sends the session user id, and each tap sends a new request.
        jsonObject.addProperty("user_id", AppDataHolder.getSession(ProductDetailsActivity.this).getUserID());


        Call<AddToCartPojo> addToCartPojoCall = Constants.apiInterface.addToCart(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        addToCartPojoCall.enqueue(new Callback<AddToCartPojo>() {
           @Override
           public void onResponse(Call<AddToCartPojo> call, Response<AddToCartPojo> response) {
               progressDialog.dismiss();
               if (response.body() != null) {
                   if (response.body().getStatus().equals("1")) {
                       // On success, pressing OK opens the cart with this screen left beneath it;
                       // other button types do nothing.
                       CustomDialogManager.showOkDialog(ProductDetailsActivity.this, response.body().getMessage(),new DialogListener() {
                           @Override
                           public void onButtonClicked(int type) {
                               if (type == DialogInterface.BUTTON_POSITIVE) {
                                   Intent intent = new Intent(ProductDetailsActivity.this, ShoppingCartActivity.class);
                                   startActivity(intent);
                               }
                           }
                       });
                   } else {
                       CustomDialogManager.showOkDialog(ProductDetailsActivity.this, response.body().getMessage());
                   }
               }
           }

           @Override
           public void onFailure(Call<AddToCartPojo> call, Throwable t) {
               progressDialog.dismiss();
               CustomDialogManager.showOkDialog(ProductDetailsActivity.this, getString(R.string.please_try_after_some_time));
           }
       });
    }


    /**
     * Only onPageSelected acts, redrawing the dots for the newly selected page; the scroll
     * callbacks are left empty.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
