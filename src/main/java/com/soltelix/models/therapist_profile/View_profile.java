/*
 * Aggregates a therapist profile: lists of priced categories, gallery images and daily timings,
 * plus one User_details record, so the whole tree can pass through an Android Parcel. For each
 * list, writeToParcel writes a presence byte, followed by the list itself when it is present, and
 * then writes the details object. The parcel constructor reads that same sequence back, so the two
 * methods must stay in step. Each element type is rebuilt through its own CREATOR.
 */
package com.soltelix.models.therapist_profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class View_profile implements Parcelable {

    private ArrayList<User_category_price> user_category_price;

    private ArrayList<User_gallery> user_gallery;

    private ArrayList<User_timings> user_timings;

    private User_details user_details;

    protected View_profile(Parcel in) {
        // A 0x01 byte marks a list that was non-null when written; any other byte leaves the field
        // null. An empty list therefore comes back empty, while a null list comes back null.
        if (in.readByte() == 0x01) {
            user_category_price = new ArrayList<User_category_price>();
            // The element class loader lets readList find the element class's CREATOR as it
            // unpacks each entry; the timing and gallery reads below work the same way.
            in.readList(user_category_price, User_category_price.class.getClassLoader());
        } else {
            user_category_price = null;
        }
        if (in.readByte() == 0x01) {
            user_gallery = new ArrayList<User_gallery>();
            in.readList(user_gallery, User_gallery.class.getClassLoader());
        } else {
            user_gallery = null;
        }
        if (in.readByte() == 0x01) {
            user_timings = new ArrayList<User_timings>();
            in.readList(user_timings, User_timings.class.getClassLoader());
        } else {
            user_timings = null;
        }
        // No presence byte is needed here: readValue reads the type tag written by writeValue and
        // returns null if null was written.
        user_details = (User_details) in.readValue(User_details.class.getClassLoader());
    }

    public static final Creator<View_profile> CREATOR = new Creator<View_profile>() {
        @Override
        public View_profile createFromParcel(Parcel in) {
            return new View_profile(in);
        }

        @Override
        public View_profile[] newArray(int size) {
            return new View_profile[size];
        }
    };

    public ArrayList<User_category_price> getUser_category_price() {
        return user_category_price;
    }

    public void setUser_category_price(ArrayList<User_category_price> user_category_price) {
        this.user_category_price = user_category_price;
    }

    public ArrayList<User_gallery> getUser_gallery() {
        return user_gallery;
    }

    public void setUser_gallery(ArrayList<User_gallery> user_gallery) {
        this.user_gallery = user_gallery;
    }

    public ArrayList<User_timings> getUser_timings() {
        return user_timings;
    }

    public void setUser_timings(ArrayList<User_timings> user_timings) {
        this.user_timings = user_timings;
    }

    public User_details getUser_details() {
        return user_details;
    }

    public void setUser_details(User_details user_details) {
        this.user_details = user_details;
    }

    @Override
    public String toString() {
        return "ClassPojo [user_category_price = " + user_category_price + ", user_gallery = " + user_gallery + ", user_timings = " + user_timings + ", user_details = " + user_details + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: null categories, two gallery images and one timing entry give 0x00, then 0x01
        // and the gallery list, then 0x01 and the timing list, then the details value.
        if (user_category_price == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element with writeValue, which works here because every
            // element type implements Parcelable.
            dest.writeList(user_category_price);
        }
        if (user_gallery == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(user_gallery);
        }
        if (user_timings == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(user_timings);
        }
        dest.writeValue(user_details);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
