/*
 * Lists the user's past bookings in a sticky-header list, loading them page by page from the
 * booking-history endpoint. onCreateView attaches a HistoryAdapter to bookingsList once, and later
 * loads add to or clear that same list and then notify the adapter. Each onResume sets up the
 * toolbar of the base activity that fits the user type, empties the list and requests offset 0.
 * Scrolling to the last row requests the page at the offset the server last returned. The
 * isPagination flag blocks a new page request until the previous reply shows that more bookings
 * remain.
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
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.SearchMyBookingActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.adapters.HistoryAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.history.Booking;
import com.soltelix.models.history.HistoryPojo;
import com.soltelix.nw.APIClient;
import com.soltelix.nw.APIInterface;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Helper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryFragment extends Fragment {
    StickyListHeadersListView slvHistory;
    ArrayList<Booking> bookingsList;
    HistoryAdapter historyAdapter;
    Dialog progressDialog;
    TextView tvHistoryNoRecords;
    /**
     * Request code that links the search screen's result back to onActivityResult.
     */
    final int SEARCH_HISTORY = 1;
    /**
     * True while a page request is pending or once every booking is loaded; onScroll asks for a
     * page only while it is false.
     */
    boolean isPagination = false;
    /**
     * offset holds the next offset from the last successful reply, not the number of rows shown.
     */
    int offset = 0, totalItems = 0;
    /**
     * Search filters sent as "name" and "date"; they start empty and change only when a search
     * result arrives.
     */
    String name = "", booking_date = "";

    public HistoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        setHasOptionsMenu(true);
        initialise(view);
        setListeners();
        // The adapter is attached before any data arrives, so later loads only need to notify it.
        if (getActivity() != null)
            setAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // User type "3" gets TherapistBaseActivity's toolbar and any other type gets
        // BaseActivity's, so the cast has to match the activity that hosts this fragment.
        if (TextUtils.equals(AppDataHolder.getSession(getActivity()).getUserType(), "3")) {
            ((TherapistBaseActivity) getActivity()).initialiseToolbar(getString(R.string.history), false, true, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                        @Override
                        public void onButtonClicked(int type) {
                            if (type == Dialog.BUTTON_POSITIVE)
                                getActivity().finish();
                        }
                    });
                }
            });
        } else {
            ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.history), false, true, false, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                        @Override
                        public void onButtonClicked(int type) {
                            if (type == Dialog.BUTTON_POSITIVE)
                                getActivity().finish();
                        }
                    });
                }
            });
        }

        // initialise has already created the list, so after onCreateView this clears the same
        // instance the adapter was given and starts again from offset 0 with the current filters.
        if (bookingsList == null) {
            bookingsList = new ArrayList<>();
            getBookings(getActivity(), 0, name, booking_date);
        } else {
            bookingsList.clear();
            getBookings(getActivity(), 0, name, booking_date);
        }
    }

    private void initialise(View view) {
        slvHistory = view.findViewById(R.id.slvHistory);
        if (bookingsList == null)
            bookingsList = new ArrayList<>();
        tvHistoryNoRecords = view.findViewById(R.id.tvHistoryNoRecords);
        slvHistory.setDivider(null);
        slvHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page once the last item is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // totalItemCount is 0 before the first page arrives, so an empty list sends no
                    // request; the flag is set before the call so repeated onScroll events do not
                    // ask for the same page twice.
                    if (totalItemCount != 0 && !isPagination) {
                        isPagination = true;
                        getBookings(getActivity(), offset, name, booking_date);
                    }
                }
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itSearch) {
            Intent i = new Intent(getActivity(), SearchMyBookingActivity.class);
            i.putExtra("from", "history");
            startActivityForResult(i, SEARCH_HISTORY);
        }
        return super.onOptionsItemSelected(item);
    }

    private void setListeners() {
    }

    /**
     * The offset parameter hides the field of the same name, which is why the reply writes
     * HistoryFragment.this.offset. Each call creates its own progress dialog and stores it in
     * progressDialog in place of the previous one.
     */
    private void getBookings(final Context context, final int offset, String name, String booking_date) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        progressDialog = CustomDialogManager.showProgressDialog(context);

        JsonObject requestJO = new JsonObject();
        requestJO.addProperty("device_id", AppDataHolder.getSession(context).getDeviceId());
        requestJO.addProperty("token", AppDataHolder.getSession(context).getAccessToken());
        requestJO.addProperty("user_id", AppDataHolder.getSession(context).getUserID());
        requestJO.addProperty("user_type", AppDataHolder.getSession(context).getUserType());
        requestJO.addProperty("name", name);
        requestJO.addProperty("date", booking_date);
        requestJO.addProperty("offset", offset);
        // Every request from this screen is marked as a history request with "1".
        requestJO.addProperty("is_history", "1");

        Call<HistoryPojo> call = apiInterface.getBookingHistory(requestJO);

        call.enqueue(new Callback<HistoryPojo>() {
            @Override
            public void onResponse(Call<HistoryPojo> call, Response<HistoryPojo> response) {
                progressDialog.dismiss();
                Log.e("status", String.valueOf(response.body()));
                // An answer that comes after the user left this screen is dropped.
                if (!isAdded()) return;
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (response.body() == null) {
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
                    return;
                }
                // A null status counts as not "1", because TextUtils.equals accepts null.
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    bookingsList.addAll(response.body().getResponse().getBookings());
                    // The next request starts at the offset the server sends back, not at the size
                    // of the list.
                    HistoryFragment.this.offset = Integer.parseInt(response.body().getNextOffset());
                    // count is the server's total; with a count of 25 and 10 bookings held, 25 >
                    // 10 clears the flag so reaching the end loads more, and at 25 of 25 the flag
                    // stays set and no further page is requested.
                    if (Integer.parseInt(response.body().getCount()) > bookingsList.size()) {
                        isPagination = false;
                    } else {
                        isPagination = true;
                    }
                    // An empty list is hidden and tvHistoryNoRecords says so.
                    if (bookingsList.size() == 0) {
                        slvHistory.setVisibility(View.GONE);
                        tvHistoryNoRecords.setVisibility(View.VISIBLE);
                    } else {
                        tvHistoryNoRecords.setVisibility(View.GONE);
                        slvHistory.setVisibility(View.VISIBLE);
                        // The adapter set in onCreateView shows bookingsList, so a new page keeps
                        // the scroll position.
                        historyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // When the status is not "1", an empty list shows the server's message and
                    // hides the list, while rows that are already loaded stay on screen.
                    if (bookingsList.size() == 0) {
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        slvHistory.setVisibility(View.GONE);
                    } else {
                        tvHistoryNoRecords.setVisibility(View.GONE);
                        slvHistory.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryPojo> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                if (!isAdded()) return;
                // Uses the context passed in, the same one the request read its session from.
                CustomDialogManager.showOkDialog(context, getString(R.string.please_try_after_some_time));
            }
        });
    }

    private void setAdapter() {
        // Built once over bookingsList, which later loads add to and clear in place before calling
        // notifyDataSetChanged.
        historyAdapter = new HistoryAdapter(getActivity(), bookingsList);
        slvHistory.setAdapter(historyAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search request code with returned data changes the filters; the getBookings
        // call that onResume makes sends them.
        if (requestCode == SEARCH_HISTORY) {
            if (data != null) {
                name = data.getStringExtra("name");
                // An empty booking_date clears the date filter; any other value is converted with
                // Helper.dd_MM_yyyyDate before it is stored and sent.
                if (TextUtils.equals(data.getStringExtra("booking_date"), ""))
                    booking_date = "";
                else
                    booking_date = Helper.dd_MM_yyyyDate(data.getStringExtra("booking_date"));
            }
        }

    }
}
