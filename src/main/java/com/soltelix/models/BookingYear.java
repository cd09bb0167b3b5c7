package com.soltelix.models;

/**
 * One entry of a date/time picker list (a year, a month name, a day, an hour or a minute, all as
 * text) with its selected state.
 */
public class BookingYear {

    private String year;
    /**
     * Changed in place through setSelected, so the list entry itself carries the choice.
     */
    private boolean selected;

    public BookingYear(String year, boolean selected) {
        this.year = year;
        this.selected = selected;
    }

    public String getYear() {
        return year;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
