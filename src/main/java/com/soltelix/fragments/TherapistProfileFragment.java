/*
 * Shows the signed-in therapist's own profile: contact details, a grayscale profile picture,
 * selected working days with their hours, a gallery strip and a collapsible price list.
 * onCreateView binds the views and sets up the image loader, and each onResume sets the toolbar
 * and requests the profile from the server. A successful reply stores the profile in viewProfile,
 * rebuilds priceList and selectedPriceList, then fills the text fields, day list, gallery and
 * price adapter. The edit button and the date picker read viewProfile, and the price toggle reads
 * priceList, so they rely on that reply having arrived.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.EditTherapistActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.activities.UpdateTimerTherapistActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the edit button, the available-date text and the price-list header, all
 * registered in initialise.
 */
public class TherapistProfileFragment extends Fragment implements View.OnClickListener {
    private GallaryImageAdapter adapter;
    private Button btEditProfile;
    private DaysAdapter daysAdapter;
    private EditText etreqFocus;
    private ColorMatrixColorFilter filter;
    private ArrayList<User_gallery> gallaryImageList;
    private ImageLoader imageLoader;
    private CircleImageView ivProfile;
    private LinearLayout llDayList;
    private LinearLayout llDays;
    private StaticListView lvPriceList;
    private DisplayImageOptions options;
    /**
     * Every price category from the last successful reply, selected or not; only a reply assigns
     * it.
     */
    ArrayList<User_category_price> priceList;
    private Dialog progressDialog;
    private RecyclerView rvDays;
    private RecyclerView rvImages;
    /**
     * The categories whose is_selected is "1"; this is the list the price adapter shows.
     */
    ArrayList<User_category_price> selectedPriceList;
    /**
     * Whether the price list is expanded; flipped by taps on tvPriceList.
     */
    private boolean showPriceListVisibility;
    private TextView tvAddress;
    private TextView tvAreaLocatedIn;
    private TextView tvAvailableDate;
    private TextView tvEmail;
    private TextView tvImageGallery;
    private TextView tvMobileNumber;
    private TextView tvName;
    private TextView tvPriceList;
    private TextView tvQualification;
    private TextView tvTime;
    private ViewPriceListAdapter viewPriceListAdapter;
    /**
     * Last profile received; null until the first successful reply.
     */
    View_profile viewProfile;
    /**
     * Set by checkStatus; when true, addView marks the first working day as today's day so one day
     * is highlighted.
     */
    boolean setFirstSelected = true;

    ColorMatrix matrix = new ColorMatrix();
    /**
     * Picked date as year-month-day without zero padding, passed to the timer screen.
     */
    private String date = "";

    /**
     * Views are bound here, before onResume starts the request, so the reply can write into them.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_therapist_profile, container, false);
        initialise(view);
        return view;
    }

    /**
     * Fetches the profile and fans it out to setData and setPriceList; without a network
     * connection it only shows a message and sends nothing.
     */
    private void getBeauticianList() {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            // The dialog is created on the first request and shown again on later ones, so
            // repeated resumes reuse one instance.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            } else {
                progressDialog.show();
            }
            // The request carries the device id, token, user id and user type from the stored
            // session.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
            Log.v("UserId", AppDataHolder.getSession(getActivity()).getUserID());
            jsonObject.addProperty("user_type", AppDataHolder.getSession(getActivity()).getUserType());
            Constants.apiInterface.therapistProfile(jsonObject).enqueue(new Callback<TherapistProfile>() {
                public void onResponse(Call<TherapistProfile> call, Response<TherapistProfile> response) {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // Status "1" means success; any other status shows the server's message,
                        // and a null body only dismisses the progress dialog.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            viewProfile = response.body().getResponse().getView_profile();
                            if (priceList != null && priceList.size() > 0) {
                                priceList.clear();
                            }
                            if (selectedPriceList != null && selectedPriceList.size() > 0) {
                                selectedPriceList.clear();
                            }
                            // For example, four categories with two flagged "1" give four entries
                            // in priceList and two rows in the visible price list.
                            priceList = viewProfile.getUser_category_price();
                            for (int i = 0; i < priceList.size(); i++) {
                                if (priceList.get(i).getIs_selected().equals("1")) {
                                    selectedPriceList.add(priceList.get(i));
                                }
                            }
                            // setData reaches addView, which reads priceList, so priceList has to
                            // be assigned before this call.
                            setData(viewProfile);
                            setPriceList(selectedPriceList);
                            return;
                        }
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                    }
                }

