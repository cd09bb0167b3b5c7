/*
 * Displays a fixed notice about a request, putting the name from the "name" intent extra between
 * two string resources. It closes on either the button or the close icon, and it sends and loads
 * no data.
 */
package com.soltelix.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelix.R;

public class PermissionRequestActivity extends Activity implements View.OnClickListener {

    Button btnPermissionClosed;
    ImageView ivClosePermission;
    private String name;
    private TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        initialise();
        setListeners();
    }

    private void initialise() {
        ivClosePermission = findViewById(R.id.ivClosePermission);
        btnPermissionClosed = findViewById(R.id.btnPermissionClosed);
        tvMessage = findViewById(R.id.tvMessage);
        // The message is only rebuilt when a name extra exists; otherwise the layout's own text
        // stays. For example, the name "Sam" gives the start text, a space, "Sam", and then the
        // end text with no space before it.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("name") != null) {
            name = getIntent().getExtras().getString("name");
            tvMessage.setText(getString(R.string.request_residence_message) + " " + name
                    + getString(R.string.request_residence_message_end));
        }
    }

    private void setListeners() {
        ivClosePermission.setOnClickListener(this);
        btnPermissionClosed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both views end the screen the same way.
        switch (v.getId()) {
            case R.id.btnPermissionClosed:
                onBackPressed();
                finish();
                break;
            case R.id.ivClosePermission:
                onBackPressed();
                finish();
                break;
        }
    }
}
