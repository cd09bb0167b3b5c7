/*
 * Loads a therapist's time slots for one date from the server, shows them as a list the therapist
 * can toggle, and sends the edited statuses back. initialise wires the views and builds the list
 * and adapter before getTimeslotList fills listTime from the response's map of slot key to status,
 * pairing each slot with any matching booking. A tap on a row flips its status through
 * setCallBack, and the update button posts every row of listTime together with the slotId kept
 * from the last response. After a load, the adapter's timeList field holds the same list object
 * that this activity edits and saves.
 */
package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelix.R;
import com.soltelix.adapters.TherapistAvailabilityAdapter;
import com.soltelix.interfaces.AdapterCallback;
import com.soltelix.models.TherapistAvaialability;
import com.soltelix.models.therapist_profile.timeslots.TherapistTimeslotRequest;
import com.soltelix.models.therapist_profile.timeslots.therapist_time_slots_res_new.TherapistTimeSlotResponseNew;
import com.soltelix.models.therapist_profile.timeslots.update_timeslots.UpdateTimeslotResponse;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.Helper;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateTimerTherapistActivity extends AppCompatActivity implements AdapterCallback {
    private RecyclerView rvAvailableTime;
    private TherapistAvailabilityAdapter therapistAvailabilityAdapter;
    /**
     * Rows in the order of the response object's keys; setCallBack changes them in place and
     * updateTimeslotList reads them to build the save body.
     */
    private List<TherapistAvaialability> listTime;
    private Button btUpdateAvailability;
    private ImageView ivTherapistAvailabilityBack;
    private TextView tvDate;
    /**
     * Taken from the "date" intent extra and sent unchanged in both the load and the save; stays
     * empty when the extra is absent.
     */
    private String date = "";
    /**
     * Created on the first load and reused afterwards; it is still null if the screen opened
     * offline, which is why the save callbacks check it.
     */
    private Dialog progressDialog;
    /**
     * Server id of the slot record, set by each load and by each successful save and sent back as
     * "SlotID"; empty until a load answers.
     */
    private String slotId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_timer_therapist);
        initialise();
    }

    private void initialise() {
        rvAvailableTime = findViewById(R.id.rvAvailableTime);
        btUpdateAvailability = findViewById(R.id.btUpdateAvailability);
        tvDate = findViewById(R.id.tvDate);
        ivTherapistAvailabilityBack = findViewById(R.id.ivTherapistAvailabilityBack);
        ivTherapistAvailabilityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btUpdateAvailability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTimeslotList();
            }
        });
        // Without the extra, date stays empty and both requests send an empty date.
        if (getIntent().hasExtra("date")) {
            date = getIntent().getStringExtra("date");
        }

        // The list and adapter must exist before the request is sent, because its callback appends
        // to listTime and notifies the adapter.
        initRecyclerView();
        getTimeslotList();
    }

    private void initRecyclerView() {
        // The null guard keeps an existing list rather than replacing it.
        if (listTime == null) {
            listTime = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAvailableTime.setLayoutManager(layoutManager);
        rvAvailableTime.setNestedScrollingEnabled(false);
        therapistAvailabilityAdapter = new TherapistAvailabilityAdapter(this, listTime);
        therapistAvailabilityAdapter.setCallback(this);
        rvAvailableTime.setAdapter(therapistAvailabilityAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Toggles one row: "1" becomes "2", and any other value, including "2", becomes "1". Only that
     * row is redrawn, and nothing is sent until the update button is pressed.
     */
    @Override
    public void setCallBack(int pos) {
        if (listTime.get(pos).getStatus().equals("1")) {
            listTime.get(pos).setStatus("2");
        } else {
            listTime.get(pos).setStatus("1");
        }
        therapistAvailabilityAdapter.notifyItemChanged(pos);
    }

    /**
     * For a slot with no booking, the booking fields are empty strings, so the dialog shows empty
     * customer and service values.
     */
    @Override
    public void onInfoClick(int pos) {
        CustomDialogManager.showBookingDetailsDialog(this, getResources().getString(R.string.booking_new)+"\nCustomer : " + listTime.get(pos).getBooking_by() + "\nService : " + listTime.get(pos).getBooking_details());
    }


    /**
     * Requests the slots for date with the session's device id, token and user id, and turns the
     * response into rows of listTime.
     */
    private void getTimeslotList() {
        if (HttpHelper.isNetworkAvailable(this)) {
            // The first call creates a non-cancelable dialog; any later call shows the same dialog
            // again.
            if (progressDialog == null) {
                progressDialog = CustomDialogManager.showProgressDialog(this);
                progressDialog.setCancelable(false);
            } else
                progressDialog.show();
            TherapistTimeslotRequest therapistTimeslotRequest = new TherapistTimeslotRequest();
            therapistTimeslotRequest.setDeviceId(AppDataHolder.getSession(this).getDeviceId());
            therapistTimeslotRequest.setToken(AppDataHolder.getSession(this).getAccessToken());
            therapistTimeslotRequest.setUserId(AppDataHolder.getSession(this).getUserID());
            Log.v("UserId", AppDataHolder.getSession(this).getUserID());
            therapistTimeslotRequest.setDate(date);

            Call<TherapistTimeSlotResponseNew> call = Constants.apiInterface.beauticianTimeslot(therapistTimeslotRequest);
            call.enqueue(new Callback<TherapistTimeSlotResponseNew>() {
                @Override
                public void onResponse(Call<TherapistTimeSlotResponseNew> call, Response<TherapistTimeSlotResponseNew> response) {
                    if (response.body() != null) {
                        slotId = response.body().getISlotID();
                        if (response.body().getDate() != null) {
                            tvDate.setVisibility(View.VISIBLE);
                            tvDate.setText(Helper.formatDateDDMMYYYY(response.body().getDate()));
                        }
                        // The response is a JSON object of slot key to status string. For example,
                        // {"09:00":"1","10:00":"3"} yields one row, for 09:00.
                        JsonObject jsonObject = response.body().getResponse().getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                            System.out.println(entry.getKey());
                            // Entries with status "3" get no row, so they are never shown and are
                            // left out of the timeslot object on save.
                            if (!entry.getValue().getAsString().equals("3")) {
                                boolean isAdded = false;

                                // Each booking whose slot equals the key adds its own row carrying
                                // that booking's details, so two bookings for one slot give two
                                // rows for the same time. isAdded only decides whether a plain row
                                // is also added.
                                if (response.body().getBookingSlots() != null && !response.body().getBookingSlots().isEmpty()) {


                                    for (int i = 0; i < response.body().getBookingSlots().size(); i++) {

                                        if (response.body().getBookingSlots().get(i).getSlot().equals(entry.getKey())) {


                                            listTime.add(new TherapistAvaialability(entry.getKey(), entry.getValue().getAsString(),
                                                    response.body().getBookingSlots().get(i).getSlot(),
                                                    response.body().getBookingSlots().get(i).getBookingBy(),
                                                    response.body().getBookingSlots().get(i).getBookingDetails()));

                                            isAdded = true;
                                        }

                                    }

                                    // No booking matched this key, so the row gets empty booking
                                    // fields.
                                    if (!isAdded) {
                                        listTime.add(new TherapistAvaialability(entry.getKey(), entry.getValue().getAsString(),
                                                "",
                                                "",
                                                ""));
                                    }

                                } else {
                                    listTime.add(new TherapistAvaialability(entry.getKey(), entry.getValue().getAsString(),
                                            "",
                                            "",
                                            ""));
                                }
                            }

                        }
                        // Points the adapter at listTime and redraws the whole list, since rows
                        // were only appended during the loop.
                        therapistAvailabilityAdapter.timeList = listTime;
                        therapistAvailabilityAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } else {
                        // A response with no body closes the dialog and is reported like a failure.
                        progressDialog.dismiss();
                        CustomDialogManager.showOkDialog(UpdateTimerTherapistActivity.this, getString(R.string.error_loading_image_please_try_again_shortly));
                    }
                }

                @Override
                public void onFailure(Call<TherapistTimeSlotResponseNew> call, Throwable t) {
                    progressDialog.dismiss();
                    CustomDialogManager.showOkDialog(UpdateTimerTherapistActivity.this, getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });

        } else {
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Saves every row's status for date. A null body leaves the screen unchanged and shows no
     * message.
     */
    private void updateTimeslotList() {
        if (HttpHelper.isNetworkAvailable(this)) {
            JsonObject postData = new JsonObject();
            postData.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
            postData.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
            postData.addProperty("user_id", AppDataHolder.getSession(this).getUserID());
            postData.addProperty("SlotID", slotId);
            postData.addProperty("date", date);
            JsonObject timeSlot = new JsonObject();
            // Row times become keys of the timeslot object, for example rows 09:00→"2" and
            // 10:00→"1" give {"09:00":"2","10:00":"1"}. Rows that share a time collapse to one
            // key, and the last row's status wins.
            for (TherapistAvaialability obj : listTime) {
                timeSlot.addProperty(obj.getTime(), obj.getStatus());
            }
            postData.add("timeslot", timeSlot);

            Call<UpdateTimeslotResponse> call = Constants.apiInterface.saveBeauticianTimeslot(postData);
            call.enqueue(new Callback<UpdateTimeslotResponse>() {
                @Override
                public void onResponse(Call<UpdateTimeslotResponse> call, Response<UpdateTimeslotResponse> response) {
                    // No progress dialog is shown for the save, so this dismisses the one left
                    // from loading, if any (none when the screen opened offline).
                    if (progressDialog != null) progressDialog.dismiss();
                    if (response.body() != null) {

                        // On status "1", the returned slot id replaces slotId so that a later save
                        // refers to it; in both cases the server's message is shown.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            slotId = response.body().getISlotID();
                            CustomDialogManager.showOkDialog(UpdateTimerTherapistActivity.this, response.body().getMessage());
                        } else
                            CustomDialogManager.showOkDialog(UpdateTimerTherapistActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UpdateTimeslotResponse> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss();
                    CustomDialogManager.showOkDialog(UpdateTimerTherapistActivity.this, getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });

        } else {
            // Offline, nothing is sent and the toggled statuses stay only on screen.
            CustomDialogManager.showOkDialog(this, getString(R.string.please_check_internet_connection));
        }
    }
}
