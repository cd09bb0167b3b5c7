/*
 * Charges a stored card for an amount handed in by the launching screen and then records the
 * outcome with the app's server. initialise reads the extras and turns the price into cents, and
 * the pay button validates the form, asks for confirmation, then getPaygatePaymentResponse posts a
 * SOAP envelope through Volley and reads the reply with parsePaymentResponse. A 3-D Secure status
 * opens MakePaymentWebViewActivity, whose answer returns through onNewIntent; an "Error" status
 * shows the gateway's text and closes; any other non-null status goes straight to
 * completePaymentProcess, which posts the transaction id and status through Retrofit. Both network
 * calls share one progressDialog, and a "cancel" extra is passed along at every hop.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltelix.R;
import com.soltelix.adapters.CategoryAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.category.Beautician;
import com.soltelix.models.payment.PaymentResponse;
import com.soltelix.models.payment.PaymentSuccessStatus;
import com.soltelix.nw.APIClient;
import com.soltelix.nw.APIInterface;
import com.soltelix.nw.NoSSLv3SocketFactory;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * One onClick serves the pay button, the back arrow and the add-card button, told apart by view
 * id.
 */
public class MakePaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etCvv, etFirstName, etLastName;
    private TextView tvAmount;
    private ImageView ivPaymentBack;
    private Button btPay;
    /**
     * Starts as the "price" extra, then initialise overwrites it with the whole-cents string sent
     * to the gateway; screens that need the original amount read the extra again instead.
     */
    private String price;
    double priceDouble;
    private Dialog progressDialog;
    /**
     * Month picked in showMonthListDialog, stored as the chosen item's id; "1" until a pick is
     * made.
     */
    private String booking_id, month = "1";
    private ArrayList<Beautician> monthList, yearList;
    private CategoryAdapter categoryAdapter, categoryYearAdapter;
    /**
     * Starts as this year from the device clock and is replaced by showYearListDialog with the
     * picked year.
     */
    private int currentYear;
    /**
     * Id of the stored card, taken from the "voultId" extra and sent as the envelope's VaultId.
     */
    private String voultId;

    Button btAddNewCard;
    String[] monthArray = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    String PAYGATE_ID = "YOUR_PAYGATE_ID";                             // Your paygate id will be included here


    String PASSWORD = "YOUR_PAYGATE_PASSWORD";
