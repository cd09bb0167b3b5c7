/*
 * Shows the logged-in user's profile and lets them open the edit screen. onCreateView builds the
 * views, and onResume sets up the toolbar and fetches the profile from the server each time the
 * fragment resumes. A successful reply fills the text fields and avatar and is kept in
 * userDetails. The edit button hands that same object to EditUserFragment. The progress dialog and
 * the image loader are set up once and reused across fetches.
 */
package com.soltelix.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.user_profile.UserDetails;
import com.soltelix.models.user_profile.ViewProfilePojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileFragment extends Fragment implements View.OnClickListener {

    TextView tvEditUserName, tvUserEditMobileNumber, tvUserEditAddress;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    CircleImageView ivUserProfile;
    private TextView tvEmail;
    Button btnEditUserProfile;
    /**
     * Turned into a zero-saturation filter in initialise, so the avatar is always drawn in
     * greyscale.
     */
    ColorMatrix matrix = new ColorMatrix();
    private ColorMatrixColorFilter filter;
    /**
     * Created lazily on the first fetch and reused for every later fetch.
     */
    Dialog progressDialog;
    /**
     * Set only by a reply with status "1". It is null until then, and that null is what the edit
     * button would pass on.
     */
    UserDetails userDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_profile, container, false);
        initialise(v);
        setListener();
        return v;
    }

    /* To initialize the variables */
    private void initialise(View v) {
        // Configures the process-wide ImageLoader instance from getInstance before any image is
        // displayed.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getActivity()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);

        // The same placeholder is shown while loading, on failure and for an empty URI. Images are
        // cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.demo_profile_pic_lower_size)
                .showImageOnFail(R.drawable.demo_profile_pic_lower_size)
                .showImageForEmptyUri(R.drawable.demo_profile_pic_lower_size)
                .build();


        tvEditUserName = v.findViewById(R.id.tvEditUserName);
        tvUserEditMobileNumber = v.findViewById(R.id.tvUserEditMobileNumber);
        tvUserEditAddress = v.findViewById(R.id.tvUserEditAddress);
        ivUserProfile = v.findViewById(R.id.ivUserProfile);
        btnEditUserProfile = v.findViewById(R.id.btnEditUserProfile);

        tvEmail = v.findViewById(R.id.tvEmail);
        // The email comes from the stored session, not from the profile reply, so it is set once
        // when the view is built.
        tvEmail.setText(AppDataHolder.getSession(getActivity()).getEmail());
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
        ivUserProfile.setColorFilter(filter);

    }

    /* To set listener on component */
    private void setListener() {
        btnEditUserProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the edit button is registered with this listener in setListener.
        if (v.getId() == R.id.btnEditUserProfile) {
            Bundle bundle = new Bundle();
            // "userdata" is the key EditUserFragment has to read to get these details.
            bundle.putParcelable("userdata", userDetails);
            EditUserFragment editUserFragment = new EditUserFragment();
            editUserFragment.setArguments(bundle);
            // Adding to the back stack lets Back return here. onResume then runs again and
            // refetches the profile.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, editUserFragment)
                    .addToBackStack(null)
                    .commit();

        }
    }

    /* To call api for view user user profile*/
    private void callViewUserProfileService() {

        if (HttpHelper.isNetworkAvailable(getActivity())) {

            // The first call builds a non-cancelable dialog. Later calls just show the existing
            // one.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.show();
            }

            // Device id, access token and user id come from the session, and user_type is always
            // sent as "2".
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
            jsonObject.addProperty("user_type", "2");

            Call<ViewProfilePojo> call = Constants.apiInterface.getUserProfile(jsonObject);

            call.enqueue(new Callback<ViewProfilePojo>() {
                @Override
                public void onResponse(Call<ViewProfilePojo> call, Response<ViewProfilePojo> response) {
                    // Dismissed before the isAdded check, so the dialog closes even when the reply
                    // is dropped.
                    progressDialog.dismiss();
                    // An answer that comes after the user left this screen is dropped.
                    if (!isAdded()) return;
                    // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                    if (response.body() == null) {
                        CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
                        return;
                    }
                    // The status is compared as the string "1". Any other value shows the server's
                    // own message instead of profile data.
                    if (response.body().getStatus().equals("1")) {
                        // Kept so the edit button can pass these details on.
                        userDetails = response.body().getResponse().getViewProfile().getUserDetails();
                        setProfileData(response.body().getResponse().getViewProfile().getUserDetails());
                    } else {
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                    }

                }

                @Override
                public void onFailure(Call<ViewProfilePojo> call, Throwable t) {
                    // The same cleanup order as onResponse: dismiss first, then skip the dialog if
                    // the fragment is gone.
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
                }
            });
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }

    }

    /* To display user profile information */
    private void setProfileData(UserDetails userDetails) {

        // Only an exactly empty string becomes "-". A null value is passed to setText as it is.
        if (!TextUtils.equals(userDetails.getFullname(), "")) {
            tvEditUserName.setText(userDetails.getFullname());
        } else {
            tvEditUserName.setText("-");
        }

        if (!TextUtils.equals(userDetails.getUserContact(), "")) {
            tvUserEditMobileNumber.setText(userDetails.getUserContact());
        } else {
            tvUserEditMobileNumber.setText("-");
        }

        if(!TextUtils.equals(userDetails.getAddress(), "")){
            tvUserEditAddress.setText(userDetails.getAddress());
        }else{
            tvUserEditAddress.setText("-");
        }

        // An empty URI shows the placeholder set in options, and a failed load shows it too.
        imageLoader.displayImage(userDetails.getUserProfilePic(), ivUserProfile, options);
    }


    /**
     * Runs on every resume. It rebuilds the toolbar with the upper-cased title and a back handler
     * that asks for confirmation.
     */
    @Override
    public void onResume() {
        ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.profile).toUpperCase(), false, false, false, false, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                    @Override
                    public void onButtonClicked(int type) {
                        // Only the positive button pops the back stack. Cancelling leaves the user
                        // on this screen.
                        if (type == AlertDialog.BUTTON_POSITIVE) {
                            getFragmentManager().popBackStack();
                        }
                    }
                });
            }
        });

        // Without a network this shows the message here and skips the fetch. The fetch method also
        // checks the network itself.
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            callViewUserProfileService();
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }

        // The superclass onResume is called only after the toolbar setup and the fetch request.
        super.onResume();
    }
}