                public void onFailure(Call<TherapistProfile> call, Throwable t) {
                    progressDialog.dismiss();
                    // An answer that comes after the user left this screen is dropped.
                    if (!isAdded()) return;
                    CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });
            return;
        }
        CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
    }

    /**
     * Shows "-" for any detail that comes back as an empty string; the email shown comes from the
     * session, not from the reply.
     */
    private void setData(View_profile viewProfile) {
        User_details user_details = viewProfile.getUser_details();
        tvEmail.setText(AppDataHolder.getSession(getActivity()).getEmail());
        if (TextUtils.equals(user_details.getFullname(), "")) {
            tvName.setText("-");
        } else {
            tvName.setText(user_details.getFullname());
        }
        if (TextUtils.equals(user_details.getUser_contact(), "")) {
            tvMobileNumber.setText("-");
        } else {
            tvMobileNumber.setText(user_details.getUser_contact());
        }
        if (TextUtils.equals(user_details.getAddress(), "")) {
            tvAddress.setText("-");
        } else {
            tvAddress.setText(user_details.getAddress());
        }
        if (TextUtils.equals(user_details.getArea_located_in(), "")) {
            tvAreaLocatedIn.setText("-");
        } else {
            tvAreaLocatedIn.setText(user_details.getArea_located_in());
        }
        if (TextUtils.equals(user_details.getUser_qualification(), "")) {
            tvQualification.setText("-");
        } else {
            tvQualification.setText(user_details.getUser_qualification());
        }
        // The saturation-zero filter is set before loading, so the picture, and any placeholder
        // shown meanwhile, appears in grayscale.
        ivProfile.setColorFilter(filter);
        imageLoader.displayImage(user_details.getUser_profile_pic(), ivProfile, options);
        addView(viewProfile);
    }

    /**
     * Binds views, builds the grayscale filter and sets the image options; it must run before any
     * reply arrives because the callbacks use these fields.
     */
    private void initialise(View view) {
        // grayscale filter for the profile picture
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0f);
        filter = new ColorMatrixColorFilter(matrix);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(getActivity()).build());
        // Images are cached in memory and on disk, and the demo picture stands in while loading,
        // on failure and for an empty address.
        options = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.demo_profile_pic).showImageOnFail(R.drawable.demo_profile_pic).showImageForEmptyUri(R.drawable.demo_profile_pic).build();
        tvName = view.findViewById(R.id.tvName);
        tvMobileNumber = view.findViewById(R.id.tvMobileNumber);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvAreaLocatedIn = view.findViewById(R.id.tvAreaLocatedIn);
        tvQualification = view.findViewById(R.id.tvQualification);
        ivProfile = view.findViewById(R.id.ivProfile);
        btEditProfile = view.findViewById(R.id.btEditProfile);
        btEditProfile.setOnClickListener(this);
        rvImages = view.findViewById(R.id.rvImages);
        rvDays = view.findViewById(R.id.rvDays);
        tvTime = view.findViewById(R.id.tvTime);
        lvPriceList = view.findViewById(R.id.lvPriceList);
        tvPriceList = view.findViewById(R.id.tvPriceList);
        tvAvailableDate = view.findViewById(R.id.tvAvailableDate);
        tvAvailableDate.setOnClickListener(this);
        tvPriceList.setOnClickListener(this);
        tvImageGallery = view.findViewById(R.id.tvImageGallery);
        // Created once here so the reply can add to it; later replies clear it rather than replace
        // it.
        selectedPriceList = new ArrayList<>();
        etreqFocus = view.findViewById(R.id.etreqFocus);
        tvEmail = view.findViewById(R.id.tvEmail);
        llDayList = view.findViewById(R.id.llDayList);
    }

    /**
     * Builds the day strip and gallery from the profile; tvPriceList visibility depends on the
     * full priceList, not just the selected entries.
     */
    private void addView(View_profile viewProfile) {
        if (priceList.size() != 0) {
            tvPriceList.setVisibility(View.VISIBLE);
        } else {
            tvPriceList.setVisibility(View.GONE);
        }
        // Only days flagged is_selected "1" are shown; an empty result hides the whole day
        // section.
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
        // checkStatus runs first so it can find an existing today's day before the first entry
        // might be marked.
        checkStatus(dayList);
        if (setFirstSelected && dayList.size() > 0) {
            dayList.get(0).setTodays_day("1");
        }
        // Tapping a day marks it "1" and every other day "0", then redraws the strip so only the
        // tapped day is highlighted.
        daysAdapter = new DaysAdapter(getActivity(), dayList, new NotificationClickListener() {
            public void onEditClicked(int position, boolean isEnable) {
                for (int i = 0; i < dayList.size(); i++) {
                    if (i == position) {
                        dayList.get(i).setTodays_day("1");
                    } else {
                        dayList.get(i).setTodays_day("0");
                    }
                    // After the reset only the tapped index holds "1", so the time text is set
                    // once, to the tapped day's open and close times.
                    if (TextUtils.equals(dayList.get(i).getTodays_day(), "1")) {
                        tvTime.setText(dayList.get(position).getOpen_time() + " - " + dayList.get(position).getClose_time());
                    }
                }
                daysAdapter.notifyDataSetChanged();
            }

            public void onGallaryClicked(int position) {
            }

            public void onViewDetailClicked(int position) {
            }
        });
        rvDays.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvDays.setAdapter(daysAdapter);
        // A separate copy is kept for the zoom dialog, while the adapter receives the profile's
        // own list.
        gallaryImageList = new ArrayList<>();
        gallaryImageList.addAll(viewProfile.getUser_gallery());
        if (gallaryImageList.size() != 0) {
            rvImages.setVisibility(View.VISIBLE);
            tvImageGallery.setVisibility(View.VISIBLE);
            adapter = new GallaryImageAdapter(getActivity(), viewProfile.getUser_gallery(), new NotificationClickListener() {
                public void onEditClicked(int position, boolean isEnable) {
                }

                public void onViewDetailClicked(int position) {
                }

                public void onGallaryClicked(int position) {
                    // Opens the zoom view on the whole gallery starting at the tapped image; its
                    // button callback does nothing.
                    new Zoom_Image_Dialog(getActivity(), gallaryImageList, position, new DialogListener() {
                        public void onButtonClicked(int which) {
                        }
                    });
                }
            });
            rvImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvImages.setAdapter(adapter);
            return;
        }
        // With no gallery images both the heading and the strip are hidden.
        tvImageGallery.setVisibility(View.GONE);
        rvImages.setVisibility(View.GONE);
    }

    /**
     * Shows the hours of the day already marked "1" and clears setFirstSelected; if none is
     * marked, the flag ends true and the first day's hours are shown. For example, with three days
     * and only the third marked, the third day's hours appear and the flag is false. With no
     * marked day, day 0's hours appear and the flag is true. An empty list leaves both the flag
     * and the text unchanged.
     */
    private void checkStatus(ArrayList<User_timings> dayList) {
        for (int i = 0; i < dayList.size(); i++) {
            if (TextUtils.equals(dayList.get(i).getTodays_day(), "1")) {
                setFirstSelected = false;
                tvTime.setText(dayList.get(i).getOpen_time() + " - " + dayList.get(i).getClose_time());
                return;
            }
            setFirstSelected = true;
            tvTime.setText(dayList.get(0).getOpen_time() + " - " + dayList.get(0).getClose_time());
        }
    }

    /**
     * Edit profile passes the gallery, prices and timings in a bundle under "user", with the user
     * details as a separate extra; viewProfile is only set by a successful response, so until
     * then edit profile and the date picker do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btEditProfile:
                if (viewProfile == null) return;
                Intent intent = new Intent(getActivity(), EditTherapistActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("user_gallary", viewProfile.getUser_gallery());
                bundle.putParcelableArrayList("user_prices", viewProfile.getUser_category_price());
                bundle.putParcelableArrayList("user_timings", viewProfile.getUser_timings());
                intent.putExtra("user_details", viewProfile.getUser_details());
                intent.putExtra("user", bundle);
                startActivity(intent);
                return;
            case R.id.tvAvailableDate:
                // The picker opens on today. A pick is accepted only if its weekday matches a
                // selected working day, and then the timer screen opens for that date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (viewProfile == null) return;
                        // monthOfYear is zero-based, so a picked month index of 2 and day 5 give
                        // "...-3-5".
                        TherapistProfileFragment.this.date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // weekday name of the picked date, matched against the selected working days
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
                        // The deprecated Date(int, int, int) constructor counts years from 1900
                        // and months from zero.
                        Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
                        int k = 0;
                        for (int i = 0; i < viewProfile.getUser_timings().size(); i++) {
                            Log.e("Day", viewProfile.getUser_timings().get(i).getDay());
                            // The weekday name uses the default locale and is matched with
                            // contains, so a stored day "Mon" matches "Monday"; k counts selected
                            // days that match.
                            if (viewProfile.getUser_timings().get(i).getIs_selected().equals("1") && simpleDateFormat.format(date).contains(viewProfile.getUser_timings().get(i).getDay())) {
                                k++;
                            }
                        }
                        // No selected day matches the picked weekday, so the user is asked to pick
                        // another day and nothing opens.
                        if (k == 0) {
                            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.select_day));
                            return;
                        }
                        Intent intent = new Intent(getActivity(), UpdateTimerTherapistActivity.class);
                        intent.putExtra("date", TherapistProfileFragment.this.date);
                        startActivity(intent);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Using the current time as the minimum stops earlier days from being picked.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
                return;
            case R.id.tvPriceList:
                // The first tap expands the list only when priceList has entries and moves focus
                // to etreqFocus; a second tap collapses it.
                if (!showPriceListVisibility) {
                    if (priceList.size() != 0) {
                        showPriceListVisibility = true;
                        lvPriceList.setVisibility(View.VISIBLE);
                        etreqFocus.requestFocus();
                        return;
                    }
                    lvPriceList.setVisibility(View.GONE);
                    return;
                } else {
                    showPriceListVisibility = false;
                    lvPriceList.setVisibility(View.GONE);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * A new adapter is made on every successful reply, so the list always reflects the latest
     * selectedPriceList.
     */
    private void setPriceList(ArrayList<User_category_price> selectedPriceList) {
        viewPriceListAdapter = new ViewPriceListAdapter(getActivity(), R.layout.list_item_view_price_list, selectedPriceList);
        lvPriceList.setAdapter(viewPriceListAdapter);
    }

    /**
     * Sets the profile title, wires the toolbar back action to an exit confirmation, then reloads
     * the profile.
     */
    public void onResume() {
        ((TherapistBaseActivity) getActivity()).initialiseToolbar(getString(R.string.profile), false, true, false, false, new ToolbarActionListener() {
            public void onBackPressed() {
                CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                    public void onButtonClicked(int index) {
                        // Only the positive button finishes the activity; every other index just
                        // closes the dialog.
                        if (index == Dialog.BUTTON_POSITIVE) {
                            getActivity().finish();
                        }
                    }
                });
            }
        });
        // Reloading on every resume means changes made on the edit or timer screens show up on
        // return.
        getBeauticianList();
        super.onResume();
    }
}
