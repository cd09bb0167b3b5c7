/*
 * Shows the session user's ratings and reviews as a paged vertical list. The first page is
 * requested when the view is created, not on resume, so it loads once per view. Later pages come
 * through the scroll listener using the server's next offset, with isPagination blocking
 * overlapping loads. The "fragment" argument chooses which host activity's toolbar to set, and
 * back finishes that activity.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.adapters.RatingsReviewsAdapter;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.ratings.Rating;
import com.soltelix.models.ratings.ViewAllRating;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.EndlessRecyclerViewScrollListener;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingsReviewsFragment extends Fragment implements View.OnClickListener {
    RecyclerView rvReviews;
    RatingsReviewsAdapter ratingsReviewsAdapter;
    /**
     * Shared with the adapter and filled in place page by page.
     */
    List<Rating> ratingList;
    LinearLayoutManager layoutManager;
    Dialog progressDialog;
    EndlessRecyclerViewScrollListener scrollListener;

    /**
     * offset is the next page start from the server, and totalItems is the parsed total record
     * count; both stay 0 until a good page arrives.
     */
    int offset = 0, totalItems = 0;
    boolean isPagination = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ratings_reviews, container, false);
        initialise(view);
        setListeners();
        return view;
    }

    private void initialise(View view) {
        rvReviews = view.findViewById(R.id.rvReviews);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvReviews.setLayoutManager(layoutManager);
        ratingList = new ArrayList<>();
        ratingsReviewsAdapter = new RatingsReviewsAdapter(getActivity(), ratingList);
        rvReviews.setAdapter(ratingsReviewsAdapter);

        // When offline, only a dialog is shown. With totalItems still 0, the scroll guard never
        // requests, so nothing loads until the view is created again.
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            if (ratingList != null && ratingList.size() > 0) {
                ratingList.clear();
            }
            offset = 0;
            getRatingsList(offset);
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }

        rvReviews.addOnScrollListener(scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Requests only while fewer rows are shown than the server total and no request is
                // pending. For example, 10 of 30 shown with the flag clear sets the flag and asks
                // for the stored offset.
                if (totalItemsCount < totalItems && !isPagination) {
                    isPagination = true;
                    getRatingsList(offset);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments must carry a "fragment" string. "user" sets the toolbar through
        // BaseActivity, and any other value goes through TherapistBaseActivity.
        if (getArguments().getString("fragment").equals("user")) {
            ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.ratings_reviews), false, false, false, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    getActivity().finish();
                }
            });
        } else {
            ((TherapistBaseActivity) getActivity()).initialiseToolbar(getString(R.string.ratings_reviews), false, false, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    getActivity().finish();
                }
            });
        }
    }

    private void getRatingsList(int offset) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
        // The session's user type: "2" asks for the reviews the customer gave, "3" for those the
        // therapist got.
        jsonObject.addProperty("user_type", AppDataHolder.getSession(getActivity()).getUserType());
        jsonObject.addProperty("offset", offset);

        Call<ViewAllRating> call = Constants.apiInterface.viewAllRating(jsonObject);

        // The dialog is created once and shown again for later pages, non-cancelable while a page
        // loads.
        if (progressDialog == null) {
            progressDialog = CustomDialogManager.showProgressDialog(getActivity());
        } else {
            progressDialog.show();
        }
        progressDialog.setCancelable(false);

        call.enqueue(new Callback<ViewAllRating>() {
            @Override
            public void onResponse(Call<ViewAllRating> call, Response<ViewAllRating> response) {
                progressDialog.dismiss();
                // A page that brought nothing lets scrolling ask for it again.
                if (response.body() == null || !response.body().getStatus().equals("1")) {
                    isPagination = false;
                    scrollListener.loadFailed();
                }
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        // Total records and next offset arrive as strings and go through
                        // Integer.parseInt, so a non-numeric value throws NumberFormatException
                        // inside the callback.
                        totalItems = Integer.parseInt(response.body().getTotal_records());
                        ratingList.addAll(response.body().getResponse().getRating());
                        ratingsReviewsAdapter.notifyDataSetChanged();

                        // For example, a total of 30 with 20 shown stores the parsed next offset
                        // and re-enables loading. At 30 shown, the flag stays true and paging
                        // stops.
                        if (ratingList.size() < totalItems) {
                            isPagination = false;
                            RatingsReviewsFragment.this.offset = Integer.parseInt(response.body().getNext_offset());
                        } else isPagination = true;
                    } else {
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewAllRating> call, Throwable t) {
                progressDialog.dismiss();
                isPagination = false;
                scrollListener.loadFailed();
                // getString needs the fragment attached, so the message is skipped if the fragment
                // has been detached by the time the call fails.
                if (isAdded())
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void setListeners() {

    }
}
