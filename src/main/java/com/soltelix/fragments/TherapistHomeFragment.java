/*
 * Shows the therapist's current bookings and keeps them fresh. onCreateView inflates the layout
 * and initialise wires an empty list to the adapter and its click listener. Each onResume resets
 * the toolbar, whose back action asks before closing the app, and then fetches the bookings if the
 * device is online. getCurrentBookings refills that same bookingList in place and switches between
 * the list and the empty-state text, so the click listener and the adapter always index the latest
 * result.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.MyBookingDetailActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.activities.UserBookingDetails;
import com.soltelix.adapters.TherapistHomeAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.TherapistHomeClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.therapist_home.Booking;
import com.soltelix.models.therapist_home.TherapistHomePojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The therapist's first screen: the current bookings, reloaded on every resume. A tap opens the
 * booking: an accepted one (booking_status "2") in MyBookingDetailActivity, any other in
 * UserBookingDetails to accept or reject it, as MyBookingFragment does.
 */
public class TherapistHomeFragment extends Fragment {
    RecyclerView rvTherapistHome;
    TextView tvTherapistHomeEmpty;
    TherapistHomeAdapter adapter;
    /**
     * This is the list handed to the adapter; it is cleared and refilled in place rather than
     * reassigned, and the click listener reads it by adapter position.
     */
    List<Booking> bookingList;
    /**
     * Set at the start of each fetch and dismissed in both Retrofit callbacks.
     */
    Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_therapist_home, container, false);
        // The views and adapter exist before the first onResume fetch, since onCreateView runs
        // earlier in the fragment lifecycle.
        initialise(view);
        return view;
    }

    private void initialise(View view) {
        rvTherapistHome = view.findViewById(R.id.rvTherapistHome);
        tvTherapistHomeEmpty = view.findViewById(R.id.tvTherapistHomeEmpty);
        rvTherapistHome.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The list starts empty and stays so until the first reply with status "1".
        bookingList = new ArrayList<>();
        adapter = new TherapistHomeAdapter(getActivity(), bookingList, new TherapistHomeClickListener() {
            @Override
            public void onTherapistHomeItemClick(int position) {
                // The position must match an index in bookingList, which holds as long as the list
                // is changed only together with notifyDataSetChanged.
                Booking booking = bookingList.get(position);
                Intent intent;
                // TextUtils.equals accepts null, so a booking with no status takes the else branch
                // to UserBookingDetails.
                if (TextUtils.equals(booking.getBookingStatus(), "2")) {
                    intent = new Intent(getActivity(), MyBookingDetailActivity.class);
                    // Only the accepted-booking screen gets the "from" extra.
                    intent.putExtra("from", "mybooking");
                } else {
                    intent = new Intent(getActivity(), UserBookingDetails.class);
                }
                // Both screens receive the booking id under the same "bookingid" key.
                intent.putExtra("bookingid", booking.getBookingId());
                startActivity(intent);
            }
        });
        rvTherapistHome.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TherapistBaseActivity) getActivity()).initialiseToolbar(getString(R.string.home_menu), false, true, false, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                    @Override
                    public void onButtonClicked(int buttonId) {
                        // Only the positive button finishes the activity; cancel leaves the screen
                        // as it is.
                        if (buttonId == Dialog.BUTTON_POSITIVE)
                            getActivity().finish();
                    }
                });
            }
        });

        // Offline, no request is made and the list keeps whatever the last successful fetch put
        // there.
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            getCurrentBookings();
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * POST home/therapist with device_id, token, user_id and offset (always 0: the answer is one
     * list, response.bookings, with no paging fields).
     */
    private void getCurrentBookings() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
        jsonObject.addProperty("offset", 0);

        // The progress dialog is shown before enqueue; the request runs in the background and
        // Retrofit delivers the callbacks on the main thread.
        progressDialog = CustomDialogManager.showProgressDialog(getActivity());
        Constants.apiInterface.getCurrentBookings(jsonObject).enqueue(new Callback<TherapistHomePojo>() {
            @Override
            public void onResponse(Call<TherapistHomePojo> call, Response<TherapistHomePojo> response) {
                // Dismissed first, so it closes even when the fragment has detached or the reply
                // has no body.
                progressDialog.dismiss();
                // A null activity means the fragment is detached and its views and dialogs must
                // not be touched; a null body, as Retrofit gives for an unsuccessful HTTP code, is
                // dropped silently.
                if (getActivity() == null || response.body() == null) {
                    return;
                }
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    // Clearing first keeps repeated resumes from stacking duplicates; status "1"
                    // with a missing response or bookings key ends with an empty list.
                    bookingList.clear();
                    if (response.body().getResponse() != null && response.body().getResponse().getBookings() != null) {
                        bookingList.addAll(response.body().getResponse().getBookings());
                    }
                    adapter.notifyDataSetChanged();
                    // For example, 0 bookings shows the empty text and hides the list, while 3
                    // bookings hides the text and shows the list.
                    tvTherapistHomeEmpty.setVisibility(bookingList.isEmpty() ? View.VISIBLE : View.GONE);
                    rvTherapistHome.setVisibility(bookingList.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    // Any status other than "1" shows the server's message and leaves the current
                    // list untouched.
                    CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<TherapistHomePojo> call, Throwable t) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    // The previous list stays on screen after a network or parsing failure.
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
                }
            }
        });
    }
}
