/*
 * Shows therapists as cards in a ViewPager through CardPagerAdapter, in one of two modes chosen by
 * whether the arguments hold a category. initialise reads the arguments into fields. onResume then
 * either fetches the list from the server, whose answer builds the adapter, or builds the adapter
 * at once from the list passed in. Card callbacks index beauticianList by position, the same list
 * the current adapter was built from. Both requests share one progress dialog, created on first
 * use and shown again after.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.adapters.CardPagerAdapter;
import com.soltelix.interfaces.NotificationClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.therapylist.Beauticianlist;
import com.soltelix.models.therapylist.Favourite;
import com.soltelix.models.therapylist.TherapistList;
import com.soltelix.models.user_home.Category;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Therapists as swipeable cards: those of a tapped home category near the device's location
 * (args "category", "therapist", "latitude", "longitude"), fetched on every resume, or the list a
 * search brought back (args "therapistlist", "count", "therapist").
 */
public class TherapistFragment extends Fragment {
    private TextView tvBeautyTherapist, tvTherapistListCount;
    private ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    /**
     * Shared by setFavourite and getTherapistList; null until the first request, then reshown
     * rather than rebuilt.
     */
    private Dialog progressDialog;
    /**
     * Search mode keeps the list from the arguments; category mode replaces it with each
     * successful fetch.
     */
    private ArrayList<Beauticianlist> beauticianList;
    private TextView swipe;
    /**
     * Null for a search result, which brings its list and needs no fetch.
     */
    private Category category;
    /**
     * Read in both modes but sent only by getTherapistList, as therapist_type.
     */
    private String therapistType;
    /**
     * Filled only in category mode; in search mode they stay 0 and are not used.
     */
    private double latitude, longitude;

