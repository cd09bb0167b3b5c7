/*
 * Holds one of three shapes of availability data, chosen by constructor. The shapes are a date and
 * day with TherapistAvaialability entries, a date and day with plain strings, or a time with
 * AvailableTimeStatusWithDate statuses. Fields the chosen constructor does not set stay null.
 */
package com.soltelix.models;

import java.util.ArrayList;
import java.util.List;

public class TherapistWeeklyAvaialability
{
    private String date,day,time;
    private ArrayList<TherapistAvaialability> therapistAvaialabilities;
    private List<String> strtherapistAvaialabilities;
    private List<AvailableTimeStatusWithDate> listStatus;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTherapistAvaialabilities.
     */
    public TherapistWeeklyAvaialability(String date,String day,ArrayList<TherapistAvaialability> therapistAvaialabilities)
    {
        this.date = date;
        this.day = day;
        this.therapistAvaialabilities = therapistAvaialabilities;
    }





    /**
     * This overload differs from the first only by list type. An ArrayList of
     * TherapistAvaialability selects the first one, and a List of String selects this one.
     */
    public TherapistWeeklyAvaialability(String date, String day, List<String> strtherapistAvaialabilities) {
        this.date = date;
        this.day = day;
        this.strtherapistAvaialabilities = strtherapistAvaialabilities;
    }

    /**
     * A time-keyed entry that leaves date and day null.
     */
    public TherapistWeeklyAvaialability(String time, List<AvailableTimeStatusWithDate> listStatus) {
        this.time = time;
        this.listStatus = listStatus;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public ArrayList<TherapistAvaialability> getTherapistAvaialabilities() {
        return therapistAvaialabilities;
    }

    public void setTherapistAvaialabilities(ArrayList<TherapistAvaialability> therapistAvaialabilities) {
        this.therapistAvaialabilities = therapistAvaialabilities;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AvailableTimeStatusWithDate> getListStatus() {
        return listStatus;
    }

    public void setListStatus(List<AvailableTimeStatusWithDate> listStatus) {
        this.listStatus = listStatus;
    }
}
