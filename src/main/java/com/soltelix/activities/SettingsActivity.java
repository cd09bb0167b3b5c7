/*
 * Shows one of four fixed content pages in a WebView, picked by the exact text of the "option"
 * extra, which also becomes the screen title. initialise creates the progress dialog and the
 * WebViewClient, and then onCreate checks the network and routes the option through getCmsUrl. The
 * dialog closes when a page finishes loading, or at once when nothing will load.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivSettingsBack;
    TextView tvSettingsTitle;
    WebView wvSettings;
    private String mTitle;
    private Dialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // initialise has to run first, because every path below dismisses pd, which it creates.
        initialise();
        if (HttpHelper.isNetworkAvailable(SettingsActivity.this)) {
            if (getIntent().getExtras() != null) {
                String option = getIntent().getExtras().getString("option");
                // The same string is shown as the title and used as the switch key in getCmsUrl.
                tvSettingsTitle.setText(option);
                getCmsUrl(option);
            } else
                pd.dismiss();
        } else {
            pd.dismiss();
            CustomDialogManager.showOkDialog(SettingsActivity.this, getString(R.string.please_check_internet_connection));
        }
    }

    private void initialise() {
        ivSettingsBack = findViewById(R.id.ivSettingsBack);
        ivSettingsBack.setOnClickListener(this);
        tvSettingsTitle = findViewById(R.id.tvSettingsTitle);
        wvSettings = findViewById(R.id.wvSettings);
        // Software rendering is forced for this WebView's layer instead of hardware acceleration.
        wvSettings.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        wvSettings.getSettings().setLoadWithOverviewMode(true);
        wvSettings.getSettings().setJavaScriptEnabled(true);
        // The progress dialog is shown as soon as the screen starts. onPageFinished dismisses it,
        // and so does onCreate when no URL is loaded (offline, no extras, or an unknown option).
        pd = CustomDialogManager.showProgressDialog(SettingsActivity.this);
        wvSettings.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Logs every URL the WebView starts to load, redirects included.
                Log.e("url", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every page that finishes, so a link followed inside the WebView
                // dismisses the dialog again.
                pd.dismiss();
            }
        });
    }

    private void getCmsUrl(String title) {
        // Matching is exact and case-sensitive, so the callers must pass these titles exactly as
        // written. An unknown option loads nothing and closes the progress dialog.
        switch (title) {
            case "About Us":
                wvSettings.loadUrl("https://content-host.example/appcontent/about-us");
                break;
            case "Contact us":
                wvSettings.loadUrl("https://content-host.example/appcontent/contact-us");
                break;
            case "Terms & Conditions":
                wvSettings.loadUrl("https://content-host.example/appcontent/terms-and-conditions");
                break;
            case "Privacy policy":
                wvSettings.loadUrl("https://content-host.example/appcontent/privacy-policy");
                break;
            default:
                pd.dismiss();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivSettingsBack) {
            // Routed through the override below, so the arrow and the system back key both end in
            // finish.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
