/*
 * Provides a form for editing the signed-in user's name, mobile number, address and photo, filled
 * in from a UserDetails passed in the fragment arguments. Tapping the address opens Google's place
 * autocomplete. Its result fills the field and stores coordinates and a geocoded Address, which
 * later become extra multipart fields. Tapping either photo view first requests storage and camera
 * permissions, then offers camera or gallery; the chosen image is size-checked, shown through a
 * background decode task and kept as a multipart part. Saving checks the network and the fields,
 * then sends one multipart request with the session identifiers and goes back once the server
 * reports success.
 */
package com.soltelix.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.ImageDialogActionListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.user_profile.UpdateUserProfilePojo;
import com.soltelix.models.user_profile.UserDetails;
import com.soltelix.utils.Addresses;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch handles every tap because the fragment is its own click listener. The fields
 * hold view references and image-loader setup, plus the picked photo and place, which
 * onActivityResult stores for the later save request.
 */
public class EditUserFragment extends Fragment implements View.OnClickListener {
    CircleImageView ivEditUserPhoto;
    ImageView ivEditUserUploadPhoto;
    EditText etEditUserName, etEditUserMobile, etEditUserAddress;
    TextView tvEditUserUploadPhoto;
    Button btnEditUserSave;
    /**
     * Display settings for loading the existing remote profile photo in setData.
     */
    DisplayImageOptions options;
    ImageLoader imageLoader;
    Dialog progressDialog;


    /**
     * These request codes tell apart the three results that arrive in onActivityResult, so they
     * must stay distinct.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;
    /**
     * Null until a photo passes the size check in onActivityResult; it is passed as-is to
     * editUserProfile, so a save without a new photo sends null for this part.
     */
    MultipartBody.Part profile_pic;

    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 3;
    /**
     * Empty until a place is picked, and read only when addressLine is non-null.
     */
    String lat = "", longi = "";
    Addresses addresses;
    /**
     * Set only from a picked place. Whether it is non-null decides if callUpdateUserService sends
     * the six location parts.
     */
    Address addressLine;


    /**
     * Built in initialise from the matrix below once its saturation is set.
     */
    private ColorMatrixColorFilter filter;
    ColorMatrix matrix = new ColorMatrix();

