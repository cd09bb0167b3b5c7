/*
 * Lets a therapist review and change their profile, then sends the whole form in one multipart
 * request. onCreate fills the form from the profile passed in the intent, or fetches the profile
 * first, and only then loads the category list. The category group shown depends on the loaded
 * therapist type, and which categories start selected depends on the loaded price entries. The day
 * rows, price fields, image adapter and pickers write into dayList, priceMap, galleryList,
 * newImages and deletedImageIds as the user edits, and callUpdateTherapistService reads those
 * lists back to build the request. Camera and gallery pictures are first written to files in the
 * app cache. A place picked from autocomplete supplies coordinates and a reverse-geocoded address.
 */
package com.soltelix.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.soltelix.R;
import com.soltelix.adapters.EditTherapistImageAdapter;
import com.soltelix.adapters.TimeAdapter;
import com.soltelix.adapters.category.ServiceTypeAdapter;
import com.soltelix.interfaces.CheckboxClickListener;
import com.soltelix.interfaces.DeleteClickListener;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.ImageDialogActionListener;
import com.soltelix.models.category.Beautician;
import com.soltelix.models.category.Both;
import com.soltelix.models.category.Categories;
import com.soltelix.models.category.CategoryResponse;
import com.soltelix.models.category.Massage;
import com.soltelix.models.therapist_profile.TherapistProfile;
import com.soltelix.models.therapist_profile.User_category_price;
import com.soltelix.models.therapist_profile.User_details;
import com.soltelix.models.therapist_profile.User_gallery;
import com.soltelix.models.therapist_profile.User_timings;
import com.soltelix.models.therapist_profile.View_profile;
import com.soltelix.models.therapist_profile.updateprofile.UpdateProfilePojo;
import com.soltelix.utils.Addresses;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The therapist's profile form: details, photo, work gallery, working days and hours, categories
 * with their prices, and the address. TherapistProfileFragment opens it with the loaded profile
 * ("user_details" and the "user" bundle). Started with no extras, after registration or a login
 * without a price list, it loads the profile itself and, once saved, goes on to
 * TherapistBaseActivity.
 */
