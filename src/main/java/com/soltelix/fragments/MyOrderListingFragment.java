/*
 * Shows the user's orders in two tabbed lists, pending and received, each paged from the same
 * order-list request with a different order_status. onResume and the tab labels clear a list and
 * reload it from offset 0. Scroll listeners then fetch further pages at the offset the server
 * returned, until the loaded count reaches the server's total. A pending row's action opens a
 * dialog where a receive date is picked, checked against the order's shopping date and sent to the
 * server, after which the pending list reloads; tapping any order opens a products screen.
 */
package com.soltelix.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.adapters.OrderListAdapter;
import com.soltelix.adapters.OrderListReceivedAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.interfaces.OrderClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.order_list.Myorder;
import com.soltelix.models.order_list.OrderListPojo;
import com.soltelix.models.order_list.OrderReceivedPojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.EndlessRecyclerViewScrollListener;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderListingFragment extends Fragment implements View.OnClickListener {

    TextView tvPendingOrdersList, tvReceivedOrdersList, tvOrderListNoRecords;
    RecyclerView rvPendingOrdersList, rvReceivedOrdersList;
    /**
     * Selected tab: 1 for pending, 2 for received. It survives onResume, so returning to this
     * screen reloads the tab that was open, and it is passed on as "ordertype" when an order is
     * opened.
     */
    int orderType = 1;
    OrderListAdapter pendingAdapter;
    OrderListReceivedAdapter receivedAdapter;
    /**
     * Both lists are handed to the adapters by reference, so they are cleared and refilled in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    List<Myorder> pendingOrderList;
    List<Myorder> receivedOrderList;
    LinearLayoutManager pendingLayoutManager, receivedLayoutManager;
    Dialog progressDialog;
    /**
     * Next page offsets, taken from the server's next-offset field after each successful page and
     * sent back by the scroll listeners; tab changes and reloads request offset 0 directly.
     */
    int pendingOffset = 0, receivedOffset = 0;
    /**
     * Receive date chosen in the picker, in year-month-day order without zero padding (a month
     * index of 2 is stored as "3"); it is read both by the date check and by the received-order
     * request.
     */
    String date = "", time = "";
    String orderId = "";
    /**
     * Shopping date of the order whose receive dialog is open, compared with the picked date when
     * Done is pressed.
     */
    String penDate = "";
    Date pendingDate, receiveDate;
    boolean isPendingPagination, isReceivedPagination;
    /**
     * Totals reported by the server; a scroll listener only fetches more while the adapter holds
     * fewer rows than this.
     */
    private int pendingTotalCount = 0, receivedTotalCount = 0;

    /**
     * Inflates the layout, then wires views and the tab labels; no data is requested here, because
     * loading is done in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_listing, container, false);
        initialise(view);
        setListeners();
        return view;
    }

    /**
     * Builds both lists, their vertical layout managers and endless-scroll listeners before the
     * adapters, so the adapters receive the same list objects that the network callbacks later
     * fill.
     */
    private void initialise(View view) {
        tvPendingOrdersList = view.findViewById(R.id.tvPendingOrdersList);
        tvReceivedOrdersList = view.findViewById(R.id.tvReceivedOrdersList);
        tvOrderListNoRecords = view.findViewById(R.id.tvOrderListNoRecords);
        rvPendingOrdersList = view.findViewById(R.id.rvPendingOrdersList);
        rvReceivedOrdersList = view.findViewById(R.id.rvReceivedOrdersList);

        pendingOrderList = new ArrayList<>();
        receivedOrderList = new ArrayList<>();
        pendingLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        receivedLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvReceivedOrdersList.setLayoutManager(receivedLayoutManager);
        rvPendingOrdersList.setLayoutManager(pendingLayoutManager);

        // When the scroll helper asks for more, the page number it passes is ignored; the request
        // uses the offset stored from the last response. For example, with 10 rows loaded and a
        // total of 25, the next page is fetched; with 25 loaded, nothing happens.
        rvPendingOrdersList.addOnScrollListener(new EndlessRecyclerViewScrollListener(pendingLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (totalItemsCount < pendingTotalCount) {
                    getPendingOrderList(pendingOffset);
                }
            }
        });

        rvReceivedOrdersList.addOnScrollListener(new EndlessRecyclerViewScrollListener(receivedLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (totalItemsCount < receivedTotalCount) {
                    getReceivedOrderList(receivedOffset);
                }
            }
        });

        // Adapters need a context, so they are only created while the fragment is attached to an
        // activity.
        if (getActivity() != null)
            setAdapter();
    }

    private void setListeners() {
        tvPendingOrdersList.setOnClickListener(this);
        tvReceivedOrdersList.setOnClickListener(this);
    }

    /**
     * The pending adapter takes two callbacks, one for the receive-date action and one for opening
     * the order; the received adapter only opens orders. Each callback indexes into its own list
     * by adapter position.
     */
    private void setAdapter() {
        pendingAdapter = new OrderListAdapter(getActivity(), pendingOrderList, new OnClickListener() {
            @Override
            public void onClick(int pos) {
                openDateTimeDialog(pos);
            }
        }, new OrderClickListener() {
            @Override
            public void onOrderClick(int position) {
                openProductFragment(position, pendingOrderList);
            }
        });

        receivedAdapter = new OrderListReceivedAdapter(getActivity(), receivedOrderList, new OrderClickListener() {
            @Override
            public void onOrderClick(int position) {
                openProductFragment(position, receivedOrderList);
            }
        });

        rvPendingOrdersList.setAdapter(pendingAdapter);
        rvReceivedOrdersList.setAdapter(receivedAdapter);
    }

    /**
     * Replaces the main frame with the products screen and adds it to the back stack, so Back
     * returns here and onResume reloads the current tab.
     */
    private void openProductFragment(int position, List<Myorder> orderList) {
        Fragment productFragment = new MyOrderProductsFragment();
        Bundle bundle = new Bundle();
        // The bundle keys "orderid", "ordernumber" and "ordertype" are the ones the products
        // screen reads; the type is sent as a string.
        bundle.putString("orderid", orderList.get(position).getOrdOrderId());
        bundle.putString("ordernumber", orderList.get(position).getOrderNumber());
        bundle.putString("ordertype", String.valueOf(orderType));
        productFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, productFragment).addToBackStack(null).commit();
    }

    /**
     * Builds a non-cancelable dialog for marking pending order pos as received; it closes only
     * through Close, or when the server answers with a status other than "1", or after the success
     * message is acknowledged.
     */
    private void openDateTimeDialog(final int pos) {
        // Captured once when the dialog opens, so a later list reload does not change the date
        // this dialog validates against.
        penDate = pendingOrderList.get(pos).getOrdShoppingDate();
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_order_date_time, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.MenuDialogAnimation;
        final TextView tvOrderReceivedDate = dialogView.findViewById(R.id.tvOrderReceivedDate);
        Button btnReceivedDone = dialogView.findViewById(R.id.btnReceivedDone);
        Button btnReceivedClose = dialogView.findViewById(R.id.btnReceivedClose);

        tvOrderReceivedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date. The value stored for the request is
                // year-month-day, while the label shows day-month-year; the month index from the
                // picker is zero-based, hence the +1 in both.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tvOrderReceivedDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        });

        btnReceivedDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HttpHelper.isNetworkAvailable(getActivity())) {
                    // The label only gets text from the picker, so an empty label means no date
                    // was chosen in this dialog.
                    if (tvOrderReceivedDate.length() == 0) {
                        CustomDialogManager.showOkDialog(getActivity(), getString(R.string.er_receive_date));
                    } else if (ValidateDate(penDate, date)) {
                        // The order id is read from the list at confirm time using the position
                        // captured when the dialog opened.
                        callReceivedOrderService(pendingOrderList.get(pos).getOrdOrderId(), dialog);
                    } else {
                        CustomDialogManager.showOkDialog(getActivity(), "Receive date must be greater than order date.");
                    }
                } else {
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
                }
            }
        });

        btnReceivedClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window size is set after show(); the dialog is 6/7 of the screen width and as tall
        // as its content, e.g. 1080 pixels wide gives 6 * 1080 / 7 = 925.
        dialog.show();

        // Setting dialog width and height
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Parses both strings as yyyy-MM-dd and compares them. Date.compareTo gives 1 when the receive
     * date is later and 0 when equal, and both count as valid. Parsing is lenient about
     * single-digit months and days, so the unpadded picker value parses. A null or malformed
     * string throws, which is caught and returns false.
     */
    private boolean ValidateDate(String penDate, String date) {
        boolean isValid = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date pendate = null, receiveddate = null;
        try {
            pendate = format.parse(penDate);
            receiveddate = format.parse(date);
            int i = receiveddate.compareTo(pendate);
            if (1 == i || 0 == i) {
                isValid = true;
            }
        } catch (Exception e) {
            return false;
        }
        return isValid;
    }

    /**
     * Sends the order id and the picked date with the session's device id and token. The caller's
     * dialog is passed in so the callback can close it on success or on a non-"1" status.
     */
    private void callReceivedOrderService(String orderId, final Dialog dialog) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
        jsonObject.addProperty("order_id", orderId);
        jsonObject.addProperty("date", date);

        Call<OrderReceivedPojo> receivedOrderPojoCall = Constants.apiInterface.setReceivedOrder(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(getActivity());
        receivedOrderPojoCall.enqueue(new Callback<OrderReceivedPojo>() {
            @Override
            public void onResponse(Call<OrderReceivedPojo> call, Response<OrderReceivedPojo> response) {
                // The progress dismissed is whichever dialog the shared field holds when the
                // answer arrives.
                progressDialog.dismiss();
                // With no body, only the progress dialog closes and the date dialog stays open for
                // another try.
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage(), new DialogListener() {
                            @Override
                            public void onButtonClicked(int which) {
                                // Only after the user acknowledges the success message is the date
                                // dialog closed and the pending list reloaded from offset 0, so
                                // the received order drops out of the list.
                                dialog.dismiss();
                                pendingOffset = 0;
                                if (pendingOrderList != null && pendingOrderList.size() > 0) {
                                    pendingOrderList.clear();
                                    pendingAdapter.notifyDataSetChanged();
                                }
                                getPendingOrderList(pendingOffset);
                            }
                        });
                    } else {
                        dialog.dismiss();
                        CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderReceivedPojo> call, Throwable t) {
                // On a transport failure the date dialog stays open, so the user can retry or
                // close it.
                progressDialog.dismiss();
                CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
            }
        });
    }

    /**
     * Runs on first show and on every return, for example back from the products screen. It
     * configures the toolbar, then clears both lists and reloads only the selected tab from offset
     * 0.
     */
    @Override
    public void onResume() {
        ((TherapistBaseActivity) getActivity()).initialiseToolbar(getString(R.string.my_order), false, false, true, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                // Back from the toolbar asks for confirmation and finishes the whole activity only
                // when the positive button is pressed.
                CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                    @Override
                    public void onButtonClicked(int which) {
                        if (which == Dialog.BUTTON_POSITIVE) {
                            getActivity().finish();
                        }
                    }
                });
            }
        });

        if (HttpHelper.isNetworkAvailable(getActivity())) {
            // Clearing first prevents the fresh first page from being appended after rows already
            // shown.
            if (pendingOrderList != null && pendingOrderList.size() > 0) {
                pendingOrderList.clear();
                pendingAdapter.notifyDataSetChanged();
            }
            if (receivedOrderList != null && receivedOrderList.size() > 0) {
                receivedOrderList.clear();
                receivedAdapter.notifyDataSetChanged();
            }
            // Only the visible tab is fetched; the other list stays empty until its label is
            // tapped.
            if (orderType == 1) {
                getPendingOrderList(0);
                viewPendingAdapter();
            } else if (orderType == 2) {
                getReceivedOrderList(0);
                viewReceivedAdapter();
            }
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }

        // super.onResume is called after the reload has been started.
        super.onResume();
    }

    /**
     * Requests one page of received orders from offset. On a "1" status it stores the next offset
     * and total, appends the page and shows the list; otherwise it hides the list and shows the
     * server's message. The next offset and count arrive as strings and are parsed as integers.
     */
    private void getReceivedOrderList(int offset) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
        // order_status 1 selects pending orders and 2 selects received orders, the list this
        // method fills.
        jsonObject.addProperty("order_status", 2);
        jsonObject.addProperty("offset", offset);

        Call<OrderListPojo> orderpojoCall = Constants.apiInterface.getOrderList(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(getActivity());
        orderpojoCall.enqueue(new Callback<OrderListPojo>() {
            @Override
            public void onResponse(Call<OrderListPojo> call, Response<OrderListPojo> response) {
                progressDialog.dismiss();
                // An answer that comes after the user left this screen is dropped.
                if (!isAdded()) return;
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        receivedOffset = Integer.parseInt(response.body().getNextOffset());
                        receivedTotalCount = Integer.parseInt(response.body().getCount());
                        receivedOrderList.addAll(response.body().getResponse().getMyorders());
                        tvOrderListNoRecords.setVisibility(View.GONE);
                        rvReceivedOrdersList.setVisibility(View.VISIBLE);
                        receivedAdapter.notifyDataSetChanged();
                        // The flag becomes true while fewer rows are loaded than the server total,
                        // e.g. 10 of 25.
                        if (receivedTotalCount > receivedOrderList.size()) {
                            isReceivedPagination = true;
                        } else {
                            isReceivedPagination = false;
                        }
                    } else {
                        rvReceivedOrdersList.setVisibility(View.GONE);
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderListPojo> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
            }
        });
    }

    /**
     * Mirrors the received loader for pending orders, updating the pending offset, total and list.
     * It is also called after an order is marked received, which is how that order leaves the
     * list.
     */
    private void getPendingOrderList(int offset) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
        // The pending list asks for order_status 1 whichever tab is selected.
        jsonObject.addProperty("order_status", 1);
        jsonObject.addProperty("offset", offset);

        Call<OrderListPojo> orderpojoCall = Constants.apiInterface.getOrderList(jsonObject);
        progressDialog = CustomDialogManager.showProgressDialog(getActivity());
        orderpojoCall.enqueue(new Callback<OrderListPojo>() {
            @Override
            public void onResponse(Call<OrderListPojo> call, Response<OrderListPojo> response) {
                progressDialog.dismiss();
                // An answer that comes after the user left this screen is dropped.
                if (!isAdded()) return;
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        pendingOffset = Integer.parseInt(response.body().getNextOffset());
                        pendingTotalCount = Integer.parseInt(response.body().getCount());
                        pendingOrderList.addAll(response.body().getResponse().getMyorders());
                        tvOrderListNoRecords.setVisibility(View.GONE);
                        rvPendingOrdersList.setVisibility(View.VISIBLE);
                        pendingAdapter.notifyDataSetChanged();
                        // The flag becomes true while fewer rows are loaded than the server total,
                        // e.g. 10 of 25.
                        if (pendingTotalCount > pendingOrderList.size()) {
                            isPendingPagination = true;
                        } else {
                            isPendingPagination = false;
                        }
                    } else {
                        rvPendingOrdersList.setVisibility(View.GONE);
                        CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderListPojo> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_try_after_some_time));
            }
        });
    }

    /**
     * Styles the pending label as selected and the received label as grey, and swaps which list is
     * visible; it does not load data.
     */
    void viewPendingAdapter() {
        tvPendingOrdersList.setTextColor(Color.WHITE);
        tvReceivedOrdersList.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrey));
        rvPendingOrdersList.setVisibility(View.VISIBLE);
        rvReceivedOrdersList.setVisibility(View.GONE);
    }

    /**
     * Styles the received label as selected and the pending label as grey, and swaps which list is
     * visible; it does not load data.
     */
    void viewReceivedAdapter() {
        tvPendingOrdersList.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrey));
        tvReceivedOrdersList.setTextColor(Color.WHITE);
        rvPendingOrdersList.setVisibility(View.GONE);
        rvReceivedOrdersList.setVisibility(View.VISIBLE);
    }

    /**
     * Tab label clicks: each sets orderType before checking the network, so the choice is kept
     * even offline and onResume later reloads that tab. The list for the tapped tab is cleared and
     * reloaded from offset 0 even when the tab is already selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPendingOrdersList:
                orderType = 1;
                if (HttpHelper.isNetworkAvailable(getActivity())) {
                    if (pendingOrderList != null && pendingOrderList.size() > 0) {
                        pendingOrderList.clear();
                        pendingAdapter.notifyDataSetChanged();
                    }
                    getPendingOrderList(0);
                    viewPendingAdapter();
                } else {
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
                }
                break;
            case R.id.tvReceivedOrdersList:
                orderType = 2;
                if (HttpHelper.isNetworkAvailable(getActivity())) {
                    if (receivedOrderList != null && receivedOrderList.size() > 0) {
                        receivedOrderList.clear();
                        receivedAdapter.notifyDataSetChanged();
                    }
                    getReceivedOrderList(0);
                    viewReceivedAdapter();
                } else {
                    CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
                }
                break;
        }
    }
}