    public TherapistFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_therapist, container, false);
        initialise(view);
        return view;
    }

    private void initialise(View view) {
        tvBeautyTherapist = view.findViewById(R.id.tvBeautyTherapist);
        tvTherapistListCount = view.findViewById(R.id.tvTherapistListCount);
        mViewPager = view.findViewById(R.id.viewPager);
        swipe = view.findViewById(R.id.swipe);
        // Keeps up to three cards on each side of the current one alive, so nearby swipes need no
        // rebuild.
        mViewPager.setOffscreenPageLimit(3);

        // Arguments are required; a missing Bundle throws here.
        therapistType = getArguments().getString("therapist");
        category = getArguments().getParcelable("category");
        if (category != null) {
            tvBeautyTherapist.setText(category.getName());
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
        } else {
            tvBeautyTherapist.setVisibility(View.GONE);
            beauticianList = getArguments().getParcelableArrayList("therapistlist");
            // In search mode the count label comes from the arguments, not from the size of the
            // list.
            setCount(getArguments().getString("count"));
        }
    }

    /**
     * "1 result" for a count of 0 or 1, "N results" otherwise.
     */
    private void setCount(String count) {
        // TextUtils.equals accepts a null count without throwing; for example, "12" gives "12
        // results".
        if (TextUtils.equals(count, "0") || TextUtils.equals(count, "1"))
            tvTherapistListCount.setText(count + " result");
        else
            tvTherapistListCount.setText(count + " results");
    }

    private void setAdapter() {
        // Builds a new adapter on each call over the current beauticianList, so a rebuild after a
        // fetch drops any cards of the old list.
        mCardAdapter = new CardPagerAdapter(getActivity(), "1", R.layout.fragment_therapist, beauticianList, new NotificationClickListener() {
            @Override
            public void onViewDetailClicked(int position) {
                // The chosen Beauticianlist goes to the detail screen as the parcelable
                // "beauticianList".
                TherapistDetailFragment therapistDetailFragment = new TherapistDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("beauticianList", beauticianList.get(position));
                therapistDetailFragment.setArguments(bundle);
                // Replacing frameLayout and adding to the back stack lets Back return here. That
                // return runs onResume again, which refetches in category mode.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frameLayout, therapistDetailFragment)
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public void onEditClicked(int position, boolean isFav) {
                // "1" means favourite; the flag is flipped locally and the new value is sent.
                if (TextUtils.equals(beauticianList.get(position).getIsFavouite(), "1")) {
                    // The item is changed in place, so search mode keeps the new flag when
                    // onResume rebuilds the adapter from the same list; e.g. "1" becomes "0".
                    beauticianList.get(position).setIsFavouite("0");
                } else {
                    beauticianList.get(position).setIsFavouite("1");
                }
                setFavourite(beauticianList.get(position));
            }

            // A gallery tap does nothing here.
            @Override
            public void onGallaryClicked(int position) {

            }
        });
        mViewPager.setAdapter(mCardAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.therapist), true, false, false, false, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                // The toolbar back arrow pops this fragment off the back stack.
                getFragmentManager().popBackStack();
            }
        });
        if (category != null) {
            getTherapistList();
        } else {
            // Rebuilds the cards from the passed list without a request, keeping any favourite
            // flags flipped since.
            setAdapter();
        }
    }

    /**
     * Sends the item's new favourite flag; only a failure is reported, the card keeps its state.
     */
    private void setFavourite(Beauticianlist beauticianList) {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            } else {
                progressDialog.show();
            }
            JsonObject requestJO = new JsonObject();
            requestJO.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            requestJO.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            requestJO.addProperty("customer_id", AppDataHolder.getSession(getActivity()).getUserID());
            requestJO.addProperty("beautician_id", beauticianList.getUser_id());
            // onEditClicked flips the flag before calling here, so this is the new value.
            requestJO.addProperty("favouite", beauticianList.getIsFavouite());

            Call<Favourite> favourite = Constants.apiInterface.setFavourite(requestJO);
            favourite.enqueue(new Callback<Favourite>() {
                @Override
                public void onResponse(Call<Favourite> call, Response<Favourite> response) {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // A status other than "1" shows the server's message; a null body closes
                        // the dialog and shows nothing.
                        if (!response.body().getStatus().equalsIgnoreCase("1")) {
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Favourite> call, Throwable t) {
                    progressDialog.dismiss();
                    CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });
        } else {
            // Without a network nothing is sent, while the flag flipped in onEditClicked stays as
            // it is.
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * The category's therapists of the tapped type, near the given location. The server's total
     * gives the count label.
     */
    private void getTherapistList() {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            // Pager, count and swipe hint are hidden for the request and shown again only when the
            // server answers with status "1".
            mViewPager.setVisibility(View.GONE);
            tvTherapistListCount.setText("");
            swipe.setVisibility(View.GONE);
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            } else {
                progressDialog.show();
            }
            // Body: device_id, token, customer_id, therapist_type ("1" beauty / "2" massage),
            // category_name, latitude, longitude (numbers).
            JsonObject requestJO = new JsonObject();
            requestJO.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            requestJO.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            requestJO.addProperty("customer_id", AppDataHolder.getSession(getActivity()).getUserID());
            requestJO.addProperty("therapist_type", therapistType);
            requestJO.addProperty("category_name", category.getName());
            requestJO.addProperty("latitude", latitude);
            requestJO.addProperty("longitude", longitude);
            // Retrofit runs the callbacks on the main thread after this method returns, so they
            // can touch the views.
            Call<TherapistList> therapistListCall = Constants.apiInterface.getTherapistList(requestJO);
            therapistListCall.enqueue(new Callback<TherapistList>() {
                @Override
                public void onResponse(Call<TherapistList> call, Response<TherapistList> response) {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            // Replaces the list before setAdapter, which builds the cards from
                            // this field.
                            beauticianList = response.body().getResponse().getBeauticianlist();
                            mViewPager.setVisibility(View.VISIBLE);
                            swipe.setVisibility(View.VISIBLE);
                            // The label uses the server's total_count rather than the size of the
                            // returned list.
                            setCount(response.body().getTotal_count());
                            // Skips building the adapter when the fragment no longer has an
                            // activity, since CardPagerAdapter takes the activity.
                            if (getActivity() != null)
                                setAdapter();
                        } else {
                            // On a failed status the pager and swipe hint stay hidden and the
                            // count stays empty.
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TherapistList> call, Throwable t) {
                    progressDialog.dismiss();
                    CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });
        } else {
            // Without a network the views keep whatever they showed before.
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }
}
