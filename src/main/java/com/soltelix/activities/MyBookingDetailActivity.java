/*
 * Shows one booking fetched from the server and offers the actions allowed by the session's user
 * type and by whether the screen was opened from history. onCreate binds the views and reads the
 * booking id from the intent. onResume runs a fresh fetch each time the screen comes to the front,
 * and a successful response is cached in bookingDetail and drawn by setData. setData also stores
 * custId and the rating fields, which the click handlers later read to start rating, cancellation
 * or a premises permission request. Every server call shows a progress dialog kept in
 * progressDialog and closes it in both the response and failure callbacks.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.models.RequestPermission.PermissionStatus;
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

public class MyBookingDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * custId is set in setData: the booking's customer id for user type "3", the therapist id for
     * any other type; it is sent as therapist_id on cancel and as therapistId to the rating
     * screen.
     */
    String bookingId, custId;

    ImageView ivBookingDetailBack;
    CircleImageView civBookingDetailPhoto;
    TextView tvTMonthYearTime, tvBookingDetailDate, tvBookingDetailName, tvBookingDetailMobile, tvMyBookingAdditionalMessage;
    TextView tvBookingDetailAmount, tvBookingDetailServiceType;
    /**
     * Copy of the last successfully fetched booking, read later by the permission click and by the
     * cancel success handler.
     */
    private BookingDetail bookingDetail;
    /**
     * Set to saturation 0 in initialise, so the filter built from it draws the profile photo in
     * grayscale.
     */
    ColorMatrix matrix = new ColorMatrix();
    Calendar calendar;
    TextView tvMyBookingIsPaymentDone, tvMyBookingIsPaymentDoneText;
    private Button btRateTherapist;
    private Button btCancelBooking;
    private TextView tvCancellationCharges;
    private Button btRequestPermission;
    private ColorMatrixColorFilter filter;
    private Button tvRequestSend;
    private TextView tvBookingQualification;
    /**
     * These therapist and rating values are copied in setData and only passed on as extras to
     * RateTherapistActivity.
     */
    private String therapistName;
    private String therapistUrl;
    private String therapistQualification;
    private String isRated;
    private String ratingStars;
    private String ratingComment;
    /**
     * Holds only the dialog of the most recent request; each of the three server calls overwrites
     * it before enqueuing.
     */
    Dialog progressDialog;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking_detail);
        initialise();
    }


    private void initialise() {

        // The shared ImageLoader is initialised with a default configuration here, before setData
        // calls displayImage on it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                MyBookingDetailActivity.this).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // Images are cached in memory and on disk, and the demo picture is shown while loading, on
        // failure and when the URL is empty.
        options = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).cacheInMemory(true).
                cacheOnDisc(true).
                showImageOnLoading(R.drawable.demo_profile_pic).
                showImageOnFail(R.drawable.demo_profile_pic).
                showImageForEmptyUri(R.drawable.demo_profile_pic).build();

        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);

        civBookingDetailPhoto = findViewById(R.id.civBookingDetailPhoto);
        civBookingDetailPhoto.setColorFilter(filter);

        ivBookingDetailBack = findViewById(R.id.ivBookingDetailBack);
        ivBookingDetailBack.setOnClickListener(this);

        tvTMonthYearTime = findViewById(R.id.tvTMonthYearTime);
        tvBookingDetailDate = findViewById(R.id.tvBookingDetailDate);
        tvBookingDetailName = findViewById(R.id.tvBookingDetailName);
        tvBookingQualification = findViewById(R.id.tvBookingQualification);
        tvBookingDetailMobile = findViewById(R.id.tvBookingDetailMobile);
        tvMyBookingAdditionalMessage = findViewById(R.id.tvMyBookingAdditionalMessage);

        tvBookingDetailAmount = findViewById(R.id.tvBookingDetailAmount);
        tvBookingDetailServiceType = findViewById(R.id.tvBookingDetailServiceType);

        tvMyBookingIsPaymentDone = findViewById(R.id.tvMyBookingIsPaymentDone);
        tvMyBookingIsPaymentDoneText = findViewById(R.id.tvMyBookingIsPaymentDoneText);

        calendar = Calendar.getInstance();

        btCancelBooking = findViewById(R.id.btCancelBooking);
        btCancelBooking.setOnClickListener(this);

        tvCancellationCharges = findViewById(R.id.tvCancellationCharges);

        btRequestPermission = findViewById(R.id.btRequestPermission);
        btRequestPermission.setOnClickListener(this);

        tvRequestSend = findViewById(R.id.tvRequestSend);


        btRateTherapist = findViewById(R.id.btRateTherapist);
        btRateTherapist.setOnClickListener(this);

        // The "bookingid" extra feeds every request below; when it is absent, bookingId stays
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("bookingid") != null) {
                bookingId = getIntent().getExtras().getString("bookingid");
            }
            // The history layout hides cancel, permission and payment views and shows the rate
            // button; setData applies the same hiding again because its user-type branch turns
            // some of these views back on.
            if (getIntent().getExtras().getString("from") != null && getIntent().getExtras().getString("from").equals("history")) {
                btCancelBooking.setVisibility(View.GONE);
                btRequestPermission.setVisibility(View.GONE);
                tvRequestSend.setVisibility(View.GONE);
                tvCancellationCharges.setVisibility(View.GONE);
                tvMyBookingIsPaymentDoneText.setVisibility(View.GONE);
                tvMyBookingIsPaymentDone.setVisibility(View.GONE);
                tvCancellationCharges.setVisibility(View.GONE);
                btRateTherapist.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the history branch, so user type "3" never sees the rate button, even when
        // opened from history.
        if (TextUtils.equals(AppDataHolder.getSession(this).getUserType(), "3")) {
            btRateTherapist.setVisibility(View.GONE);
        }
    }

    /**
     * Fetching here instead of in onCreate refreshes the screen after returning from the rating or
     * permission screens; it also performs the first load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBookingDetailsData();
    }

    //Get booking details data
    private void getBookingDetailsData() {

        // The request carries the session's device id, token and user type along with the booking
        // id; askPermission sends the same four fields.
        JsonObject gsonObject = new JsonObject();

        gsonObject.addProperty("device_id", AppDataHolder.getSession(MyBookingDetailActivity.this).getDeviceId());
        gsonObject.addProperty("token", AppDataHolder.getSession(MyBookingDetailActivity.this).getAccessToken());
        gsonObject.addProperty("booking_id", bookingId);
        gsonObject.addProperty("user_type", AppDataHolder.getSession(MyBookingDetailActivity.this).getUserType());

        progressDialog = CustomDialogManager.showProgressDialog(MyBookingDetailActivity.this);
        Call<TherapistBookingDetailPojo> call = Constants.apiInterface.getCurrentBookingDetail(gsonObject);

        call.enqueue(new Callback<TherapistBookingDetailPojo>() {
            @Override
            public void onResponse(Call<TherapistBookingDetailPojo> call, Response<TherapistBookingDetailPojo> response) {
                progressDialog.dismiss();

                // A null body, such as an HTTP error, and a network failure both show a message.
                if (response.body() != null) {
                    // Status "1" marks success; any other status shows the server's own message in
                    // a dialog.
                    if (response.body().getStatus().equals("1")) {

                        // Cached before drawing so the click handlers can read it after setData
                        // returns.
                        bookingDetail = response.body().getResponse().getBookingDetail();

                        setData(response.body().getResponse().getBookingDetail());
                    } else {
                        CustomDialogManager.showOkDialog(MyBookingDetailActivity.this,
                                response.body().getMessage());
                    }
                } else {
                    CustomDialogManager.showOkDialog(MyBookingDetailActivity.this, getString(R.string.please_try_after_some_time));
                }
            }

            @Override
            public void onFailure(Call<TherapistBookingDetailPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(MyBookingDetailActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    //Request permission to enter the premises
    private void askPermission() {

        JsonObject gsonObject = new JsonObject();

        gsonObject.addProperty("device_id", AppDataHolder.getSession(MyBookingDetailActivity.this).getDeviceId());
        gsonObject.addProperty("token", AppDataHolder.getSession(MyBookingDetailActivity.this).getAccessToken());
        gsonObject.addProperty("booking_id", bookingId);
        gsonObject.addProperty("user_type", AppDataHolder.getSession(MyBookingDetailActivity.this).getUserType());

        progressDialog = CustomDialogManager.showProgressDialog(MyBookingDetailActivity.this);

        // A successful response opens PermissionRequestActivity with the name from the response; a
        // null body or a failure only closes the progress dialog.
        Call<PermissionStatus> call = Constants.apiInterface.setPermissionStatus(gsonObject);

        call.enqueue(new Callback<PermissionStatus>() {
            @Override
            public void onResponse(Call<PermissionStatus> call, Response<PermissionStatus> response) {
                progressDialog.dismiss();

                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        Intent intent = new Intent(MyBookingDetailActivity.this, PermissionRequestActivity.class);
                        intent.putExtra("name", response.body().getResponse().getName());
                        startActivity(intent);

                    } else {
                        CustomDialogManager.showOkDialog(MyBookingDetailActivity.this,
                                response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PermissionStatus> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Order matters: rating fields are stored first, then the user-type branch sets visibility,
     * then the shared fields are drawn, and the history override runs last so it wins over the
     * branch.
     */
    private void setData(BookingDetail bookingDetail) {
        therapistQualification = bookingDetail.getQualification();
        isRated = bookingDetail.getIsRated();
        ratingStars = bookingDetail.getRating_stars();
        ratingComment = bookingDetail.getRating_comment();

        tvBookingDetailName.setText(bookingDetail.getFullname());

        therapistName = bookingDetail.getFullname();
        // Only "1" shows "Yes"; every other value, including "0", shows "No".
        if (bookingDetail.getIs_payment_done().equals("1")) {
            tvMyBookingIsPaymentDone.setText("Yes");
        } else {
            tvMyBookingIsPaymentDone.setText("No");
        }

        // For user type "3" the qualification view shows the booking address instead, and
        // cancellation is never offered.
        if (TextUtils.equals(AppDataHolder.getSession(MyBookingDetailActivity.this).getUserType(), "3")) {
            custId = bookingDetail.getCustomerId();
            tvBookingQualification.setText(bookingDetail.getBookingAddress());
            tvCancellationCharges.setVisibility(View.GONE);
            btCancelBooking.setVisibility(View.GONE);

            // TextUtils.equals handles a null status; "1" shows the layout's request text, "2"
            // replaces it with the approved text, and any other value or null shows the request
            // button.
            if(TextUtils.equals(bookingDetail.getPermission_status(), "1")) {
                tvRequestSend.setVisibility(View.VISIBLE);
                btRequestPermission.setVisibility(View.GONE);
            } else if(TextUtils.equals(bookingDetail.getPermission_status(), "2")) {
                tvRequestSend.setVisibility(View.VISIBLE);
                tvRequestSend.setText("Request for entering premises has been Approved");
                btRequestPermission.setVisibility(View.GONE);
            } else {
                tvRequestSend.setVisibility(View.GONE);
                btRequestPermission.setVisibility(View.VISIBLE);
            }

            // Checked after the permission status, so a cancelled booking, status "4" (the same
            // value the cancel button sends), replaces whatever that branch showed.
            if (bookingDetail.getBookingStatus().equals("4")) {
                tvRequestSend.setVisibility(View.VISIBLE);
                tvRequestSend.setText("Booking cancelled by user");
                btRequestPermission.setVisibility(View.GONE);
            }

        } else {
            custId = bookingDetail.getTherapist_id();
            tvBookingQualification.setText(bookingDetail.getQualification());
            tvCancellationCharges.setVisibility(View.VISIBLE);
            btCancelBooking.setVisibility(View.VISIBLE);
            btRequestPermission.setVisibility(View.GONE);
            tvRequestSend.setVisibility(View.GONE);
        }
        tvBookingDetailMobile.setText(bookingDetail.getUserContact());
        tvMyBookingAdditionalMessage.setText(bookingDetail.getBookingMessage());

        tvBookingDetailServiceType.setText(bookingDetail.getCategoryName());
        // The price is shown with the R.string.r text as its prefix.
        tvBookingDetailAmount.setText(getString(R.string.r) + bookingDetail.getBookingPrice());

        therapistUrl = bookingDetail.getUserProfilePic();
        imageLoader.displayImage(
                bookingDetail.getUserProfilePic(),
                civBookingDetailPhoto,
                options
        );

        // Assumes a date string whose third character is a separator: for a 10-character value,
        // the day view gets characters 0–1 and the month/year view gets characters 3–9 after a
        // space, followed by a comma and the time.
        tvBookingDetailDate.setText(bookingDetail.getDate().substring(0, 2));
        tvTMonthYearTime.setText(" " + bookingDetail.getDate().substring(3) + ", " + bookingDetail.getTime());

        // Repeats the history hiding from initialise, because the user-type branch above may have
        // made these views visible again; the rate button reads "update review" only when isRated
        // is "1".
        if (getIntent().getExtras().getString("from") != null && getIntent().getExtras().getString("from").equals("history")) {
            btCancelBooking.setVisibility(View.GONE);
            btRequestPermission.setVisibility(View.GONE);
            tvRequestSend.setVisibility(View.GONE);
            tvCancellationCharges.setVisibility(View.GONE);
            tvMyBookingIsPaymentDoneText.setVisibility(View.GONE);
            tvMyBookingIsPaymentDone.setVisibility(View.GONE);
            tvCancellationCharges.setVisibility(View.GONE);
            if (TextUtils.equals(bookingDetail.getIsRated(), "1")) {
                btRateTherapist.setText(getString(R.string.update_review));
            } else {
                btRateTherapist.setText(getString(R.string.rate_therapist));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBookingDetailBack:
                onBackPressed();
                finish();
                break;

            // Cancelling sends booking_status "4" with the session user id as customer_id and
            // custId as therapist_id.
            case R.id.btCancelBooking:
                callBookingStatusService("4",
                        AppDataHolder.getSession(MyBookingDetailActivity.this).getUserID(), custId);
                break;

            case R.id.btRateTherapist:

                // All values come from the last setData call, so they describe the booking most
                // recently fetched.
                Intent intent = new Intent(MyBookingDetailActivity.this, RateTherapistActivity.class);
                intent.putExtra("bookingId", bookingId);
                intent.putExtra("customerId", AppDataHolder.getSession(MyBookingDetailActivity.this).getUserID());
                intent.putExtra("therapistId", custId);
                intent.putExtra("therapistUrl", therapistUrl);
                intent.putExtra("therapistName", therapistName);
                intent.putExtra("therapistQualification", therapistQualification);
                intent.putExtra("isRated", isRated);
                intent.putExtra("ratingStars", ratingStars);
                intent.putExtra("ratingComment", ratingComment);
                startActivity(intent);
                break;

            case R.id.btRequestPermission:
                // Only the exact value "0" blocks the request with a dialog; any other payment
                // value goes on to askPermission.
                if(bookingDetail.getIs_payment_done().equals("0")) {
                    CustomDialogManager.showOkDialog(MyBookingDetailActivity.this, "You can request permission after client payment is done ");

                } else {
                    askPermission();
                }
                break;
        }
    }

    /**
     * Posts a new booking status for bookingId; on status "1" it opens ConfirmCancellationActivity
     * and finishes this screen, so going back does not return to the cancelled booking.
     */
    private void callBookingStatusService(String status, String customerId, String therapistId) {
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("device_id", AppDataHolder.getSession(MyBookingDetailActivity.this).getDeviceId());
        gsonObject.addProperty("token", AppDataHolder.getSession(MyBookingDetailActivity.this).getAccessToken());
        gsonObject.addProperty("customer_id", customerId);
        gsonObject.addProperty("therapist_id", therapistId);
        gsonObject.addProperty("booking_status", status);
        gsonObject.addProperty("booking_id", bookingId);

        progressDialog = CustomDialogManager.showProgressDialog(MyBookingDetailActivity.this);
        Call<BookingAcceptRejectCancelPojo> call = Constants.apiInterface.submitBookingStatus(gsonObject);
        call.enqueue(new Callback<BookingAcceptRejectCancelPojo>() {
            @Override
            public void onResponse(Call<BookingAcceptRejectCancelPojo> call, Response<BookingAcceptRejectCancelPojo> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    BookingAcceptRejectCancelPojo pojo = response.body();
                    if (response.body().getStatus().equals("1")) {
                        Intent intent = new Intent(MyBookingDetailActivity.this, ConfirmCancellationActivity.class);
                        Bundle bundle = new Bundle();
                        // The parcelable response is nested in a Bundle under "Cancel", and that
                        // Bundle is itself stored as the intent extra "Cancel", so the receiver
                        // must read both levels.
                        bundle.putParcelable("Cancel", pojo.getResponse());
                        intent.putExtra("Cancel", bundle);
                        intent.putExtra("booking_id",bookingDetail.getBookingId());
                        // Booking and vault ids come from the cached bookingDetail, not from the
                        // status response.
                        intent.putExtra("voultId",bookingDetail.getVault_id());
                        startActivity(intent);
                        finish();
                    } else {
                        CustomDialogManager.showOkDialog(MyBookingDetailActivity.this,
                                response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BookingAcceptRejectCancelPojo> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
}