public class EditTherapistActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Their order fixes which request field a day goes to: index 0 is sent as day_1 and index 6 as
     * day_7. dayIndex also matches incoming day names against the first three letters of these
     * names.
     */
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Request codes for startActivityForResult. onActivityResult sends 1 and 2 to the profile
     * photo, 4 and 5 to the work gallery, and 3 to the place picker, so the same camera or gallery
     * intent can feed either target.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 3;
    private static final int PICK_WORK_IMAGE_FROM_CAMERA = 4;
    private static final int PICK_WORK_IMAGE_FROM_GALLERY = 5;
    /**
     * Caps the pictures added in this screen at ten, matching the ten parts image_1 to image_10 of
     * the request. Pictures already on the server are not counted.
     */
    private static final int MAX_NEW_IMAGES = 10;

    ImageView ivEditTherapistBack, ivEditTherapistUploadPhoto;
    CircleImageView ivEditTherapistPhoto;
    TextView tvEditTherapistUploadPhoto, tvEditTherapistAddImage;
    EditText etEditTherapistName, etEditTherapistMobile, etEditTherapistAddress, etEditTherapistArea, etEditTherapistQualification;
    RecyclerView rvEditTherapistImages, rvEditTherapistServices;
    LinearLayout llEditTherapistDays, llEditTherapistPrices;
    Button btnEditTherapistSave;
    /**
     * timeDialog is kept as a field so that the time list's click listener, created before the
     * dialog exists, can dismiss it once a time is chosen.
     */
    Dialog progressDialog, timeDialog;

    // No extras: the first-time setup, which ends in TherapistBaseActivity instead of going back.
    boolean isSetup;
    /**
     * Stays empty when the profile gives no type. An empty or unknown value matches no case in
     * getCategory, so the category grid and price rows then stay empty.
     */
    String therapistType = "";
    /**
     * Set before the permission check and read in uploadImage, because the shared permission
     * listener cannot tell which button asked for the picker.
     */
    boolean pickForGallery;

    ArrayList<User_gallery> galleryList = new ArrayList<>();
    // Pictures picked here, still to upload; they sit in galleryList with their file path as image.
    ArrayList<User_gallery> newImages = new ArrayList<>();
    /**
     * The image_gallery_id of each server picture removed in this screen. They are joined with
     * commas into deleted_images when saving.
     */
    ArrayList<String> deletedImageIds = new ArrayList<>();
    // Always seven entries, Monday to Sunday, sent as day_1 to day_7.
    ArrayList<User_timings> dayList = new ArrayList<>();
    /**
     * Filled in initialise with 48 "HH:mm" strings, shared by every opening and closing time
     * dialog.
     */
    ArrayList<String> timeList = new ArrayList<>();
    /**
     * One item per category of the therapist's group. The item's selected flag decides whether the
     * category gets a price row and is sent on save.
     */
    ArrayList<Beautician> serviceList = new ArrayList<>();
    // The therapist's prices by category id, including entries made for newly selected categories.
    HashMap<String, User_category_price> priceMap = new HashMap<>();
    EditTherapistImageAdapter imageAdapter;
    ServiceTypeAdapter serviceTypeAdapter;

    /**
     * Stays null until a photo is picked here. A null part is left out of the request, and a later
     * pick replaces an earlier one.
     */
    MultipartBody.Part profile_pic;
    // Set only once a place is picked; until then no location parts are sent.
    String lat, longi;
    Addresses addresses;
    /**
     * The reverse-geocoded address of the picked place. When it is null, only the latitude and
     * longitude are sent and the country, state, city and zip parts stay null.
     */
    Address addressLine;

    /**
     * One listener serves both the profile photo and the work gallery. pickForGallery, set just
     * before the check, tells uploadImage which request codes to use.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            uploadImage();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(EditTherapistActivity.this, "Permission Denied \n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_therapist);
        // Views must be looked up before listeners are attached and before setData or setDays
        // write into them.
        initialise();
        setListeners();

        // The edit path requires the "user" bundle alongside "user_details". Its gallery, price
        // and timing lists are read under the keys shown, and any of them may be null, which
        // setData treats as empty.
        if (getIntent().hasExtra("user_details")) {
            Bundle bundle = getIntent().getBundleExtra("user");
            User_details details = getIntent().getParcelableExtra("user_details");
            setData(details, bundle.<User_gallery>getParcelableArrayList("user_gallary"),
                    bundle.<User_category_price>getParcelableArrayList("user_prices"),
                    bundle.<User_timings>getParcelableArrayList("user_timings"));
            // Categories are loaded after setData so that therapistType picks the right group and
            // priceMap already holds the entries that mark categories as selected.
            getCategory();
        } else {
            isSetup = true;
            // Builds seven unchecked day rows right away, so the form is complete while the
            // profile loads. setData rebuilds them from the fetched timings.
            setDays(null);
            getTherapistProfile();
        }
    }

    private void initialise() {
        // Used in onActivityResult to turn the picked place's coordinates into country, state,
        // city and postal code.
        addresses = new Addresses(this);
        ivEditTherapistBack = findViewById(R.id.ivEditTherapistBack);
        ivEditTherapistPhoto = findViewById(R.id.ivEditTherapistPhoto);
        ivEditTherapistUploadPhoto = findViewById(R.id.ivEditTherapistUploadPhoto);
        tvEditTherapistUploadPhoto = findViewById(R.id.tvEditTherapistUploadPhoto);
        etEditTherapistName = findViewById(R.id.etEditTherapistName);
        etEditTherapistMobile = findViewById(R.id.etEditTherapistMobile);
        etEditTherapistAddress = findViewById(R.id.etEditTherapistAddress);
        etEditTherapistArea = findViewById(R.id.etEditTherapistArea);
        etEditTherapistQualification = findViewById(R.id.etEditTherapistQualification);
        tvEditTherapistAddImage = findViewById(R.id.tvEditTherapistAddImage);
        rvEditTherapistImages = findViewById(R.id.rvEditTherapistImages);
        llEditTherapistDays = findViewById(R.id.llEditTherapistDays);
        rvEditTherapistServices = findViewById(R.id.rvEditTherapistServices);
        llEditTherapistPrices = findViewById(R.id.llEditTherapistPrices);
        btnEditTherapistSave = findViewById(R.id.btnEditTherapistSave);

        // grayscale filter on the profile photo, as on the profile screen
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 strips all colour, so the photo is drawn in greys.
        matrix.setSaturation(0);
        ivEditTherapistPhoto.setColorFilter(new ColorMatrixColorFilter(matrix));

        imageAdapter = new EditTherapistImageAdapter(this, galleryList, new DeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // remove(int) returns the removed item, which is then looked up in newImages to
                // decide whether the server has to be told.
                User_gallery image = galleryList.remove(position);
                // A picture picked here was never uploaded, so only server pictures are reported.
                if (!newImages.remove(image) && image.getImage_gallery_id() != null) {
                    deletedImageIds.add(image.getImage_gallery_id());
                }
                // The adapter keeps the position it bound, so every row is bound again.
                imageAdapter.notifyDataSetChanged();
            }
        });
        rvEditTherapistImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEditTherapistImages.setAdapter(imageAdapter);

        serviceTypeAdapter = new ServiceTypeAdapter(this, serviceList, new CheckboxClickListener() {
            @Override
            public void onEditClicked(int position, boolean isChecked) {
                // The row's selection is flipped from the list's own state rather than taken from
                // isChecked, so the list stays the single source of which categories are chosen.
                serviceList.get(position).setSelected(!serviceList.get(position).isSelected());
                serviceTypeAdapter.notifyDataSetChanged();
                // Rebuilds the price rows so the toggled category gains or loses its price field.
                // A price already typed stays in priceMap and reappears if the category is
                // selected again.
                setPriceRows();
            }

            @Override
            public void onGallaryClicked(int position) {

            }

            @Override
            public void onViewDetailClicked(int position) {

            }
        });
        rvEditTherapistServices.setLayoutManager(new GridLayoutManager(this, 2));
        // The grid does not scroll on its own and moves with the surrounding page.
        rvEditTherapistServices.setNestedScrollingEnabled(false);
        rvEditTherapistServices.setAdapter(serviceTypeAdapter);

        // half-hour steps from 00:00 to 23:30 for the opening and closing times
        for (int minutes = 0; minutes < 24 * 60; minutes += 30) {
            // Each step gives hours as minutes / 60 and minutes as minutes % 60. For example, 90
            // gives "01:30" and 1410 gives "23:30". Locale.US keeps the digits ASCII whatever the
            // device language.
            timeList.add(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        }
    }

    private void setListeners() {
        ivEditTherapistBack.setOnClickListener(this);
        ivEditTherapistPhoto.setOnClickListener(this);
        ivEditTherapistUploadPhoto.setOnClickListener(this);
        tvEditTherapistAddImage.setOnClickListener(this);
        etEditTherapistAddress.setOnClickListener(this);
        btnEditTherapistSave.setOnClickListener(this);
    }

    /**
     * Fills the form from the profile. A price entry of the therapist's marks its category as
     * selected when its is_selected is "1", once the categories are loaded.
     */
    private void setData(User_details details, ArrayList<User_gallery> gallery, ArrayList<User_category_price> prices, ArrayList<User_timings> timings) {
        // With null details the text fields and photo keep whatever they showed before, while the
        // lists below are still replaced.
        if (details != null) {
            etEditTherapistName.setText(details.getFullname());
            etEditTherapistMobile.setText(details.getUser_contact());
            etEditTherapistAddress.setText(details.getAddress());
            etEditTherapistArea.setText(details.getArea_located_in());
            etEditTherapistQualification.setText(details.getUser_qualification());
            // A null type keeps the current value, so a later reload without a type does not wipe
            // one already known.
            if (details.getTherapist_type() != null) {
                therapistType = details.getTherapist_type();
            }
            // With a photo URL the round photo is shown and the upload icon hidden; without one it
            // is the other way round. Either view opens the picker through onClick.
            if (!TextUtils.isEmpty(details.getUser_profile_pic())) {
                ivEditTherapistPhoto.setVisibility(View.VISIBLE);
                ivEditTherapistUploadPhoto.setVisibility(View.GONE);
                Glide.with(this).load(details.getUser_profile_pic()).placeholder(R.drawable.demo_profile_pic).into(ivEditTherapistPhoto);
                tvEditTherapistUploadPhoto.setText(R.string.change_your_photo);
            } else {
                ivEditTherapistPhoto.setVisibility(View.GONE);
                ivEditTherapistUploadPhoto.setVisibility(View.VISIBLE);
                tvEditTherapistUploadPhoto.setText(R.string.upload_your_photo);
            }
        }
        // The list is cleared and refilled in place rather than replaced, because the image
        // adapter holds this same list object.
        galleryList.clear();
        if (gallery != null) {
            galleryList.addAll(gallery);
        }
        imageAdapter.notifyDataSetChanged();
        // Entries are keyed by category_id. If two entries share an id, the later one wins.
        priceMap.clear();
        if (prices != null) {
            for (User_category_price price : prices) {
                priceMap.put(price.getCategory_id(), price);
            }
        }
        // The day rows are rebuilt last, from the timings just received.
        setDays(timings);
    }

    /**
     * Puts each timing under its weekday, matched on the first three letters of its day name
     * (else by its place in the list), and builds one row per day: a checkbox for a working day
     * and its opening and closing times.
     */
    private void setDays(ArrayList<User_timings> timings) {
        // Starts from seven default entries, one per name in DAYS, all marked as days off with
        // is_selected "0" and no times.
        dayList.clear();
        for (String day : DAYS) {
            User_timings timing = new User_timings();
            timing.setDay(day);
            timing.setIs_selected("0");
            dayList.add(timing);
        }
        if (timings != null) {
            // At most seven timings are read, and any further ones are ignored. Each replaces the
            // default at its matched weekday: "tue" lands at index 1, while an unknown "Xyz"
            // fourth in the list lands at index 3. If two timings match the same day, the later
            // one wins.
            for (int i = 0; i < timings.size() && i < DAYS.length; i++) {
                dayList.set(dayIndex(timings.get(i).getDay(), i), timings.get(i));
            }
        }

        // Old rows are removed first so that a second call does not add a second set of seven
        // rows.
        llEditTherapistDays.removeAllViews();
        for (final User_timings timing : dayList) {
            View row = LayoutInflater.from(this).inflate(R.layout.list_item_edit_therapist_day, llEditTherapistDays, false);
            CheckBox cbDay = row.findViewById(R.id.cbEditTherapistDay);
            final TextView tvOpenTime = row.findViewById(R.id.tvEditTherapistOpenTime);
            final TextView tvCloseTime = row.findViewById(R.id.tvEditTherapistCloseTime);
            cbDay.setText(timing.getDay());
            // Only is_selected "1" counts as a working day; null or any other value leaves the box
            // unchecked.
            cbDay.setChecked(TextUtils.equals(timing.getIs_selected(), "1"));
            tvOpenTime.setText(timing.getOpen_time());
            tvCloseTime.setText(timing.getClose_time());
            // Times can be picked only on a working day, and the box's listener keeps this in step
            // later.
            tvOpenTime.setEnabled(cbDay.isChecked());
            tvCloseTime.setEnabled(cbDay.isChecked());
            // The listener is attached after setChecked, so filling the row does not trigger the
            // default hours below.
            cbDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    timing.setIs_selected(isChecked ? "1" : "0");
                    // a day newly made a working day starts with default hours
                    if (isChecked && TextUtils.isEmpty(timing.getOpen_time())) {
                        timing.setOpen_time("09:00");
                        timing.setClose_time("18:00");
                        tvOpenTime.setText(timing.getOpen_time());
                        tvCloseTime.setText(timing.getClose_time());
                    }
                    tvOpenTime.setEnabled(isChecked);
                    tvCloseTime.setEnabled(isChecked);
                }
            });
            tvOpenTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true makes the dialog write the opening time; the close row passes false.
                    showTimeDialog(timing, true, tvOpenTime);
                }
            });
            tvCloseTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialog(timing, false, tvCloseTime);
                }
            });
            llEditTherapistDays.addView(row);
        }
    }

    /**
     * Matches case-insensitively on the first three letters, so "MON", "mon" and "Monday" all give
     * 0 and "Sunday" gives 6. A null name, one shorter than three letters, or one matching no day
     * falls back to position.
     */
    private int dayIndex(String day, int position) {
        if (day != null && day.length() >= 3) {
            for (int i = 0; i < DAYS.length; i++) {
                if (DAYS[i].regionMatches(true, 0, day, 0, 3)) {
                    return i;
                }
            }
        }
        return position;
    }

    private void showTimeDialog(final User_timings timing, final boolean isOpenTime, final TextView tvTime) {
        // A plain list of the 48 half-hour times from timeList, shown inside an alert dialog.
        ListView lvTime = new ListView(this);
        lvTime.setAdapter(new TimeAdapter(this, timeList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                // This writes into the same User_timings object held in dayList, which
                // callUpdateTherapistService reads when saving.
                if (isOpenTime) {
                    timing.setOpen_time(timeList.get(position));
                } else {
                    timing.setClose_time(timeList.get(position));
                }
                tvTime.setText(timeList.get(position));
                // timeDialog refers to the dialog built just below, which is assigned before any
                // item can be tapped.
                timeDialog.dismiss();
            }
        }));
        timeDialog = new AlertDialog.Builder(this)
                .setTitle(isOpenTime ? R.string.open_time : R.string.close_time)
                .setView(lvTime)
                .show();
    }

    /**
     * One row per selected category, in the order of the category list, with its price field.
     * Typing goes straight into the category's price entry, so rebuilding the rows keeps it.
     */
    private void setPriceRows() {
        // Rows are rebuilt from scratch on each selection change. Prices survive because they live
        // in priceMap and not in the views.
        llEditTherapistPrices.removeAllViews();
        for (Beautician service : serviceList) {
            if (service.isSelected()) {
                // getCategoryPrice creates the entry if needed, so the text watcher below always
                // has an object to write into.
                final User_category_price price = getCategoryPrice(service);
                View row = LayoutInflater.from(this).inflate(R.layout.list_item_edit_therapist_price, llEditTherapistPrices, false);
                ((TextView) row.findViewById(R.id.tvEditTherapistPriceName)).setText(service.getName());
                EditText etPrice = row.findViewById(R.id.etEditTherapistPrice);
                // The saved price is set before the watcher is attached, so filling the field does
                // not count as an edit.
                etPrice.setText(price.getCategory_price());
                etPrice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each keystroke writes the full field text into the priceMap entry, which
                        // validateData and callUpdateTherapistService read.
                        price.setCategory_price(s.toString());
                    }
                });
                llEditTherapistPrices.addView(row);
            }
        }
    }

    /**
     * The therapist's price entry for the category, its price never null; a category without one
     * gets a new entry with no price and no category_price_id.
     */
    private User_category_price getCategoryPrice(Beautician service) {
        // Looked up by the category id, the same key setData uses for the profile's price entries.
        User_category_price price = priceMap.get(service.getId());
        if (price == null) {
            price = new User_category_price();
            price.setCategory_id(service.getId());
            price.setCategory_name(service.getName());
            // Empty strings rather than null, so trim in validateData and the comma lists built on
            // save work on a category that has never been priced.
            price.setCategory_price("");
            price.setCategory_price_id("");
            priceMap.put(service.getId(), price);
        } else if (price.getCategory_price() == null) {
            price.setCategory_price("");
        }
        return price;
    }

    /**
     * A category starts selected only if the therapist has a price entry for it with is_selected
     * "1". Any other category, including one with no entry, starts unselected.
     */
    private void addService(String id, String name) {
        User_category_price price = priceMap.get(id);
        serviceList.add(new Beautician(id, name, price != null && TextUtils.equals(price.getIs_selected(), "1")));
    }

    private void getTherapistProfile() {
        // Without a network a dialog is shown and nothing is loaded, so the form keeps the seven
        // empty day rows.
        if (!HttpHelper.isNetworkAvailable(this)) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
            return;
        }
        // progressDialog is reused by each request and dismissed in both callbacks before anything
        // else is shown.
        progressDialog = CustomDialogManager.showProgressDialog(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(this).getUserID());
        // user_type "3" is also sent as the user type part on save.
        jsonObject.addProperty("user_type", "3");
        Constants.apiInterface.therapistProfile(jsonObject).enqueue(new Callback<TherapistProfile>() {
            @Override
            public void onResponse(Call<TherapistProfile> call, Response<TherapistProfile> response) {
                progressDialog.dismiss();
                // A response without a body only dismisses the progress dialog and shows no
                // message.
                if (response.body() != null) {
                    if (TextUtils.equals(response.body().getStatus(), "1")) {
                        View_profile viewProfile = response.body().getResponse().getView_profile();
                        setData(viewProfile.getUser_details(), viewProfile.getUser_gallery(),
                                viewProfile.getUser_category_price(), viewProfile.getUser_timings());
                        // Categories are requested only after setData, for the same reason as in
                        // onCreate: therapistType and priceMap must already be set.
                        getCategory();
                    } else {
                        CustomDialogManager.showOkDialog(EditTherapistActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<TherapistProfile> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(EditTherapistActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    /**
     * Loads the category group of the therapist type ("1" beautician, "2" massage, "3" both), copied
     * into Beautician items as LoginActivity does, so one adapter shows every group.
     */
    private void getCategory() {
        if (!HttpHelper.isNetworkAvailable(this)) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
            return;
        }
        // Each request shows its own progress dialog, stored in the shared field.
        progressDialog = CustomDialogManager.showProgressDialog(this);
        Constants.apiInterface.getCategories().enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    if (TextUtils.equals(response.body().getStatus(), "1")) {
                        Categories categories = response.body().getResponse().getCategories();
                        // Clearing first means a second load replaces the list instead of
                        // appending to it.
                        serviceList.clear();
                        // Only the three listed types fill the list. Any other value leaves it
                        // empty and the switch has no default.
                        switch (therapistType) {
                            case "1":
                                for (Beautician beautician : categories.getBeautician()) {
                                    addService(beautician.getId(), beautician.getName());
                                }
                                break;
                            case "2":
                                for (Massage massage : categories.getMassage()) {
                                    addService(massage.getId(), massage.getName());
                                }
                                break;
                            case "3":
                                for (Both both : categories.getBoth()) {
                                    addService(both.getId(), both.getName());
                                }
                                break;
                        }
                        // The grid is refreshed first, then price rows are built for the
                        // categories that addService marked as selected.
                        serviceTypeAdapter.notifyDataSetChanged();
                        setPriceRows();
                    } else {
                        CustomDialogManager.showOkDialog(EditTherapistActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(EditTherapistActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener handles all six clickable views registered in setListeners, told apart by
        // view id.
        switch (v.getId()) {
            case R.id.ivEditTherapistBack:
                finish();
                break;

            case R.id.btnEditTherapistSave:
                // The network is checked before validation, so an offline tap shows only the
                // connection message.
                if (HttpHelper.isNetworkAvailable(this)) {
                    if (validateData()) {
                        callUpdateTherapistService();
                    }
                } else {
                    CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
                }
                break;

            case R.id.etEditTherapistAddress:
                try {
                    // Opens the full-screen place search. The chosen place returns through
                    // onActivityResult with PLACE_AUTOCOMPLETE_REQUEST_CODE.
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    // If Play services are missing or need repair, the exception is only printed
                    // and the address field stays as it was.
                    e.printStackTrace();
                }
                break;

            case R.id.ivEditTherapistPhoto:
            case R.id.ivEditTherapistUploadPhoto:
                // false sends the picked picture to the profile photo.
                requestForPermission(false);
                break;

            case R.id.tvEditTherapistAddImage:
                // Only pictures added here are counted. With ten new pictures a further add is
                // refused, but deleting one of them frees a slot; server pictures never block
                // adding.
                if (newImages.size() >= MAX_NEW_IMAGES) {
                    CustomDialogManager.showOkDialog(this, getString(R.string.max_ten_images));
                } else {
                    requestForPermission(true);
                }
                break;
        }
    }

    /**
     * The camera needs its permission before the picture source is offered; the picker result goes
     * to the profile photo or, with forGallery, to the work gallery.
     */
    private void requestForPermission(boolean forGallery) {
        // The flag is stored before the check because the listener's onPermissionGranted takes no
        // arguments.
        pickForGallery = forGallery;
        // TedPermission asks for the camera permission, shows the denied message if it is refused,
        // and then calls permissionlistener.
        TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(R.string.permission_denied_message)
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    private void uploadImage() {
        CustomDialogManager.showImagePickDialog(this, getString(R.string.upload_image), new ImageDialogActionListener() {
            @Override
            public void onCameraOptionClicked() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // No EXTRA_OUTPUT is given, so the camera returns its thumbnail in the result,
                // which onActivityResult reads.
                startActivityForResult(intent, pickForGallery ? PICK_WORK_IMAGE_FROM_CAMERA : PICK_FROM_CAMERA);
            }

            @Override
            public void onGalleryOptionClicked() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)),
                        pickForGallery ? PICK_WORK_IMAGE_FROM_GALLERY : PICK_FROM_GALLERY);
            }
        });
    }

    /**
     * Checks run in order name, mobile, mobile length, address, then a price for every selected
     * category; the first failure shows its message and stops.
     */
    private boolean validateData() {
        // Each check that fails shows its message, and for the text fields also moves focus there,
        // before returning false.
        if (TextUtils.isEmpty(etEditTherapistName.getText().toString())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.enter_name));
            etEditTherapistName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etEditTherapistMobile.getText().toString())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.enter_mobile));
            etEditTherapistMobile.requestFocus();
            return false;
        }
        // length() counts the characters in the field, so a nine-digit number fails and ten or
        // more pass.
        if (etEditTherapistMobile.length() < 10) {
            CustomDialogManager.showOkDialog(this, getString(R.string.mobile_no_ten_digits));
            etEditTherapistMobile.requestFocus();
            return false;
        }
        // No focus is requested, since a tap on this field opens the place search instead of the
        // keyboard.
        if (TextUtils.isEmpty(etEditTherapistAddress.getText().toString())) {
            CustomDialogManager.showOkDialog(this, getString(R.string.enter_address));
            return false;
        }
        for (Beautician service : serviceList) {
            // trim makes a price of only spaces count as missing. For example, a selected category
            // whose field holds "  " stops the save with its name in the message.
            if (service.isSelected() && TextUtils.isEmpty(getCategoryPrice(service).getCategory_price().trim())) {
                CustomDialogManager.showOkDialog(this, getString(R.string.enter_category_price, service.getName()));
                return false;
            }
        }
        return true;
    }

    /**
     * A text part, or null for a null value: Retrofit leaves null parts out of the request.
     */
    private RequestBody textPart(String value) {
        // null in gives null out, so an unset value such as a missing postal code is omitted
        // rather than sent as text.
        if (value == null) {
            return null;
        }
        // Each value is sent as a text/plain part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        if (fileUri != null) {
            // The path comes straight from the URI, which works for the file URIs this screen
            // builds with Uri.fromFile.
            File file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The part carries the file's own name, the random cache name from createTempFile.
            return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
        } else {
            return null;
        }
    }

    /**
     * Sends the whole form. A working day goes as "open_time-close_time" and a day off as "";
     * categories, price and category_price_id are comma lists in the same order, one item per
     * selected category (an empty id for a category not priced before); new pictures go as
     * image_1 to image_10 with image_count their number, and removed ones as a comma list of
     * their ids in deleted_images.
     */
    private void callUpdateTherapistService() {
        AppDataHolder session = AppDataHolder.getSession(this);

        // Three lists in the same order, one item per selected category, so the n-th id, price and
        // price id belong together after joining.
        ArrayList<String> categoryIds = new ArrayList<>(), prices = new ArrayList<>(), priceIds = new ArrayList<>();
        for (Beautician service : serviceList) {
            if (service.isSelected()) {
                User_category_price price = getCategoryPrice(service);
                categoryIds.add(service.getId());
                // a decimal comma would split the list, so it is sent as a point
                prices.add(price.getCategory_price().trim().replace(',', '.'));
                // A null price id becomes "", keeping the three lists the same length. For
                // example, ids 4 and 7 with only 4 priced before give "10,7" style ids "4,7" and
                // price ids "15,".
                priceIds.add(price.getCategory_price_id() == null ? "" : price.getCategory_price_id());
            }
        }

        String[] days = new String[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            User_timings timing = dayList.get(i);
            // A working day is sent as open-close, for example "09:00-18:00"; a day off is sent as
            // "". Index i is sent as day_(i+1).
            days[i] = TextUtils.equals(timing.getIs_selected(), "1") ? timing.getOpen_time() + "-" + timing.getClose_time() : "";
        }

        // Ten slots, one per image_n part. Slots past the number of new pictures stay null and are
        // left out of the request.
        MultipartBody.Part[] images = new MultipartBody.Part[MAX_NEW_IMAGES];
        for (int i = 0; i < newImages.size() && i < MAX_NEW_IMAGES; i++) {
            // Each new picture's image field holds the cache file path stored by setPickedImage.
            images[i] = prepareFilePart("image_" + (i + 1), Uri.fromFile(new File(newImages.get(i).getImage())));
        }

        // All location parts stay null unless a place was picked in this screen, so an untouched
        // address sends no coordinates.
        RequestBody lat_parts = null, longi_parts = null, country_parts = null, state_parts = null, city_parts = null, zip_parts = null;
        // lat and longi are always set together in onActivityResult, so checking lat is enough.
        if (lat != null) {
            lat_parts = textPart(lat);
            longi_parts = textPart(longi);
            if (addressLine != null) {
                country_parts = textPart(addressLine.getCountryName());
                state_parts = textPart(addressLine.getAdminArea());
                city_parts = textPart(addressLine.getLocality());
                zip_parts = textPart(addressLine.getPostalCode());
            }
        }

        // Retrofit fills the parameters of editTherapistProfile by position, so this argument
        // order must match its declaration. image_count is the number of new pictures capped at
        // ten: three new pictures send "3" with image_1 to image_3.
        Call<UpdateProfilePojo> call = Constants.apiInterface.editTherapistProfile(
                textPart(session.getDeviceId()), textPart(session.getAccessToken()), textPart(session.getUserID()), textPart("3"),
                textPart(etEditTherapistName.getText().toString()), textPart(etEditTherapistMobile.getText().toString()),
                textPart(etEditTherapistAddress.getText().toString()), textPart(String.valueOf(Math.min(newImages.size(), MAX_NEW_IMAGES))),
                textPart(etEditTherapistQualification.getText().toString()), textPart(etEditTherapistArea.getText().toString()),
                textPart(days[0]), textPart(days[1]), textPart(days[2]), textPart(days[3]), textPart(days[4]), textPart(days[5]), textPart(days[6]),
                textPart(TextUtils.join(",", categoryIds)), textPart(TextUtils.join(",", prices)), textPart(TextUtils.join(",", priceIds)),
                images[0], images[1], images[2], images[3], images[4], images[5], images[6], images[7], images[8], images[9],
                textPart(TextUtils.join(",", deletedImageIds)),
                lat_parts, longi_parts, country_parts, state_parts, city_parts, zip_parts, profile_pic);

        // The progress dialog is shown only after the request has been built, just before it is
        // queued.
        progressDialog = CustomDialogManager.showProgressDialog(this);
        call.enqueue(new Callback<UpdateProfilePojo>() {
            @Override
            public void onResponse(Call<UpdateProfilePojo> call, Response<UpdateProfilePojo> response) {
                progressDialog.dismiss();
                // Unlike the two loads, a save without a body shows the retry message.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(EditTherapistActivity.this, getString(R.string.please_try_after_some_time));
                } else if (TextUtils.equals(response.body().getStatus(), "1")) {
                    if (response.body().getResponse() != null) {
                        // The session's price-list flag is updated from the reply whenever the
                        // reply carries a response object.
                        AppDataHolder.getSession(EditTherapistActivity.this).setIsPriceListAvailable(response.body().getResponse().getIsPriceListAvailable());
                    }
                    CustomDialogManager.showOkDialog(EditTherapistActivity.this, response.body().getMessage(), new DialogListener() {
                        @Override
                        public void onButtonClicked(int buttonType) {
                            // Only the positive button closes the screen; any other button leaves
                            // the form open.
                            if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                                // The setup ends in the therapist's home; an edit returns to the
                                // profile, which loads itself again on resume.
                                if (isSetup) {
                                    Intent intent = new Intent(EditTherapistActivity.this, TherapistBaseActivity.class);
                                    // NEW_TASK with CLEAR_TASK removes the setup screens from the
                                    // back stack, so Back from the home screen does not return to
                                    // this form.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        }
                    });
                } else {
                    CustomDialogManager.showOkDialog(EditTherapistActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<UpdateProfilePojo> call, Throwable t) {
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(EditTherapistActivity.this, getString(R.string.please_try_after_some_time));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a cancelled pick keeps the earlier photo or place
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PICK_FROM_CAMERA:
            case PICK_WORK_IMAGE_FROM_CAMERA:
                // Without an output URI the camera returns a small thumbnail in the "data" extra.
                if (data.getExtras() != null && data.getExtras().get("data") != null) {
                    // The request code decides whether the thumbnail becomes a work picture or the
                    // profile photo. If saveBitmap fails it returns null, which setPickedImage
                    // ignores.
                    setPickedImage(requestCode == PICK_WORK_IMAGE_FROM_CAMERA, saveBitmap((Bitmap) data.getExtras().get("data")));
                }
                break;

            case PICK_FROM_GALLERY:
            case PICK_WORK_IMAGE_FROM_GALLERY:
                if (data.getData() != null) {
                    // The picked content is copied to a cache file first. A failed copy returns
                    // null, which setPickedImage ignores.
                    setPickedImage(requestCode == PICK_WORK_IMAGE_FROM_GALLERY, copyToFile(data.getData()));
                }
                break;

            case PLACE_AUTOCOMPLETE_REQUEST_CODE:
                // Reads the place the autocomplete screen returned in data.
                Place place = PlaceAutocomplete.getPlace(this, data);
                if (place != null && place.getAddress() != null) {
                    etEditTherapistAddress.setText(place.getAddress());
                    // Stored as strings because they are sent as text parts on save.
                    lat = String.valueOf(place.getLatLng().latitude);
                    longi = String.valueOf(place.getLatLng().longitude);
                    // country, state, city and postal code of the picked coordinates
                    addressLine = addresses.getAddress(place.getLatLng().latitude, place.getLatLng().longitude);
                }
                break;
        }
    }

    /**
     * Over 5 MiB (5120 KiB) a picture is refused; otherwise it becomes the profile photo part or a
     * new gallery picture.
     */
    private void setPickedImage(boolean forGallery, File file) {
        // A null file, from a failed save or copy, changes nothing and shows no message.
        if (file == null) {
            return;
        }
        // Integer division rounds the size down to whole KiB. A file of 5,242,880 bytes is 5120
        // KiB and passes, while 5,243,904 bytes is 5121 KiB and is refused.
        if (file.length() / 1024 > 5120) {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_upload_file_less_than_five));
            return;
        }
        if (forGallery) {
            User_gallery image = new User_gallery();
            // The file path stands in for the image URL until saving, and newImages marks the
            // picture as not yet uploaded.
            image.setImage(file.getPath());
            newImages.add(image);
            galleryList.add(image);
            imageAdapter.notifyDataSetChanged();
        } else {
            // The part is built now, from the cache file, and replaces any photo picked earlier in
            // this screen.
            profile_pic = prepareFilePart("user_profile_pic", Uri.fromFile(file));
            ivEditTherapistPhoto.setVisibility(View.VISIBLE);
            ivEditTherapistUploadPhoto.setVisibility(View.GONE);
            // Shows the new photo from the local file, with the greyscale filter set in initialise
            // still applied.
            Glide.with(this).load(file).into(ivEditTherapistPhoto);
            tvEditTherapistUploadPhoto.setText(R.string.change_your_photo);
        }
    }

    /**
     * Each picture gets its own file in the app's cache, as several gallery pictures wait for the
     * same upload.
     */
    private File saveBitmap(Bitmap bitmap) {
        try {
            // createTempFile gives every call a new unique name in the cache directory, so
            // pictures do not overwrite each other.
            File file = File.createTempFile("therapist", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 100, the highest the compressor offers.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies a picked picture into the app's cache, as a content URI need not have a file path.
     */
    private File copyToFile(Uri uri) {
        try {
            File file = File.createTempFile("therapist", ".jpg", getCacheDir());
            // openInputStream may return null, in which case the empty temp file is left and null
            // is returned.
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The streams are closed only after the whole picture has been copied.
            in.close();
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
