/*
 * Shows a therapist's bookable time slots for one week as a grid, with one row per time label and
 * one column per date. On creation it wires the views, reads the therapist id and an optional
 * start date from the launching intent (falling back to today), then sends one request. The
 * response's slot labels become rows and its per-date maps become cells, stored in dataList, which
 * the adapter shares. The sorted date keys fill up to seven column headers. A failure or empty
 * result shows a dialog whose button leaves the screen, and the booking button passes the
 * therapist id on to the booking screen.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.adapters.TherapistWeeklyAvailabilityAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.AvailableTimeStatusWithDate;
import com.soltelix.models.TherapistWeeklyAvaialability;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.BodyTimeSlotShow;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.ResponseTimeSlotShow;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.Helper;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TherapistWeeklyTimerAvailabiltyActivity extends AppCompatActivity {
    private RecyclerView rvAvailableTime;
    private ImageView ivTherapistAvailabilityBack;
    /**
     * Cells of the row being built. It is replaced with a fresh list for each time label, so every
     * row owns its own list.
     */
    private List<AvailableTimeStatusWithDate> listTime;
    /**
     * Rows shown by the grid. The same list object is handed to the adapter, so appending to it
     * and notifying the adapter is enough to redraw. It is only appended to, never cleared.
     */
    private List<TherapistWeeklyAvaialability> dataList;
    private TherapistWeeklyAvailabilityAdapter therapistWeeklyAvailabilityAdapter;
    /**
     * Start date sent with the request: the intent's "date" extra if present, else today as
     * yyyy-MM-dd.
     */
    private String strCurrentDate = "";
    private String therapist_id = "";
    /**
     * Row labels from the response, in server order; each label becomes one grid row. The list is
     * kept as it is when the response carries none.
     */
    private List<String> listMinMaxTimeSlot;
    /**
     * Created on the first request and reused afterwards; each response path dismisses it.
     */
    private Dialog progressDialog;
    private LinearLayout llDate1, llDate2, llDate3, llDate4, llDate5, llDate6, llDate7;
    private TextView tvDate1, tvDate2, tvDate3, tvDate4, tvDate5, tvDate6, tvDate7;
    private int cntDate = 0;
    /**
     * Date keys of the response map, rebuilt on every row pass and sorted before the headers are
     * filled.
     */
    private List<String> listDate;
    private Button btMakeBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapist_weekly_timer_availabilty);
        initialise();

    }

    private void initialise() {
        rvAvailableTime = findViewById(R.id.rvAvailableTime);
        ivTherapistAvailabilityBack = findViewById(R.id.ivTherapistAvailabilityBack);
        llDate1 = findViewById(R.id.llDate1);
        llDate2 = findViewById(R.id.llDate2);
        llDate3 = findViewById(R.id.llDate3);
        llDate4 = findViewById(R.id.llDate4);
        llDate5 = findViewById(R.id.llDate5);
        llDate6 = findViewById(R.id.llDate6);
        llDate7 = findViewById(R.id.llDate7);
        tvDate1 = findViewById(R.id.tvDate1);
        tvDate2 = findViewById(R.id.tvDate2);
        tvDate3 = findViewById(R.id.tvDate3);
        tvDate4 = findViewById(R.id.tvDate4);
        tvDate5 = findViewById(R.id.tvDate5);
        tvDate6 = findViewById(R.id.tvDate6);
        tvDate7 = findViewById(R.id.tvDate7);
        btMakeBooking = findViewById(R.id.btMakeBooking);
        // Reads the therapist id straight from the intent rather than from the field. It starts
        // the booking screen without finishing this one, so back returns here.
        btMakeBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent() != null) {
                    Intent intent = new Intent(TherapistWeeklyTimerAvailabiltyActivity.this, SelectBookingActivity.class);
                    intent.putExtra("therapist_id", getIntent().getStringExtra("therapist_id"));
                    startActivity(intent);
                }

            }
        });


        ivTherapistAvailabilityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read before the request below, which sends it; getStringExtra gives null when the extra
        // is absent.
        if (getIntent() != null) {
            therapist_id = getIntent().getStringExtra("therapist_id");
        }
        // initArray must run before initRecyclerView, because the adapter built there keeps the
        // dataList reference it is given.
        initArray();
        initRecyclerView();
        // The "date" key is checked on the extras bundle so that a missing key falls through to
        // today's date instead of leaving a null start date.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("date")) {
            strCurrentDate = getIntent().getExtras().getString("date");
        } else {
            strCurrentDate = getCurentDate();
        }

        // Offline, getWeekTimeslotList shows the no-connection dialog instead of sending.
        getWeekTimeslotList();
    }


    private void initArray() {
        // The guards make this safe to call again. listTime and dataList are created together, so
        // dataList's null check rides on listTime's.
        if (listTime == null) {
            listTime = new ArrayList<>();
            dataList = new ArrayList<>();
        }
        if (listMinMaxTimeSlot == null) {
            listMinMaxTimeSlot = new ArrayList<>();
        }
    }

    private void initRecyclerView() {
        // Vertical list with nested scrolling turned off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAvailableTime.setLayoutManager(layoutManager);
        rvAvailableTime.setNestedScrollingEnabled(false);
        therapistWeeklyAvailabilityAdapter = new TherapistWeeklyAvailabilityAdapter(this, dataList);
        rvAvailableTime.setAdapter(therapistWeeklyAvailabilityAdapter);

    }

    private void getWeekTimeslotList() {
        if (HttpHelper.isNetworkAvailable(TherapistWeeklyTimerAvailabiltyActivity.this)) {
            // The first call builds a non-cancelable progress dialog, so back cannot close it
            // while the request is pending; later calls only show the existing one again.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(this);
                progressDialog.setCancelable(false);
            } else {
                progressDialog.show();
            }
            // The request body carries the start date, the session's device id and access token,
            // and the therapist id.
            BodyTimeSlotShow bodyTimeSlotShow = new BodyTimeSlotShow(strCurrentDate, AppDataHolder.getSession(TherapistWeeklyTimerAvailabiltyActivity.this).getDeviceId(), therapist_id, AppDataHolder.getSession(TherapistWeeklyTimerAvailabiltyActivity.this).getAccessToken());
            Call<ResponseTimeSlotShow> call = Constants.apiInterface.showWeekTimeSlot(bodyTimeSlotShow);
            // On Android, Retrofit delivers these callbacks on the main thread, so views are
            // updated directly here.
            call.enqueue(new Callback<ResponseTimeSlotShow>() {
                @Override
                public void onResponse(Call<ResponseTimeSlotShow> call, Response<ResponseTimeSlotShow> response) {
                    // A null body, for example on an HTTP error, only closes the progress dialog
                    // and shows no message.
                    if (response.body() != null) {

                        // Keeps the previous labels (empty on first load) when the response has
                        // none, in which case the loop below builds no rows.
                        if (response.body().getMinmaxTimeSlot() != null) {
                            listMinMaxTimeSlot = response.body().getMinmaxTimeSlot();
                        }
                        // The date-wise slots are parsed only when their JSON text starts with
                        // '{', that is, when they form an object keyed by date. Anything else,
                        // such as an array, leads to the not-available dialog.
                        if (String.valueOf(response.body().getADateWiseSlot().toString().charAt(0)).equalsIgnoreCase("{")) {
                            Set<Map.Entry<String, JsonElement>> entryList = response.body().getADateWiseSlot().getAsJsonObject().entrySet();
                            // Builds one row per label. Example: labels ["9 AM", "10 AM"] and
                            // slots {d1: {"9 AM": "x"}, d2: {}} give row "9 AM" with cells d1→"x",
                            // d2→"3" and row "10 AM" with d1→"3", d2→"3". Every row gets one cell
                            // per date.
                            for (int i = 0; i < listMinMaxTimeSlot.size(); i++) {
                                listTime = new ArrayList<>();
                                listDate = new ArrayList<>();
                                // One cell per date for this label. listDate is refilled in the
                                // same pass, so after the loop it holds each date once.
                                for (Map.Entry<String, JsonElement> entry : entryList) {
                                    listDate.add(entry.getKey());
                                    List<String> listKeys = new ArrayList<>();
                                    AvailableTimeStatusWithDate availableTimeStatusWithDate = new AvailableTimeStatusWithDate();


                                    // Each date's value is cast to JsonObject. Its keys are the
                                    // labels offered that day, each mapped to a status string.
                                    Set<Map.Entry<String, JsonElement>> innerList = ((JsonObject) entry.getValue()).entrySet();
                                    for (Map.Entry<String, JsonElement> innerEntry : innerList) {
                                        listKeys.add(innerEntry.getKey());
                                    }

                                    // Both the key lookup and the status copy compare against the
                                    // trimmed label.
                                    if (listKeys.contains(listMinMaxTimeSlot.get(i).trim())) {
                                        // Copies the status of the matching key; the break stops
                                        // at the first match.
                                        for (Map.Entry<String, JsonElement> innerEntry : innerList) {
                                            if (listMinMaxTimeSlot.get(i).trim().equals(innerEntry.getKey())) {
                                                availableTimeStatusWithDate.setStatus(innerEntry.getValue().getAsString());
                                                availableTimeStatusWithDate.setDate(entry.getKey());
                                                break;
                                            }
                                        }
                                        listTime.add(availableTimeStatusWithDate);
                                    } else if (!listKeys.contains(listMinMaxTimeSlot.get(i).trim())) {
                                        // slot not offered on this date
                                        availableTimeStatusWithDate.setStatus("3");
                                        availableTimeStatusWithDate.setDate(entry.getKey());
                                        listTime.add(availableTimeStatusWithDate);
                                    }
                                }
                                // Orders the row's cells by the model's own comparison, so cell
                                // order does not depend on the JSON key order.
                                Collections.sort(listTime);
                                // The row keeps the untrimmed label for display, even though
                                // matching used the trimmed one.
                                TherapistWeeklyAvaialability therapistWeeklyAvaialability = new TherapistWeeklyAvaialability(listMinMaxTimeSlot.get(i), listTime);
                                dataList.add(therapistWeeklyAvaialability);
                            }

                            // Reassigns the same list the adapter already holds, then redraws the
                            // whole grid.
                            therapistWeeklyAvailabilityAdapter.therapistWeeklyAvaialabilities = dataList;
                            therapistWeeklyAvailabilityAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            // Sorted as strings, so the columns follow the text order of the date
                            // keys. The cells within each row were ordered separately by their own
                            // sort above.
                            Collections.sort(listDate);
                            // Shows one header per date from left to right and hides the rest with
                            // INVISIBLE, so the shown columns keep their positions. With more than
                            // seven dates no case matches and the headers stay as laid out.
                            switch (listDate.size()) {

                                case 0:
                                    llDate1.setVisibility(View.INVISIBLE);
                                    llDate2.setVisibility(View.INVISIBLE);
                                    llDate3.setVisibility(View.INVISIBLE);
                                    llDate4.setVisibility(View.INVISIBLE);
                                    llDate5.setVisibility(View.INVISIBLE);
                                    llDate6.setVisibility(View.INVISIBLE);
                                    llDate7.setVisibility(View.INVISIBLE);
                                    break;
                                // Helper.getDateDay turns each raw date key into the header text.
                                case 1:
                                    llDate1.setVisibility(View.VISIBLE);
                                    llDate2.setVisibility(View.INVISIBLE);
                                    llDate3.setVisibility(View.INVISIBLE);
                                    llDate4.setVisibility(View.INVISIBLE);
                                    llDate5.setVisibility(View.INVISIBLE);
                                    llDate6.setVisibility(View.INVISIBLE);
                                    llDate7.setVisibility(View.INVISIBLE);
                                    tvDate1.setText(Helper.getDateDay(listDate.get(0)));
                                    break;
                                case 2:
                                    llDate1.setVisibility(View.VISIBLE);
                                    llDate2.setVisibility(View.VISIBLE);
                                    llDate3.setVisibility(View.INVISIBLE);
                                    llDate4.setVisibility(View.INVISIBLE);
                                    llDate5.setVisibility(View.INVISIBLE);
                                    llDate6.setVisibility(View.INVISIBLE);
                                    llDate7.setVisibility(View.INVISIBLE);
                                    tvDate1.setText(Helper.getDateDay(listDate.get(0)));
                                    tvDate2.setText(Helper.getDateDay(listDate.get(1)));
                                    break;
                                case 3:
                                    llDate1.setVisibility(View.VISIBLE);
                                    llDate2.setVisibility(View.VISIBLE);
                                    llDate3.setVisibility(View.VISIBLE);
                                    llDate4.setVisibility(View.INVISIBLE);
                                    llDate5.setVisibility(View.INVISIBLE);
                                    llDate6.setVisibility(View.INVISIBLE);
                                    llDate7.setVisibility(View.INVISIBLE);
                                    tvDate1.setText(Helper.getDateDay(listDate.get(0)));
                                    tvDate2.setText(Helper.getDateDay(listDate.get(1)));
                                    tvDate3.setText(Helper.getDateDay(listDate.get(2)));
                                    break;
                                case 4:
                                    llDate1.setVisibility(View.VISIBLE);
                                    llDate2.setVisibility(View.VISIBLE);
                                    llDate3.setVisibility(View.VISIBLE);
                                    llDate4.setVisibility(View.VISIBLE);
                                    llDate5.setVisibility(View.INVISIBLE);
                                    llDate6.setVisibility(View.INVISIBLE);
                                    llDate7.setVisibility(View.INVISIBLE);
                                    tvDate1.setText(Helper.getDateDay(listDate.get(0)));
                                    tvDate2.setText(Helper.getDateDay(listDate.get(1)));
                                    tvDate3.setText(Helper.getDateDay(listDate.get(2)));
                                    tvDate4.setText(Helper.getDateDay(listDate.get(3)));
                                    break;
                                case 5:
                                    llDate1.setVisibility(View.VISIBLE);
                                    llDate2.setVisibility(View.VISIBLE);
                                    llDate3.setVisibility(View.VISIBLE);
                                    llDate4.setVisibility(View.VISIBLE);
                                    llDate5.setVisibility(View.VISIBLE);
                                    llDate6.setVisibility(View.INVISIBLE);
                                    llDate7.setVisibility(View.INVISIBLE);
                                    tvDate1.setText(Helper.getDateDay(listDate.get(0)));
                                    tvDate2.setText(Helper.getDateDay(listDate.get(1)));
                                    tvDate3.setText(Helper.getDateDay(listDate.get(2)));
                                    tvDate4.setText(Helper.getDateDay(listDate.get(3)));
                                    tvDate5.setText(Helper.getDateDay(listDate.get(4)));
                                    break;
                                case 6:
                                    llDate1.setVisibility(View.VISIBLE);
                                    llDate2.setVisibility(View.VISIBLE);
                                    llDate3.setVisibility(View.VISIBLE);
                                    llDate4.setVisibility(View.VISIBLE);
                                    llDate5.setVisibility(View.VISIBLE);
                                    llDate6.setVisibility(View.VISIBLE);
                                    llDate7.setVisibility(View.INVISIBLE);
                                    tvDate1.setText(Helper.getDateDay(listDate.get(0)));
                                    tvDate2.setText(Helper.getDateDay(listDate.get(1)));
                                    tvDate3.setText(Helper.getDateDay(listDate.get(2)));
                                    tvDate4.setText(Helper.getDateDay(listDate.get(3)));
                                    tvDate5.setText(Helper.getDateDay(listDate.get(4)));
                                    tvDate6.setText(Helper.getDateDay(listDate.get(5)));
                                    break;
                                case 7:
                                    llDate1.setVisibility(View.VISIBLE);
                                    llDate2.setVisibility(View.VISIBLE);
                                    llDate3.setVisibility(View.VISIBLE);
                                    llDate4.setVisibility(View.VISIBLE);
                                    llDate5.setVisibility(View.VISIBLE);
                                    llDate6.setVisibility(View.VISIBLE);
                                    llDate7.setVisibility(View.VISIBLE);
                                    tvDate1.setText(Helper.getDateDay(listDate.get(0)));
                                    tvDate2.setText(Helper.getDateDay(listDate.get(1)));
                                    tvDate3.setText(Helper.getDateDay(listDate.get(2)));
                                    tvDate4.setText(Helper.getDateDay(listDate.get(3)));
                                    tvDate5.setText(Helper.getDateDay(listDate.get(4)));
                                    tvDate6.setText(Helper.getDateDay(listDate.get(5)));
                                    tvDate7.setText(Helper.getDateDay(listDate.get(6)));
                                    break;
                            }

                        } else {

                            // Non-object slot data: the button on this message leaves the screen
                            // through onBackPressed.
                            CustomDialogManager.showOkDialog(TherapistWeeklyTimerAvailabiltyActivity.this, getString(R.string.therapist_not_available), new DialogListener() {
                                @Override
                                public void onButtonClicked(int buttonId) {
                                    onBackPressed();
                                }
                            });
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseTimeSlotShow> call, Throwable t) {
                    // Network or conversion failure: the progress dialog closes before the
                    // try-later message, whose button also leaves the screen.
                    progressDialog.dismiss();
                    CustomDialogManager.showOkDialog(TherapistWeeklyTimerAvailabiltyActivity.this, getString(R.string.please_try_after_some_time), new DialogListener() {
                        @Override
                        public void onButtonClicked(int buttonId) {
                            onBackPressed();
                        }
                    });
                }
            });
        } else {
            // The progress dialog is not shown on this path, so there is nothing to dismiss.
            CustomDialogManager.showOkDialog(TherapistWeeklyTimerAvailabiltyActivity.this, getString(R.string.please_check_internet_connection), new DialogListener() {
                @Override
                public void onButtonClicked(int buttonId) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Today's date in the device's default time zone, formatted as yyyy-MM-dd, used when the
     * intent carries no date.
     */
    private String getCurentDate() {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c);
    }

    private List<TherapistWeeklyAvaialability> sortDateList(List<TherapistWeeklyAvaialability> dataList) {
        List<TherapistWeeklyAvaialability> sortedList = null;
        for (int i = 0; i < sortedList.size(); i++) {
            for (int j = 0; j < i; j++) {
                if (Helper.convertToDateObj_new(sortedList.get(i).getDate()).before(Helper.convertToDateObj_new(sortedList.get(j).getDate()))) {

                }
            }
        }
        return null;
    }

}
