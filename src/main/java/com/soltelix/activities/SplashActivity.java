/*
 * Starts the app: it sets up the shared Universal Image Loader instance held in HttpHelper, checks
 * the network and location permission, and then, after a delay, routes to the user type screen or
 * a home screen chosen from the stored session. Routing happens in callNextActivity, which is
 * reached either from onCreate when the permission test passes or from onRequestPermissionsResult
 * once the prompt with request code 1 is answered. Without a network, an OK dialog finishes the
 * splash. The delayed task in callNextActivity always ends by finishing the splash, so Back does
 * not return to it.
 */
package com.soltelix.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SplashActivity extends AppCompatActivity {

    /**
     * The delay is in milliseconds as Handler.postDelayed expects, so 2000 means two seconds.
     */
    private static final long SPLASH_DELAY = 2000;
    Activity activity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = SplashActivity.this;
        activity = SplashActivity.this;

        //Universal Image loader=============================
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        // The loader is stored in the static HttpHelper.imageLoader field and initialised here at
        // launch with the default configuration.
        HttpHelper.imageLoader = ImageLoader.getInstance();
        HttpHelper.imageLoader.init(config);

        if (HttpHelper.isNetworkAvailable(SplashActivity.this)) {
            // Runtime permission checks exist from API 23 onward, so this block runs only on those
            // versions.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("testing", "Permission is granted");
                    if (HttpHelper.isNetworkAvailable(SplashActivity.this)) {
                        callNextActivity();
                    }
                } else {
                    // The request code 1 must match the check in onRequestPermissionsResult, or
                    // the answer to the prompt would never lead to callNextActivity.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                    Log.e("testing", "Permission is revoked");
                }
            }
        } else {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection), new DialogListener() {
                @Override
                public void onButtonClicked(int type) {
                    finish();
                }
            });
        }
    }

    private void callNextActivity() {
        // new Handler() binds to the main thread's looper, so the routing code runs on the UI
        // thread SPLASH_DELAY after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The session's remember-me flag decides the route: when it is false, the user
                // goes to UserTypeActivity.
                if (!AppDataHolder.getSession(context).getRememberMe()) {
                    // when user not logged-in, taken to user type activity
                    startActivity(new Intent(SplashActivity.this, UserTypeActivity.class));
                } else {
                    if (getIntent().getExtras() != null) {
                        // The notification value is passed on as a string. NEW_TASK together with
                        // CLEAR_TASK clears the existing task, so the chosen home screen starts as
                        // the only activity.
                        if (getIntent().getExtras().containsKey("is_from_notification")) {
                            // User type "2" opens BaseActivity and any other value opens
                            // TherapistBaseActivity; the three branches below make the same split.
                            if (AppDataHolder.getSession(SplashActivity.this).getUserType().equals("2")) {
                                Intent intent = new Intent(SplashActivity.this, BaseActivity.class);
                                intent.putExtra("is_from_notification", getIntent().getExtras().getString("is_from_notification"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, TherapistBaseActivity.class);
                                intent.putExtra("is_from_notification", getIntent().getExtras().getString("is_from_notification"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        } else {
                            // when user logged-in, taken to base activity
                            if (AppDataHolder.getSession(SplashActivity.this).getUserType().equals("2")) {
                                startActivity(new Intent(SplashActivity.this, BaseActivity.class));
                            } else {
                                startActivity(new Intent(SplashActivity.this, TherapistBaseActivity.class));
                            }
                        }

                    } else {
                        // when user logged-in, taken to base activity
                        if (AppDataHolder.getSession(SplashActivity.this).getUserType().equals("2")) {
                            startActivity(new Intent(SplashActivity.this, BaseActivity.class));
                        } else {
                            startActivity(new Intent(SplashActivity.this, TherapistBaseActivity.class));
                        }
                    }
                }
                finish();
            }
        }, SPLASH_DELAY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is not read, so navigation continues whether the user allowed or denied
        // location, provided the network is available.
        if (requestCode == 1) {
            if (HttpHelper.isNetworkAvailable(SplashActivity.this)) {
                callNextActivity();
            }
        }
    }
}
