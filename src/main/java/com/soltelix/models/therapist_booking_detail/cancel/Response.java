/*
 * Holds the therapist name and the cancellation fee for a booking cancellation as two strings, and
 * lets the pair pass between Android components as a Parcelable.
 */
package com.soltelix.models.therapist_booking_detail.cancel;

import android.os.Parcel;
import android.os.Parcelable;

public class Response implements Parcelable {

    private String therapist_name;

    private String cancellation_fee;

    public String getTherapist_name() {
        return therapist_name;
    }

    public void setTherapist_name(String therapist_name) {
        this.therapist_name = therapist_name;
    }

    public String getCancellation_fee() {
        return cancellation_fee;
    }

    public void setCancellation_fee(String cancellation_fee) {
        this.cancellation_fee = cancellation_fee;
    }

    @Override
    public String toString() {
        return "ClassPojo [therapist_name = " + therapist_name + ", cancellation_fee = " + cancellation_fee + "]";
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, name then fee; if either side
     * changed order, the name and the fee would land in each other's fields.
     */
    protected Response(Parcel in) {
        therapist_name = in.readString();
        cancellation_fee = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(therapist_name);
        dest.writeString(cancellation_fee);
    }

    @Override
    public int describeContents() {
        // Zero, because the object carries only strings and no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * parcel.
     */
    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
