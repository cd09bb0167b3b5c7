/*
 * Sends a password-reset request for an email address and handles the server's reply. Submit
 * validates the email, then posts it together with the session's user type. The JSON reply is
 * parsed again with org.json, and its "status" string picks the path. Status "1" shows the server
 * message, and dismissing it clears the field and opens UserTypeActivity as the root of a new
 * task. Any other status shows the message and stays on this screen. The login link opens
 * LoginActivity and closes this screen.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.nw.APIClient;
import com.soltelix.nw.APIInterface;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Helper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    
    Button btnSubmit;
    TextView tvForgotPasswordLogin;
    private EditText etEmail;
    private Dialog progressDialog;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        
        initialise();
        setListeners();
    }
    
    private void initialise() {
        btnSubmit = findViewById(R.id.btnSubmit);
        tvForgotPasswordLogin = findViewById(R.id.tvForgotPasswordLogin);
        etEmail = findViewById(R.id.etEmail);
    }
    
    private void setListeners() {
        btnSubmit.setOnClickListener(this);
        tvForgotPasswordLogin.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (validate()) {
                    callForgotPassword(this);
                }
                break;
            case R.id.tvForgotPasswordLogin:
                // finish() keeps this screen from staying on the back stack behind the login
                // screen.
                startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }
    
    /**
     * The email is trimmed before the empty and format checks, and trimmed as it is sent.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.enter_email_address));
            return false;
        } else if (!Helper.isValidMail(etEmail.getText().toString().trim())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_enter_valid_email_address));
            etEmail.requestFocus();
            return false;
        }
        return true;
    }
    
    private void callForgotPassword(Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        progressDialog = CustomDialogManager.showProgressDialog(ForgotPasswordActivity.this);
        JsonObject jsonObject = new JsonObject();
        // The email is trimmed again here, so the sent value matches the one validate() checked.
        jsonObject.addProperty("email", etEmail.getText().toString().trim());
        // user_type is read from the stored session at send time.
        jsonObject.addProperty("user_type", AppDataHolder.getSession(context).getUserType());
        Call<JsonObject> call = apiInterface.forgetPassword(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    progressDialog.dismiss();
                    Helper.Log("response", response.toString());
                    JsonObject jsonElement = response.body();
                    // Converting through toString lets optString be used, so a missing "status" or
                    // "message" yields "" rather than an exception. A null body makes toString
                    // throw, and the catch below handles that.
                    JSONObject jsonObject = new JSONObject(jsonElement.toString());
                    // Only the exact string "1" counts as success; a missing status becomes "" and
                    // takes the else branch.
                    if (TextUtils.equals(jsonObject.optString("status"), "1")) {
                        CustomDialogManager.showOkDialog(ForgotPasswordActivity.this, jsonObject.optString("message"), new DialogListener() {
                            @Override
                            public void onButtonClicked(int id) {
                                etEmail.setText("");
                                Intent intent = new Intent(ForgotPasswordActivity.this, UserTypeActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // current task, so pressing back from UserTypeActivity does not
                                // return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        CustomDialogManager.showOkDialog(ForgotPasswordActivity.this, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null body or unparsable
                    // JSON, dismisses the dialog and shows a retry message whose button closes
                    // this screen.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    CustomDialogManager.showOkDialog(ForgotPasswordActivity.this, "Please try after sometime.", new DialogListener() {
                        @Override
                        public void onButtonClicked(int position) {
                            finish();
                        }
                    });
                }
            }
            
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure keeps the screen open so the user can submit again, whereas
                // the parse-error path closes it.
                progressDialog.dismiss();
                t.printStackTrace();
                CustomDialogManager.showOkDialog(ForgotPasswordActivity.this, "Please try after sometime.");
            }
        });
    }
}
