package com.soltelix.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.models.payment.PaymentResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The gateway's 3-D Secure page. Started by MakePaymentActivity with the Bundle "details"
 * ("payment_url", "amount" in cents, "shipment_booking_id", "payment_response") and, for a
 * cancellation fee, "cancel". The redirect parameters PAYGATE_ID, PAY_REQUEST_ID and CHECKSUM are
 * posted to payment_url. When the page moves on to the ReturnUrl MakePaymentActivity gave the
 * gateway, the gateway's TRANSACTION_STATUS from that address goes back to MakePaymentActivity,
 * which reports the payment to the app server as it does for a payment without 3-D Secure.
 */
public class MakePaymentWebViewActivity extends AppCompatActivity {

    private WebView wvPayment;
    private PaymentResponse paymentResponse;
    /**
     * Set on the first ReturnUrl hit. Both shouldOverrideUrlLoading and onPageStarted can see the
     * same address, and the hand-back must run only once.
     */
    private boolean returned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment_web_view);

        Bundle details = getIntent().getExtras().getBundle("details");
        paymentResponse = details.getParcelable("payment_response");

        wvPayment = findViewById(R.id.wvPayment);
        wvPayment.getSettings().setJavaScriptEnabled(true);
        wvPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True keeps the WebView from loading the ReturnUrl itself.
                return returnToPayment(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // a form posted to the ReturnUrl is not offered to shouldOverrideUrlLoading
                if (returnToPayment(url)) {
                    // Keeps the ReturnUrl page from loading into a screen that is already
                    // finishing.
                    view.stopLoading();
                }
            }
        });

        try {
            // Each value is URL-encoded and joined with "&" to form the urlencoded body that
            // postUrl sends as the POST.
            String params = "PAYGATE_ID=" + URLEncoder.encode(paymentResponse.getPayGateID(), "UTF-8")
                    + "&PAY_REQUEST_ID=" + URLEncoder.encode(paymentResponse.getPayRequestId(), "UTF-8")
                    + "&CHECKSUM=" + URLEncoder.encode(paymentResponse.getChecksum(), "UTF-8");
            wvPayment.postUrl(details.getString("payment_url"), params.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * True for the ReturnUrl; the first time, hands the gateway's answer to MakePaymentActivity
     * (below this screen, so it gets it in onNewIntent) and closes this screen.
     */
    private boolean returnToPayment(String url) {
        if (url == null || !url.startsWith(MakePaymentActivity.RETURN_URL)) {
            return false;
        }
        if (!returned) {
            returned = true;
            // Null when the ReturnUrl carries no TRANSACTION_STATUS.
            paymentResponse.setTransactionStatusCode(Uri.parse(url).getQueryParameter("TRANSACTION_STATUS"));
            Intent i = new Intent(MakePaymentWebViewActivity.this, MakePaymentActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses the MakePaymentActivity below, which gets the
            // answer in onNewIntent rather than as a new instance.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("payment_response", paymentResponse);
            startActivity(i);
            finish();
        }
        return true;
    }
}
