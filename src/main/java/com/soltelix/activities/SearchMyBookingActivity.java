/*
 * Lets the user pick a year, month and day from three horizontal lists and enter an optional name,
 * then returns them to the calling activity. The "from" extra sets both the year range and the
 * check on Next: "history" offers the current year and the ten before it and returns any date,
 * while other callers get this year and the next. For "mybooking", Helper.compareDatesWithoutTime
 * must accept the date. Today's Calendar values seed the selection; the list listeners update
 * currentYear, monthName and currentDay, and createDateAndValidate joins them into the returned
 * string. When the month changes, the day list is rebuilt with a length from getDayCount.
 */
package com.soltelix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.soltelix.utils.Helper;
import com.soltelix.widget.CustomDialogManager;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchMyBookingActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etByName;
    ImageView ivCloseSearchHistory;
    private TextView tvBack;
    private Button btNext;

    /**
     * All three lists hold BookingYear items whose getYear value is the label shown: a year, a
     * month name or a day number.
     */
    ArrayList<BookingYear> yearList;
    ArrayList<BookingYear> monthList;
    ArrayList<BookingYear> dayList;
    private YearAdapter yearAdapter;
    /**
     * Days reuse MonthAdapter, so the day list is drawn the same way as the month list.
     */
    private MonthAdapter monthAdapter, dayAdapter;
    RecyclerView rvYears, rvMonth, rvDate;
    /**
     * Reassigned for each RecyclerView, because a layout manager instance can be attached to only
     * one RecyclerView.
     */
    RecyclerView.LayoutManager layoutManager;
    private String date;

    /**
     * These start at today's values; the year, month name and day are then overwritten by the
     * user's picks.
     */
    private int currentDay;
    private int currentHour;
    private int currentMinute;
    private int currentMonth;
    private int currentYear;
    /**
     * The names are both the month labels and the month part of the returned date. getDayCount
     * identifies months by their index in this array.
     */
    String[] month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    String monthName = "";
    /**
     * Replaced in setAdapters by the current month's length before the day list is built.
     */
    private int dayCount = 31;

    /**
     * The order matters: initialise creates the lists and current values that setAdapters reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_my_booking);
        initialise();
        setListeners();
        setAdapters();
    }

    private void initialise() {
        etByName = findViewById(R.id.etByName);
        ivCloseSearchHistory = findViewById(R.id.ivCloseSearchHistory);

        rvYears = findViewById(R.id.rvYears);
        rvMonth = findViewById(R.id.rvMonth);
        rvDate = findViewById(R.id.rvDate);


        tvBack = findViewById(R.id.tvBack);
        btNext = findViewById(R.id.btNext);

        tvBack.setOnClickListener(this);
        btNext.setOnClickListener(this);

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvYears.setLayoutManager(layoutManager);


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMonth.setLayoutManager(layoutManager);


        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, so it indexes month[] directly; March gives 2.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);


    }

    private void setListeners() {
        ivCloseSearchHistory.setOnClickListener(this);

    }

    private void setAdapters() {

        // history lists the past ten years up to the current one, otherwise this year and the next
        if (getIntent().getStringExtra("from").equals("history")) {
            // Produces 11 entries, from currentYear - 10 up to currentYear, with only the last one
            // selected.
            for (int i = 10; i >= 0; i--) {
                int year = currentYear - i;
                if (i == 0) {
                    yearList.add(new BookingYear(String.valueOf(year), true));
                } else {
                    yearList.add(new BookingYear(String.valueOf(year), false));
                }
            }
        } else {
            // Produces two entries, the current year (selected) and the next one.
            for (int i = 0; i <= 1; i++) {
                int year = currentYear + i;
                if (i == 0) {
                    yearList.add(new BookingYear(String.valueOf(year), true));
                } else {
                    yearList.add(new BookingYear(String.valueOf(year), false));
                }
            }
        }

        yearAdapter = new YearAdapter(SearchMyBookingActivity.this, yearList, new DialogListener() {
            @Override
            public void onButtonClicked(int which) {

                // which is the tapped adapter position; exactly that entry ends up selected and
                // the others are cleared.
                for (int i = 0; i < yearList.size(); i++) {
                    if (i == which) {
                        yearList.get(i).setSelected(true);
                        // The selected year becomes currentYear, which the date string later
                        // uses. The day list is not rebuilt here, so a February picked earlier
                        // keeps the length from the old year.
                        currentYear = Integer.parseInt(yearList.get(i).getYear());
                    } else yearList.get(i).setSelected(false);
                }
                yearAdapter.notifyDataSetChanged();
                // The month list is refreshed as well, even though it does not depend on the year.
                if (monthAdapter != null) {
                    monthAdapter.notifyDataSetChanged();
                }
            }
        });
        rvYears.setAdapter(yearAdapter);

        // Marks the current month as selected and takes its name as the starting monthName.
        for (int i = 0; i < month.length; i++) {
            if (i == currentMonth){
                monthList.add(new BookingYear(month[i],true));
                monthName = month[i];
            }else {
                monthList.add(new BookingYear(month[i],false));
            }
        }

        dayCount = getDayCount(monthName, currentYear);

        monthAdapter = new MonthAdapter(SearchMyBookingActivity.this, monthList, new DialogListener() {
            @Override
            public void onButtonClicked(int which) {
                for (int i = 0; i < monthList.size(); i++) {
                    if (i == which) {
                        monthList.get(i).setSelected(true);
                        // A day past the new month's length, such as 31 after picking April,
                        // becomes its last day, shown selected in the rebuilt dayList.
                        monthName = month[i];
                        dayCount = getDayCount(month[i], currentYear);
                        if (currentDay > dayCount) currentDay = dayCount;
                        addDays(dayCount);

                    } else monthList.get(i).setSelected(false);
                }
                monthAdapter.notifyDataSetChanged();
                if (dayAdapter != null)
                    dayAdapter.notifyDataSetChanged();
            }
        });
        rvMonth.smoothScrollToPosition(currentMonth);
        rvMonth.setAdapter(monthAdapter);

        for (int i = 1; i <= dayCount; i++){
            if (i==currentDay){
                dayList.add(new BookingYear(String.valueOf(i),true));
            }else {
                dayList.add(new BookingYear(String.valueOf(i),false));
            }
        }

        dayAdapter = new MonthAdapter(SearchMyBookingActivity.this, dayList, new DialogListener() {
            @Override
            public void onButtonClicked(int which) {
                for (int i = 0; i < dayList.size(); i++) {
                    if (i == which) {
                        dayList.get(i).setSelected(true);
                        // The day label is parsed back to its number, so "15" becomes 15.
                        currentDay= Integer.parseInt(dayList.get(i).getYear());

                    } else dayList.get(i).setSelected(false);
                }
                dayAdapter.notifyDataSetChanged();

            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvDate.setLayoutManager(layoutManager);

        // Positions are zero-based, so day 1 sits at position 0.
        rvDate.smoothScrollToPosition(currentDay-1);
        rvDate.setAdapter(dayAdapter);
        
    }

    /**
     * The parameter hides the field of the same name. The day marked selected is currentDay, which
     * the month listener has already clamped to the new length.
     */
    private void addDays(int dayCount) {
        dayList.clear();
        for (int i = 1; i <=dayCount ; i++) {
            dayList.add(new BookingYear(String.valueOf(i), i == currentDay));
        }
    }

    /**
     * Besides returning the length, this writes it into the dayCount field. Indices 0, 2, 4, 6, 7,
     * 9 and 11 are the 31-day months. February gets 29 when year % 4 == 0 and 28 otherwise, and
     * any other name, including null, gets 30.
     */
    private int getDayCount(String month, int year) {

        if (TextUtils.equals(month, this.month[0]) || TextUtils.equals(month, this.month[2]) || TextUtils.equals(month, this.month[4]) || TextUtils.equals(month, this.month[6]) || TextUtils.equals(month, this.month[7]) || TextUtils.equals(month, this.month[9]) || TextUtils.equals(month, this.month[11])) {
            dayCount = 31;
        } else if (TextUtils.equals(month, this.month[1])) {
            if (year % 4 == 0) {
                dayCount = 29;
            } else dayCount = 28;
        } else dayCount = 30;
        return dayCount;
    }


    @Override
    public void onClick(View v) {
        // The back and close controls are the only views registered here apart from Next.
        switch (v.getId()) {


            case R.id.tvBack:
                onBackPressed();
                break;
            case R.id.btNext:
                createDateAndValidate();
                break;
            case R.id.ivCloseSearchHistory:

                Intent intent = new Intent();
                // Closing the search returns empty date and name strings with RESULT_OK. The
                // caller cannot tell this apart from a search except by the empty values.
                intent.putExtra("booking_date", "");
                intent.putExtra("name", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void createDateAndValidate() {

        // The month appears as its full name and the day is not zero-padded, so the 5th of March
        // ends in "-March-5".
        date = currentYear + "-" + monthName + "-" + currentDay;
        // From "mybooking", the result is returned only if Helper.compareDatesWithoutTime accepts
        // the date; otherwise a dialog is shown and the screen stays open.
        if (getIntent().getStringExtra("from").equals("mybooking")) {
            if (Helper.compareDatesWithoutTime(date)) {
                Intent intent = new Intent();
                intent.putExtra("booking_date", currentYear + "-" + monthName + "-" + currentDay);
                intent.putExtra("name", etByName.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CustomDialogManager.showOkDialog(SearchMyBookingActivity.this, "Please select date and time greater than current date and time.");
            }

        } else if (getIntent().getStringExtra("from").equals("history")) {
            // From "history", any chosen date is returned without a check.
            Intent intent = new Intent();
            intent.putExtra("booking_date", currentYear + "-" + monthName + "-" + currentDay);
            intent.putExtra("name", etByName.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
