/*
 * Shows the therapist's photo, name and qualification from the launching intent's extras and posts
 * a star rating with a review comment for one booking. onCreate inflates the layout and calls
 * initialise, which reads the extras, sets up the shared image loader, binds the views, fills in
 * the form when the booking is already rated, and wires the back and submit buttons.
 * submitUserReviews builds a JSON body from the session's device id and token plus the booking
 * fields and enqueues it through Constants.apiInterface. A progress dialog stays up until the
 * callback shows the outcome in an OK dialog.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.ratings.SubmitRatingResponse;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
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

public class RateTherapistActivity extends AppCompatActivity {

    TextView tvTherapistName, tvTherapistQualification;
    RatingBar ratingBar;
    CircleImageView civBookingDetailPhoto;
    EditText etTherapistReview;
    Button btRateTherapist;
    ImageView ivBookingDetailBack;
    /**
     * Created on the first submit and reused on later ones, so repeated taps do not stack new
     * dialogs.
     */
    Dialog progressDialog;

    /**
     * With saturation set to 0 in initialise, the filter built from this matrix renders in
     * grayscale.
     */
    ColorMatrix matrix = new ColorMatrix();
    private ColorMatrixColorFilter filter;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Each of these is set only when its extra is present and non-null; otherwise it stays null.
     */
    String bookingId, customerId, therapistId, therapistUrl, therapistName, therapistQualification, isRated, ratingStars, ratingComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_therapist);
        initialise();
    }

    private void initialise() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("bookingId") != null) {
                bookingId = getIntent().getExtras().getString("bookingId");
            }
            if (getIntent().getExtras().getString("customerId") != null) {
                customerId = getIntent().getExtras().getString("customerId");
            }
            if (getIntent().getExtras().getString("therapistId") != null) {
                therapistId = getIntent().getExtras().getString("therapistId");
            }

            if (getIntent().getExtras().getString("therapistUrl") != null) {
                therapistUrl = getIntent().getExtras().getString("therapistUrl");
            }

            if (getIntent().getExtras().getString("therapistName") != null) {
                therapistName = getIntent().getExtras().getString("therapistName");
            }
            if (getIntent().getExtras().getString("therapistQualification") != null) {
                therapistQualification = getIntent().getExtras().getString("therapistQualification");
            }
            if (getIntent().getExtras().getString("isRated") != null) {
                isRated = getIntent().getExtras().getString("isRated");
            }
            if (getIntent().getExtras().getString("ratingStars") != null) {
                ratingStars = getIntent().getExtras().getString("ratingStars");
            }
            if (getIntent().getExtras().getString("ratingComment") != null) {
                ratingComment = getIntent().getExtras().getString("ratingComment");
            }
        }


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // One placeholder drawable covers loading, failure and a null or empty URL, so a missing
        // therapistUrl still shows a profile picture. Loaded images are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()

                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.demo_profile_pic)
                .showImageOnFail(R.drawable.demo_profile_pic)
                .showImageForEmptyUri(R.drawable.demo_profile_pic)
                .build();

        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);

        civBookingDetailPhoto = findViewById(R.id.civBookingDetailPhoto);

        imageLoader.displayImage(therapistUrl, civBookingDetailPhoto, options);

        tvTherapistName = findViewById(R.id.tvTherapistName);
        tvTherapistName.setText(therapistName);

        tvTherapistQualification = findViewById(R.id.tvTherapistQualification);
        tvTherapistQualification.setText(therapistQualification);

        btRateTherapist = findViewById(R.id.btRateTherapist);
        ratingBar = findViewById(R.id.ratingBar);

        etTherapistReview = findViewById(R.id.etTherapistReview);
        ivBookingDetailBack = findViewById(R.id.ivBookingDetailBack);

        // For an already rated booking the button reads as an update and the stars are locked, so
        // only the comment can change. The stored stars are parsed from text, for example "4.5"
        // becomes 4.5f.
        if (isRated.equals("1")){
            btRateTherapist.setText(getString(R.string.update_review));
            ratingBar.setEnabled(false);
            etTherapistReview.setText(ratingComment);
            ratingBar.setRating(Float.parseFloat(ratingStars));
        }
        ivBookingDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tap starts a new request with whatever the rating bar and comment hold at that
        // moment.
        btRateTherapist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                submitUserReviews();
            }
        });

    }

    /**
     * All values except total_stars are strings; bookingId, customerId and therapistId come from
     * the extras read in initialise.
     */
    private void submitUserReviews() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        jsonObject.addProperty("booking_id", bookingId);
        jsonObject.addProperty("rating_by", customerId);
        jsonObject.addProperty("rating_to", therapistId);
        // The RatingBar value is added as a number, so 4 stars is sent as 4.0. An untouched bar
        // sends its current rating, which may be 0.
        jsonObject.addProperty("total_stars", ratingBar.getRating());
        jsonObject.addProperty("comment", etTherapistReview.getText().toString());

        // Only the request object is built here; enqueue below runs it asynchronously, and
        // Retrofit delivers the callbacks on the main thread.
        Call<SubmitRatingResponse> call = Constants.apiInterface.giverating(jsonObject);
        if (progressDialog == null)
            progressDialog = CustomDialogManager.showProgressDialog(RateTherapistActivity.this);
        else
            progressDialog.show();

        call.enqueue(new Callback<SubmitRatingResponse>() {
            @Override
            public void onResponse(Call<SubmitRatingResponse> call, Response<SubmitRatingResponse> response) {
                // The dialog is dismissed before the body is checked. A response with a null body,
                // such as an HTTP error, is reported like a failure.
                progressDialog.dismiss();
                if (response.body() != null) {

                    // Success is status "1". TextUtils.equals treats a null status as a mismatch,
                    // so that case goes to the error branch.
                    if (TextUtils.equals(response.body().getStatus(), "1")) {
                        // After a successful rating, the positive button closes the screen through
                        // onBackPressed.
                        CustomDialogManager.showOkDialog(RateTherapistActivity.this, response.body().getMessage(), new DialogListener() {
                            @Override
                            public void onButtonClicked(int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    onBackPressed();
                                }
                            }
                        });
                    } else {
                        // On a rejected rating, the server's message is shown and the screen stays
                        // open with its inputs, so the user can submit again.
                        CustomDialogManager.showOkDialog(RateTherapistActivity.this, response.body().getMessage(), new DialogListener() {
                            @Override
                            public void onButtonClicked(int which) {
                            }
                        });
                    }
                } else {
                    CustomDialogManager.showOkDialog(RateTherapistActivity.this, getString(R.string.please_try_after_some_time));
                }
            }

            @Override
            public void onFailure(Call<SubmitRatingResponse> call, Throwable t) {
                // Network and parsing failures end here and show the same generic retry message as
                // a null body.
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(RateTherapistActivity.this,getString(R.string.please_try_after_some_time));
            }
        });

    }
}
