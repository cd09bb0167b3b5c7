/*
 * Takes the booking id from the intent and, on every resume, posts it with the session's device
 * id, token and user type to fetch the booking. The result is stored in bookingDetail and shown
 * through setData, which also decides the status text and whether the pay button is visible. The
 * pay click reads that stored bookingDetail to pick the next screen, and the button is made
 * visible only in setData, after a successful load. A failed or unsuccessful load only shows a
 * dialog and leaves the views from the previous load in place.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.models.therapist_booking_detail.BookingDetail;
import com.soltelix.models.therapist_booking_detail.TherapistBookingDetailPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A customer's unpaid booking (extra "bookingid"), loaded from the server each time the screen
 * resumes: the therapist, date, time, category and price, and its state. An accepted booking
 * offers the pay button.
 */
public class BookingConfimedActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBookingConfirmedBack;
    private TextView tvBookingConfirmedStatus, tvBookingConfirmedName, tvBookingConfirmedDateTime;
    private TextView tvBookingConfirmedCategory, tvBookingConfirmedAddress, tvBookingConfirmedPrice;
    private Button btBookingConfirmedPay;
    /**
     * Null when the intent has no extras; sent as booking_id.
     */
    private String bookingId;
    private Dialog progressDialog;
    /**
     * The last loaded booking; the pay click reads its vault id, price and booking id.
     */
    private BookingDetail bookingDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmed);
        initialise();
    }

    private void initialise() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            bookingId = getIntent().getExtras().getString("bookingid");
        }
        ivBookingConfirmedBack = findViewById(R.id.ivBookingConfirmedBack);
        tvBookingConfirmedStatus = findViewById(R.id.tvBookingConfirmedStatus);
        tvBookingConfirmedName = findViewById(R.id.tvBookingConfirmedName);
        tvBookingConfirmedDateTime = findViewById(R.id.tvBookingConfirmedDateTime);
        tvBookingConfirmedCategory = findViewById(R.id.tvBookingConfirmedCategory);
        tvBookingConfirmedAddress = findViewById(R.id.tvBookingConfirmedAddress);
        tvBookingConfirmedPrice = findViewById(R.id.tvBookingConfirmedPrice);
        btBookingConfirmedPay = findViewById(R.id.btBookingConfirmedPay);

        ivBookingConfirmedBack.setOnClickListener(this);
        btBookingConfirmedPay.setOnClickListener(this);
    }

    /**
     * Reloading here shows the booking as paid after the user comes back from the payment screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well.
        getBookingDetailsData();
    }

    private void getBookingDetailsData() {
        // With no network the previous views stay as they were.
        if (!HttpHelper.isNetworkAvailable(this)) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
            return;
        }
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("device_id", AppDataHolder.getSession(BookingConfimedActivity.this).getDeviceId());
        gsonObject.addProperty("token", AppDataHolder.getSession(BookingConfimedActivity.this).getAccessToken());
        gsonObject.addProperty("booking_id", bookingId);
        // The session's user type goes with the request, so the same endpoint can serve customer
        // and therapist screens.
        gsonObject.addProperty("user_type", AppDataHolder.getSession(BookingConfimedActivity.this).getUserType());

        progressDialog = CustomDialogManager.showProgressDialog(BookingConfimedActivity.this);
        Call<TherapistBookingDetailPojo> call = Constants.apiInterface.getCurrentBookingDetail(gsonObject);
        call.enqueue(new Callback<TherapistBookingDetailPojo>() {
            @Override
            public void onResponse(Call<TherapistBookingDetailPojo> call, Response<TherapistBookingDetailPojo> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    if (TextUtils.equals(response.body().getStatus(), "1")) {
                        // Kept in the field so the pay click works on the same data that was
                        // shown.
                        bookingDetail = response.body().getResponse().getBookingDetail();
                        setData(bookingDetail);
                    } else {
                        CustomDialogManager.showOkDialog(BookingConfimedActivity.this, response.body().getMessage());
                    }
                } else {
                    CustomDialogManager.showOkDialog(BookingConfimedActivity.this, getString(R.string.please_try_after_some_time));
                }
            }

            @Override
            public void onFailure(Call<TherapistBookingDetailPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(BookingConfimedActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    /**
     * Booking status "1" pending, "2" accepted, "3" rejected, "4" cancelled; only an accepted booking
     * that is not paid ("is_payment_done" other than "1") shows the pay button.
     */
    private void setData(BookingDetail bookingDetail) {
        tvBookingConfirmedName.setText(bookingDetail.getFullname());
        // Date and time are shown as the server sends them, joined by ", ".
        tvBookingConfirmedDateTime.setText(bookingDetail.getDate() + ", " + bookingDetail.getTime());
        tvBookingConfirmedCategory.setText(bookingDetail.getCategoryName());
        tvBookingConfirmedAddress.setText(bookingDetail.getBookingAddress());
        tvBookingConfirmedPrice.setText(getString(R.string.booking_price, bookingDetail.getBookingPrice()));

        // Hidden first so that a reload finding the booking paid, rejected or cancelled hides a
        // button an earlier load showed.
        btBookingConfirmedPay.setVisibility(View.GONE);
        // Payment is checked before status, so a booking with status "2" and is_payment_done "1"
        // shows as paid with no button.
        if (TextUtils.equals(bookingDetail.getIs_payment_done(), "1")) {
            tvBookingConfirmedStatus.setText(getString(R.string.booking_status_paid));
        } else if (TextUtils.equals(bookingDetail.getBookingStatus(), "2")) {
            tvBookingConfirmedStatus.setText(getString(R.string.booking_status_accepted));
            btBookingConfirmedPay.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(bookingDetail.getBookingStatus(), "3")) {
            tvBookingConfirmedStatus.setText(getString(R.string.booking_status_rejected));
        } else if (TextUtils.equals(bookingDetail.getBookingStatus(), "4")) {
            tvBookingConfirmedStatus.setText(getString(R.string.booking_status_cancelled));
        } else {
            tvBookingConfirmedStatus.setText(getString(R.string.booking_status_pending));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBookingConfirmedBack:
                onBackPressed();
                break;
            case R.id.btBookingConfirmedPay:
                Intent i;
                // An empty or null vault id sends the user to card validation; otherwise
                // MakePaymentActivity gets the id under "voultId".
                if (TextUtils.isEmpty(bookingDetail.getVault_id())) {
                    i = new Intent(BookingConfimedActivity.this, ValidateCardActivity.class);
                } else {
                    i = new Intent(BookingConfimedActivity.this, MakePaymentActivity.class);
                    i.putExtra("voultId", bookingDetail.getVault_id());
                }
                // Both payment screens receive the price and the booking id.
                i.putExtra("price", bookingDetail.getBookingPrice());
                i.putExtra("booking_id", bookingDetail.getBookingId());
                startActivity(i);
                break;
        }
    }
}
