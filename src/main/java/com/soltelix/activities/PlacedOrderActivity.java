/*
 * Confirms a placed order by showing its total, taken from the "price" intent extra, and closes on
 * either the button or the close icon.
 */
package com.soltelix.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;

public class PlacedOrderActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnPlacedOrderClosed;
    ImageView ivCloseOrderPlaced;
    private TextView tvTotal;
    private double price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placed_order);
        initialise();
        setListeners();
    }

    private void initialise() {
        ivCloseOrderPlaced = findViewById(R.id.ivCloseOrderPlaced);
        btnPlacedOrderClosed = findViewById(R.id.btnPlacedOrderClosed);
        if (getIntent() != null) {
            // A missing extra yields the default 0, which is shown as "0.00".
            price = getIntent().getDoubleExtra("price", 0);
        }
        tvTotal = findViewById(R.id.tvTotal);
        // The total is rounded to two decimals after the resource prefix, so 149.5 becomes
        // "149.50". String.format uses the default locale, so the decimal separator can be a
        // comma.
        tvTotal.setText(getString(R.string.r) + String.format("%.2f", price));

    }

    private void setListeners() {
        ivCloseOrderPlaced.setOnClickListener(this);
        btnPlacedOrderClosed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views close the screen identically.
        switch (v.getId()) {
            case R.id.btnPlacedOrderClosed:
                onBackPressed();
                finish();
                break;
            case R.id.ivCloseOrderPlaced:
                onBackPressed();
                finish();
                break;
        }
    }
}
