/*
 * Shows a cancellation prompt with the therapist's name and the cancellation fee, both taken from
 * a parcelled cancel response passed in the launching intent, and then routes the payment. The pay
 * button opens card validation when no vault id came with the intent, and the payment screen when
 * one did. Both targets receive the fee, the booking id and a "cancel" marker. The back icon just
 * finishes.
 */
package com.soltelix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.models.therapist_booking_detail.cancel.Response;

public class ConfirmCancellationActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btMakePayment;
    private String bookingDate;
    private ImageView ivBookingDetailBack;
    private TextView tvMyBookingAdditionalMessage, tvAmount;
    private Response response;
    private String booking_id;
    /**
     * Starts as "" for "no saved vault id"; a missing "voultId" extra makes it null, which the
     * payment branch below takes the same way.
     */
    private String voultId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_cancellation);
        initialise();

    }

    private void initialise() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The response, booking id and vault id are read only when the extras hold a nested
            // bundle under "Cancel", whose parcelable is also keyed "Cancel". Otherwise they keep
            // their defaults: null, null and "".
            if (getIntent().getExtras().getBundle("Cancel") != null) {
                response = getIntent().getExtras().getBundle("Cancel").getParcelable("Cancel");
                booking_id = getIntent().getExtras().getString("booking_id");
                voultId = getIntent().getExtras().getString("voultId");
            }
        }
        tvAmount = findViewById(R.id.tvAmount);
        tvMyBookingAdditionalMessage = findViewById(R.id.tvMyBookingAdditionalMessage);
        // Builds HTML so that Html.fromHtml renders the therapist name and question mark in bold
        // after the localised prompt.
        String value = getString(R.string.do_you_really_want_to_cancel_your_booking_of) + " <b>" + response.getTherapist_name() + "?</b> ";
        tvMyBookingAdditionalMessage.setText(Html.fromHtml(value));
        // The fee is appended to the R.string.r prefix as it arrives, with no number formatting.
        tvAmount.setText(getString(R.string.r) + response.getCancellation_fee());
        btMakePayment = findViewById(R.id.btMakePayment);
        btMakePayment.setOnClickListener(this);
        ivBookingDetailBack = findViewById(R.id.ivBookingDetailBack);
        ivBookingDetailBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btMakePayment:
                /**Call add card class and send price*/
                if (TextUtils.isEmpty(voultId)) {
                    // Card validation gets the fee and booking id but no vault id, since none is
                    // known here.
                    Intent i = new Intent(ConfirmCancellationActivity.this, ValidateCardActivity.class);
                    i.putExtra("cancel", "cancel");
                    i.putExtra("price", response.getCancellation_fee());
                    i.putExtra("booking_id", booking_id);
                    startActivity(i);
                } else {

                    // A vault id is present, so it is forwarded along with the same extras the
                    // card path sends.
                    Intent i = new Intent(ConfirmCancellationActivity.this, MakePaymentActivity.class);
                    i.putExtra("cancel", "cancel");
                    i.putExtra("price", response.getCancellation_fee());
                    i.putExtra("booking_id", booking_id);
                    i.putExtra("voultId", voultId);
                    startActivity(i);
                    /***call MakePaymentActivity and send price*/
                }
                break;
            case R.id.ivBookingDetailBack:
                finish();
                break;
        }

    }
}
