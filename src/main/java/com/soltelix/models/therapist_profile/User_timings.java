/*
 * Represents one day's opening and closing times in a therapist profile, plus a todays_day marker
 * and selection state, and passes them through an Android Parcel. The parcel carries five strings
 * in a fixed order: open_time, close_time, day, is_selected, todays_day. Two separate selection
 * fields exist. Only is_selected, reached through getIs_selected and setIs_selected, travels in
 * the parcel.
 */
package com.soltelix.models.therapist_profile;

import android.os.Parcel;
import android.os.Parcelable;

public class User_timings implements Parcelable {
    /**
     * Package-private, so classes in this package can read or set it directly as well as through
     * its accessors.
     */
    String is_selected;

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }


    /**
     * Separate from is_selected. isSelected() and setSelected() use this field, and it is not
     * written to the parcel, so it comes back null after a round trip.
     */
    String isSelected;

    public String isSelected() {
        return isSelected;
    }

    public void setSelected(String selected) {
        isSelected = selected;
    }

    private String open_time;

    private String close_time;

    private String day;

    private String todays_day;

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTodays_day() {
        return todays_day;
    }

    public void setTodays_day(String todays_day) {
        this.todays_day = todays_day;
    }

    @Override
    public String toString() {
        return "ClassPojo [open_time = " + open_time + ", close_time = " + close_time + ", day = " + day + ", todays_day = " + todays_day + "]";
    }

    /**
     * is_selected is fourth, between day and todays_day; the parcel constructor must read it at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open_time);
        dest.writeString(close_time);
        dest.writeString(day);
        dest.writeString(is_selected);
        dest.writeString(todays_day);
    }

    public static final Creator<User_timings> CREATOR = new Creator<User_timings>() {
        @Override
        public User_timings createFromParcel(Parcel in) {
            return new User_timings(in);
        }

        @Override
        public User_timings[] newArray(int size) {
            return new User_timings[size];
        }
    };

    /**
     * Every field starts as null until its setter runs.
     */
    public User_timings() {

    }

    protected User_timings(Parcel in) {
        open_time = in.readString();
        close_time = in.readString();
        day = in.readString();
        is_selected = in.readString();
        todays_day = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
