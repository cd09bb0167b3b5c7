/*
 * Lets the person choose between the user role and the therapist role before login. A tap on
 * either icon highlights it, greys the other, opens LoginActivity and stores user type "2" for a
 * user or "3" for a therapist in the session. Pressing back asks for confirmation before closing.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.widget.CustomDialogManager;

public class UserTypeActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvUserTypeTherapist, tvUserTypeUser;
    ImageView ivUserTypeUser, ivUserTypeTherapist;
    View vwDashedLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type);
        initialise();
        setListeners();
    }

    private void initialise() {
        tvUserTypeTherapist = findViewById(R.id.tvUserTypeTherapist);
        tvUserTypeUser = findViewById(R.id.tvUserTypeUser);
        ivUserTypeUser = findViewById(R.id.ivUserTypeUser);
        ivUserTypeTherapist = findViewById(R.id.ivUserTypeTherapist);
        vwDashedLine = findViewById(R.id.vwDashedLine);
        // Software rendering lets a dashed stroke show its dashes, which hardware acceleration can
        // draw as a solid line.
        vwDashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void setListeners() {
        ivUserTypeTherapist.setOnClickListener(this);
        ivUserTypeUser.setOnClickListener(this);
    }


    /**
     * isUser picks which icon and label get the active drawable and golden text; the other gets
     * the inactive drawable and grey text.
     */
    private void changeSelection(final boolean isUser) {
        if (isUser) {
            ivUserTypeUser.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.user_active));
            tvUserTypeUser.setTextColor(ContextCompat.getColor(this, R.color.colorGolden));
            ivUserTypeTherapist.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.therapist));
            tvUserTypeTherapist.setTextColor(ContextCompat.getColor(this, R.color.colorGrey));
        } else {
            ivUserTypeUser.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.user));
            tvUserTypeUser.setTextColor(ContextCompat.getColor(this, R.color.colorGrey));
            ivUserTypeTherapist.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.therapist_active));
            tvUserTypeTherapist.setTextColor(ContextCompat.getColor(this, R.color.colorGolden));
        }

        // This screen stays in the back stack under the login screen, so returning shows the
        // highlighted choice.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivUserTypeTherapist:
                changeSelection(false);
                // The user type is stored after startActivity is called, within the same click
                // handler.
                AppDataHolder.getSession(this).setUserType("3");
                break;
            case R.id.ivUserTypeUser:
                changeSelection(true);
                AppDataHolder.getSession(this).setUserType("2");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        CustomDialogManager.showOkCancelDialog(UserTypeActivity.this, getString(R.string.do_you_want_to_exit), new DialogListener() {
            @Override
            public void onButtonClicked(int which) {
                // Only the positive button closes the screen; any other button leaves it open.
                if (which == Dialog.BUTTON_POSITIVE)
                    finish();
            }
        });
    }
}