    /**
     * Both photo views share this listener: grant leads to the camera-or-gallery dialog, and
     * denial shows a toast naming the denied permissions.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            uploadProfileImage();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(getActivity(), "Permission Denied \n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }


    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_edit_user, container, false);
        // initialise must run before setListeners, which sets listeners on the views that
        // initialise looks up.
        initialise(v);
        setListeners();

        return v;
    }


    /**
     * Runs last in initialise, because displayImage needs imageLoader and options to exist and the
     * edit fields to be found.
     */
    private void setData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller passes the current profile under "userdata" whenever arguments are set;
            // it is null when the profile had not loaded, and the form then starts empty.
            UserDetails details = bundle.getParcelable("userdata");
            if (details == null) return;
            etEditUserName.setText(details.getFullname());
            etEditUserMobile.setText(details.getUserContact());
            etEditUserAddress.setText(details.getAddress());
            // Only one of the two photo views is visible at a time: a non-empty URL shows the
            // round view loaded from the network, and an empty one shows the upload placeholder.
            if (!details.getUserProfilePic().equals("")) {
                ivEditUserPhoto.setVisibility(View.VISIBLE);
                ivEditUserUploadPhoto.setVisibility(View.GONE);
                imageLoader.displayImage(details.getUserProfilePic(), ivEditUserPhoto, options);
                tvEditUserUploadPhoto.setText("Change your photo");
            } else {
                ivEditUserPhoto.setVisibility(View.GONE);
                ivEditUserUploadPhoto.setVisibility(View.VISIBLE);
                tvEditUserUploadPhoto.setText("Upload your photo");
            }
        }
    }


    /**
     * The toolbar is set up on every resume, so coming back from the autocomplete, camera or
     * gallery activity restores this screen's title; its back action pops this fragment off the
     * back stack.
     */
    @Override
    public void onResume() {
        ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.edit_profile).toUpperCase(), true, false, false, false, false,
                new ToolbarActionListener() {
                    @Override
                    public void onBackPressed() {

                        getFragmentManager().popBackStack();
                    }
                });
        super.onResume();
    }

    private void initialise(View v) {

        // Used in onActivityResult to turn a picked place's coordinates into an Address.
        addresses = new Addresses(getActivity());
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getActivity()).build();
        // ImageLoader is a process-wide singleton and is initialised again each time this view is
        // created.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfiguration);
        // The same placeholder drawable covers loading, failure and an empty URI.
        options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnLoading(R.drawable.demo_profile_pic_lower_size)
                .showImageOnFail(R.drawable.demo_profile_pic_lower_size)
                .showImageForEmptyUri(R.drawable.demo_profile_pic_lower_size)
                .build();
        ivEditUserPhoto = v.findViewById(R.id.ivEditUserPhoto);
        ivEditUserUploadPhoto = v.findViewById(R.id.ivEditUserUploadPhoto);
        etEditUserName = v.findViewById(R.id.etEditUserName);
        etEditUserMobile = v.findViewById(R.id.etEditUserMobile);
        etEditUserAddress = v.findViewById(R.id.etEditUserAddress);
        tvEditUserUploadPhoto = v.findViewById(R.id.tvEditUserUploadPhoto);
        btnEditUserSave = v.findViewById(R.id.btnEditUserSave);


        // grayscale filter on the profile photo
        matrix.setSaturation(0);
        // A color filter set on the ImageView stays on it, so photos later set by imageLoader or
        // setBitmap are drawn through it as well.
        filter = new ColorMatrixColorFilter(matrix);
        ivEditUserPhoto.setColorFilter(filter);


        setData();
    }

    private void setListeners() {
        // Both photo views lead to the same permission request, so tapping either one starts the
        // same flow.
        ivEditUserUploadPhoto.setOnClickListener(this);
        ivEditUserPhoto.setOnClickListener(this);
        btnEditUserSave.setOnClickListener(this);
        etEditUserAddress.setOnClickListener(this);
    }

    /**
     * The library checks all three permissions together. The granted callback runs only when every
     * one is held; otherwise the denied message is shown and the denied callback runs.
     */
    private void requestForPermissionForProfile() {

        TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .check();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnEditUserSave:
                // Connectivity is checked before validation, so when offline the connection dialog
                // appears even if fields are also invalid.
                if (HttpHelper.isNetworkAvailable(getActivity())) {
                    if (validateData()) {
                        callUpdateUserService();
                    }
                } else {
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
                }
                break;

            case R.id.etEditUserAddress:
                try {
                    // The autocomplete activity requires Google Play Services to be available. The intent
                    // builder checks this and throws an exception if it is not the case.
                    Intent intent =
                            new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(getActivity());
                    // The chosen place returns to onActivityResult under
                    // PLACE_AUTOCOMPLETE_REQUEST_CODE.
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    // When Play Services is missing or needs repair, only the stack trace is
                    // printed and the user sees nothing.
                    e.printStackTrace();
                }
                break;

            case R.id.ivEditUserPhoto:
                requestForPermissionForProfile();
                break;

            case R.id.ivEditUserUploadPhoto:
                requestForPermissionForProfile();
                break;
        }


    }

    /**
     * Picking camera returns the photo as a bitmap in the result's "data" extra, since no output
     * file is given. Picking gallery uses ACTION_PICK for any image type, wrapped in a chooser.
     */
    private void uploadProfileImage() {
        CustomDialogManager.showImagePickDialog(getActivity(), getString(R.string.upload_image), new ImageDialogActionListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onCameraOptionClicked() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, PICK_FROM_CAMERA);


            }

            @Override
            public void onGalleryOptionClicked() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_FROM_GALLERY);


            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, focusing that field. Example: name "Ann",
     * mobile "98765" passes the empty check, then length 5 is under 10, so the ten-digit dialog
     * shows and false is returned. Length counts characters, so "+1 234-5678" (11 characters)
     * passes.
     */
    private boolean validateData() {


        if (TextUtils.isEmpty(etEditUserName.getText().toString())) {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.enter_name));
            etEditUserName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etEditUserMobile.getText().toString())) {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.enter_mobile));
            etEditUserMobile.requestFocus();
            return false;
        }
        if (etEditUserMobile.length() < 10) {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.mobile_no_ten_digits));
            etEditUserMobile.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etEditUserAddress.getText().toString())) {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.enter_address));
            etEditUserAddress.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * The file path comes from the URI path, so this only suits file URIs, as both callers pass.
     * The part's bytes come from the file when the request body is written, not here.
     */
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        if (fileUri != null) {
            File file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("image/*"), file);
            return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
        } else {
            return null;
        }
    }

    /**
     * Each value becomes a text/plain multipart part. The device id, access token, user id and
     * user type come from the stored session, and the rest comes from the form.
     */
    private void callUpdateUserService() {
        RequestBody device_id = RequestBody.create(MediaType.parse("text/plain"), AppDataHolder.getSession(getActivity()).getDeviceId());
        RequestBody access_token = RequestBody.create(MediaType.parse("text/plain"), AppDataHolder.getSession(getActivity()).getAccessToken());
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), AppDataHolder.getSession(getActivity()).getUserID());
        RequestBody usertype = RequestBody.create(MediaType.parse("text/plain"), AppDataHolder.getSession(getActivity()).getUserType());
        RequestBody fullname = RequestBody.create(MediaType.parse("text/plain"), etEditUserName.getText().toString());
        RequestBody contact = RequestBody.create(MediaType.parse("text/plain"), etEditUserMobile.getText().toString());
        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), etEditUserAddress.getText().toString());
        RequestBody lat_parts = null, longi_parts = null, country_parts = null, state_parts = null, city_parts = null, zip_parts = null;
        Call<UpdateUserProfilePojo> call;

        if (addressLine != null) {
            // lat and longi are set in the same branch that sets addressLine, so here they hold
            // the picked place's coordinates rather than the initial empty strings. A part the
            // geocoded address lacks is sent empty.
            lat_parts = RequestBody.create(MediaType.parse("text/plain"), lat);
            longi_parts = RequestBody.create(MediaType.parse("text/plain"), longi);
            country_parts = RequestBody.create(MediaType.parse("text/plain"), Objects.toString(addressLine.getCountryName(), ""));
            state_parts = RequestBody.create(MediaType.parse("text/plain"), Objects.toString(addressLine.getAdminArea(), ""));
            city_parts = RequestBody.create(MediaType.parse("text/plain"), Objects.toString(addressLine.getLocality(), ""));
            zip_parts = RequestBody.create(MediaType.parse("text/plain"), Objects.toString(addressLine.getPostalCode(), ""));

            // Sends the location parts built above, together with the common parts.
            call = Constants.apiInterface.editUserProfile(device_id, access_token, user_id, usertype, fullname, contact, address, profile_pic, lat_parts,
                    longi_parts, country_parts, state_parts, city_parts, zip_parts);
        } else {
            // No place was picked in this fragment, so the six location parts are passed as null.
            call = Constants.apiInterface.editUserProfile(device_id, access_token, user_id, usertype, fullname, contact, address, profile_pic, null,
                    null, null, null, null, null);
        }


        // Kept in a field so that either callback can dismiss it.
        progressDialog = CustomDialogManager.showProgressDialog(getActivity());

        call.enqueue(new Callback<UpdateUserProfilePojo>() {
            @Override
            public void onResponse(Call<UpdateUserProfilePojo> call, Response<UpdateUserProfilePojo> response) {
                progressDialog.dismiss();
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
                    return;
                }
                // A status of "1" means success. The server message is then shown, and its OK
                // button returns to the previous screen. Any other status just shows the message.
                if (response.body().getStatus().equals("1")) {
                    CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage(), new DialogListener() {
                        @Override
                        public void onButtonClicked(int buttonType) {
                            switch (buttonType) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    getActivity().onBackPressed();
                                    break;
                            }
                        }
                    });

                } else {
                    CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());

                }
            }

            @Override
            public void onFailure(Call<UpdateUserProfilePojo> call, Throwable t) {
                progressDialog.dismiss();
                // Network or conversion errors show the throwable's own message.
                CustomDialogManager.showOkDialog(getActivity(), t.getMessage());
            }
        });


    }


    /**
     * Only results with a data intent are handled; requestCode picks the branch, and resultCode is
     * not read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            switch (requestCode) {

                case PICK_FROM_CAMERA:

                    if (data.getExtras() != null) {
                        if (data.getExtras().get("data") != null) {

                            // The camera app places a small bitmap under "data".
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // Quality 100 keeps the JPEG at maximum quality, making it the largest
                            // encoding the bitmap allows.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                            // Every capture writes to the same file name in the external storage
                            // root, replacing the previous one.
                            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "TempUserProfile.jpg");
                            try {
                                FileOutputStream fo = new FileOutputStream(f);
                                fo.write(bytes.toByteArray());
                                fo.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Size is whole kilobytes by integer division. For example, 5,242,880
                            // bytes gives 5120 KB, which is accepted. 6,000,000 bytes gives 5859
                            // KB, which is over 5120 (5 MB) and is rejected.
                            String file_size = Integer.parseInt(String.valueOf(f.length() / 1024)) + "";

                            if (Integer.parseInt(file_size) > 5120) {

                                CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_upload_file_less_than_five));
                            } else {
                                // The saved file is decoded again in the background for display.
                                // The upload part is built from the same file.
                                new setBitmap(Uri.fromFile(f).getPath()).execute();
                                profile_pic = prepareFilePart("profile_pic", Uri.fromFile(f));

                            }
                        }
                    }
                    break;

                case PICK_FROM_GALLERY:
                    if (data != null && data.getData() != null) {


                        Uri temp_uri = data.getData();


                        // Asks the media provider for the image's file-system path column.
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(
                                temp_uri, filePath, null, null, null);
                        // The query result is read from the first row only; one URI is expected to
                        // match a single image. A provider that gives no cursor or no path (a cloud
                        // or document provider) shows an error and keeps the photo as it was.
                        String imagePath = null;
                        if (cursor != null) {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor
                                    .getColumnIndex(filePath[0]));
                            cursor.close();
                        }
                        if (imagePath == null) {
                            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.error_loading_image_please_try_again_shortly));
                            break;
                        }


                        File file = new File(imagePath);
                        // Uses the same whole-kilobyte, 5120 KB limit as the camera branch.
                        String file_size = Integer.parseInt(String.valueOf(file.length() / 1024)) + "";
                        if (Integer.parseInt(file_size) > 5120) {

                            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_upload_file_less_than_five));
                        } else {


                            // The upload part is set before the preview decode starts.
                            profile_pic = prepareFilePart("profile_pic", Uri.fromFile(file));


                            new setBitmap(imagePath).execute();

                        }


                    }
                    break;
                case PLACE_AUTOCOMPLETE_REQUEST_CODE:
                    // Pulls the chosen Place out of the autocomplete result intent.
                    Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                    if (place != null && place.getAddress() != null) {
                        etEditUserAddress.setText(place.getAddress());
                        // Coordinates are stored as decimal strings for the text parts sent on
                        // save.
                        lat = String.valueOf(place.getLatLng().latitude);
                        longi = String.valueOf(place.getLatLng().longitude);
                        // Reverse geocoding of the same coordinates supplies country, state, city
                        // and postal code for the save request.
                        addressLine = addresses.getAddress(place.getLatLng().latitude, place.getLatLng().longitude);


                    }
                    break;

            }
        }

    }


    /**
     * Decoding runs off the main thread, and onPostExecute runs back on it to update the views. It
     * is started for both camera and gallery picks with a file path.
     */
    private class setBitmap extends AsyncTask<Void, Void, Bitmap> {
        String picturePath;

        public setBitmap(String picturePath) {

            this.picturePath = picturePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... arg0) {
            // Default options apply no sampling, so the image is decoded at full resolution.
            BitmapFactory.Options options_ = new BitmapFactory.Options();

            return BitmapFactory.decodeFile(picturePath, options_);
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Shows the round view with the new image and hides the placeholder, matching the
            // layout setData uses for an existing photo.
            ivEditUserPhoto.setVisibility(View.VISIBLE);
            ivEditUserPhoto.setImageBitmap(result);
            ivEditUserUploadPhoto.setVisibility(View.GONE);
            super.onPostExecute(result);

        }

    }


}
