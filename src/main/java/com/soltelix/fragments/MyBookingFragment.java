/*
 * Shows the signed-in user's bookings in a sticky-header list and loads them from the server one
 * page at a time. onResume empties the list and asks for offset 0 with the current name and date
 * filter. getBookings sends the session fields and filter, appends the returned page, stores the
 * next offset and sets isPagination while the server's count exceeds the rows held. The scroll
 * listener asks for the next page once the last row shows. The search menu opens a search screen
 * whose result sets the filter for the next onResume, and tapping a row opens a screen chosen by
 * user type and booking fields.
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
import com.soltelix.activities.BookingConfimedActivity;
import com.soltelix.activities.MyBookingDetailActivity;
import com.soltelix.activities.SearchMyBookingActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.activities.UserBookingDetails;
import com.soltelix.adapters.MyBookingsAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.mybooking.Bookings;
import com.soltelix.models.mybooking.MyBookingsResponse;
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

public class MyBookingFragment extends Fragment {

    private StickyListHeadersListView stickyList;
    private TextView tvEmpty;
    private Dialog progressDialog;
    /**
     * Holds every page loaded since the last onResume; the adapter is given this same list, so
     * appending to it and notifying is enough to show new rows.
     */
    ArrayList<Bookings> bookingsList;
    private MyBookingsAdapter myBookingsAdapter;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int SEARCH_MY_BOOKING = 1;
    /**
     * Next offset as reported by the server; the scroll listener sends it, while onResume always
     * sends 0 instead.
     */
    int offset = 0;
    /**
     * name is the search filter sent with every request and stays empty until a search screen
     * returns one.
     */
    String name = "", date = "";
    /**
     * True only while the server's count is larger than the loaded list; also keeps onScroll from
     * starting a second request while one is pending.
     */
    boolean isPagination = false;
    /**
     * Date filter already converted by Helper.dd_MM_yyyyDate, or empty when the search returned an
     * empty date.
     */
    private String booking_date = "";

    public MyBookingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_booking, container, false);
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected, so the search item would not appear.
        setHasOptionsMenu(true);
        initialise(rootView);
        return rootView;
    }

    private void initialise(View rootView) {
        // The list field outlives the view, so a recreated view keeps the rows already loaded.
        if (bookingsList == null) {
            bookingsList = new ArrayList<>();

        }
        stickyList = rootView.findViewById(R.id.stickyList);
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        stickyList.setDivider(null);
        stickyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen; for example first 10 + visible 5 == total
                // 15 loads more. The non-zero check stops an empty list from triggering a load.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (isPagination) {
                        // onScroll is called many times while scrolling, so the flag is cleared
                        // before the request and set again only by the response, giving one
                        // request per page.
                        isPagination = false;
                        getBookings(getActivity(), offset, name, booking_date);
                    }
                }
            }
        });
    }

    /**
     * The name and date parameters shadow the fields; callers pass the fields in, so the request
     * always uses the current filter.
     */
    private void getBookings(Context context, int offset, String name, String date) {
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // A new progress dialog is shown for each request and kept in the field so the callbacks
        // can dismiss it.
        progressDialog = CustomDialogManager.showProgressDialog(context);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(context).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(context).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(context).getUserID());
        jsonObject.addProperty("user_type", AppDataHolder.getSession(context).getUserType());
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("date", date);
        jsonObject.addProperty("offset", offset);

        Call<MyBookingsResponse> mybookingsResponseCall = apiService.myBookings(jsonObject);
        mybookingsResponseCall.enqueue(new Callback<MyBookingsResponse>() {
            @Override
            public void onResponse(Call<MyBookingsResponse> call, Response<MyBookingsResponse> response) {
                // Dismissed before the isAdded check so the dialog does not stay up when the
                // answer is dropped.
                progressDialog.dismiss();
                MyBookingsResponse mybookingsResponse = response.body();
                Log.e("status", String.valueOf(response.body()));
                // An answer that comes after the user left this screen is dropped.
                if (!isAdded()) return;
                // A null body, such as from a non-2xx HTTP response, is reported like a failure.
                if (mybookingsResponse == null) {
                    CustomDialogManager.showOkDialog(context, getString(R.string.please_try_after_some_time));
                    return;
                }
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    bookingsList.addAll(mybookingsResponse.getResponse().getBookings());
                    // next_offset and count arrive as strings and are parsed; a non-numeric value
                    // throws NumberFormatException inside this callback.
                    MyBookingFragment.this.offset = Integer.parseInt(mybookingsResponse.getNext_offset());
                    // For example, count 25 with 20 rows loaded keeps paging on; count 20 with 20
                    // rows stops it.
                    if (Integer.parseInt(mybookingsResponse.getCount()) > bookingsList.size())
                        isPagination = true;
                    else
                        isPagination = false;
                    // With no rows at all the empty-state text replaces the list.
                    if (bookingsList.size() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        stickyList.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        stickyList.setVisibility(View.VISIBLE);
                        if (stickyList.getAdapter() == null) {
                            // The adapter is built once per list view; later pages only notify it,
                            // so the list keeps its scroll position.
                            myBookingsAdapter = new MyBookingsAdapter(getActivity(), bookingsList, new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonId) {
                                    // buttonId is used as the row index. For user type "2", a
                                    // booking with payment flag "0" opens BookingConfimedActivity;
                                    // any other value opens the detail screen.
                                    if (TextUtils.equals(AppDataHolder.getSession(getActivity()).getUserType(), "2")) {
                                        if (bookingsList.get(buttonId).getIs_payment_done().equals("0")) {
                                            Intent bookingIntent = new Intent(getActivity(), BookingConfimedActivity.class);
                                            bookingIntent.putExtra("bookingid", bookingsList.get(buttonId).getBooking_id());
                                            bookingIntent.putExtra("from","mybooking");
                                            startActivity(bookingIntent);
                                        } else {
                                            Intent mybookingDetails = new Intent(getActivity(), MyBookingDetailActivity.class);
                                            mybookingDetails.putExtra("bookingid", bookingsList.get(buttonId).getBooking_id());
                                            mybookingDetails.putExtra("from","mybooking");
                                            startActivity(mybookingDetails);
                                        }
                                    } else {
                                        // For every other user type, status "2" opens the detail
                                        // screen; any other status opens UserBookingDetails, which
                                        // gets no "from" extra.
                                        if (bookingsList.get(buttonId).getBooking_status().equals("2")) {
                                            Intent mybookingDetails = new Intent(getActivity(), MyBookingDetailActivity.class);
                                            mybookingDetails.putExtra("bookingid", bookingsList.get(buttonId).getBooking_id());
                                            mybookingDetails.putExtra("from","mybooking");
                                            startActivity(mybookingDetails);
                                        } else {
                                            Intent mybookingDetails = new Intent(getActivity(), UserBookingDetails.class);
                                            mybookingDetails.putExtra("bookingid", bookingsList.get(buttonId).getBooking_id());
                                            startActivity(mybookingDetails);
                                        }
                                    }
                                }
                            });
                            stickyList.setAdapter(myBookingsAdapter);
                        } else
                            myBookingsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A status other than "1" shows the server's message; rows already loaded stay
                    // visible.
                    CustomDialogManager.showOkDialog(context, response.body().getMessage());

                    if (bookingsList.size() == 0) {
                        stickyList.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        stickyList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyBookingsResponse> call, Throwable t) {
                // The dialog is dismissed first; the error prompt is shown only while the fragment
                // is still attached.
                progressDialog.dismiss();
                t.printStackTrace();
                if (!isAdded()) return;
                CustomDialogManager.showOkDialog(context, getString(R.string.please_try_after_some_time));
            }
        });
    }


    @Override
    public void onResume() {
        // User type "3" expects a TherapistBaseActivity host and every other type a BaseActivity,
        // and the cast throws ClassCastException if the host is something else. Both toolbars ask
        // for confirmation on back press and finish the host only on the positive button.
        if (TextUtils.equals(AppDataHolder.getSession(getActivity()).getUserType(), "3")) {
            ((TherapistBaseActivity) getActivity()).initialiseToolbar(getString(R.string.my_bookings_menu), false,
                    true, false, false, new ToolbarActionListener() {
                        @Override
                        public void onBackPressed() {
                            CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonId) {
                                    if (buttonId == Dialog.BUTTON_POSITIVE) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        }
                    });

        } else {
            ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.my_bookings_menu), false,
                    true, false, false, false, new ToolbarActionListener() {
                        @Override
                        public void onBackPressed() {
                            CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonId) {
                                    if (buttonId == Dialog.BUTTON_POSITIVE) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        }
                    });
        }
        // Runs on every resume, also after returning from a detail or search screen. The list is
        // cleared before the offset-0 request so the first page is not appended to old rows.
        if (bookingsList == null) {
            bookingsList = new ArrayList<>();
            getBookings(getActivity(), 0, name, booking_date);
        } else {
            bookingsList.clear();
            getBookings(getActivity(), 0, name, booking_date);
        }
        super.onResume();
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
            i.putExtra("from", "mybooking");
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(i, SEARCH_MY_BOOKING);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned Intent replaces the filter, and the new
        // filter is used when onResume reloads the list after this callback.
        if (requestCode == SEARCH_MY_BOOKING && data != null) {
            name = data.getStringExtra("name");
            // An empty date clears the date filter; any other value, null included, goes through
            // Helper.dd_MM_yyyyDate before it is stored.
            if(TextUtils.equals(data.getStringExtra("booking_date"),""))
            {
                booking_date="";
            }
            else{
                booking_date = Helper.dd_MM_yyyyDate(data.getStringExtra("booking_date"));
            }
        }

    }
}
