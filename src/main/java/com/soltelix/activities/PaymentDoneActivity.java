/*
 * Shows a payment confirmation naming the session's email in bold, with cancelled or completed
 * wording picked by the "cancel" extra; every way out of the screen goes back to BaseActivity.
 */
package com.soltelix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.utils.AppDataHolder;

public class PaymentDoneActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivClosePermission;
    Button btnPermissionClosed;
    private TextView tvMessage;
    private String name;
    private String email;
    private String sourceString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_done);
        initialise();
        setListeners();
    }

    private void initialise() {
        ivClosePermission = findViewById(R.id.ivClosePermission);
        btnPermissionClosed = findViewById(R.id.btnPermissionClosed);
        tvMessage = findViewById(R.id.tvMessage);

        if (getIntent() != null && getIntent().getExtras() != null) {
            name = getIntent().getExtras().getString("name");
        }

        email = AppDataHolder.getSession(PaymentDoneActivity.this).getEmail();

        // Only an extra "cancel" equal to "cancel" picks the cancelled wording; if it is missing
        // or holds any other value, the completed wording is used.
        if(getIntent().getStringExtra("cancel") != null && getIntent().getStringExtra("cancel").equals("cancel")) {
            sourceString = getString(R.string.thank_you_your_payment_has_been_successfully_done_and_your_booking_is_now_cancelled_a_confirmation_email_has_been_sent_to)
                    + " " + "<b>" + email + "</b> ";
        } else {
            sourceString = getString(R.string.thank_you_your_payment_has_been_successfully_done_and_your_booking_is_now_completed_a_confirmation_email_has_been_sent_to)
                    + " " + "<b>" + email + "</b> ";
        }

        // Html.fromHtml turns the added <b> tags into bold text around the email.
        tvMessage.setText(Html.fromHtml(sourceString));
    }

    private void setListeners() {
        ivClosePermission.setOnClickListener(this);
        btnPermissionClosed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both close controls go through the overridden onBackPressed, so they behave the same
            // as the system back key.
            case R.id.btnPermissionClosed:
                onBackPressed();
                break;

            case R.id.ivClosePermission:
                onBackPressed();
                break;
        }
    }

    /**
     * Starts BaseActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
     * existing BaseActivity in the task, then finishes this screen; super is not called.
     */
    @Override
    public void onBackPressed() {
            Intent intent = new Intent(PaymentDoneActivity.this, BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
    }
}
