/*
 * Lets the user search therapists by keyword, category and location, and returns the matches to
 * the screen that started it through setResult. On creation it reads the "therapist" extra into
 * therapistType and, if online, loads the server's combined category list. The category field
 * opens a selection dialog; the location field starts a full-screen Places autocomplete whose
 * chosen address onActivityResult writes back into the field. The search button needs text in at
 * least one field, then posts all three texts with session values and therapistType. Only status
 * "1" with a non-empty list finishes the screen with the list and a total count; other outcomes
 * show an OK dialog.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltelix.R;
import com.soltelix.adapters.ProductCategoryDialogAdapter;
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.models.category.Both;
import com.soltelix.models.category.CategoryResponse;
import com.soltelix.models.therapylist.Beauticianlist;
import com.soltelix.models.therapylist.TherapistList;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views, the category list and the results are fields shared by the click handler, the category
 * dialog, the Retrofit callbacks and onActivityResult.
 */
public class SearchTherapistActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnSearchTherapist;
    ImageView ivSearchClose;
    /**
     * Links the autocomplete launch in onClick to the check in onActivityResult; any other request
     * code is ignored there.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 3;
    /**
     * Search results are appended here; a non-empty list is returned to the caller and ends the
     * screen.
     */
    ArrayList<Beauticianlist> beauticianlists;
    EditText etSearchByCategory, etSearchByLocation, etSearchByKeyword;
    Dialog progressDialog;
    /**
     * Filled by getCategories from the response's "both" group and read by position when a dialog
     * row is tapped.
     */
    List<Both> categoryBeauticianList;
    /**
     * Stays null when no extras are passed or the "therapist" key is absent; Gson's addProperty
     * then sends it as a JSON null.
     */
    String therapistType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_therapist);
        initialise();
        setListeners();
    }

    private void initialise() {
        btnSearchTherapist = findViewById(R.id.btnSearchTherapist);
        ivSearchClose = findViewById(R.id.ivSearchClose);
        etSearchByKeyword = findViewById(R.id.etSearchByKeyword);
        etSearchByCategory = findViewById(R.id.etSearchByCategory);
        etSearchByLocation = findViewById(R.id.etSearchByLocation);
        if (getIntent().getExtras() != null) {
            therapistType = getIntent().getExtras().getString("therapist");
            // Logged at error level under the tag "therapist search" so the value is visible in
            // logcat.
            Log.e("therapist search", String.valueOf(therapistType));
        }
        beauticianlists = new ArrayList<>();
        categoryBeauticianList = new ArrayList<>();
        if (HttpHelper.isNetworkAvailable(SearchTherapistActivity.this)) {
            // Categories are loaded only here; offline at creation means an empty category dialog
            // for the life of this screen.
            getCategories();
        } else {
            CustomDialogManager.showOkDialog(SearchTherapistActivity.this, getString(R.string.please_check_internet_connection));
        }
    }

    private void setListeners() {
        btnSearchTherapist.setOnClickListener(this);
        ivSearchClose.setOnClickListener(this);
        etSearchByLocation.setOnClickListener(this);
        etSearchByCategory.setOnClickListener(this);
        etSearchByCategory.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Clearing the text removes the category filter, since the request sends this
                // field's text rather than a stored id.
                etSearchByCategory.setText("");
                return true;
            }
        });
    }

    private void openCategoryDialog() {
        final Dialog dialog = new Dialog(SearchTherapistActivity.this, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(SearchTherapistActivity.this);
        View view = inflater.inflate(R.layout.dialog_search_category, null);
        dialog.setContentView(view);
        TextView tvDialogCategoryTitle = view.findViewById(R.id.tvDialogCategoryTitle);
        tvDialogCategoryTitle.setText("Select");
        ListView lvCategories = view.findViewById(R.id.lvCategory);
        lvCategories.setAdapter(new ProductCategoryDialogAdapter(SearchTherapistActivity.this, categoryBeauticianList, new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Only the category name is kept, as field text; no id is stored, so the server
                // receives the name.
                etSearchByCategory.setText(categoryBeauticianList.get(position).getName());
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearchTherapist:
                // Validation runs before the network check, so empty input gets its message even
                // when offline.
                if (validateSearchCriterian()) {
                    if (HttpHelper.isNetworkAvailable(SearchTherapistActivity.this)) {
                        callSearchService();
                    } else {
                        CustomDialogManager.showOkDialog(SearchTherapistActivity.this, getString(R.string.please_check_internet_connection));
                    }
                } else {
                    CustomDialogManager.showOkDialog(SearchTherapistActivity.this, getString(R.string.please_enter_name_location_category));
                }
                break;

            case R.id.ivSearchClose:
                onBackPressed();
                // Leaves without setting a result, so the caller gets no therapist list.
                finish();
                break;
            case R.id.etSearchByLocation:
                try {
                    // The builder throws when Play Services is missing or needs repair; the
                    // exception is only printed and the location field stays unchanged.
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(SearchTherapistActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.etSearchByCategory:
                openCategoryDialog();
                break;
        }
    }

    private boolean validateSearchCriterian() {
        // Raw lengths are checked, so whitespace counts as input. Example: empty category and
        // keyword with location "Leeds" gives length 5 and passes.
        if (etSearchByCategory.length() == 0 && etSearchByLocation.length() == 0 && etSearchByKeyword.length() == 0) {
            return false;
        }
        return true;
    }

    private void getCategories() {
        Call<CategoryResponse> categoryResponseCall = Constants.apiInterface.getCategories();
        // The progress dialog reference is replaced on each request, and each callback dismisses
        // the one stored last.
        progressDialog = CustomDialogManager.showProgressDialog(SearchTherapistActivity.this);
        categoryResponseCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                progressDialog.dismiss();
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(SearchTherapistActivity.this, getString(R.string.please_try_after_some_time));
                    return;
                }
                // Only the "both" group of the categories response is used, appended to the list
                // the dialog reads.
                categoryBeauticianList.addAll(response.body().getResponse().getCategories().getBoth());
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(SearchTherapistActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    private void callSearchService() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(SearchTherapistActivity.this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(SearchTherapistActivity.this).getAccessToken());
        jsonObject.addProperty("customer_id", AppDataHolder.getSession(SearchTherapistActivity.this).getUserID());
        // Sends the type from the launching intent unchanged.
        jsonObject.addProperty("therapist_type", therapistType);
        // These texts are sent untrimmed, and empty fields go as empty strings rather than being
        // left out.
        jsonObject.addProperty("name", etSearchByKeyword.getText().toString());
        jsonObject.addProperty("category_name", etSearchByCategory.getText().toString());
        jsonObject.addProperty("location", etSearchByLocation.getText().toString());

        Call<TherapistList> therapistListCall = Constants.apiInterface.getFilteredData(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(SearchTherapistActivity.this);
        therapistListCall.enqueue(new Callback<TherapistList>() {
            @Override
            public void onResponse(Call<TherapistList> call, Response<TherapistList> response) {
                // Each branch dismisses the progress dialog; a null body is reported like a failure.
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        progressDialog.dismiss();
                        beauticianlists.addAll(response.body().getResponse().getBeauticianlist());
                        // A successful status with no therapists keeps the screen open and shows
                        // the no-results message.
                        if (beauticianlists.size() > 0) {
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("therapistlist", beauticianlists);
                            // The count comes from the response's total, separate from the size of
                            // the returned list.
                            intent.putExtra("count", response.body().getTotal_count());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            CustomDialogManager.showOkDialog(SearchTherapistActivity.this, getString(R.string.no_results_found));
                        }
                    } else {
                        progressDialog.dismiss();
                        CustomDialogManager.showOkDialog(SearchTherapistActivity.this, response.body().getMessage());
                    }
                } else {
                    progressDialog.dismiss();
                    CustomDialogManager.showOkDialog(SearchTherapistActivity.this, getString(R.string.please_try_after_some_time));
                }
            }

            @Override
            public void onFailure(Call<TherapistList> call, Throwable t) {
                progressDialog.dismiss();
                // Shows the throwable's own message; with a null throwable only the progress
                // dialog is dismissed.
                if (t != null) {
                    CustomDialogManager.showOkDialog(SearchTherapistActivity.this, t.getMessage());
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is read for this request code whatever resultCode is; the field changes only
        // when a place with a non-null address comes back.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            Place place = PlaceAutocomplete.getPlace(this, data);
            if (place != null) {
                if (place.getAddress() != null)
                    etSearchByLocation.setText(place.getAddress());
            }
        }
    }
}
