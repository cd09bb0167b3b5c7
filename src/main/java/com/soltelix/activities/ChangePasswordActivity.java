/*
 * Lets a signed-in user change their password. The close icon leaves the screen. The change button
 * checks connectivity, then the three fields, and only then posts the request.
 * callChangePassService builds a JSON body from the session's user id and the field texts, sends
 * it through the shared Constants.apiInterface, and keeps one progress dialog in a field so that a
 * repeat submit reuses it. A reply with a body shows the server message, and its positive button
 * leaves the screen; a transport failure shows a retry message instead.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.ChangePasswordPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    
    EditText etChangePassOldPassword, etChangePassNewPassword, etChangePassConfirmPassword;
    Button btnChangePass;
    ImageView ivChangePassClose;
    /**
     * Created on the first submit and reused by later ones; both onResponse and onFailure dismiss
     * it.
     */
    Dialog progressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        
        initialise();
        setListeners();
    }
    
    private void initialise() {
        etChangePassOldPassword = findViewById(R.id.etChangePassOldPassword);
        etChangePassNewPassword = findViewById(R.id.etChangePassNewPassword);
        etChangePassConfirmPassword = findViewById(R.id.etChangePassConfirmPassword);
        btnChangePass = findViewById(R.id.btnChangePass);
        ivChangePassClose = findViewById(R.id.ivChangePassClose);
    }
    
    private void setListeners() {
        ivChangePassClose.setOnClickListener(this);
        btnChangePass.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChangePassClose:
                onBackPressed();
                break;
            case R.id.btnChangePass:
                // Connectivity is checked before validation, so an offline user sees the internet
                // message even when every field is empty.
                if (HttpHelper.isNetworkAvailable(this)) {
                    if (ValidateFields()) {
                        callChangePassService();
                    }
                } else
                    CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
                break;
        }
    }
    
    /**
     * Stops at the first failing check, showing one dialog and focusing that field. The old and
     * new passwords only need to be non-empty. The confirm check compares trimmed texts, so "abc "
     * and "abc" count as equal.
     */
    private boolean ValidateFields() {
        if (TextUtils.isEmpty(etChangePassOldPassword.getText().toString())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.enter_old_password));
            etChangePassOldPassword.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etChangePassNewPassword.getText().toString())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.enter_new_password));
            etChangePassNewPassword.requestFocus();
            return false;
        } else if (!TextUtils.equals(etChangePassConfirmPassword.getText().toString().trim(), etChangePassNewPassword.getText().toString().trim())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.password_and_confirm_password_should_be_same));
            etChangePassConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }
    
    private void callChangePassService() {
        /*
         *user_id,old_password, new_password ,confirm_password
         */
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", AppDataHolder.getSession(this).getUserID());
        // Each password field is sent as its raw text; trimming is applied only inside the match
        // check.
        jsonObject.addProperty("old_password", etChangePassOldPassword.getText().toString());
        jsonObject.addProperty("new_password", etChangePassNewPassword.getText().toString());
        jsonObject.addProperty("confirm_password", etChangePassConfirmPassword.getText().toString());
        
        Call<ChangePasswordPojo> call = Constants.apiInterface.changePassword(jsonObject);
        // The first call creates and shows the dialog through showProgressDialog; later calls only
        // show the stored one again.
        if (progressDialog == null)
            progressDialog = CustomDialogManager.showProgressDialog(this);
        else
            progressDialog.show();
        
        call.enqueue(new Callback<ChangePasswordPojo>() {
            @Override
            public void onResponse(Call<ChangePasswordPojo> call, Response<ChangePasswordPojo> response) {
                progressDialog.dismiss();
                // With a null body, as Retrofit gives for a non-success HTTP reply, the progress
                // dialog closes and nothing else is shown.
                if (response.body() != null) {
                    CustomDialogManager.showOkDialog(ChangePasswordActivity.this, response.body().getMessage(), new DialogListener() {
                        @Override
                        public void onButtonClicked(int type) {
                            // Only the positive button closes the screen; any other button type
                            // leaves the user here.
                            if (type == Dialog.BUTTON_POSITIVE)
                                onBackPressed();
                        }
                    });
                }
            }
            
            @Override
            public void onFailure(Call<ChangePasswordPojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(ChangePasswordActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Reached from the close icon and after a confirmed reply; finish() follows the default
        // back handling.
        super.onBackPressed();
        finish();
    }
}
