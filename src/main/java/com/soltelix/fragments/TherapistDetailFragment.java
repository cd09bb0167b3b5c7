/*
 * Shows one therapist's profile and lets the user pick a booking date or toggle the therapist as a
 * favourite. onCreateView calls initialise, which reads the "beauticianList" argument, sets up the
 * grayscale filter and image loader, binds the views and sets the favourite box from the argument.
 * Every onResume sets the toolbar and calls getBeauticianList, whose callback keeps only entries
 * marked is_selected "1" and fills the screen through setData, addView and setPriceList. onClick
 * toggles the price list, opens a date picker that starts the weekly availability activity, or
 * flips the favourite flag and posts it through setFavourite. Both requests share one
 * progressDialog instance.
 */
package com.soltelix.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.TherapistWeeklyTimerAvailabiltyActivity;
import com.soltelix.adapters.DaysAdapter;
import com.soltelix.adapters.GallaryImageAdapter;
import com.soltelix.adapters.ViewPriceListAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.NotificationClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.therapist_profile.TherapistProfile;
import com.soltelix.models.therapist_profile.User_category_price;
import com.soltelix.models.therapist_profile.User_details;
import com.soltelix.models.therapist_profile.User_gallery;
import com.soltelix.models.therapist_profile.User_timings;
import com.soltelix.models.therapist_profile.View_profile;
import com.soltelix.models.therapylist.Beauticianlist;
import com.soltelix.models.therapylist.Favourite;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.soltelix.widget.StaticListView;
import com.soltelix.widget.Zoom_Image_Dialog;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TherapistDetailFragment extends Fragment implements View.OnClickListener {

    private TextView tvName, tvMobileNumber, tvAddress, tvAreaLocatedIn, tvQualification;
    private CircleImageView ivProfile;
    private Dialog progressDialog;
    /**
     * Grayscale filter built in initialise and applied to the profile picture before each image
     * load.
     */
    private ColorMatrixColorFilter filter;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private RecyclerView rvImages, rvDays;
    private GallaryImageAdapter adapter;
    private ArrayList<User_gallery> gallaryImageList;
    private DaysAdapter daysAdapter;
    /**
     * Profile from the last successful response; replaced on every load.
     */
    View_profile viewProfile;
    private TextView tvTime, tvPriceList, tvAvailableDate, tvImageGallery;
    private StaticListView lvPriceList;
    private ViewPriceListAdapter viewPriceListAdapter;
    private Beauticianlist beauticianList;
    /**
     * All category prices from the last response; its size decides whether the price header is
     * shown and whether a tap can open the list.
     */
    ArrayList<User_category_price> priceList;
    /**
     * Created once in initialise and refilled on each load with only the prices whose is_selected
     * is "1"; this is the list the price adapter shows.
     */
    ArrayList<User_category_price> selectedPriceList;
    /**
     * Set by checkStatus: true when no listed day has todays_day "1", which makes addView mark the
     * first day as selected.
     */
    boolean setFirstSelected = true;
    /**
     * Open state of lvPriceList; starts false, so the first tap on the header tries to open it.
     */
    private boolean showPriceListVisibility;
    private CheckBox cbFav;
    private LinearLayout llDays, llDayList;
    private Button btMakeBooking, btEditProfile;
    /**
     * Takes focus when the price list opens.
     */
    private EditText etreqFocus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_therapist_detail, container, false);
        // Views are bound here, before onResume starts the request whose callback writes into
        // them.
        initialise(view);
        return view;
    }

    /**
     * Loads the profile of the therapist in beauticianList, so initialise must have set that
     * field. The request carries the session's device id and token, the therapist's user_id and a
     * fixed user_type of "3".
     */
    private void getBeauticianList() {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            // The dialog is built once, made non-cancelable and reused by this request and by
            // setFavourite.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            jsonObject.addProperty("user_id", beauticianList.getUser_id());
            jsonObject.addProperty("user_type", "3");
            Call<TherapistProfile> listCall = Constants.apiInterface.therapistProfile(jsonObject);
            listCall.enqueue(new Callback<TherapistProfile>() {
                @Override
                public void onResponse(Call<TherapistProfile> call, Response<TherapistProfile> response) {
                    // The dialog is hidden if showing and then dismissed in every case.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                    progressDialog.dismiss();
                    Log.v("Profile", String.valueOf(response.body()));
                    // An answer that comes after the user left this screen is dropped.
                    if (!isAdded()) return;
                    if (response.body() != null) {
                        // The status is compared to "1" ignoring case. Any other status shows the
                        // server's message, and a null body shows nothing.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            viewProfile = response.body().getResponse().getView_profile();
                            // Both lists are emptied before the new data is used. priceList is
                            // then replaced by the response's own list, while selectedPriceList
                            // keeps its instance and is refilled.
                            if (priceList != null && priceList.size() > 0) {
                                priceList.clear();
                            }
                            if (selectedPriceList != null && selectedPriceList.size() > 0) {
                                selectedPriceList.clear();
                            }
                            priceList = viewProfile.getUser_category_price();

                            // For example, prices marked "1", "0", "1" put the first and third
                            // entries into selectedPriceList.
                            for (int i = 0; i < priceList.size(); i++) {
                                if (priceList.get(i).getIs_selected().equals("1")) {
                                    selectedPriceList.add(priceList.get(i));
                                }
                            }
                            // setData runs first because its addView call reads priceList to show
                            // or hide the price header. The adapter is then built from the
                            // filtered list.
                            setData(viewProfile);
                            setPriceList(selectedPriceList);
                        } else {
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TherapistProfile> call, Throwable t) {
                    // On a network failure the dialog is dismissed, and a message is shown only if
                    // the fragment is still attached.
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Fills the text fields from the profile's user details, then loads the picture and calls
     * addView. Each field shows "-" only when its value equals the empty string. A null value is
     * not equal to "", so it goes to setText as it is.
     */
    private void setData(View_profile viewProfile) {
        User_details userDetails = viewProfile.getUser_details();
        if (TextUtils.equals(userDetails.getFullname(), "")) {
            tvName.setText("-");
        } else {
            tvName.setText(userDetails.getFullname());
        }

        if (TextUtils.equals(userDetails.getUser_contact(), "")) {
            tvMobileNumber.setText("-");
        } else {
            tvMobileNumber.setText(userDetails.getUser_contact());
        }

        if (TextUtils.equals(userDetails.getAddress(), "")) {
            tvAddress.setText("-");
        } else {
            tvAddress.setText(userDetails.getAddress());
        }

        if (TextUtils.equals(userDetails.getArea_located_in(), "")) {
            tvAreaLocatedIn.setText("-");
        } else {
            tvAreaLocatedIn.setText(userDetails.getArea_located_in());
        }

        if (TextUtils.equals(userDetails.getUser_qualification(), "")) {
            tvQualification.setText("-");
        } else {
            tvQualification.setText(userDetails.getUser_qualification());
        }

        // The picture is drawn through the grayscale filter. The shared options show the demo
        // drawable while loading, on failure and for an empty URI.
        ivProfile.setColorFilter(filter);
        imageLoader.displayImage(userDetails.getUser_profile_pic(), ivProfile, options);

        addView(viewProfile);
    }

    /**
     * Reads the arguments and binds the views. getArguments must not be null, and beauticianList
     * is set only when the "beauticianList" parcelable is present. Every later request and the
     * favourite box read that field.
     */
    private void initialise(View view) {
        if (getArguments().getParcelable("beauticianList") != null) {
            beauticianList = getArguments().getParcelable("beauticianList");
        }

        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour, so the matrix turns the picture gray.
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
        // ImageLoader is a process-wide singleton, and init is called on it each time this view is
        // created.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // Images are cached in memory and on disc, so a repeat load of the same URL can skip the
        // network.
        options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.demo_profile_pic)
                .showImageOnFail(R.drawable.demo_profile_pic)
                .showImageForEmptyUri(R.drawable.demo_profile_pic).build();
        tvName = view.findViewById(R.id.tvName);
        tvMobileNumber = view.findViewById(R.id.tvMobileNumber);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvAreaLocatedIn = view.findViewById(R.id.tvAreaLocatedIn);
        tvQualification = view.findViewById(R.id.tvQualification);
        ivProfile = view.findViewById(R.id.ivProfile);
        rvImages = view.findViewById(R.id.rvImages);
        rvDays = view.findViewById(R.id.rvDays);
        tvTime = view.findViewById(R.id.tvTime);
        lvPriceList = view.findViewById(R.id.lvPriceList);
        tvPriceList = view.findViewById(R.id.tvPriceList);
        tvPriceList.setOnClickListener(this);
        tvAvailableDate = view.findViewById(R.id.tvAvailableDate);
        tvAvailableDate.setOnClickListener(this);
        tvImageGallery = view.findViewById(R.id.tvImageGallery);
        // Must exist before the first response, because the callback only adds to it.
        selectedPriceList = new ArrayList<>();
        cbFav = view.findViewById(R.id.cbFav);
        cbFav.setOnClickListener(this);
        // "0" leaves the box unchecked. Any other value, including null, checks it.
        if (TextUtils.equals(beauticianList.getIsFavouite(), "0")) {
            cbFav.setChecked(false);
        } else {
            cbFav.setChecked(true);
        }
        llDayList = view.findViewById(R.id.llDayList);
        etreqFocus = view.findViewById(R.id.etreqFocus);
    }

    /**
     * Builds the days strip and the gallery and sets the price header's visibility. Only timings
     * with is_selected "1" go into dayList, and llDayList is hidden when none do.
     */
    private void addView(View_profile viewProfile) {
        if (priceList.size() != 0) {
            tvPriceList.setVisibility(View.VISIBLE);
        } else {
            tvPriceList.setVisibility(View.GONE);
        }
        final ArrayList<User_timings> dayList = new ArrayList<>();
        for (int i = 0; i < viewProfile.getUser_timings().size(); i++) {
            if (viewProfile.getUser_timings().get(i).getIs_selected().equals("1")) {
                dayList.add(viewProfile.getUser_timings().get(i));
            }
        }

        if (dayList.size() == 0) {
            llDayList.setVisibility(View.GONE);
        } else {
            llDayList.setVisibility(View.VISIBLE);
        }
        // checkStatus shows the hours of the day marked today, or of the first day. If none is
        // marked, the first day is then marked "1" so the adapter highlights it.
        checkStatus(dayList);
        if (setFirstSelected) {
            if (dayList.size() > 0) {
                dayList.get(0).setTodays_day("1");
            }
        }
        // A tapped day becomes the only one with todays_day "1", and tvTime shows its open and
        // close times. For example, tapping position 2 of four days sets 0,0,1,0. The text is set
        // in the loop when i equals position. notifyDataSetChanged then redraws every day with its
        // new flag.
        daysAdapter = new DaysAdapter(getActivity(), dayList, new NotificationClickListener() {
            @Override
            public void onEditClicked(int position, boolean isChecked) {
                for (int i = 0; i < dayList.size(); i++) {
                    if (i == position) {
                        dayList.get(i).setTodays_day("1");
                    } else {
                        dayList.get(i).setTodays_day("0");
                    }
                    if (TextUtils.equals(dayList.get(i).getTodays_day(), "1")) {
                        tvTime.setText(dayList.get(position).getOpen_time() + " - " + dayList.get(position).getClose_time());
                    }

                }
                daysAdapter.notifyDataSetChanged();
            }

            @Override
            public void onViewDetailClicked(int position) {

            }

            @Override
            public void onGallaryClicked(int position) {

            }
        });
        rvDays.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvDays.setAdapter(daysAdapter);

        // The zoom dialog gets this copy of the gallery, while the adapter gets the profile's own
        // list. Both hold the same items.
        gallaryImageList = new ArrayList<>();
        gallaryImageList.addAll(viewProfile.getUser_gallery());
        // With no images, both the gallery header and the list are hidden.
        if (gallaryImageList.size() != 0) {
            rvImages.setVisibility(View.VISIBLE);
            tvImageGallery.setVisibility(View.VISIBLE);
            adapter = new GallaryImageAdapter(getActivity(), viewProfile.getUser_gallery(), new NotificationClickListener() {
                @Override
                public void onGallaryClicked(int position) {
                    // The zoom dialog is only constructed here with the copied list and tapped
                    // position. Nothing else is called on it, and its button listener does
                    // nothing.
                    new Zoom_Image_Dialog(getActivity(), gallaryImageList, position, new DialogListener() {
                        @Override
                        public void onButtonClicked(int position) {

                        }
                    });
                }

                @Override
                public void onEditClicked(int position, boolean isChecked) {

                }

                @Override
                public void onViewDetailClicked(int position) {

                }
            });
            rvImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvImages.setAdapter(adapter);
        } else {
            tvImageGallery.setVisibility(View.GONE);
            rvImages.setVisibility(View.GONE);
        }
    }

    /**
     * Walks dayList until it finds a day whose todays_day is "1". That day clears
     * setFirstSelected, puts its hours in tvTime and stops the loop. Each day before it sets the
     * flag back to true and shows the first day's hours. For example, Mon "0" then Tue "1" ends
     * with the flag false and Tue's hours. An empty list runs no loop, so the flag and the text
     * keep their old values.
     */
    private void checkStatus(ArrayList<User_timings> dayList) {
        for (int i = 0; i < dayList.size(); i++) {
            if (TextUtils.equals(dayList.get(i).getTodays_day(), "1")) {
                setFirstSelected = false;
                tvTime.setText(dayList.get(i).getOpen_time() + " - " + dayList.get(i).getClose_time());
                break;
            } else {
                setFirstSelected = true;
                tvTime.setText(dayList.get(0).getOpen_time() + " - " + dayList.get(0).getClose_time());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the price header, the date field and the favourite box.
        switch (view.getId()) {
            case R.id.tvPriceList: {
                // Opening needs a non-empty priceList, and it then shows the filtered list. With
                // prices but none selected, an empty list opens. A second tap closes it.
                if (!showPriceListVisibility) {
                    if (priceList.size() != 0) {
                        showPriceListVisibility = true;
                        lvPriceList.setVisibility(View.VISIBLE);
                        etreqFocus.requestFocus();
                    } else {
                        lvPriceList.setVisibility(View.GONE);
                    }
                } else {
                    showPriceListVisibility = false;
                    lvPriceList.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.tvAvailableDate: {
                // The picker starts on today's date and starts the weekly availability activity
                // with the therapist's id and the chosen date.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The month is zero-based, so 1 is added. Nothing is zero-padded, so month
                        // index 2 and day 5 produce year-3-5.
                        String chockedInDate = year + "-"
                                + (monthOfYear + 1) + "-" + dayOfMonth;
                        Intent intent = new Intent(getActivity(), TherapistWeeklyTimerAvailabiltyActivity.class);
                        intent.putExtra("therapist_id", beauticianList.getUser_id());
                        intent.putExtra("date", chockedInDate);
                        startActivity(intent);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Days before now cannot be chosen.
                dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                dialog.show();
                break;
            }
            case R.id.cbFav: {
                // The local flag is flipped first, so setFavourite sends the new value. The box
                // has already toggled itself on the click.
                if (TextUtils.equals(beauticianList.getIsFavouite(), "1")) {
                    beauticianList.setIsFavouite("0");
                } else {
                    beauticianList.setIsFavouite("1");
                }
                setFavourite(beauticianList);
                break;
            }
        }
    }

    /**
     * Posts the favourite flag for the session's customer and this therapist. The flag goes under
     * the key "favouite" as "0" or "1". It uses the same network check and shared progress dialog
     * as the profile request.
     */
    private void setFavourite(Beauticianlist beauticianList) {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            jsonObject.addProperty("customer_id", AppDataHolder.getSession(getActivity()).getUserID());
            jsonObject.addProperty("beautician_id", beauticianList.getUser_id());
            jsonObject.addProperty("favouite", beauticianList.getIsFavouite());
            Call<Favourite> favouriteCall = Constants.apiInterface.setFavourite(jsonObject);
            favouriteCall.enqueue(new Callback<Favourite>() {
                @Override
                public void onResponse(Call<Favourite> call, Response<Favourite> response) {
                    // The dialog is dismissed here, and the same instance is shown again on the
                    // next request.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.v("beautifican", String.valueOf(response.body()));
                    if (!isAdded()) return;
                    if (response.body() != null) {
                        // A success gives no feedback. Only a status other than "1" shows the
                        // server's message.
                        if (!response.body().getStatus().equalsIgnoreCase("1")) {
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Favourite> call, Throwable t) {
                    // Dismissed without a null check, since the dialog was created before the
                    // request was sent.
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Builds a new adapter over the filtered prices on each load. It is skipped when the fragment
     * has no activity.
     */
    private void setPriceList(ArrayList<User_category_price> priceList) {
        if (getActivity() != null) {
            viewPriceListAdapter = new ViewPriceListAdapter(getActivity(), R.layout.list_item_view_price_list, priceList);
            lvPriceList.setAdapter(viewPriceListAdapter);
        }
    }

    /**
     * The host activity must be a BaseActivity. Its toolbar gets the therapist title and a back
     * action that pops this fragment. The profile is reloaded on every resume, for example after
     * returning from the availability activity.
     */
    @Override
    public void onResume() {
        ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.therapist), true, false, false, false, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                getFragmentManager().popBackStack();
            }
        });
        getBeauticianList();
        super.onResume();
    }
}
