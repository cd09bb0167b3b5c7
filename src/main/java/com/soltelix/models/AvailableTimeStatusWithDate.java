package com.soltelix.models;

/**
 * One cell of the weekly availability table: the status of one time slot on one date. Cells sort
 * by their date text, the same natural String order the date headers are sorted in, so each cell
 * lands under its own header.
 */
public class AvailableTimeStatusWithDate implements Comparable<AvailableTimeStatusWithDate> {

    /**
     * The slot's status, kept as text as sent.
     */
    private String status;
    private String date;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * There is no getter; the date is read only for sorting.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A cell left without a date sorts after every dated cell.
     */
    @Override
    public int compareTo(AvailableTimeStatusWithDate other) {
        if (date == null) {
            return other.date == null ? 0 : 1;
        }
        if (other.date == null) {
            return -1;
        }
        // Plain String order matches calendar order only for fixed-width, year-first dates.
        return date.compareTo(other.date);
    }
}
