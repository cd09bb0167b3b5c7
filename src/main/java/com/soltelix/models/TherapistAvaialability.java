/*
 * Plain holder for one availability entry: time, status, slot, booker and booking details, all
 * strings with getters and setters.
 */
package com.soltelix.models;

public class TherapistAvaialability {
    private String time, status,booking_by,slot,booking_details;

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public String getBooking_by() {
        return booking_by;
    }

    public void setBooking_by(String booking_by) {
        this.booking_by = booking_by;
    }

    public String getBooking_details() {
        return booking_details;
    }

    public void setBooking_details(String booking_details) {
        this.booking_details = booking_details;
    }

    /**
     * The parameter order is time, status, slot, booking_by, booking_details, which differs from
     * the field order, so slot goes third.
     */
    public TherapistAvaialability(String time, String status,String slot,String booking_by,String booking_details) {
        this.time = time;
        this.status = status;
        this.booking_by = booking_by;
        this.slot = slot;
        this.booking_details = booking_details;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Every field is concatenated into the string, and a null field prints as "null".
        return "TherapistAvaialability{" +
                "time='" + time + '\'' +
                ", status='" + status +
                "'slot='" + slot +
                "'booking_by='" + booking_by +
                "'booking_details='" + booking_details + '\'' +
                '}';
    }
}
