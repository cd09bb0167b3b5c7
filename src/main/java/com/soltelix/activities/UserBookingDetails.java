/*
 * Shows one booking's details to the therapist and lets them accept or reject it. initialise reads
 * the "bookingid" extra and fetches the details only when it is present; setData fills the views
 * and sets the buttons from the booking status. Status "1" shows both buttons enabled, "2" only a
 * disabled accept button and "3" only a disabled reject button. A tap changes the buttons at once
 * and posts the new status with the customer id taken from the detail response, so it depends on
 * the detail load having finished. After an error message, a failed load closes the screen and a
 * failed status change recreates it.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.therapist_booking_detail.BookingDetail;
import com.soltelix.models.therapist_booking_detail.TherapistBookingDetailPojo;
import com.soltelix.models.therapist_booking_detail.cancel.BookingAcceptRejectCancelPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBookingDetails extends AppCompatActivity implements View.OnClickListener {

    ImageView ivBookingDetailBack;
    Button btnMyBookingAccept, btnMyBookingReject;
    boolean isAccept;
    TextView tvTMonthYearTime, tvBookingDetailDate, tvBookingDetailName, tvBookingDetailAddress, tvBookingDetailMobile, tvMyBookingAdditionalMessage,
            tvBookingDetailAmount, tvBookingDetailServiceType,tvPaymentDone;
    CircleImageView civBookingDetailPhoto;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * A saturation of 0 turns the matrix into a greyscale filter, so the customer photo is always
     * drawn in grey.
     */
    ColorMatrix matrix = new ColorMatrix();
    private ColorMatrixColorFilter filter;
    Calendar calendar;
    /**
     * bookingId comes from the intent extra; custId stays null until the detail response arrives,
     * and it is then sent as "customer_id" on accept or reject.
     */
    String bookingId, custId;
    /**
     * Replaced by each request, so a callback dismisses the dialog of the most recent request.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_booking_details);
        initialise();
        setListeners();
    }

    private void initialise() {
        // The image loader is initialised on this screen with a default configuration before
        // setData uses it to show the photo.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // The profile placeholder stands in while loading, on failure and for an empty URL, and
        // loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.demo_profile_pic).showImageOnFail(R.drawable.demo_profile_pic).
                        showImageForEmptyUri(R.drawable.demo_profile_pic).build();

        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
        civBookingDetailPhoto = findViewById(R.id.civBookingDetailPhoto);
        civBookingDetailPhoto.setColorFilter(filter);
        ivBookingDetailBack = findViewById(R.id.ivBookingDetailBack);
        btnMyBookingAccept = findViewById(R.id.btnMyBookingAccept);
        btnMyBookingReject = findViewById(R.id.btnMyBookingReject);
        tvTMonthYearTime = findViewById(R.id.tvTMonthYearTime);
        tvBookingDetailDate = findViewById(R.id.tvBookingDetailDate);
        tvBookingDetailName = findViewById(R.id.tvBookingDetailName);
        tvBookingDetailAddress = findViewById(R.id.tvBookingDetailAddress);
        tvBookingDetailMobile = findViewById(R.id.tvBookingDetailMobile);
        tvMyBookingAdditionalMessage = findViewById(R.id.tvMyBookingAdditionalMessage);
        tvBookingDetailAmount = findViewById(R.id.tvBookingDetailAmount);
        tvBookingDetailServiceType = findViewById(R.id.tvBookingDetailServiceType);
        tvPaymentDone = findViewById(R.id.tvPaymentDone);
        calendar = Calendar.getInstance();
        // Without a "bookingid" extra, no request is made and the views and buttons keep their
        // layout state.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("bookingid") != null) {
            bookingId = getIntent().getExtras().getString("bookingid");
            getBookingDetailsData();
        }

    }

    private void setListeners() {
        btnMyBookingAccept.setOnClickListener(this);
        btnMyBookingReject.setOnClickListener(this);
        ivBookingDetailBack.setOnClickListener(this);
    }

    /**
     * user_type "3" is the same value that UserTypeActivity stores when the therapist option is
     * picked.
     */
    private void getBookingDetailsData() {
        JsonObject inputObject = new JsonObject();
        inputObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        inputObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        inputObject.addProperty("booking_id", bookingId);
        inputObject.addProperty("user_type", "3");
        progressDialog = CustomDialogManager.showProgressDialog(this);
        Constants.apiInterface.getCurrentBookingDetail(inputObject).enqueue(new Callback<TherapistBookingDetailPojo>() {
            @Override
            public void onResponse(Call<TherapistBookingDetailPojo> call, Response<TherapistBookingDetailPojo> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    // Only status "1" fills the screen; other statuses show the server's message,
                    // and a null body only closes the progress dialog.
                    if (response.body().getStatus().equals("1")) {
                        // Kept for callBookingStatusService, which cannot identify the customer
                        // without it.
                        custId = response.body().getResponse().getBookingDetail().getCustomerId();
                        setData(response.body().getResponse().getBookingDetail());
                    } else
                        CustomDialogManager.showOkDialog(UserBookingDetails.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<TherapistBookingDetailPojo> call, Throwable t) {
                progressDialog.dismiss();
                // Nothing loaded to answer: the message closes the screen.
                CustomDialogManager.showOkDialog(UserBookingDetails.this, getString(R.string.please_try_after_some_time), new DialogListener() {
                    @Override
                    public void onButtonClicked(int which) {
                        finish();
                    }
                });
            }
        });
    }

    private void setData(BookingDetail bookingDetail) {
        tvBookingDetailName.setText(bookingDetail.getFullname());
        tvBookingDetailAddress.setText(bookingDetail.getBookingAddress());
        tvBookingDetailMobile.setText(bookingDetail.getUserContact());
        tvMyBookingAdditionalMessage.setText(bookingDetail.getBookingMessage());
        tvBookingDetailServiceType.setText(bookingDetail.getCategoryName());
        // The price is shown with an "R" prefix and no other formatting.
        tvBookingDetailAmount.setText("R" + bookingDetail.getBookingPrice());
        imageLoader.displayImage(bookingDetail.getUserProfilePic(), civBookingDetailPhoto, options);
        // The date string is split by position: the first two characters give the day, and
        // everything from index 3 gives the rest, skipping one separator character. A string
        // shorter than three characters would throw here.
        tvBookingDetailDate.setText(bookingDetail.getDate().substring(0, 2));
        tvTMonthYearTime.setText(bookingDetail.getDate().substring(3) + " , " + bookingDetail.getTime());
        // Only "1" counts as paid; any other value shows "no".
        if(bookingDetail.getIs_payment_done().equals("1")) {
            tvPaymentDone.setText(getString(R.string.yes));
        }
        else
            tvPaymentDone.setText(getString(R.string.no));

        // A status other than "1", "2" or "3" leaves both buttons as the layout defines them.
        switch (bookingDetail.getBookingStatus()) {
            case "1":
                btnMyBookingAccept.setEnabled(true);
                btnMyBookingReject.setEnabled(true);
                btnMyBookingReject.setVisibility(View.VISIBLE);
                btnMyBookingAccept.setVisibility(View.VISIBLE);
                break;
            case "2":
                btnMyBookingAccept.setVisibility(View.VISIBLE);
                btnMyBookingAccept.setEnabled(false);
                btnMyBookingAccept.setText("ACCEPTED");
                btnMyBookingReject.setVisibility(View.GONE);
                break;
            case "3":
                btnMyBookingReject.setVisibility(View.VISIBLE);
                btnMyBookingReject.setEnabled(false);
                btnMyBookingReject.setText("REJECTED");
                btnMyBookingAccept.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMyBookingAccept:
                // The button is changed before the request is sent; a failed request reloads the
                // screen.
                isAccept = true;
                btnMyBookingReject.setVisibility(View.GONE);
                btnMyBookingAccept.setBackground(ContextCompat.getDrawable(this, R.drawable.grey_rounded_cornor));
                btnMyBookingAccept.setTextColor(ContextCompat.getColor(this, R.color.colorGrey));
                btnMyBookingAccept.setText("Accepted");
                btnMyBookingAccept.setEnabled(false);
                // "2" is the status that setData shows as accepted on a later load.
                callBookingStatusService("2");
                break;
            case R.id.btnMyBookingReject:
                isAccept = false;
                btnMyBookingAccept.setVisibility(View.GONE);
                btnMyBookingReject.setBackground(ContextCompat.getDrawable(this, R.drawable.grey_rounded_cornor));
                btnMyBookingReject.setTextColor(ContextCompat.getColor(this, R.color.colorGrey));
                // "3" is the status that setData shows as rejected.
                callBookingStatusService("3");
                btnMyBookingReject.setText("Rejected");
                btnMyBookingReject.setEnabled(false);
                break;
            case R.id.ivBookingDetailBack:
                // finish is also called after onBackPressed, so the screen closes even if back
                // handling changes.
                onBackPressed();
                finish();
                break;

        }
    }

    /**
     * s is the new booking status ("2" accept, "3" reject), sent together with the therapist's
     * user id and the stored booking and customer ids.
     */
    private void callBookingStatusService(String s) {
        JsonObject inputObject = new JsonObject();
        inputObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        inputObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        inputObject.addProperty("customer_id", custId);
        inputObject.addProperty("therapist_id", AppDataHolder.getSession(this).getUserID());
        inputObject.addProperty("booking_status", s);
        inputObject.addProperty("booking_id", bookingId);

        progressDialog = CustomDialogManager.showProgressDialog(this);
        Constants.apiInterface.submitBookingStatus(inputObject).enqueue(new Callback<BookingAcceptRejectCancelPojo>() {
            @Override
            public void onResponse(Call<BookingAcceptRejectCancelPojo> call, Response<BookingAcceptRejectCancelPojo> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    // Both outcomes only show the server's message; the buttons keep the state the
                    // tap set, and a null body shows nothing.
                    if (response.body().getStatus().equals("1")) {
                        CustomDialogManager.showOkDialog(UserBookingDetails.this, response.body().getMessage());
                    } else {
                        CustomDialogManager.showOkDialog(UserBookingDetails.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BookingAcceptRejectCancelPojo> call, Throwable t) {
                // The buttons changed before the request; the message reloads the screen, which
                // shows the booking as the server has it.
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(UserBookingDetails.this, getString(R.string.please_try_after_some_time), new DialogListener() {
                    @Override
                    public void onButtonClicked(int which) {
                        // recreate runs onCreate again, which refetches the booking from the
                        // original intent.
                        recreate();
                    }
                });
            }
        });
    }
}
