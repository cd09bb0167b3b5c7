/*
 * Runs the login and registration screen as two pages in one ViewSwitcher, which the user flips by
 * tapping links or swiping left. Every tap goes through onClick, which validates the form and then
 * posts a JSON body through Retrofit to log in or register. A successful reply is copied into the
 * AppDataHolder session, and the next activity is chosen from the stored user type and price-list
 * flag. When the session user type is "3", the register page also shows a sub-type picker and a
 * two-column category grid, which getCategory fetches and rebuilds after each pick; the selected
 * ids are joined into selectedIds and sent with registration. The three network calls share the
 * progressDialog field.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.adapters.UserTypeAdapter;
import com.soltelix.adapters.category.ServiceTypeAdapter;
import com.soltelix.interfaces.CheckboxClickListener;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.Login;
import com.soltelix.models.UserType;
import com.soltelix.models.category.Beautician;
import com.soltelix.models.category.Both;
import com.soltelix.models.category.CategoryResponse;
import com.soltelix.models.category.Massage;
import com.soltelix.nw.APIClient;
import com.soltelix.nw.APIInterface;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Helper;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.soltelix.widget.OnSwipeTouchListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the click listener for every tappable view, so any new clickable view needs its
 * own case in onClick.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views are looked up in initialise and stay null until it runs, so setListeners must be
     * called after it.
     */
    Button btnLogin;
    Button btnRegister;
    View layoutLogin;
    View layoutRegister;

    TextView tvRegister;
    TextView tvLogin;
    TextView tvLoginForgotPass;
    TextView tvSign;
    TextView tvRegist;
    TextView tvLoginRememberMe;
    EditText etLoginPassword;
    EditText etLoginEmail;
    EditText etRegisterName;
    EditText etRegisterEmail;
    EditText etRegisterMobile;
    EditText etRegisterPass;
    EditText etRegisterConfirmPass;

    /**
     * Holds the login page first and the register page second; showNext and showPrevious move
     * between them, using the slide animations set in initialise.
     */
    ViewSwitcher simpleViewSwitcher;
    /**
     * Starts true and is flipped by the remember-me text; it is written to the session only when a
     * login succeeds.
     */
    boolean isRememberMe = true;
    /**
     * Starts true and is flipped by the terms text; validateRegisterData refuses registration
     * while it is false.
     */
    boolean isAcceptTerms = true;

    /**
     * Tapping this field opens the sub-type dialog, and its text shows the name of the picked
     * sub-type.
     */
    private EditText etRegisterOptions;
    TextView tvTermsAndConditions;
    TextView tvTermsAndConditionsLink;
    /**
     * A fixed list of three sub-types built in initialise, whose ids "1", "2" and "3" are the
     * cases getCategory switches on.
     */
    ArrayList<UserType> userTypeList;
    private UserTypeAdapter userTypeAdapter;
    private RecyclerView rvServiceTypes;
    private TextView tvServiceLabel;
    private ServiceTypeAdapter serviceTypeAdapter;
    /**
     * Backs the category grid and is scanned for selected items on each register tap. getCategory
     * may put a new list object in this field, so read it through the field rather than keeping an
     * older reference.
     */
    private ArrayList<Beautician> serviceList;
    private ArrayList<Massage> massageList;
    private ArrayList<Both> bothList;
    TextInputLayout tilRegisterOptions;
    /**
     * Shared by all three network calls; each call assigns a new dialog before it enqueues, and
     * its callbacks dismiss it.
     */
    private Dialog progressDialog;
    /**
     * Id of the picked sub-type, which getCategory switches on. It starts at "1", in step with the
     * first sub-type name shown by default.
     */
    private String therapist = "1";
    /**
     * Comma-joined ids of the selected categories, rebuilt on every register tap; an empty string
     * means none are selected.
     */
    private String selectedIds = "";
    /**
     * Sent as the therapist parameter on registration. It is derived from the picked name, so
     * picking "Massage" sets it to "2".
     */
    private String therapistType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initialise must come first, because setListeners uses the views that it looks up.
        initialise();
        setListeners();
    }

    private void initialise() {

        simpleViewSwitcher = this.findViewById(R.id.simpleViewSwitcher);
        tilRegisterOptions = this.findViewById(R.id.tilRegisterOptions);
        rvServiceTypes = this.findViewById(R.id.rvServiceTypes);
        tvServiceLabel = this.findViewById(R.id.tvServiceLabel);
        // A new activity instance starts with a null list, so the three sub-types are built once
        // per instance.
        if (userTypeList == null) {
            userTypeList = new ArrayList<>();
            userTypeList.add(new UserType("Beautician","1"));
            userTypeList.add(new UserType("Massage","2"));
            userTypeList.add(new UserType("Both","3"));
        }
        etRegisterOptions = this.findViewById(R.id.etRegisterOptions);
        etRegisterOptions.setOnClickListener(this);
        // Shows the first sub-type, which matches the default therapist value "1".
        etRegisterOptions.setText(userTypeList.get(0).getName());

        layoutLogin = this.findViewById(R.id.layoutLogin);
        layoutRegister = this.findViewById(R.id.layoutRegister);

        tvRegister = this.findViewById(R.id.tvRegister);
        tvLogin = this.findViewById(R.id.tvLogin);
        tvLoginForgotPass = this.findViewById(R.id.tvLoginForgotPass);
        tvSign = this.findViewById(R.id.tvSign);
        tvRegist = this.findViewById(R.id.tvRegist);
        tvLoginRememberMe = this.findViewById(R.id.tvLoginRememberMe);
        tvTermsAndConditions = this.findViewById(R.id.tvTermsAndConditions);
        tvTermsAndConditionsLink = this.findViewById(R.id.tvTermsAndConditionsLink);

        etLoginPassword = this.findViewById(R.id.etLoginPassword);
        etLoginEmail = this.findViewById(R.id.etLoginEmail);

        etRegisterConfirmPass = this.findViewById(R.id.etRegisterConfirmPass);
        etRegisterPass = this.findViewById(R.id.etRegisterPass);
        etRegisterMobile = this.findViewById(R.id.etRegisterMobile);
        etRegisterEmail = this.findViewById(R.id.etRegisterEmail);
        etRegisterName = this.findViewById(R.id.etRegisterName);

        btnLogin = this.findViewById(R.id.btnLogin);
        btnRegister = this.findViewById(R.id.btnRegister);

        // One slide pair serves both directions, so going back to login also slides in from the
        // right.
        Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);

        simpleViewSwitcher.setInAnimation(in);
        simpleViewSwitcher.setOutAnimation(out);

        // Only session user type "3" shows the sub-type picker and category grid and fetches
        // categories; for any other type all three views are hidden and nothing is fetched.
        if(AppDataHolder.getSession(this).getUserType().equals("3")) {
            tilRegisterOptions.setVisibility(View.VISIBLE);
            rvServiceTypes.setVisibility(View.VISIBLE);
            tvServiceLabel.setVisibility(View.VISIBLE);
            // These are placeholder entries. getCategory, called below, empties the list before it
            // fetches because no adapter exists yet, so the grid never shows them.
            if (serviceList == null) {
                serviceList = new ArrayList<>();
                serviceList.add(new Beautician("1","Test1",true));
                serviceList.add(new Beautician("2","Test2",false));
                serviceList.add(new Beautician("3","Test3",true));
                serviceList.add(new Beautician("1","Test14",true));
                serviceList.add(new Beautician("2","Test24",false));
                serviceList.add(new Beautician("3","Test34",true));
            }

            // The grid is two columns wide and gets no adapter until getCategory succeeds, so it
            // stays empty until a fetch returns status "1".
            GridLayoutManager manager = new GridLayoutManager( this, 2);
            manager.setAutoMeasureEnabled(true);
            rvServiceTypes.setLayoutManager(manager);
            rvServiceTypes.setNestedScrollingEnabled(false);
            rvServiceTypes.setHasFixedSize(false);
            getCategory(this);
        }else {
            tilRegisterOptions.setVisibility(View.GONE);
            rvServiceTypes.setVisibility(View.GONE);
            tvServiceLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initialise, since every view wired here is looked up there.
     */
    private void setListeners() {
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvLoginForgotPass.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        tvLoginRememberMe.setOnClickListener(this);
        tvTermsAndConditions.setOnClickListener(this);
        tvTermsAndConditionsLink.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // A left swipe on the login page moves to the register page; right swipes are ignored on
        // both pages.
        layoutLogin.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                simpleViewSwitcher.showNext();
            }

            @Override
            public void onSwipeRight() {
            }
        });

        // On the register page a left swipe goes back to login through showPrevious, so both pages
        // switch with the same gesture.
        layoutRegister.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
               simpleViewSwitcher.showPrevious();
            }

            @Override
            public void onSwipeRight() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One dispatcher for every view that registered this activity as its listener, keyed on the
     * view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Each page has two links that switch pages: tvRegister and tvRegist move forward, and
            // tvLogin and tvSign move back.
            case R.id.tvRegister:
                simpleViewSwitcher.showNext();
                break;

            case R.id.tvRegist:
                simpleViewSwitcher.showNext();
                break;

            case R.id.tvLogin:
                simpleViewSwitcher.showPrevious();
                break;

            case R.id.tvSign:
                simpleViewSwitcher.showPrevious();
                break;

            // Flips the flag and swaps the left drawable to match; the flag is read only when a
            // login succeeds.
            case R.id.tvLoginRememberMe:
                if (isRememberMe) {
                    isRememberMe = false;
                    tvLoginRememberMe.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.uncheck, 0, 0, 0);
                } else {
                    isRememberMe = true;
                    tvLoginRememberMe.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.check, 0, 0, 0);
                }
                break;
            case R.id.tvLoginForgotPass:
                // The link turns white before ForgotPasswordActivity opens and stays white after
                // the user returns.
                tvLoginForgotPass.setTextColor(Color.WHITE);
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            // Uses the same toggle pattern as remember-me; a false value stops registration in
            // validateRegisterData.
            case R.id.tvTermsAndConditions:
                if (isAcceptTerms) {
                    isAcceptTerms = false;
                    tvTermsAndConditions.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.uncheck, 0, 0, 0);
                } else {
                    isAcceptTerms = true;
                    tvTermsAndConditions.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.check, 0, 0, 0);
                }
                break;
            case R.id.tvTermsAndConditionsLink:
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.putExtra("option","Terms & Conditions");
                startActivity(intent);
                break;

            case R.id.btnLogin:
                // The network check comes first and the field checks second; the login call starts
                // only when both pass, and either failure ends with a dialog.
                if(HttpHelper.isNetworkAvailable(this)){
                    if(ValidateLoginData()){
                        callLoginApi(this);
                    }
                }else {
                    CustomDialogManager.showOkDialog(this,getString(R.string.please_check_internet_connection));
                }
                break;

            case R.id.btnRegister:
                // The ids are joined before validation runs, so selectedIds reflects the grid at
                // the moment of the tap even if validation then fails. For example, selected items
                // with ids "2" and "5", in list order, give "2,5".
                if(TextUtils.equals(AppDataHolder.getSession(this).getUserType(), "3")) {
                    selectedIds = "";

                    for (int i = 0; i < serviceList.size(); i++) {
                        if (serviceList.get(i).isSelected()) {
                            // An empty string marks the first selected item, which is taken
                            // without a leading comma.
                            if (TextUtils.equals(selectedIds, "")) {
                                selectedIds = serviceList.get(i).getId();
                            } else {
                                selectedIds = selectedIds + "," + serviceList.get(i).getId();
                            }
                        }
                    }
                }
                // For user type "3", registration also needs at least one selected category; any
                // other type goes straight to the request.
                if(validateRegisterData()){
                    if(TextUtils.equals(AppDataHolder.getSession(this).getUserType(),"3")) {
                        if(TextUtils.equals(selectedIds,"")){
                            CustomDialogManager.showOkDialog(this,getString(R.string.please_select_type_of_service));
                        }else {
                            callRegisterService(this);
                        }
                    }else {
                        callRegisterService(this);
                    }
                }
                break;

            case R.id.etRegisterOptions:
                // The listener passed here does nothing; showTradepersonListDialog handles the
                // pick with its own row listener.
                showTradepersonListDialog(this, userTypeList, new DialogListener() {
                    @Override
                    public void onButtonClicked(int position) {

                    }
                });
                break;
        }
    }

    /**
     * Checks the login fields in order and stops at the first failure, showing its message and
     * focusing that field. The email is checked untrimmed, by Helper.isValidMail.
     */
    private boolean ValidateLoginData() {
        if(TextUtils.isEmpty(etLoginEmail.getText().toString())){
            CustomDialogManager.showOkDialog(this,getString(R.string.enter_email_address));
            etLoginEmail.requestFocus();
            return false;
        }else if(!Helper.isValidMail(etLoginEmail.getText().toString())){
            CustomDialogManager.showOkDialog(this,getString(R.string.please_enter_valid_email_address));
            etLoginEmail.requestFocus();
            return false;
        }else if(TextUtils.isEmpty(etLoginPassword.getText().toString())){
            CustomDialogManager.showOkDialog(this,getString(R.string.enter_password));
            etLoginPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Posts the login fields together with device data and the session user type; device_type and
     * is_device_live are sent as fixed values.
     */
    private void callLoginApi(Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        JsonObject param = new JsonObject();
        param.addProperty("device_id", AppDataHolder.getSession(context).getDeviceId());
        param.addProperty("device_type", "A");
        param.addProperty("is_device_live","1");
        param.addProperty("email", etLoginEmail.getText().toString());
        param.addProperty("password", etLoginPassword.getText().toString());
        // The user type sent is the one already stored in the session, not one chosen on this
        // screen.
        param.addProperty("user_type", AppDataHolder.getSession(context).getUserType());
        apiInterface.getLogin(param).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // The dialog is dismissed first so it closes on every outcome; a null body then
                // shows nothing more.
                progressDialog.dismiss();
                if(response.body()!=null){
                    Login login = response.body();
                    Log.e("status", String.valueOf(response.body()));
                    // Status "1" counts as success; any other status shows the server message and
                    // keeps the user on this screen.
                    if(TextUtils.equals(response.body().getStatus(), "1")){
                        AppDataHolder.getSession(LoginActivity.this).setUserImage(login.getResponse().getUser_details().getUser_profile_pic());
                        AppDataHolder.getSession(LoginActivity.this).setUserID(login.getResponse().getUser_details().getUser_id());
                        AppDataHolder.getSession(LoginActivity.this).setUserName(login.getResponse().getUser_details().getUser_first_name());
                        AppDataHolder.getSession(LoginActivity.this).setAccessToken(login.getResponse().getUser_details().getAccess_token());
                        // The user type is overwritten from the reply before the routing below, so
                        // the branch uses the server's value.
                        AppDataHolder.getSession(LoginActivity.this).setUserType(login.getResponse().getUser_details().getUser_type());
                        AppDataHolder.getSession(LoginActivity.this).setContactNum(login.getResponse().getUser_details().getUser_contact());
                        // Remember-me is stored only here, after a successful login.
                        AppDataHolder.getSession(LoginActivity.this).setRememberMe(isRememberMe);
                        AppDataHolder.getSession(LoginActivity.this).setEmail(login.getResponse().getUser_details().getUser_email());
                        AppDataHolder.getSession(LoginActivity.this).setIsPriceListAvailable(login.getResponse().getUser_details().getIs_price_list_available());

                        // Type "2" goes to BaseActivity. Any other type goes to
                        // TherapistBaseActivity when the price-list flag is "1", and to
                        // EditTherapistActivity otherwise.
                        if(AppDataHolder.getSession(LoginActivity.this).getUserType().equals("2")){
                            Intent intent = new Intent(LoginActivity.this,BaseActivity.class);
                            // NEW_TASK with CLEAR_TASK clears the existing task before the new
                            // activity starts, so Back cannot return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else if (AppDataHolder.getSession(LoginActivity.this).getIsPriceListAvailable()
                                .equals("1")){
                            Intent intent = new Intent(LoginActivity.this, TherapistBaseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LoginActivity.this, EditTherapistActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        finish();
                    }
                    else {
                        CustomDialogManager.showOkDialog(LoginActivity.this,response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                CustomDialogManager.showOkDialog(LoginActivity.this,"Please try after sometime.");
            }
        });
    }

    /**
     * Checks the register fields from top to bottom and returns false at the first failure after
     * showing its message. Every check except the terms check also moves focus to the failing
     * field.
     */
    private boolean validateRegisterData() {
        if (TextUtils.isEmpty(etRegisterName.getText().toString())) {
            CustomDialogManager.showOkDialog(this,getString(R.string.enter_name));
            etRegisterName.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etRegisterEmail.getText().toString())) {
            CustomDialogManager.showOkDialog(this,getString(R.string.enter_email_address));
            etRegisterEmail.requestFocus();
            return false;
        } else if (!HttpHelper.isValidMail(etRegisterEmail.getText().toString().trim())) {
            CustomDialogManager.showOkDialog(this,getString(R.string.please_enter_valid_email_address));
            etRegisterEmail.requestFocus();
            return false;
        } else if(TextUtils.isEmpty(etRegisterMobile.getText().toString())){
            CustomDialogManager.showOkDialog(this,getString(R.string.enter_mobile));
            etRegisterMobile.requestFocus();
            return false;
        }
        else if (etRegisterMobile.length() < 10) {
            CustomDialogManager.showOkDialog(this,getString(R.string.mobile_no_ten_digits));
            etRegisterMobile.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etRegisterPass.getText().toString())) {
            CustomDialogManager.showOkDialog(this,getString(R.string.enter_password));
            etRegisterPass.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etRegisterConfirmPass.getText().toString())) {
            CustomDialogManager.showOkDialog(this,getString(R.string.enter_confirm_password));
            etRegisterConfirmPass.requestFocus();
            return false;
        } else if (!TextUtils.equals(etRegisterPass.getText().toString().trim(), etRegisterConfirmPass.getText().toString().trim())) {
            CustomDialogManager.showOkDialog(this,getString(R.string.password_and_confirm_password_should_be_same));
            etRegisterConfirmPass.requestFocus();
            return false;
        } else if(!isAcceptTerms){
            CustomDialogManager.showOkDialog(this,"Please accept the terms and conditions.");
            return false;
        }
        return true;
    }

    /**
     * Builds the registration body from the form and the session. For user type "3" it adds
     * therapist and categories, so onClick must rebuild selectedIds before calling this.
     */
    private void callRegisterService(Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        JsonObject param = new JsonObject();
        param.addProperty("device_id", AppDataHolder.getSession(context).getDeviceId());
        param.addProperty("device_type", "A");
        param.addProperty("is_device_live","1");
        param.addProperty("name", etRegisterName.getText().toString());
        param.addProperty("email", etRegisterEmail.getText().toString());
        param.addProperty("contact_number", etRegisterMobile.getText().toString());
        param.addProperty("password", etRegisterPass.getText().toString());
        param.addProperty("conf_password", etRegisterConfirmPass.getText().toString());
        param.addProperty("user_type", AppDataHolder.getSession(context).getUserType());
        if(TextUtils.equals(AppDataHolder.getSession(this).getUserType(), "3")) {
            param.addProperty("therapist", therapistType);
            param.addProperty("categories", selectedIds);
        }
        apiInterface.getRegistration(param).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                progressDialog.dismiss();
                Login login = response.body();
                Log.e("status", String.valueOf(response.body()));
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (login == null) {
                    CustomDialogManager.showOkDialog(LoginActivity.this,"Please try after sometime.");
                    return;
                }
                // On success it stores the returned user fields, but not the user type or
                // remember-me, and leaves only after the user dismisses the server's message.
                if(TextUtils.equals(response.body().getStatus(), "1")){
                    AppDataHolder.getSession(LoginActivity.this).setUserImage(login.getResponse().getUser_details().getUser_profile_pic());
                    AppDataHolder.getSession(LoginActivity.this).setUserID(login.getResponse().getUser_details().getUser_id());
                    AppDataHolder.getSession(LoginActivity.this).setUserName(login.getResponse().getUser_details().getUser_first_name());
                    AppDataHolder.getSession(LoginActivity.this).setAccessToken(login.getResponse().getUser_details().getAccess_token());
                    AppDataHolder.getSession(LoginActivity.this).setContactNum(login.getResponse().getUser_details().getUser_contact());
                    AppDataHolder.getSession(LoginActivity.this).setEmail(login.getResponse().getUser_details().getUser_email());
                    AppDataHolder.getSession(LoginActivity.this).setIsPriceListAvailable(login.getResponse().getUser_details().getIs_price_list_available());
                    CustomDialogManager.showOkDialog(LoginActivity.this, response.body().getMessage(), new DialogListener() {
                        @Override
                        public void onButtonClicked(int position) {
                            // Routing uses the session user type, which this reply did not change:
                            // type "2" opens BaseActivity and any other type opens
                            // EditTherapistActivity. No task flags are set here, so finish is what
                            // removes this screen.
                            if(AppDataHolder.getSession(LoginActivity.this).getUserType().equals("2")) {
                                startActivity(new Intent(LoginActivity.this, BaseActivity.class));
                            }else {
                                Intent intent = new Intent(LoginActivity.this, EditTherapistActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    });
                }
                else {
                    CustomDialogManager.showOkDialog(LoginActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                CustomDialogManager.showOkDialog(LoginActivity.this,"Please try after sometime.");
            }
        });
    }


    /**
     * Builds a body with Username and Password keys from the login fields; callLoginApi builds its
     * own body with different keys instead.
     */
    private JsonObject getLoginParamObject() {
        JsonObject loginParam = new JsonObject();
        loginParam.addProperty("Username", etLoginEmail.getText().toString());
        loginParam.addProperty("Password", etLoginPassword.getText().toString());
        return loginParam;
    }

    /**
     * Builds a body with name, email, mobile and password keys. Unlike callRegisterService, it has
     * no device or type fields, and it uses mobile where that method uses contact_number.
     */
    private JsonObject getRegisterParamObject() {
        JsonObject registerParam = new JsonObject();
        registerParam.addProperty("name", etRegisterName.getText().toString());
        registerParam.addProperty("email", etRegisterEmail.getText().toString());
        registerParam.addProperty("mobile", etRegisterMobile.getText().toString());
        registerParam.addProperty("password", etRegisterPass.getText().toString());
        return registerParam;
    }

    /**
     * Shows the sub-type list in a dialog. A pick updates the displayed name, therapist and
     * therapistType. It then reloads the categories of the picked sub-type.
     */
    public void showTradepersonListDialog(Context mContext, ArrayList<UserType> tradepersonList, final DialogListener listener) {
        // The dialog lives only in this method; the row listener closes it with cancel after a
        // pick.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_type_selection, null);
        dialog.setContentView(mView);
        TextView tvDialogTitle = mView.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText("Select");

        userTypeAdapter = new UserTypeAdapter(this, R.layout.list_item_tradeperson, tradepersonList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                etRegisterOptions.setText(tradepersonList.get(position).getName());
                therapist = tradepersonList.get(position).getId();

                // therapistType comes from the picked name, while therapist comes from its id;
                // with the fixed list the two agree, for example "Both" has id "3" and gets type
                // "3". Any name other than the first two also gives "3".
                if(tradepersonList.get(position).getName().equals("Beautician")){
                    therapistType = "1";
                }else if(tradepersonList.get(position).getName().equals("Massage")){
                    therapistType = "2";
                }else{
                    therapistType = "3";
                }
                //get categories, also when no earlier fetch has built the grid yet
                getCategory(LoginActivity.this);

                dialog.cancel();
            }
        });

        ListView lvTherapist = mView.findViewById(R.id.lvTherapist);
        lvTherapist.setAdapter(userTypeAdapter);

        dialog.show();
    }

    /**
     * Fetches every category group and fills serviceList with the group that matches therapist. It
     * then builds a new adapter, so the grid shows the list as it stands after this response.
     * Every returned item starts unselected. While no grid shows serviceList, it is emptied first,
     * so a failed fetch leaves no hidden entries to register with.
     */
    private void getCategory(Context context) {
        if (serviceTypeAdapter == null) serviceList.clear();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        progressDialog = CustomDialogManager.showProgressDialog(this);
        apiInterface.getCategories().enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                progressDialog.dismiss();
                CategoryResponse categoryResponse = response.body();
                Log.e("status", String.valueOf(response.body()));
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (categoryResponse == null) {
                    CustomDialogManager.showOkDialog(LoginActivity.this,"Please try after sometime.");
                    return;
                }
                // A status other than "1" shows the server message and leaves the grid's adapter
                // unchanged.
                if(TextUtils.equals(response.body().getStatus(), "1")){
                    // A therapist value other than "1", "2" or "3" matches no case, so the list
                    // keeps its current items and a new adapter is still built over them.
                    switch (therapist) {
                        case "1":
                            serviceList.clear();
                            // The Beautician group is used as the reply's own list object, not a
                            // copy, so each item's selected flag is whatever the reply parsed.
                            serviceList = categoryResponse.getResponse().getCategories().getBeautician();
                            break;
                        case "2":
                            serviceList.clear();
                            // Massage entries are copied into new Beautician objects with selected
                            // set to false, so one item type and one adapter serve every group.
                            for (int i = 0; i < categoryResponse.getResponse().getCategories().getMassage().size(); i++) {
                                String id = categoryResponse.getResponse().getCategories().getMassage().get(i).getId();
                                String name = categoryResponse.getResponse().getCategories().getMassage().get(i).getName();
                                serviceList.add(new Beautician(id,name,false));
                            }
                            break;
                        case "3":
                            serviceList.clear();
                            // The Both group is copied the same way, with every item starting
                            // unselected.
                            for (int i = 0; i < categoryResponse.getResponse().getCategories().getBoth().size(); i++) {
                                String id = categoryResponse.getResponse().getCategories().getBoth().get(i).getId();
                                String name = categoryResponse.getResponse().getCategories().getBoth().get(i).getName();
                                serviceList.add(new Beautician(id,name,false));
                            }
                            break;
                    }
                    // A new adapter is built each time, so the grid is bound to the list object
                    // now in serviceList, including one swapped in by case "1".
                    serviceTypeAdapter = new ServiceTypeAdapter(LoginActivity.this, serviceList, new CheckboxClickListener() {
                        @Override
                        public void onEditClicked(int position, boolean isChecked) {
                            // The tap flips the stored flag and ignores isChecked, then redraws
                            // every row; the register tap later reads these flags to build
                            // selectedIds.
                            if(serviceList.get(position).isSelected()){
                                serviceList.get(position).setSelected(false);
                            }else {
                                serviceList.get(position).setSelected(true);
                            }
                            serviceTypeAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onViewDetailClicked(int position) {

                        }

                        @Override
                        public void onGallaryClicked(int position) {

                        }
                    });
                    rvServiceTypes.setAdapter(serviceTypeAdapter);
                }
                else {
                    CustomDialogManager.showOkDialog(LoginActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Covers network and conversion failures: the dialog is dismissed and a generic
                // retry message is shown, and the grid is left as it was.
                progressDialog.dismiss();
                t.printStackTrace();
                CustomDialogManager.showOkDialog(LoginActivity.this,"Please try after sometime.");
            }
        });
    }

}
