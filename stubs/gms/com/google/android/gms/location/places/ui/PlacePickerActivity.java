// Stand-in for Google Play services (the old Places API: the autocomplete screen), because the old Places
// API isn't served and no Google Play services app answers here. An address field and an OK button: the
// typed address is looked up with android.location.Geocoder, and the first match comes back with its
// coordinates through setResult(RESULT_OK, data). An address that is not found stays on screen with an error.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;

public class PlacePickerActivity extends Activity {

    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_LATITUDE = "latitude";
    static final String EXTRA_LONGITUDE = "longitude";

    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etAddress = new EditText(this);
        etAddress.setHint("Address");
        etAddress.setSingleLine(true);
        Button btOk = new Button(this);
        btOk.setText(android.R.string.ok);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUp(etAddress.getText().toString().trim());
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(etAddress);
        layout.addView(btOk);
        setContentView(layout);
    }

    /** The geocoder may go to the network, so the lookup runs off the main thread. */
    private void lookUp(final String query) {
        if (query.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address found = null;
                try {
                    List<Address> addresses = new Geocoder(PlacePickerActivity.this).getFromLocationName(query, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        found = addresses.get(0);
                    }
                } catch (IOException e) {
                    // Treated as not found.
                }
                final Address address = found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLookedUp(query, address);
                    }
                });
            }
        }).start();
    }

    private void onLookedUp(String query, Address address) {
        if (address == null || !address.hasLatitude() || !address.hasLongitude()) {
            etAddress.setError("Address not found");
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESS, address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : query);
        data.putExtra(EXTRA_LATITUDE, address.getLatitude());
        data.putExtra(EXTRA_LONGITUDE, address.getLongitude());
        setResult(RESULT_OK, data);
        finish();
    }
}
