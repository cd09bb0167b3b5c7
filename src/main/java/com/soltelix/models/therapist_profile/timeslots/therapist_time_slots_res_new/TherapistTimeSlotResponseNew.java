package com.soltelix.models.therapist_profile.timeslots.therapist_time_slots_res_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltelix.models.therapist_profile.timeslots.TherapistTimeSlotResponse;

import java.util.List;

/**
 * The time-slot reply of TherapistTimeSlotResponse, plus the booked slots of that day.
 */
public class TherapistTimeSlotResponseNew extends TherapistTimeSlotResponse {

    /**
     * Null when the reply has no "booking_slots" key.
     */
    @SerializedName("booking_slots")
    @Expose
    private List<BookingSlot> bookingSlots;

    /**
     * Returns null, not an empty list, when the key is absent, so check before iterating.
     */
    public List<BookingSlot> getBookingSlots() {
        return bookingSlots;
    }

}
