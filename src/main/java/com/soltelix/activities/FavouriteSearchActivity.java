/*
 * Collects therapist search criteria, a free-text name and an optional service category, and
 * returns them to the caller as an activity result. On creation it fetches the categories into
 * serviceList, turning each entry of the response's "both" list into an unselected Beautician.
 * Tapping the category field opens a dialog that lists serviceList through CategoryAdapter;
 * picking an entry fills the field and stores its id in categoryId. Search checks that at least
 * one field has text, then sets RESULT_OK with "name" and "category" extras and finishes.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.soltelix.adapters.CategoryAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.category.Beautician;
import com.soltelix.models.category.CategoryResponse;
import com.soltelix.nw.APIClient;
import com.soltelix.nw.APIInterface;
import com.soltelix.widget.CustomDialogManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteSearchActivity extends AppCompatActivity implements View.OnClickListener {
    
    private ImageView ivSearchClose;
    private EditText etSearchByKeyword, etSearchByCategory;
    private Button btnSearchTherapist;
    /**
     * Id of the picked category. It stays "" until a pick, and that empty string is what the
     * result carries when no category was chosen.
     */
    private String categoryId = "";
    private Dialog progressDialog;
    /**
     * Filled in place by getCategory's callback; the picker dialog is handed this same list
     * object.
     */
    private ArrayList<Beautician> serviceList;
    private CategoryAdapter categoryAdapter;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_search);
        
        initialise();
    }
    
    
    private void initialise() {
        // A fresh instance always has a null list, so each onCreate starts one category request.
        if (serviceList == null) {
            serviceList = new ArrayList<>();
            getCategory(FavouriteSearchActivity.this);
        }
        ivSearchClose = findViewById(R.id.ivSearchClose);
        ivSearchClose.setOnClickListener(this);
        etSearchByKeyword = findViewById(R.id.etSearchByKeyword);
        etSearchByCategory = findViewById(R.id.etSearchByCategory);
        etSearchByCategory.setOnClickListener(this);
        btnSearchTherapist = findViewById(R.id.btnSearchTherapist);
        btnSearchTherapist.setOnClickListener(this);
        
    }
    
    
    private void getCategory(Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Shown before the call is queued; either callback dismisses it.
        progressDialog = CustomDialogManager.showProgressDialog(FavouriteSearchActivity.this);
        Call<CategoryResponse> call = apiInterface.getCategories();
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                progressDialog.dismiss();
                CategoryResponse categories = response.body();
                Log.e("status", String.valueOf(response.body()));
                // A reply with no parsed body is reported like a failure. Status "1" means
                // success; any other value shows the server message.
                if (categories == null) {
                    CustomDialogManager.showOkDialog(FavouriteSearchActivity.this, "Please try after sometime.");
                    return;
                }
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    // Entries are appended in server order, and the list is not cleared first.
                    for (int i = 0; i < categories.getResponse().getCategories().getBoth().size(); i++) {
                        String id = categories.getResponse().getCategories().getBoth().get(i).getId();
                        String name = categories.getResponse().getCategories().getBoth().get(i).getName();
                        // The third argument false marks the category as not selected when it is
                        // created.
                        serviceList.add(new Beautician(id, name,false));
                        
                    }
                    
                } else {
                    CustomDialogManager.showOkDialog(FavouriteSearchActivity.this, response.body().getMessage());
                }
            }
            
            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                CustomDialogManager.showOkDialog(FavouriteSearchActivity.this, "Please try after sometime.");
                
            }
        });
    }
    
    
    /**
     * Builds a new dialog and adapter on each call. The adapter's click listener receives a list
     * position, copies that entry's name into the category field and its id into categoryId, and
     * then cancels the dialog.
     */
    public void showTradepersonListDialog(Context context, final ArrayList<Beautician> beauticianList, final DialogListener dialogListener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_user_type_selection, null);
        dialog.setContentView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tvDialogTitle)).setText("Select");
        
        categoryAdapter = new CategoryAdapter(context, R.layout.list_item_tradeperson, beauticianList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                etSearchByCategory.setText(beauticianList.get(position).getName());
                categoryId = beauticianList.get(position).getId();
                dialog.cancel();
            }
        });
        
        ListView listView = dialogView.findViewById(R.id.lvTherapist);
        // The adapter shows the list it was given as it is at this moment, so what appears depends
        // on how far the category fetch has filled it.
        listView.setAdapter(categoryAdapter);
        dialog.show();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchClose:
                onBackPressed();
                break;
            case R.id.etSearchByCategory:
                // Each tap opens a new picker over the current serviceList.
                showTradepersonListDialog(FavouriteSearchActivity.this, serviceList, new DialogListener() {
                    @Override
                    public void onButtonClicked(int position) {
                        
                    }
                });
                break;
            case R.id.btnSearchTherapist:
                if (validate()) {
                    // The result carries the raw keyword text and categoryId. A category picked
                    // earlier is sent even when the keyword is empty.
                    Intent intent = new Intent();
                    intent.putExtra("name", etSearchByKeyword.getText().toString());
                    intent.putExtra("category", categoryId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    private boolean validate() {
        // Fails only when both fields are empty. The category field's text is checked, not
        // categoryId, and neither value is trimmed, so a keyword made of spaces passes.
        if (TextUtils.isEmpty(etSearchByKeyword.getText().toString()) && TextUtils.isEmpty(etSearchByCategory.getText().toString())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_enter_name_or_service));
            return false;
        }
        return true;
    }
}
