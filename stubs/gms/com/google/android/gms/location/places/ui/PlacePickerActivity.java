// Stand-in for Google Play services (the old Places API: the autocomplete screen), because the old Places
// API isn't served and no Google Play services app answers here. A plain form: address, latitude and
// longitude fields and an OK button. The typed address and coordinates come back through
// setResult(RESULT_OK, data); an empty address or a coordinate that is not a number stays on screen with
// an error on that field.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlacePickerActivity extends Activity {

    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_LATITUDE = "latitude";
    static final String EXTRA_LONGITUDE = "longitude";

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etAddress = field("Address", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        final EditText etLatitude = field("Latitude", number);
        final EditText etLongitude = field("Longitude", number);
        Button btOk = new Button(this);
        btOk.setText(android.R.string.ok);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etAddress.getText().toString().trim();
                if (address.isEmpty()) {
                    etAddress.setError("Enter an address");
                    return;
                }
                // Any number passes, with no range check, so latitude 200 comes back as typed,
                // which a real place never has.
                Double latitude = number(etLatitude);
                Double longitude = number(etLongitude);
                if (latitude == null || longitude == null) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ADDRESS, address)
                        .putExtra(EXTRA_LATITUDE, latitude).putExtra(EXTRA_LONGITUDE, longitude));
                finish();
            }
        });
        layout.addView(btOk);
        setContentView(layout);
    }

    private EditText field(String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    /** The field's number, or null with an error on the field. */
    private Double number(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            field.setError("Enter a number");
            return null;
        }
    }
}
