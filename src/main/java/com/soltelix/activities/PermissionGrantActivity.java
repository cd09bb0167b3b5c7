/*
 * Shows one booking's details and lets the user grant permission for it on the server. initialise
 * reads the booking id from the launching intent and, when the network is up, fetches the booking
 * with getBookingDetailsData. setData then fills the views and picks the button state from the
 * returned permission status. Tapping the button calls acceptPermission, which posts the same
 * session fields and booking id, and a confirmed success closes the screen. Both requests share
 * the progressDialog field, and each callback dismisses it before it reads the response.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.RequestPermission.PermissionStatus;
import com.soltelix.models.therapist_booking_detail.BookingDetail;
import com.soltelix.models.therapist_booking_detail.TherapistBookingDetailPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PermissionGrantActivity extends AppCompatActivity implements View.OnClickListener {


    //DisplayImageOption is a class for configuring display image options
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Grayscale filter built in initialise from matrix; setData applies it to the profile picture
     * so the image is drawn without colour.
     */
    private ColorMatrixColorFilter filter;
    ColorMatrix matrix = new ColorMatrix();


    Button btnPermissionGranted;
    CircleImageView ivPermissionGrantImage;
    TextView tvPermissionGrantName,tvPermissionGrantQualy,tvPermissionGrantService,tvPErmissionGrantDate;
    ImageView ivPermissionGrantedBack;
    /**
     * Read from the "bookingid" intent extra and sent as booking_id by both requests; when the
     * extra is absent no detail request is made.
     */
    String bookingId;
    /**
     * Holds the dialog shown by whichever request started last; each callback dismisses it through
     * this field.
     */
    Dialog progressDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialise, because initialise looks up views with
        // findViewById; setListeners runs after it because it uses those views.
        setContentView(R.layout.activity_permission_grant);
        initialise();
        setListeners();
    }

    private void initialise() {

        //Displaying images from url
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        // ImageLoader is a process-wide singleton from Universal Image Loader and has to be
        // initialised with a configuration before setData calls displayImage.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.demo_profile_pic)
                .showImageOnFail(R.drawable.demo_profile_pic)
                .showImageForEmptyUri(R.drawable.demo_profile_pic)
                .build();

        // A saturation of 0 removes all colour, so the filter renders the picture in shades of
        // grey.
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);



        btnPermissionGranted = findViewById(R.id.btnPermissionGranted);
        ivPermissionGrantImage = findViewById(R.id.ivPermissionGrantImage);
        ivPermissionGrantedBack = findViewById(R.id.ivPermissionGrantedBack);
        tvPermissionGrantName = findViewById(R.id.tvPermissionGrantName);
        tvPermissionGrantQualy = findViewById(R.id.tvPermissionGrantQualy);
        tvPErmissionGrantDate = findViewById(R.id.tvPErmissionGrantDate);
        tvPermissionGrantService = findViewById(R.id.tvPermissionGrantService);

        // bookingId is read even with no network, so a grant tapped once it is back sends it; with
        // no booking to grant, the button stays off.
        if (getIntent() != null) bookingId = getIntent().getStringExtra("bookingid");
        btnPermissionGranted.setEnabled(bookingId != null);
        // Offline, only an OK dialog appears and nothing is fetched; the button keeps the enabled
        // state set just above.
        if (HttpHelper.isNetworkAvailable(PermissionGrantActivity.this)) {
            if (bookingId != null) {
                getBookingDetailsData();
            }
        } else {
            CustomDialogManager.showOkDialog(PermissionGrantActivity.this, getString(R.string.please_check_internet_connection));
        }
    }

    private void getBookingDetailsData() {
        JsonObject jsonObject = new JsonObject();
        // The session device id, access token and user type go with the booking id;
        // acceptPermission builds an identical body for its own endpoint.
        jsonObject.addProperty("device_id", AppDataHolder.getSession(PermissionGrantActivity.this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(PermissionGrantActivity.this).getAccessToken());
        jsonObject.addProperty("booking_id", bookingId);
        jsonObject.addProperty("user_type", AppDataHolder.getSession(PermissionGrantActivity.this).getUserType());

        Call<TherapistBookingDetailPojo> detailPojoCall = Constants.apiInterface.getCurrentBookingDetail(jsonObject);
        // The progress dialog is shown after the call is built and before enqueue, and both
        // callbacks dismiss it first.
        progressDialog = CustomDialogManager.showProgressDialog(this);
        detailPojoCall.enqueue(new Callback<TherapistBookingDetailPojo>() {
            @Override
            public void onResponse(Call<TherapistBookingDetailPojo> call, Response<TherapistBookingDetailPojo> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    // Status "1" means success; any other status shows the server's message in an
                    // OK dialog. A null body only dismisses the progress dialog and shows no
                    // message.
                    if (response.body().getStatus().equals("1")) {
                        setData(response.body().getResponse().getBookingDetail());
                    } else {
                        CustomDialogManager.showOkDialog(PermissionGrantActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<TherapistBookingDetailPojo> call, Throwable t) {
                progressDialog.dismiss();
                // Transport failures show a generic retry message, and the views keep their layout
                // defaults.
                CustomDialogManager.showOkDialog(PermissionGrantActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }


    /**
     * Fills the header views from the booking and sets the button. A permission status of "2"
     * means already granted, so the button reads "Permission granted", is disabled and greyed. Any
     * other status re-enables it as "Grant Permission"; for example, status "1" gives an enabled
     * grant button.
     */
    private void setData(BookingDetail bookingDetail) {
        tvPermissionGrantName.setText(bookingDetail.getFullname());
        tvPermissionGrantQualy.setText(bookingDetail.getQualification());
        tvPErmissionGrantDate.setText("Your booking for " + bookingDetail.getDate());
        tvPermissionGrantService.setText(bookingDetail.getCategoryName());
        // The filter is set before loading starts, so both the placeholder and the loaded bitmap
        // appear in grey.
        ivPermissionGrantImage.setColorFilter(filter);
        imageLoader.displayImage(bookingDetail.getUserProfilePic(), ivPermissionGrantImage, options);
        if (bookingDetail.getPermission_status().equals("2")) {
            btnPermissionGranted.setText("Permission granted");
            btnPermissionGranted.setEnabled(false);
            btnPermissionGranted.setTextColor(getResources().getColor(R.color.colorGrey));
            btnPermissionGranted.setBackground(getResources().getDrawable(R.drawable.grey_rounded_cornor));
        } else {
            btnPermissionGranted.setText("Grant Permission");
            btnPermissionGranted.setEnabled(true);
        }
    }

    private void setListeners() {
        ivPermissionGrantedBack.setOnClickListener(this);
        btnPermissionGranted.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views registered in setListeners share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.ivPermissionGrantedBack:
                // onBackPressed in this class already finishes the activity.
                onBackPressed();
                finish();
                break;
            case R.id.btnPermissionGranted:
                // Connectivity is checked again on each tap because the screen may have opened
                // offline.
                if (HttpHelper.isNetworkAvailable(PermissionGrantActivity.this)) {
                    acceptPermission();
                } else {
                    CustomDialogManager.showOkDialog(PermissionGrantActivity.this, getString(R.string.please_check_internet_connection));
                }
                break;
        }
    }


    private void acceptPermission() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(PermissionGrantActivity.this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(PermissionGrantActivity.this).getAccessToken());
        jsonObject.addProperty("booking_id", bookingId);
        jsonObject.addProperty("user_type", AppDataHolder.getSession(PermissionGrantActivity.this).getUserType());

        // Posts the same four fields as getBookingDetailsData, this time to the permission
        // endpoint.
        Call<PermissionStatus> detailPojoCall = Constants.apiInterface.setPermissionStatus(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        detailPojoCall.enqueue(new Callback<PermissionStatus>() {
            @Override
            public void onResponse(Call<PermissionStatus> call, Response<PermissionStatus> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        // On success the server message is shown and pressing OK leaves the screen
                        // through onBackPressed; other button types leave the screen open and the
                        // button unchanged.
                        CustomDialogManager.showOkDialog(PermissionGrantActivity.this, response.body().getMessage(), new DialogListener() {
                            @Override
                            public void onButtonClicked(int type) {
                                if (type == DialogInterface.BUTTON_POSITIVE) {
                                    onBackPressed();
                                }
                            }
                        });
                    } else {
                        CustomDialogManager.showOkDialog(PermissionGrantActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PermissionStatus> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(PermissionGrantActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }


    //click event in mobile back button
    @Override
    public void onBackPressed() {
        // Calling finish after super ends this activity; the back icon and the success dialog both
        // rely on this method to close the screen.
        super.onBackPressed();
        finish();
    }
}
