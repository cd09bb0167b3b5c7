/*
 * Reads the therapist id and the picked date and time from the intent and shows them. It then
 * fetches the therapist's categories into categoryList, which backs the category picker dialog.
 * Choosing a category in that dialog sets categoryId and the shown price. Book Now checks that a
 * category and an address are present, posts the booking, and after the success dialog returns to
 * BaseActivity. categoryList and categoryId carry the state between the load, the picker and the
 * submit steps.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.adapters.CategoryPriceAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.booking.BookingDetails;
import com.soltelix.models.booking.Categories;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.Helper;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Booking form for the date and time picked in SelectBookingActivity: one of the therapist's
 * categories with its price, the address and a message, sent to the server as a new booking.
 */
public class BookingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBookingBack;
    private TextView tvBookingDate, tvBookingTime, tvBookingPrice;
    private EditText etBookingCategory, etBookingAddress, etBookingMessage;
    private Button btBookNow;
    /**
     * Stays null when the intent has no extras; it is sent both in the details request and in the
     * booking body.
     */
    private String therapist_id;
    /**
     * As SelectBookingActivity sends them: "yyyy-MMMM-d" (e.g. "2024-March-5") and "H:m" (e.g. "9:0").
     */
    private String bookingDate, bookingTime;
    /**
     * Empty until a category is picked in the dialog, and validate() treats empty as "none
     * chosen".
     */
    private String categoryId = "";
    /**
     * Filled by getBookingData and shown as-is by the picker, so before the load finishes, or
     * after a failed load, the dialog opens with no entries.
     */
    private ArrayList<Categories> categoryList = new ArrayList<>();
    /**
     * Rebuilt each time the picker dialog opens.
     */
    private CategoryPriceAdapter categoryPriceAdapter;
    /**
     * Set before each request and dismissed in both callbacks of that request.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        initialise();
        // The load starts right after the views are bound, because the picker reads categoryList.
        getBookingData();
    }

    private void initialise() {
        // Without extras, therapist_id, bookingDate and bookingTime all stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            therapist_id = getIntent().getExtras().getString("therapist_id");
            bookingDate = getIntent().getExtras().getString("booking_date");
            bookingTime = getIntent().getExtras().getString("booking_time");
        }
        ivBookingBack = findViewById(R.id.ivBookingBack);
        tvBookingDate = findViewById(R.id.tvBookingDate);
        tvBookingTime = findViewById(R.id.tvBookingTime);
        tvBookingPrice = findViewById(R.id.tvBookingPrice);
        etBookingCategory = findViewById(R.id.etBookingCategory);
        etBookingAddress = findViewById(R.id.etBookingAddress);
        etBookingMessage = findViewById(R.id.etBookingMessage);
        btBookNow = findViewById(R.id.btBookNow);

        ivBookingBack.setOnClickListener(this);
        etBookingCategory.setOnClickListener(this);
        btBookNow.setOnClickListener(this);

        // The same input patterns are used again in submitBooking with the request formats, so the
        // two places must agree on the form SelectBookingActivity sends.
        tvBookingDate.setText(Helper.getFormatedDateTime(bookingDate, "yyyy-MMMM-d", "EEEE, d MMMM yyyy"));
        tvBookingTime.setText(Helper.getFormatedDateTime(bookingTime, "H:m", "h:mm a"));
    }

    /**
     * Loads the therapist's categories and prices for the category picker.
     */
    private void getBookingData() {
        // With no network nothing is loaded and categoryList stays empty.
        if (!HttpHelper.isNetworkAvailable(this)) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
            return;
        }
        progressDialog = CustomDialogManager.showProgressDialog(BookingActivity.this);
        // The request is keyed by the logged-in customer's id from the session and the therapist
        // id from the intent.
        Call<BookingDetails> call = Constants.apiInterface.getBookingDetails(AppDataHolder.getSession(BookingActivity.this).getUserID(), therapist_id);
        call.enqueue(new Callback<BookingDetails>() {
            @Override
            public void onResponse(Call<BookingDetails> call, Response<BookingDetails> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    // Status "1" means success. Clearing first keeps a repeated load from doubling
                    // the entries.
                    if (TextUtils.equals(response.body().getStatus(), "1")) {
                        categoryList.clear();
                        // A success with no categories leaves the list empty rather than failing.
                        if (response.body().getResponse() != null && response.body().getResponse().getCategories() != null) {
                            categoryList.addAll(response.body().getResponse().getCategories());
                        }
                    } else {
                        // Any other status shows the server's own message.
                        CustomDialogManager.showOkDialog(BookingActivity.this, response.body().getMessage());
                    }
                } else {
                    CustomDialogManager.showOkDialog(BookingActivity.this, getString(R.string.please_try_after_some_time));
                }
            }

            @Override
            public void onFailure(Call<BookingDetails> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(BookingActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    /**
     * Reuses the dialog_user_type_selection layout with a new title, and list_item_tradeperson
     * rows filled by CategoryPriceAdapter.
     */
    public void showCategoryListDialog(Context context, final ArrayList<Categories> categoryList) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_user_type_selection, null);
        dialog.setContentView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tvDialogTitle)).setText(getString(R.string.booking_select_category));

        categoryPriceAdapter = new CategoryPriceAdapter(context, R.layout.list_item_tradeperson, categoryList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                // position indexes the list passed in, which is the activity's categoryList when
                // opened from onClick.
                etBookingCategory.setText(categoryList.get(position).getName());
                categoryId = categoryList.get(position).getId();
                // The price is shown through the booking_price string, the same one
                // BookingConfimedActivity uses.
                tvBookingPrice.setText(getString(R.string.booking_price, categoryList.get(position).getPrice()));
                // Closing here ends the pick; no further callback follows.
                dialog.cancel();
            }
        });
        ((ListView) dialogView.findViewById(R.id.lvTherapist)).setAdapter(categoryPriceAdapter);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBookingBack:
                onBackPressed();
                break;
            case R.id.etBookingCategory:
                // Opens even when the category load has not filled the list.
                showCategoryListDialog(BookingActivity.this, categoryList);
                break;
            case R.id.btBookNow:
                // Input is checked before the network, so a missing category is reported even
                // offline.
                if (validate()) {
                    if (HttpHelper.isNetworkAvailable(this)) {
                        submitBooking();
                    } else {
                        CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
                    }
                }
                break;
        }
    }

    private boolean validate() {
        // For example, with an address typed but no category picked, this message shows and the
        // address is not checked yet.
        if (TextUtils.isEmpty(categoryId)) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_select_category));
            return false;
        } else if (TextUtils.isEmpty(etBookingAddress.getText().toString().trim())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_enter_address));
            etBookingAddress.requestFocus();
            return false;
        }
        return true;
    }

    private void submitBooking() {
        // Body: {device_id, token, customer_id, therapist_id, category_id,
        //        booking_date ("yyyy-MM-dd"), booking_time ("HH:mm"), booking_address, message}
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("device_id", AppDataHolder.getSession(BookingActivity.this).getDeviceId());
        gsonObject.addProperty("token", AppDataHolder.getSession(BookingActivity.this).getAccessToken());
        gsonObject.addProperty("customer_id", AppDataHolder.getSession(BookingActivity.this).getUserID());
        gsonObject.addProperty("therapist_id", therapist_id);
        gsonObject.addProperty("category_id", categoryId);
        gsonObject.addProperty("booking_date", Helper.getFormatedDateTime(bookingDate, "yyyy-MMMM-d", "yyyy-MM-dd"));
        gsonObject.addProperty("booking_time", Helper.getFormatedDateTime(bookingTime, "H:m", "HH:mm"));
        gsonObject.addProperty("booking_address", etBookingAddress.getText().toString().trim());
        // The message is optional and may be sent as an empty string.
        gsonObject.addProperty("message", etBookingMessage.getText().toString().trim());

        progressDialog = CustomDialogManager.showProgressDialog(BookingActivity.this);
        Call<JsonObject> call = Constants.apiInterface.submitBooking(gsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    // A null body fails here and goes to the catch block.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // optString gives "" for a missing status, which takes the else branch.
                    if (TextUtils.equals(jsonObject.optString("status"), "1")) {
                        CustomDialogManager.showOkDialog(BookingActivity.this, jsonObject.optString("message"), new DialogListener() {
                            @Override
                            public void onButtonClicked(int buttonId) {
                                Intent intent = new Intent(BookingActivity.this, BaseActivity.class);
                                // With CLEAR_TOP, an existing BaseActivity in the task has the
                                // activities above it removed and is brought forward, so the
                                // booking screens leave the back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        CustomDialogManager.showOkDialog(BookingActivity.this, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomDialogManager.showOkDialog(BookingActivity.this, getString(R.string.please_try_after_some_time));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(BookingActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }
}
