/*
 * Lets the user pick a booking year, month, day, hour and quarter-hour from five horizontal
 * strips, then checks that choice against a therapist's slot map from the server before opening
 * BookingActivity. Each strip is backed by a BookingYear list whose selected flag is flipped by
 * its adapter's click listener, and those listeners write the chosen values into the current*
 * fields. The Next button builds selectedDate, and getWeekTimeslotList requests the slots. Its
 * callback stores them in timeSlots and runs createDateAndValidate, which reads the same fields to
 * choose between an error dialog and the next screen.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.adapters.MonthAdapter;
import com.soltelix.adapters.YearAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.models.BookingYear;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.BodyTimeSlotShow;
import com.soltelix.models.therapist_profile.timeslots.timeSlotShow.ResponseTimeSlotShow;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.Helper;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectBookingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivCloseSearchHistory;
    RecyclerView rvYears, rvMonth, rvDate;
    private RecyclerView rvMinute, rvHour;
    /**
     * One BookingYear per option, with its label read through getYear in every strip; each click
     * handler leaves exactly one entry selected, the tapped one.
     */
    ArrayList<BookingYear> yearList, monthList, dayList;
    private ArrayList<BookingYear> minuteList;
    private ArrayList<BookingYear> hourList;
    RecyclerView.LayoutManager layoutManager;
    private YearAdapter yearAdapter;
    /**
     * Starts from the device clock in initialise and afterwards holds the last tapped year;
     * together with currentMonth (0-based), currentDay, currentHour and currentMinute it is the
     * only source for selectedDate, date and the booking extras.
     */
    private int currentYear;
    String[] month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    String monthName = "";
    String[] minutes = {"00", "15", "30", "45"};
    private MonthAdapter monthAdapter;
    private MonthAdapter dayAdapter;
    private MonthAdapter hourAdapter;
    private MonthAdapter minuteAdapter;
    private TextView tvBack;
    private Button btNext;
    /**
     * Length of the selected month; getDayCount overwrites it as a side effect as well as
     * returning it.
     */
    private int dayCount = 31;
    private int currentHour;
    private int currentDay;
    private int currentMinute;
    private String date;
    private int currentMonth;
    String therapist_id;
    private Dialog progressDialog;
    /**
     * Slot map from the last parsed response; it survives between Next taps, so an empty body or
     * failed parse leaves the previous map in place (null before the first).
     */
    private JSONObject timeSlots;
    private String selectedDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_booking);

        if (getIntent() != null) {
            // Stays null when the extra is absent, and is then passed on to the request and to
            // BookingActivity as null.
            therapist_id = getIntent().getStringExtra("therapist_id");
        }

        // initialise must run before setAdapters, because it creates the lists and reads the clock
        // values that setAdapters uses to preselect entries.
        initialise();
        setListeners();
        setAdapters();
    }

    private void initialise() {
        ivCloseSearchHistory = findViewById(R.id.ivCloseSearchHistory);
        rvYears = findViewById(R.id.rvYears);
        rvMonth = findViewById(R.id.rvMonth);
        rvDate = findViewById(R.id.rvDate);
        rvHour = findViewById(R.id.rvHour);
        rvMinute = findViewById(R.id.rvMinute);
        tvBack = findViewById(R.id.tvBack);
        btNext = findViewById(R.id.btNext);


        tvBack.setOnClickListener(this);
        btNext.setOnClickListener(this);


        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();

        // A LayoutManager can be attached to only one RecyclerView, so a fresh instance is built
        // for every strip and the field is simply reassigned.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvYears.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMonth.setLayoutManager(layoutManager);
        currentDay = Calendar.getInstance().get(Calendar.DATE);
        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Integer division rounds down to a quarter hour, e.g. 37 / 15 = 2, times 15 gives 30, so
        // the value always equals one entry of minutes.
        currentMinute = Calendar.getInstance().get(Calendar.MINUTE) / 15 * 15;
        // Calendar.MONTH is 0-based, so it indexes month directly and is shifted by one only when
        // dates are formatted.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Log.v("Current Day count", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.HOUR) + ":" + Calendar.getInstance().get(Calendar.MINUTE));
    }

    private void setListeners() {
        ivCloseSearchHistory.setOnClickListener(this);
    }

    private void setAdapters() {
        // Offers the current year and the next one, with the current year preselected.
        for (int i = 0; i <= 1; i++) {
            int year = currentYear + i;
            if (i == 0) {
                yearList.add(new BookingYear("" + year, true));

            } else {
                yearList.add(new BookingYear("" + year, false));

            }
        }


        yearAdapter = new YearAdapter(SelectBookingActivity.this, yearList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                // Changing the year refreshes the month strip only; dayCount is recalculated from
                // currentYear the next time a month is tapped.
                for (int i = 0; i < yearList.size(); i++) {
                    if (i == position) {
                        yearList.get(i).setSelected(true);
                        currentYear = Integer.parseInt(yearList.get(i).getYear());
                    } else {
                        yearList.get(i).setSelected(false);
                    }
                }
                yearAdapter.notifyDataSetChanged();
                if (monthAdapter != null)
                    monthAdapter.notifyDataSetChanged();
            }
        });
        rvYears.setAdapter(yearAdapter);

        // Preselects the clock's month and records its name, which getDayCount needs to size the
        // first day list.
        for (int i = 0; i < month.length; i++) {
            if (i == currentMonth) {
                monthList.add(new BookingYear(month[i], true));
                monthName = month[i];
            } else {
                monthList.add(new BookingYear(month[i], false));
            }
        }
        dayCount = getDayCount(monthName, currentYear);
        monthAdapter = new MonthAdapter(SelectBookingActivity.this, monthList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                for (int i = 0; i < monthList.size(); i++) {
                    if (i == position) {
                        monthList.get(i).setSelected(true);
                        monthName = month[i];
                        currentMonth = i;
                        dayCount = getDayCount(month[i], currentYear);
                        // A day past the new month's length (for example 31 carried into April)
                        // becomes its last day, shown selected in the rebuilt dayList.
                        if (currentDay > dayCount) currentDay = dayCount;
                        // addDays clears and refills the same dayList object that dayAdapter
                        // holds, so the notifyDataSetChanged below is enough to show the new days.
                        addDays(dayCount);
                    } else {
                        monthList.get(i).setSelected(false);
                    }
                }
                monthAdapter.notifyDataSetChanged();
                if (dayAdapter != null)
                    dayAdapter.notifyDataSetChanged();
            }
        });
        rvMonth.smoothScrollToPosition(currentMonth);
        rvMonth.setAdapter(monthAdapter);


        // Day labels run 1..dayCount, so the list position is the day minus one.
        for (int i = 1; i <= dayCount; i++) {
            if (i == currentDay)
                dayList.add(new BookingYear(i + "", true));
            else
                dayList.add(new BookingYear(i + "", false));
        }
        dayAdapter = new MonthAdapter(SelectBookingActivity.this, dayList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                for (int i = 0; i < dayList.size(); i++) {
                    if (i == position) {
                        dayList.get(i).setSelected(true);
                        // Reads the day back from the label, e.g. position 4 holds "5".
                        currentDay = Integer.parseInt(dayList.get(i).getYear());
                    } else {
                        dayList.get(i).setSelected(false);
                    }
                }
                dayAdapter.notifyDataSetChanged();
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvDate.setLayoutManager(layoutManager);
        // Positions are 0-based while days start at 1, so day 5 sits at position 4.
        rvDate.smoothScrollToPosition(currentDay - 1);
        rvDate.setAdapter(dayAdapter);
        setTime();
    }


    private void setTime() {
        // Hours 0..23 sit at the position equal to their value, which is why currentHour is used
        // directly as the scroll position.
        for (int i = 0; i <= 23; i++) {
            if (i == currentHour)
                hourList.add(new BookingYear(i + "", true));
            else
                hourList.add(new BookingYear(i + "", false));
        }
        hourAdapter = new MonthAdapter(SelectBookingActivity.this, hourList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                for (int i = 0; i < hourList.size(); i++) {
                    if (i == position) {
                        hourList.get(i).setSelected(true);
                        currentHour = Integer.parseInt(hourList.get(i).getYear());

                    } else {
                        hourList.get(i).setSelected(false);
                    }
                }
                hourAdapter.notifyDataSetChanged();
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHour.setLayoutManager(layoutManager);
        rvHour.smoothScrollToPosition(currentHour);
        rvHour.setAdapter(hourAdapter);

        // Minutes are offered only at 00, 15, 30 and 45; the clock minute rounded down to one of
        // them is preselected until the user taps another.
        for (int i = 0; i < 4; i++) {
            minuteList.add(new BookingYear(minutes[i], Integer.parseInt(minutes[i]) == currentMinute));
        }
        minuteAdapter = new MonthAdapter(SelectBookingActivity.this, minuteList, new DialogListener() {
            @Override
            public void onButtonClicked(int position) {
                for (int i = 0; i < minuteList.size(); i++) {
                    if (i == position) {
                        minuteList.get(i).setSelected(true);
                        currentMinute = Integer.parseInt(minuteList.get(i).getYear());

                    } else {
                        minuteList.get(i).setSelected(false);
                    }
                }
                minuteAdapter.notifyDataSetChanged();
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMinute.setLayoutManager(layoutManager);
        rvMinute.smoothScrollToPosition(currentMinute);
        rvMinute.setAdapter(minuteAdapter);
    }

    /**
     * Rebuilds the day strip for a new month length, marking currentDay selected; callers clamp
     * currentDay first so one entry is marked.
     */
    private void addDays(int dayCount) {
        dayList.clear();
        for (int i = 1; i <= dayCount; i++) {
            dayList.add(new BookingYear(i + "", i == currentDay));
        }
    }

    /**
     * Matches full month names exactly: indexes 0, 2, 4, 6, 7, 9 and 11 give 31, February gives 29
     * when year is divisible by 4 (2024) and 28 otherwise (2025), and any other string gives 30.
     */
    private int getDayCount(String month, int year) {

        if (TextUtils.equals(month, this.month[0]) || TextUtils.equals(month, this.month[2]) || TextUtils.equals(month, this.month[4]) || TextUtils.equals(month, this.month[6]) ||

                TextUtils.equals(month, this.month[7]) || TextUtils.equals(month, this.month[9]) || TextUtils.equals(month, this.month[11])) {
            dayCount = 31;

        } else if (TextUtils.equals(month, this.month[1])) {
            if (year % 4 == 0) {
                dayCount = 29;
            } else {
                dayCount = 28;
            }
        } else {
            dayCount = 30;
        }

        return dayCount;
    }


    @Override
    public void onClick(View view) {
        // The close icon and the back text act the same way: the back action followed by finish.
        switch (view.getId()) {

            case R.id.ivCloseSearchHistory:
                onBackPressed();
                finish();
                break;

            case R.id.tvBack:
                onBackPressed();
                finish();
                break;

            case R.id.btNext:
                // Converts the 0-based Calendar month to 1..12 and zero-pads month and day to two
                // digits, so 5 March gives "2024-03-05", the form of the timeSlots keys.
                int month = currentMonth + 1;
                if (month < 10)
                    selectedDate = currentYear + "-0" + month + "-" + (currentDay < 10 ? "0" : "") + currentDay;
                else
                    selectedDate = currentYear + "-" + month + "-" + (currentDay < 10 ? "0" : "") + currentDay;
                // Validation and navigation happen in the network callback, not here.
                getWeekTimeslotList();
                break;
        }

    }

    /**
     * Runs after the slot request returns. A tapped slot marked "2" in the map stops the booking,
     * and every other path depends only on Helper.compareDates accepting date.
     */
    private void createDateAndValidate() {
        // Builds a month-name form for the date check, e.g. 2024, March, 5, 14, 30 gives
        // "2024-March-5 14:30"; minutes are not padded, so 0 gives "14:0".
        date = currentYear + "-" + monthName + "-" + currentDay + " " + currentHour + ":" + currentMinute;
        int month = currentMonth + 1;
        if (month < 10)
            selectedDate = currentYear + "-0" + month + "-" + (currentDay < 10 ? "0" : "") + currentDay;
        else
            selectedDate = currentYear + "-" + month + "-" + (currentDay < 10 ? "0" : "") + currentDay;
        // The slot map is consulted only when it exists and has an entry for the chosen day;
        // otherwise the last else below applies the date check alone.
        if (!TextUtils.isEmpty(selectedDate) && timeSlots != null && timeSlots.has(selectedDate)) {
            try {
                JSONObject timesJsonObject = timeSlots.getJSONObject(selectedDate);
                // The hour and minute are reformatted from the HH:mm pattern into the h:mm a
                // pattern, and the result is used as the key into that day's slot object.
                String time = Helper.getFormatedDateTime(currentHour + ":" + currentMinute, "HH:mm", "h:mm a");
                if (!TextUtils.isEmpty(time) && timesJsonObject.has(time)) {
                    String value = timesJsonObject.getString(time);
                    // A value of "2" gets the not-available message, while any other value, or a
                    // time missing from the day's object, goes on to the date check.
                    if (value.equals("2")) {
                        CustomDialogManager.showOkDialog(SelectBookingActivity.this, "This beautician is not available for selected day or time.");

                    } else {
                        if (Helper.compareDates(date)) {
                            // The extras carry the unpadded month-name date and hour:minute, e.g.
                            // "2024-March-5" and "14:30".
                            Intent in = new Intent(SelectBookingActivity.this, BookingActivity.class);
                            in.putExtra("therapist_id", therapist_id);
                            in.putExtra("booking_date", currentYear + "-" + monthName + "-" + currentDay);
                            in.putExtra("booking_time", currentHour + ":" + currentMinute);
                            // FLAG_ACTIVITY_CLEAR_TOP makes an existing BookingActivity in the
                            // task come forward with the activities above it closed, instead of
                            // stacking a new copy.
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        } else {
                            CustomDialogManager.showOkDialog(SelectBookingActivity.this, "Please select date and time greater than current date and time.");
                        }
                    }
                } else {
                    if (Helper.compareDates(date)) {
                        Intent in = new Intent(SelectBookingActivity.this, BookingActivity.class);
                        in.putExtra("therapist_id", therapist_id);
                        in.putExtra("booking_date", currentYear + "-" + monthName + "-" + currentDay);
                        in.putExtra("booking_time", currentHour + ":" + currentMinute);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                    } else {
                        CustomDialogManager.showOkDialog(SelectBookingActivity.this, "Please select date and time greater than current date and time.");
                    }
                }
            } catch (JSONException e) {
                // A malformed day entry is treated like a missing one: only the date check
                // decides.
                e.printStackTrace();
                if (Helper.compareDates(date)) {
                    Intent in = new Intent(SelectBookingActivity.this, BookingActivity.class);
                    in.putExtra("therapist_id", therapist_id);
                    in.putExtra("booking_date", currentYear + "-" + monthName + "-" + currentDay);
                    in.putExtra("booking_time", currentHour + ":" + currentMinute);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else {
                    CustomDialogManager.showOkDialog(SelectBookingActivity.this, "Please select date and time greater than current date and time.");
                }
            }
        } else {
            // No slot map, or no entry for the chosen day, so only the date check decides.
            if (Helper.compareDates(date)) {
                Intent in = new Intent(SelectBookingActivity.this, BookingActivity.class);
                in.putExtra("therapist_id", therapist_id);
                in.putExtra("booking_date", currentYear + "-" + monthName + "-" + currentDay);
                in.putExtra("booking_time", currentHour + ":" + currentMinute);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            } else {
                CustomDialogManager.showOkDialog(SelectBookingActivity.this, "Please select date and time greater than current date and time.");
            }
        }
    }

    private void getWeekTimeslotList() {
        // Offline, no request is made and no validation runs; only the connection message is
        // shown.
        if (HttpHelper.isNetworkAvailable(this)) {
            // The dialog is built once and reshown on later taps, so onResponse and onFailure can
            // always dismiss the same instance.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(SelectBookingActivity.this);
                progressDialog.setCancelable(false);
            } else {
                progressDialog.show();
            }
            // The request sends selectedDate, which onClick must set before this call, together
            // with the session's device id and access token and the therapist id.
            BodyTimeSlotShow showTimeSlotModel = new BodyTimeSlotShow(selectedDate, AppDataHolder.getSession(SelectBookingActivity.this).getDeviceId(), therapist_id, AppDataHolder.getSession(SelectBookingActivity.this).getAccessToken());
            Call<ResponseTimeSlotShow> profileCall = Constants.apiInterface.showWeekTimeSlot(showTimeSlotModel);
            profileCall.enqueue(new Callback<ResponseTimeSlotShow>() {
                @Override
                public void onResponse(Call<ResponseTimeSlotShow> call, Response<ResponseTimeSlotShow> response) {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        try {
                            // The date-wise slot object is round-tripped through its string form
                            // into a JSONObject, so createDateAndValidate can look days and times
                            // up by key.
                            timeSlots = new JSONObject(response.body().getADateWiseSlot().toString());
                            createDateAndValidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // A parse failure still continues to validation, using whatever
                            // timeSlots held before.
                            createDateAndValidate();
                        }
                    } else {
                        // An empty body keeps the previous timeSlots and validates against it.
                        createDateAndValidate();
                    }
                }

                @Override
                public void onFailure(Call<ResponseTimeSlotShow> call, Throwable t) {
                    progressDialog.dismiss();
                    // With no slots to check against, the booking does not proceed; the retry
                    // message is shown.
                    CustomDialogManager.showOkDialog(SelectBookingActivity.this, getString(R.string.please_try_after_some_time));
                }
            });
        } else {
            CustomDialogManager.showOkDialog(SelectBookingActivity.this, getString(R.string.please_check_internet_connection));
        }
    }
}