// Your paygate password will be provided here

    /**
     * The ReturnUrl given to the gateway: after 3-D Secure the gateway's page goes there, which
     * MakePaymentWebViewActivity watches for.
     */
    static final String RETURN_URL = "http://shop.example/front/home/mobilepayment";


    /**
     * The layout must be set before initialise, because it looks up every view with findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);

        initialise();
    }

    /**
     * Reads the launch extras, converts the amount, binds the views and their click handling, then
     * fills the amount text.
     */
    private void initialise() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras() != null) {
                price = getIntent().getExtras().getString("price");
                Log.e("old price", price);
                priceDouble = Double.parseDouble(price);

                // amount is sent to the gateway in cents
                priceDouble = priceDouble * 100;
                // Math.round gives the nearest whole cent before the int cast: "12.345" becomes
                // 1234.5, rounds to 1235, and is stored as "1235".
                price = String.valueOf((int) Math.round(priceDouble));
                Log.e("new price", price);
                // booking_id goes into the gateway's order id and into the server update in
                // completePaymentProcess.
                booking_id = getIntent().getExtras().getString("booking_id");
                voultId = getIntent().getExtras().getString("voultId");
            }
        }

        // Read once here; only a year picked in showYearListDialog changes it later.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        btPay = findViewById(R.id.btPay);
        btPay.setOnClickListener(this);


        tvAmount = findViewById(R.id.tvAmount);
        etCvv = findViewById(R.id.etCvv);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);


        ivPaymentBack = findViewById(R.id.ivPaymentBack);
        ivPaymentBack.setOnClickListener(this);

        btAddNewCard = findViewById(R.id.btAddNewCard);
        btAddNewCard.setOnClickListener(this);
        // Runs last, since it writes into tvAmount and btPay, found just above.
        setData();

    }

    private void setData() {
        // Reads the extra rather than the field, so the screen shows the amount as passed in:
        // "250.00" is displayed while price already holds "25000".
        tvAmount.setText(getString(R.string.r) + getIntent().getExtras().getString("price"));
        btPay.setText(getString(R.string.pay_r) + getIntent().getExtras().getString("price"));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btPay:
                if (validate()) {
                    // No request is sent unless the form passes validate and the user presses the
                    // positive button of this dialog.
                    CustomDialogManager.showOkCancelDialog(this,
                            getString(R.string.confirm_make_payment), new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonCode) {

                                    if (buttonCode == DialogInterface.BUTTON_POSITIVE) {
                                        // User confirmed the payment
                                        getPaygatePaymentResponse(etCvv.getText().toString(), etFirstName.getText().toString(), etLastName.getText().toString());
                                    }
                                }
                            });
                }
                break;
            case R.id.ivPaymentBack:
                onBackPressed();
                break;

            case R.id.btAddNewCard:
                // Both "price" and "booking_id" must be present; the card screen gets the original
                // price text, not the cents value, along with the cancel flag.
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("price") && getIntent().getExtras().containsKey("booking_id")) {
                    Intent i = new Intent(this, ValidateCardActivity.class);
                    i.putExtra("price", getIntent().getExtras().getString("price"));
                    i.putExtra("booking_id", getIntent().getExtras().getString("booking_id"));
                    if (getIntent().getStringExtra("cancel") != null && getIntent().getStringExtra("cancel").equals("cancel")) {
                        i.putExtra("cancel", "cancel");
                    }
                    startActivity(i);
                    // Closing this screen means the card screen does not come back here on back.
                    finish();
                } else {
                    CustomDialogManager.showOkDialog(this, getResources().getString(R.string.something_went_wrong));
                }
                break;
        }
    }

    /**
     * Checks first name, last name and CVV in that order and stops at the first failure, so at
     * most one dialog shows. Names are trimmed before the emptiness test, but the CVV length of 3
     * or 4 is measured on the raw text.
     */
    private boolean validate() {
        boolean flag = true;
        if (TextUtils.equals(etFirstName.getText().toString().trim(), "")) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_enter_firstname));
            flag = false;
        } else if (TextUtils.equals(etLastName.getText().toString().trim(), "")) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_enter_lastname));
            flag = false;
        } else if (etCvv.getText().toString().length() != 3 && etCvv.getText().toString().length() != 4) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_enter_valid_cvv_number));
            flag = false;
        }
        return flag;
    }


    /**
     * Builds the SOAP envelope, sends it on a fresh Volley queue, and branches on the parsed
     * StatusName. With no network it returns without showing anything.
     */
    private void getPaygatePaymentResponse(String cvv, String first_name, String last_name) {

        // the system property "soltelix.gateway.url" points the request at another gateway (e.g. a stand-in)
        String PAYGATE_SOAP_URL = System.getProperty("soltelix.gateway.url", "https://secure.paygate.co.za/payhost/process.trans");

        if (HttpHelper.isNetworkAvailable(this)) {
            // The progress dialog is made on the first payment attempt and reused after that; the
            // callbacks below hide it rather than dismiss it, so it can be shown again.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            // Names and CVV pass through htmlEncode so characters such as <, & or quotes cannot
            // break the XML; email, vault id, booking id and amount go in as they are. The order
            // id is a fixed prefix plus booking_id, and Amount is the cents string from
            // initialise.
            String envelope = "<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                    "<Body><SinglePaymentRequest xmlns=\"http://www.paygate.co.za/PayHOST\"><CardPaymentRequest>" +
                    "<Account><PayGateId>" + PAYGATE_ID + "</PayGateId><Password>" + PASSWORD + "</Password></Account>" +
                    "<Customer><FirstName>" + TextUtils.htmlEncode(first_name) + "</FirstName><LastName>" + TextUtils.htmlEncode(last_name) + "</LastName>" +
                    "<Email>" + AppDataHolder.getSession(MakePaymentActivity.this).getEmail() + "</Email></Customer><VaultId>" + voultId + "</VaultId>" +
                    "<CVV>" + TextUtils.htmlEncode(cvv) + "</CVV><BudgetPeriod>0</BudgetPeriod>" +
                    "<Redirect><NotifyUrl>http://shop.example/notify</NotifyUrl><ReturnUrl>" + RETURN_URL + "</ReturnUrl></Redirect>" +
                    "<Order><MerchantOrderId>butifyPayment" + booking_id + "</MerchantOrderId><Currency>ZAR</Currency><Amount>" + price + "</Amount></Order>" +
                    "<UserDefinedFields><key>key1</key><value>key2</value></UserDefinedFields>" +
                    "</CardPaymentRequest></SinglePaymentRequest></Body></Envelope>";


            SSLContext sslcontext = null;
            try {
                sslcontext = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source make the TLS context use the
                // platform defaults; if the context cannot be made, the method returns with the
                // progress dialog still showing.
                sslcontext.init(null,
                        null,
                        null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return;
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return;
            }
            SSLSocketFactory noSSLv3Factory = new NoSSLv3SocketFactory(sslcontext.getSocketFactory());
            // HurlStack opens this queue's HTTPS connections through the wrapped socket factory;
            // each payment attempt gets its own queue.
            RequestQueue queue = Volley.newRequestQueue(this, new HurlStack(null, noSSLv3Factory));

            final StringRequest request = new StringRequest(Request.Method.POST
                    , PAYGATE_SOAP_URL
                    , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.hide();
                        }
                    }
                    System.out.println("soap response :" + response);
                    // parsePaymentResponse never returns null, so the status checks below only
                    // have to cope with fields it left unset.
                    PaymentResponse paymentResponse = parsePaymentResponse(response);

                    // A reply with no StatusName ends here with no dialog, leaving the user on the
                    // form.
                    if (paymentResponse.getStatusName() != null) {

                        // Status names are compared without regard to case, so
                        // "threedsecureredirectrequired" also leads to the 3-D Secure page.
                        if (paymentResponse.getStatusName().equalsIgnoreCase("ThreeDSecureRedirectRequired")) {

                            Intent i = new Intent(MakePaymentActivity.this, MakePaymentWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            // The web view screen gets the redirect URL, the amount in cents, the
                            // booking id and the whole parsed reply, all packed in one bundle
                            // under "details".
                            bundle.putString("payment_url", paymentResponse.getRedirectURL());
                            bundle.putString("amount", price);
                            bundle.putString("shipment_booking_id", booking_id);
                            bundle.putParcelable("payment_response", paymentResponse);
                            i.putExtra("details", bundle);

                            if (getIntent() != null && getIntent().getStringExtra("cancel") != null && getIntent().getStringExtra("cancel").equals("cancel")) {
                                i.putExtra("cancel", "cancel");
                            }

                            // This screen is not finished here, so it can take the gateway's
                            // answer again in onNewIntent once the 3-D Secure page is done.
                            startActivity(i);

                        } else if (paymentResponse.getStatusName().equalsIgnoreCase("Error")) {
                            // The gateway's ResultDescription is shown as it is, and the screen
                            // closes when the dialog's button is pressed.
                            CustomDialogManager.showOkDialog(MakePaymentActivity.this, paymentResponse.getResultDescription(), new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonCode) {
                                    finish();
                                }
                            });
                        } else {
                            // Any status other than the two above is taken as final and reported
                            // to the server at once.
                            completePaymentProcess(paymentResponse);
                        }

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.hide();
                        }
                    }
                    // Network failures and HTTP error replies both land here, with one general
                    // retry-later message.
                    CustomDialogManager.showOkDialog(MakePaymentActivity.this, getString(R.string.please_try_after_some_time));
                }
            }) {


                // The envelope is sent as UTF-8 bytes; if encoding fails, a null body is returned.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return envelope.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                // A HashMap keeps only the last value for a key, so the Content-Type sent is
                // text/xml, the same as getBodyContentType. Content-Length is the UTF-8 byte count
                // from getBody, not the character count.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("SOAPAction", "http://www.paygate.co.za/payhost/SinglePaymentRequest");
                    params.put("Content-Type", "application/soap+xml;charset=utf-8");
                    params.put("Content-Type", "text/xml;charset=utf-8");
                    params.put("Content-Length", "" + getBody().length);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "text/xml;charset=utf-8";
                }

            };

            // No retry: a payment the gateway took but answered late would be charged again.
            request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
            // The request runs in the background; the listeners above run once the reply or the
            // error arrives.
            queue.add(request);


        }
    }


    /**
     * Back from the 3-D Secure page: MakePaymentWebViewActivity brings the gateway's answer
     * ("payment_response"); getIntent() stays the one this screen was started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The answer comes from the new intent passed in, while the cancel flag used later still
        // comes from getIntent().
        PaymentResponse paymentResponse = intent.getParcelableExtra("payment_response");
        if (paymentResponse != null) {
            completePaymentProcess(paymentResponse);
        }
    }

    /**
     * Posts the session's device id, token and user id with the booking id and the gateway's
     * transaction status code and id. The server's message then decides whether to go to
     * PaymentDoneActivity or back. Exceptions are caught and only logged, so the user sees nothing
     * if one is thrown.
     */
    public void completePaymentProcess(PaymentResponse paymentResponse) {

        try {
            if (HttpHelper.isNetworkAvailable(this)) {
                if (progressDialog == null) {
                    progressDialog = CustomDialogManager.showProgressDialog(this);
                    progressDialog.setCancelable(false);
                } else {
                    progressDialog.show();
                }
                APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
                JsonObject jsonObject = new JsonObject();

                jsonObject.addProperty("device_id", AppDataHolder.getSession(MakePaymentActivity.this).getDeviceId());
                jsonObject.addProperty("token", AppDataHolder.getSession(MakePaymentActivity.this).getAccessToken());
                jsonObject.addProperty("user_id", AppDataHolder.getSession(MakePaymentActivity.this).getUserID());
                jsonObject.addProperty("booking_id", booking_id);
                jsonObject.addProperty("transaction_status", paymentResponse.getTransactionStatusCode());
                jsonObject.addProperty("transaction_id", paymentResponse.getTransactionId());
                // For a cancellation the fee is the original price text, not cents: "150.00" is
                // sent as "150.00".
                if (getIntent() != null && getIntent().getStringExtra("cancel") != null && getIntent().getStringExtra("cancel").equals("cancel")) {
                    jsonObject.addProperty("cancellation_fee", getIntent().getExtras().getString("price"));
                }

                // Retrofit delivers these callbacks on the main thread, so they can show dialogs
                // and start activities directly.
                apiInterface.updatePaymentStatus(jsonObject).enqueue(new Callback<PaymentSuccessStatus>() {
                    @Override
                    public void onResponse(Call<PaymentSuccessStatus> call, final retrofit2.Response<PaymentSuccessStatus> response) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        if (response.body() != null) {
                            final String msg = response.body().getMessage();

                            CustomDialogManager.showOkDialog(MakePaymentActivity.this, response.body().getMessage(), new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonCode) {
                                    // Success is decided by exact, case-sensitive text in the
                                    // server's message; any other wording, even a small change,
                                    // goes back instead of to the success screen.
                                    if (msg.equals("Payment done successfully.")) {
                                        Intent i = new Intent(MakePaymentActivity.this, PaymentDoneActivity.class);
                                        if (getIntent().getStringExtra("cancel") != null && getIntent().getStringExtra("cancel").equals("cancel")) {
                                            i.putExtra("cancel", "cancel");
                                        }
                                        startActivity(i);
                                        finish();
                                    } else {
                                        onBackPressed();
                                    }
                                }
                            });
                        } else {
                            // With no body, response.message() is the HTTP reason phrase, and
                            // pressing the button pops the fragment back stack.
                            CustomDialogManager.showOkDialog(MakePaymentActivity.this, response.message(), new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonCode) {
                                    getFragmentManager().popBackStack();

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentSuccessStatus> call, Throwable t) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        // The call may have failed after the gateway already charged the card, so
                        // this message says the payment was not recorded instead of asking for a
                        // retry.
                        CustomDialogManager.showOkDialog(MakePaymentActivity.this, getString(R.string.payment_not_recorded));
                    }
                });
            } else {
                CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Walks the SOAP reply element by element and copies known values into a PaymentResponse. It
     * returns as soon as CardPaymentResponse closes, and returns whatever was filled so far if
     * parsing fails, so the result is never null.
     */
    public PaymentResponse parsePaymentResponse(String xmlString) {
        PaymentResponse paymentResponse = new PaymentResponse();

        XmlPullParser parser = Xml.newPullParser();
        try {
            // auto-detect the encoding from the stream
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new ByteArrayInputStream(xmlString.getBytes("UTF-8")), null);
            // nextTag skips leading whitespace to the first start tag; if it finds text or
            // anything else first, it throws, and an empty PaymentResponse is returned.
            int eventType = parser.nextTag();
            // key is kept across loop passes, so a value element is read against the most recent
            // key element before it.
            String name = "", key = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();

                        if (name.equals("ns2:StatusName")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; parser.next() at the bottom of the loop then moves past it.
                            String text = parser.nextText();
                            // An empty element does not overwrite a value that was already set.
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setStatusName(text);
                        }

                        if (name.equals("ns2:TransactionId")) {
                            String text = parser.nextText();
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setTransactionId(text);
                        }

                        // PayRequestId can be set both here and from a PAY_REQUEST_ID key/value
                        // pair; whichever comes later in the reply wins.
                        if (name.equals("ns2:PayRequestId")) {
                            String text = parser.nextText();
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setPayRequestId(text);
                        }

                        if (name.equals("ns2:TransactionStatusCode")) {
                            String text = parser.nextText();
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setTransactionStatusCode(text);
                        }

                        if (name.equals("ns2:TransactionStatusDescription")) {
                            String text = parser.nextText();
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setTransactionStatusDescription(text);
                        }

                        if (name.equals("ns2:ResultCode")) {
                            String text = parser.nextText();
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setResultCode(text);
                        }

                        if (name.equals("ns2:ResultDescription")) {
                            String text = parser.nextText();
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setResultDescription(text);
                        }
                        if (name.equals("ns2:RedirectUrl")) {
                            String text = parser.nextText();
                            if (!TextUtils.isEmpty(text))
                                paymentResponse.setRedirectURL(text);
                        }

                        // key/value pairs of the redirect parameters
                        if (name.equals("ns2:key")) {
                            key = parser.nextText();

                        }
                        // Example: a key element holding "CHECKSUM" followed by a value element
                        // holding "abc" calls setChecksum("abc"). Values under other keys are
                        // skipped, and the loop just moves on into their text.
                        if (name.equals("ns2:value")) {
                            switch (key) {
                                case "PAY_REQUEST_ID":
                                    String text1 = parser.nextText();
                                    if (!TextUtils.isEmpty(text1))
                                        paymentResponse.setPayRequestId(text1);
                                    break;
                                case "PAYGATE_ID":
                                    String text2 = parser.nextText();
                                    if (!TextUtils.isEmpty(text2))
                                        paymentResponse.setPayGateID(text2);
                                    break;
                                case "CHECKSUM":
                                    String text3 = parser.nextText();
                                    if (!TextUtils.isEmpty(text3))
                                        paymentResponse.setChecksum(text3);
                                    break;
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        // Stopping at the end of CardPaymentResponse ignores anything after it in
                        // the envelope.
                        if (parser.getName().equals("ns2:CardPaymentResponse")) {
                            return paymentResponse;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                eventType = parser.next();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the document ends without a CardPaymentResponse end tag, or after any
        // caught exception.
        return paymentResponse;
    }


    /**
     * Shows the items in a list dialog; the adapter reports the tapped row's position as
     * buttonCode, which picks the item whose id becomes month before the dialog closes.
     */
    public void showMonthListDialog(Context context, final ArrayList<Beautician> beauticianList, final DialogListener dialogListener) {

        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_user_type_selection, null);
        dialog.setContentView(v);

        TextView tvDialogTitle = v.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText("Select");


        categoryAdapter = new CategoryAdapter(context, R.layout.list_item_tradeperson, beauticianList, new DialogListener() {

            @Override
            public void onButtonClicked(int buttonCode) {
                month = beauticianList.get(buttonCode).getId();
                dialog.cancel();
            }
        });
        ListView lvTherapist = v.findViewById(R.id.lvTherapist);
        lvTherapist.setAdapter(categoryAdapter);
        dialog.show();
    }

    /**
     * Works like showMonthListDialog but saves the tapped item's id, read as an int, into
     * currentYear.
     */
    public void showYearListDialog(Context context, final ArrayList<Beautician> beauticianList, final DialogListener dialogListener) {

        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_user_type_selection, null);
        dialog.setContentView(v);

        TextView tvDialogTitle = v.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText("Select");


        categoryYearAdapter = new CategoryAdapter(context, R.layout.list_item_tradeperson, beauticianList, new DialogListener() {

            @Override
            public void onButtonClicked(int buttonCode) {
                // Integer.parseInt throws NumberFormatException if an item's id is not a plain
                // integer.
                currentYear = Integer.parseInt(beauticianList.get(buttonCode).getId());
                dialog.cancel();

            }
        });
        ListView lvTherapist = v.findViewById(R.id.lvTherapist);
        lvTherapist.setAdapter(categoryYearAdapter);
        dialog.show();
    }

    /**
     * finish() is called after the default back handling, so this screen closes even if the
     * superclass does not close it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
