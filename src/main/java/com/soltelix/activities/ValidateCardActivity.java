/*
 * Collects a card number and an expiry month and year, checks the card number's length, and posts
 * the card details with session credentials through the generateVault API call. On a success
 * status it opens MakePaymentActivity with the price, booking id, returned vault id and any
 * incoming "cancel" flag, then closes. Month and year are picked from list dialogs over lists
 * built in initialise. Each pick is written back into the expiry fields, and those fields are read
 * when the request body is built. onCreate must set the layout before initialise looks up the
 * views.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.adapters.CategoryAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.category.Beautician;
import com.soltelix.models.payment.ValidateCard;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.Helper;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateCardActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btPay;
    private ImageView ivValidateCardBack;
    private EditText etCardNumber, etExpiryMonth, etExpiryYear;
    private String price;
    private int currentYear;
    /**
     * Position in this array plus one becomes the month id in monthList, so "January" gets id "1".
     */
    String[] monthArray = {"January", "February", "March", "April",  "May",  "June",
            "July",  "August",  "September",  "October",  "November",  "December"};
    /**
     * Id of the chosen month; starts at "1" to match the "January" text set in initialise, and
     * only the month dialog changes it.
     */
    private String month= "1";
    private Dialog progressDialog;
    private ArrayList<Beautician> yearList;
    private ArrayList<Beautician> monthList;
    private CategoryAdapter categoryYearAdapter;
    private CategoryAdapter categoryAdapter;
    int yearCardDate, yearDate;
    String monthDate,bookingDate,year;
    private String booking_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_card);
        initialise();
    }

    private void initialise() {
        // If the intent has no extras, price and booking_id stay null and are forwarded as null to
        // the payment screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras() != null) {
                price = getIntent().getExtras().getString("price");
                booking_id = getIntent().getExtras().getString("booking_id");
            }
        }
        etCardNumber = findViewById(R.id.etCardNumber);
        // Serves as the default expiry year text and as the first entry of the year list; a later
        // year-dialog pick overwrites it with the chosen year.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        etExpiryMonth = findViewById(R.id.etExpiryMonth);
        etExpiryYear = findViewById(R.id.etExpiryYear);
        etExpiryMonth.setOnClickListener(this);
        etExpiryYear.setOnClickListener(this);
        etExpiryMonth.setText(monthArray[0]);
        etExpiryYear.setText(currentYear+"");
        btPay = findViewById(R.id.btPay);
        btPay.setOnClickListener(this);
        ivValidateCardBack = findViewById(R.id.ivValidateCardBack);
        ivValidateCardBack.setOnClickListener(this);

        // The null checks mean each list is built once per activity instance, even if initialise
        // runs again.
        if (monthList == null) {
            monthList = new ArrayList<>();
            for (int index = 0; index < monthArray.length; index++){
                // Example: index 2 gives id "3" and name "March"; the not-selected flag starts
                // false for every row.
                Beautician beautician = new Beautician((index + 1) + "", monthArray[index], false);
                monthList.add(beautician);
            }
        }
        if (yearList == null) {
            yearList = new ArrayList<>();
            // Builds 25 entries, so for current year Y the choices run from Y to Y+24; each
            // entry's id and name are the same year string.
            for (int index = 0; index < 25; index++) {
                Beautician beautician = new Beautician((currentYear + index) + "", (currentYear + index) + "", false);
                yearList.add(beautician);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btPay:
                // Validation runs before the network check, so no request is sent for an invalid
                // card number or when offline.
                if(validate()) {
                    if (HttpHelper.isNetworkAvailable(this)) {
                        validateCardDetails();
                    } else {
                        CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
                    }
                }
                break;
            case R.id.etExpiryMonth:
                // The listener passed here is empty; the month field and id are updated by the
                // adapter callback inside showMonthListDialog.
                showMonthListDialog(this,monthList, new DialogListener() {
                    @Override
                    public void onButtonClicked(int buttonType) {

                    }
                });
                break;

            case R.id.etExpiryYear:
                // As with the month picker, the year field is updated inside showYearListDialog,
                // not by this empty listener.
                showYearListDialog(this,yearList, new DialogListener() {
                    @Override
                    public void onButtonClicked(int buttonType) {

                    }
                });
                break;

            case R.id.ivValidateCardBack:
                this.onBackPressed();
                break;
        }
    }

    private void validateCardDetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token",AppDataHolder.getSession(this).getAccessToken());
        jsonObject.addProperty("user_id",AppDataHolder.getSession(this).getUserID());
        jsonObject.addProperty("cardNumber",etCardNumber.getText().toString());
        // The expiry value is the month name joined directly to the year text, e.g. "March" and
        // "2027" give "March2027", which Helper.getPaymentDate converts before sending.
        jsonObject.addProperty("expiryDate", Helper.getPaymentDate(etExpiryMonth.getText().toString()+etExpiryYear.getText().toString()));
        jsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        // Kept in a field so both Retrofit callbacks can dismiss it.
        progressDialog = CustomDialogManager.showProgressDialog(this);
        Call<ValidateCard> call = Constants.apiInterface.generateVault(jsonObject);
        call.enqueue(new Callback<ValidateCard>() {
            @Override
            public void onResponse(Call<ValidateCard> call, Response<ValidateCard> response) {
                // Dismissed first on every response path, so the spinner never outlives the
                // request.
                progressDialog.dismiss();
                // Retrofit gives a null body for unsuccessful HTTP responses, which falls through
                // to the generic retry message.
                if(response.body()!=null) {
                    // Only the status "1" counts as success; any other status shows the server's
                    // own message and stays on this screen.
                    if (response.body().getStatus().equals("1")) {
                        String voultId = response.body().getVaultid();
                        Intent in = new Intent(ValidateCardActivity.this, MakePaymentActivity.class);
                        in.putExtra("price", price);
                        in.putExtra("booking_id", booking_id);
                        in.putExtra("voultId", voultId);
                        // The cancel flag is forwarded only when the incoming intent carried
                        // "cancel" with the exact value "cancel".
                        if(getIntent()!=null) {
                            if (getIntent().getStringExtra("cancel") != null) {
                                if (getIntent().getStringExtra("cancel").equals("cancel")) {
                                    in.putExtra("cancel", "cancel");
                                }
                            }
                        }
                        startActivity(in);
                        // Closing here removes this screen from the back stack once payment
                        // starts.
                        finish();
                    } else {
                        CustomDialogManager.showOkDialog(ValidateCardActivity.this, response.body().getMessage());
                    }
                } else {
                    CustomDialogManager.showOkDialog(ValidateCardActivity.this, getString(R.string.please_try_after_some_time));
                }
            }
            @Override
            public void onFailure(Call<ValidateCard> call, Throwable t) {
                progressDialog.dismiss();
                // Transport failures get the same retry message as an empty body.
                CustomDialogManager.showOkDialog(ValidateCardActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }
        // Card number must be present and 14 to 16 characters long
        boolean validate(){
            // Shows only the first failing message. Length counts characters, not digits, so 13
            // characters fails and 15 passes.
            boolean flag =true;
            if(TextUtils.isEmpty(etCardNumber.getText().toString())){
                flag =false;
                CustomDialogManager.showOkDialog(this,getString(R.string.please_enter_card_number));
            }else if(etCardNumber.getText().toString().length()<14 || etCardNumber.getText().toString().length()>16){
                flag =false;
                CustomDialogManager.showOkDialog(this,getString(R.string.please_enter_valid_card_number));
            }
            return flag;
        }

    /**
     * Each tap on row i sets the month text to that row's name and month to its id, then closes
     * the dialog; the listener argument is never called.
     */
    public void showMonthListDialog(final Context context, final ArrayList<Beautician> beauticianList, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View alertLayout = LayoutInflater.from(context).inflate(R.layout.dialog_user_type_selection, null);
        dialog.setContentView(alertLayout);
        ((TextView) alertLayout.findViewById(R.id.tvDialogTitle)).setText("Select");
        categoryAdapter = new CategoryAdapter(context, R.layout.list_item_tradeperson, beauticianList, new DialogListener() {
            @Override
            public void onButtonClicked(int buttonType) {
                // buttonType is the tapped row position reported by CategoryAdapter, so it indexes
                // the same list that was passed in.
                etExpiryMonth.setText(beauticianList.get(buttonType).getName());
                month = beauticianList.get(buttonType).getId();
                dialog.cancel();
            }
        });
        ((ListView) alertLayout.findViewById(R.id.lvTherapist)).setAdapter(categoryAdapter);
        dialog.show();
    }

    /**
     * Works like the month picker but stores the choice in etExpiryYear and currentYear.
     */
    public void showYearListDialog(Context context, final ArrayList<Beautician> beauticianList, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View alertLayout = LayoutInflater.from(context).inflate(R.layout.dialog_user_type_selection, null);
        dialog.setContentView(alertLayout);
        ((TextView) alertLayout.findViewById(R.id.tvDialogTitle)).setText("Select");
        categoryYearAdapter = new CategoryAdapter(context, R.layout.list_item_tradeperson, beauticianList, new DialogListener() {
            @Override
            public void onButtonClicked(int buttonType) {
                etExpiryYear.setText(beauticianList.get(buttonType).getName());
                // The ids were built from integers in initialise, so parsing them back always
                // succeeds.
                currentYear =Integer.parseInt(beauticianList.get(buttonType).getId());
                dialog.cancel();
            }
        });
        ((ListView) alertLayout.findViewById(R.id.lvTherapist)).setAdapter(categoryYearAdapter);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // finish after the default back handling makes sure the activity closes even when it is
        // reached from the back icon.
        super.onBackPressed();
        finish();
    }
}
