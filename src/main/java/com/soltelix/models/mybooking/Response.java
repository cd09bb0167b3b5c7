/*
 * Wraps a list of Bookings; the setter stores the caller's list and the getter returns that same
 * instance unchanged.
 */
package com.soltelix.models.mybooking;

import java.util.ArrayList;

public class Response {

    private ArrayList<Bookings> bookings;

    public void setBookings(ArrayList<Bookings> bookings) {
        this.bookings = bookings;
    }

    public ArrayList<Bookings> getBookings() {
        return bookings;
    }

    @Override
    public String toString() {
        return "ClassPojo [bookings = " + bookings + "]";
    }
}
