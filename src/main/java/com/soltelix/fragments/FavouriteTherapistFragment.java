/*
 * Shows the signed-in customer's favourite therapists as swipeable cards, from which they can open
 * a therapist's details or toggle a favourite. Every onResume posts the session's device id, token
 * and customer id, plus the name and category search filters, to the favourite-list endpoint. A
 * successful reply replaces beauticianList, and a new CardPagerAdapter is built over it. A
 * favourite toggle posts the new flag and reloads the whole list when the server answers status
 * "1". Both requests share one progressDialog field, which is created on first use and shown again
 * on later calls.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.FavouriteSearchActivity;
import com.soltelix.adapters.CardPagerAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.NotificationClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.therapylist.Beauticianlist;
import com.soltelix.models.therapylist.Favourite;
import com.soltelix.models.therapylist.TherapistList;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteTherapistFragment extends Fragment {
    private TextView tvBeautyTherapist, tvTherapistListCount;
    private ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private Dialog progressDialog;
    private Context mContext;
    /**
     * Each successful list load replaces this field instead of refilling it, so setAdapter has to
     * run after every replacement for the pager to show the new list.
     */
    private ArrayList<Beauticianlist> beauticianList;
    private TextView swipe;

    View view;
    /**
     * Request code that links the search screen's result back to onActivityResult.
     */
    private final int SEARCH_FAVOURITE = 1;
    /**
     * Search filter sent as "name" on every list request; it starts empty and changes only when a
     * search result arrives.
     */
    String name = "";
    /**
     * Sent as "category_id" on every list request; it starts empty and is set only from a search
     * result.
     */
    private String category = "";

    public FavouriteTherapistFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favourite_therapist, container, false);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        initialise(view);

        return view;
    }

    private void initialise(View view) {
        tvBeautyTherapist = view.findViewById(R.id.tvBeautyTherapist);
        tvBeautyTherapist.setVisibility(View.GONE);
        tvTherapistListCount = view.findViewById(R.id.tvTherapistListCount);
        mViewPager = view.findViewById(R.id.viewPager);
        swipe = view.findViewById(R.id.swipe);
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        mContext = getActivity().getApplicationContext();
        // Keeps up to three cards on each side of the current one alive, so nearby cards are not
        // rebuilt while swiping back and forth.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setAdapter() {
        // The callbacks look positions up in the field beauticianList, which is the list handed to
        // this adapter until the next successful load replaces both.
        mCardAdapter = new CardPagerAdapter(getActivity(), "", R.layout.fragment_therapist, beauticianList, new NotificationClickListener() {
            @Override
            public void onViewDetailClicked(int position) {
                TherapistDetailFragment therapistDetailFragment = new TherapistDetailFragment();
                Bundle bundle = new Bundle();
                // The detail screen reads the chosen therapist from its arguments under the key
                // "beauticianList".
                bundle.putParcelable("beauticianList", beauticianList.get(position));
                therapistDetailFragment.setArguments(bundle);
                // Puts the detail screen into R.id.frameLayout and records the step on the back
                // stack, so Back returns here and onResume reloads the list.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frameLayout, therapistDetailFragment)
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public void onEditClicked(int position, boolean isFav) {
                // The flag is flipped locally first so setFavourite sends the new value: a
                // therapist at "1" is sent as "0", and any other value, null included, is sent as
                // "1".
                if (TextUtils.equals(beauticianList.get(position).getIsFavouite(), "1")) {
                    beauticianList.get(position).setIsFavouite("0");
                } else {
                    beauticianList.get(position).setIsFavouite("1");
                }
                setFavourite(beauticianList.get(position), position);
            }

            @Override
            public void onGallaryClicked(int position) {

            }
        });
        mViewPager.setAdapter(mCardAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.fav_therapist), false, false, false, false, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                // The toolbar's back action finishes the whole host activity, and only after the
                // user picks the positive button in the confirmation dialog.
                CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                    @Override
                    public void onButtonClicked(int type) {
                        if (type == Dialog.BUTTON_POSITIVE)
                            getActivity().finish();
                    }
                });
            }
        });
        // Runs on every resume, so coming back from the detail screen or the search screen loads
        // fresh data with the current filters.
        getBeauticianList();
    }

    /**
     * The parameter hides the field of the same name, so the request is built from this one
     * therapist only.
     */
    private void setFavourite(Beauticianlist beauticianList, final int position) {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            // The dialog is not cancellable, so the user waits for the reply; the same instance is
            // reused by getBeauticianList.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            JsonObject requestJO = new JsonObject();
            requestJO.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            requestJO.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            requestJO.addProperty("customer_id", AppDataHolder.getSession(getActivity()).getUserID());
            requestJO.addProperty("beautician_id", beauticianList.getUser_id());
            // Carries the flag that onEditClicked has just flipped, "0" or "1".
            requestJO.addProperty("favouite", beauticianList.getIsFavouite());

            Call<Favourite> favourite = Constants.apiInterface.setFavourite(requestJO);
            favourite.enqueue(new Callback<Favourite>() {
                @Override
                public void onResponse(Call<Favourite> call, Response<Favourite> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                    // A null body, such as a non-2xx reply, only hides the progress dialog and
                    // shows nothing to the user; an answer after the user left is dropped.
                    Log.v("beautifican", String.valueOf(response.body()));
                    if (!isAdded()) return;
                    if (response.body() != null) {
                        // Status "1" means the change was stored; the list is fetched again rather
                        // than patched in place, and getBeauticianList hides the pager while it
                        // loads.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            getBeauticianList();
                        } else {
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Favourite> call, Throwable t) {
                    // The dialog is closed before the isAdded check, so it does not stay on screen
                    // after the user has left.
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
     * Needs a network; without one only a message is shown and the pager keeps whatever it showed
     * before.
     */
    private void getBeauticianList() {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            // Hides the pager, the count and the swipe hint while the request is pending;
            // onResponse shows them again before it looks at the reply.
            mViewPager.setVisibility(View.GONE);
            tvTherapistListCount.setText("");
            swipe.setVisibility(View.GONE);
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            JsonObject requestJO = new JsonObject();
            requestJO.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            requestJO.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            requestJO.addProperty("customer_id", AppDataHolder.getSession(getActivity()).getUserID());
            // Both filters hold the last values returned by the search screen, or empty strings
            // before any search.
            requestJO.addProperty("name", name);
            requestJO.addProperty("category_id", category);
            Call<TherapistList> therapistListCall = Constants.apiInterface.getFavouriteTherapistList(requestJO);
            therapistListCall.enqueue(new Callback<TherapistList>() {
                @Override
                public void onResponse(Call<TherapistList> call, Response<TherapistList> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                    // Dismissing right after hide() means the next show() reuses a dismissed
                    // dialog instance. An answer that comes after the user left is dropped.
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    // Empties the list the current adapter shows; if no new list arrives, the
                    // adapter is notified of this empty list further down.
                    if (beauticianList != null) {
                        if (beauticianList.size() >= 0)
                            beauticianList.clear();
                    }

                    mViewPager.setVisibility(View.VISIBLE);
                    tvTherapistListCount.setVisibility(View.VISIBLE);
                    swipe.setVisibility(View.VISIBLE);
                    Log.v("Profile", String.valueOf(response.body()));
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            // The new list from the server takes the field's place, which is why
                            // setAdapter builds a fresh adapter instead of notifying the old one.
                            beauticianList = response.body().getResponse().getBeauticianlist();
                            // Sizes 0 and 1 take the singular: 0 gives "0 result", 1 gives "1
                            // result", and 5 gives "5 results".
                            if (beauticianList.size() < 2)
                                tvTherapistListCount.setText(beauticianList.size() + " result");
                            else
                                tvTherapistListCount.setText(beauticianList.size() + " results");
                            // setAdapter needs the activity to build the adapter, so it is skipped
                            // if the fragment has none.
                            if (getActivity() != null)
                                setAdapter();
                        } else {
                            // When the status is not "1", the adapter is told the list was
                            // emptied; the cleared list is then empty, so the pager, count and
                            // hint are hidden before the server's message is shown.
                            if (mCardAdapter != null)
                                mCardAdapter.notifyDataSetChanged();
                            if (beauticianList != null) {
                                if (beauticianList.size() == 0) {
                                    mViewPager.setVisibility(View.GONE);
                                    tvTherapistListCount.setVisibility(View.GONE);
                                    swipe.setVisibility(View.GONE);
                                }
                            } else {
                                tvTherapistListCount.setVisibility(View.GONE);
                                swipe.setVisibility(View.GONE);
                            }
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }
                    } else {
                        // The list was cleared above, so the pager is told before it lays out again.
                        if (mCardAdapter != null)
                            mCardAdapter.notifyDataSetChanged();
                        CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
                    }
                }

                @Override
                public void onFailure(Call<TherapistList> call, Throwable t) {
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the search item, whose tap is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.search_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itSearch) {
            Intent i = new Intent(getActivity(), FavouriteSearchActivity.class);

            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with the SEARCH_FAVOURITE code.
            startActivityForResult(i, SEARCH_FAVOURITE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search request code with returned data is read; the new filters are fetched not
        // here but by the getBeauticianList call that onResume makes.
        if (requestCode == SEARCH_FAVOURITE) {
            if (data != null) {
                name = data.getStringExtra("name");
                category = data.getStringExtra("category");
            }
        }
    }
}
