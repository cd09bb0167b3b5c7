/*
 * Shows the user's notifications as a paged vertical list and opens the matching booking screen
 * when one is tapped. onResume sets the toolbar for the user type, clears the list, resets the
 * offset and loads the first page. The scroll listener then asks for later pages at the offset the
 * server returned. The isPagination flag, set before a request and cleared by the response, blocks
 * overlapping loads and stops loading once every record is in. Screens opened from a tap report
 * back through onActivityResult; a result of "accepted" switches the therapist host to its
 * fragment 3.
 */
package com.soltelix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.BookingConfimedActivity;
import com.soltelix.activities.MyBookingDetailActivity;
import com.soltelix.activities.PermissionGrantActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.activities.UserBookingDetails;
import com.soltelix.adapters.NotificationAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.OnNotificationClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.notification_list.Notification;
import com.soltelix.models.notification_list.NotificationListPojo;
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

public class NotificationFragment extends Fragment {
    RecyclerView rvNotification;
    NotificationAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Shared with the adapter and only mutated in place: pages are appended, and the list is
     * cleared on each resume.
     */
    List<Notification> notificationList;
    Dialog progressDialog;

    /**
     * Tags every details screen started from a tap, so onActivityResult reacts only to those
     * results.
     */
    private final int REQUEST_DETAILS = 1;
    /**
     * offset holds the next page start as returned by the server, and totalItems holds the
     * server's total record count from the last good page.
     */
    int offset = 0, totalItems = 0;
    /**
     * True while a page request is in flight, and left true once all records are loaded.
     * onLoadMore only requests while this is false.
     */
    boolean isPagination = false;
    EndlessRecyclerViewScrollListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        initialise(view);
        setListeners();
        return view;
    }

    private void initialise(View view) {
        rvNotification = view.findViewById(R.id.rvNotification);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvNotification.setLayoutManager(layoutManager);
        notificationList = new ArrayList<>();

        if (getActivity() != null) {
            adapter = new NotificationAdapter(getActivity(), notificationList, new OnNotificationClickListener() {
                @Override
                public void onNotificationClick(int position) {
                    // open the booking screen that matches the user type and notification type
                    if (AppDataHolder.getSession(getActivity()).getUserType().equals("2")) {
                        // For user type "2", only notification types "5" (PermissionGrantActivity)
                        // and "2" (BookingConfimedActivity) open a screen; any other type does
                        // nothing.
                        if (notificationList.get(position).getNotificationType().equals("5")) {
                            Intent therapistIntent = new Intent(getActivity(), PermissionGrantActivity.class);
                            therapistIntent.putExtra("bookingid", notificationList.get(position).getBookingId());
                            startActivityForResult(therapistIntent, REQUEST_DETAILS);
                        } else if (notificationList.get(position).getNotificationType().equals("2")) {
                            Intent therapistIntent = new Intent(getActivity(), BookingConfimedActivity.class);
                            therapistIntent.putExtra("bookingid", notificationList.get(position).getBookingId());
                            startActivityForResult(therapistIntent, REQUEST_DETAILS);
                        }
                    } else {
                        // For every other user type, "1" opens UserBookingDetails, and "6" and "9"
                        // both open MyBookingDetailActivity; any other type does nothing.
                        if (notificationList.get(position).getNotificationType().equals("1")) {
                            Intent assignIntent = new Intent(getActivity(), UserBookingDetails.class);
                            assignIntent.putExtra("bookingid", notificationList.get(position).getBookingId());
                            startActivityForResult(assignIntent, REQUEST_DETAILS);
                        } else if (notificationList.get(position).getNotificationType().equals("6")) {
                            Intent assignIntent = new Intent(getActivity(), MyBookingDetailActivity.class);
                            assignIntent.putExtra("bookingid", notificationList.get(position).getBookingId());
                            startActivityForResult(assignIntent, REQUEST_DETAILS);
                        } else if (notificationList.get(position).getNotificationType().equals("9")) {
                            Intent assignIntent = new Intent(getActivity(), MyBookingDetailActivity.class);
                            assignIntent.putExtra("bookingid", notificationList.get(position).getBookingId());
                            startActivityForResult(assignIntent, REQUEST_DETAILS);
                        }
                    }
                }
            });
            rvNotification.setAdapter(adapter);
        }

        // The listener is kept in a field so the request callbacks can call loadFailed on it.
        rvNotification.addOnScrollListener(scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A load starts only while fewer items are shown than the server total and no
                // request is pending. For example, with totalItems 25, 10 items shown and
                // isPagination false, the flag is set and the page at the stored offset is
                // requested.
                if (totalItemsCount < totalItems && !isPagination) {
                    isPagination = true;
                    getNotifications(offset);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.equals tolerates a null user type. Only "3" uses the TherapistBaseActivity
        // toolbar; anything else, null included, casts the host to BaseActivity.
        if (TextUtils.equals(AppDataHolder.getSession(getActivity()).getUserType(), "3")) {
            ((TherapistBaseActivity) getActivity()).initialiseToolbar(getString(R.string.notifications).toUpperCase(), false, true, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    // Back does not leave at once: it asks to confirm exit, and only the positive
                    // button finishes the host activity.
                    CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                        @Override
                        public void onButtonClicked(int buttonId) {
                            if (buttonId == Dialog.BUTTON_POSITIVE)
                                getActivity().finish();
                        }
                    });
                }
            });
        } else {
            ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.notifications).toUpperCase(), false, true, false, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                        @Override
                        public void onButtonClicked(int buttonId) {
                            if (buttonId == Dialog.BUTTON_POSITIVE)
                                getActivity().finish();
                        }
                    });
                }
            });
        }

        // Each resume restarts from the first page: it clears the list, sets offset to 0, and
        // fetches. When offline, the old list stays and only a dialog is shown.
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            if (notificationList != null && notificationList.size() > 0) {
                notificationList.clear();
            }

            offset = 0;
            getNotifications(offset);
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * The parameter shadows the field, so the body sends the offset it was given, and the callback
     * writes the next offset back into the field through NotificationFragment.this.
     */
    private void getNotifications(int offset) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
        jsonObject.addProperty("offset", offset);

        Call<NotificationListPojo> call = Constants.apiInterface.getNotifications(jsonObject);

        // A single dialog is created on the first request and shown again for later pages. It is
        // made non-cancelable each time, so the user cannot dismiss it while a page loads.
        if (progressDialog == null) {
            progressDialog = CustomDialogManager.showProgressDialog(getActivity());
        } else {
            progressDialog.show();
        }
        progressDialog.setCancelable(false);

        call.enqueue(new Callback<NotificationListPojo>() {
            @Override
            public void onResponse(Call<NotificationListPojo> call, Response<NotificationListPojo> response) {
                progressDialog.dismiss();
                // A page that brought nothing lets scrolling ask for it again.
                if (response.body() == null || !response.body().getStatus().equals("1")) {
                    isPagination = false;
                    scrollListener.loadFailed();
                }
                if (response.body() != null) {
                    // On success, totalItems is refreshed, the page is appended, and the loop
                    // either arms the next page or ends. For example, with 25 records, pages of 10
                    // and 10 leave size 20 below 25, so the server's next offset is stored and
                    // isPagination is cleared; once 25 are shown, the flag stays true and
                    // onLoadMore stops requesting.
                    if (response.body().getStatus().equals("1")) {
                        totalItems = response.body().getTotalRecords();
                        notificationList.addAll(response.body().getResponse().getNotifications());
                        adapter.notifyDataSetChanged();

                        if (notificationList.size() < totalItems) {
                            isPagination = false;
                            NotificationFragment.this.offset = response.body().getNextOffset();
                        } else isPagination = true;
                    } else {
                        // A non-"1" status shows the server's message. The guard above has already
                        // re-enabled loading for this page.
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                    }
                }
            }

            // A failed request closes the dialog and shows no message; scrolling may load again.
            @Override
            public void onFailure(Call<NotificationListPojo> call, Throwable t) {
                progressDialog.dismiss();
                isPagination = false;
                scrollListener.loadFailed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the details request code, and only when the returned extras hold
        // "request" equal to "accepted". It then casts the host to TherapistBaseActivity and
        // switches it to fragment 3 with no arguments.
        if (requestCode == REQUEST_DETAILS && data != null && data.getExtras() != null && data.getExtras().getString("request")
                != null && data.getExtras().getString("request").equals("accepted")) {
            ((TherapistBaseActivity) getActivity()).setFragment(3, null);
        }
    }

    private void setListeners() {

    }
}
