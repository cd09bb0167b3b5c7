/*
 * Carries a therapist's display details as seven strings: area, qualification, contact, address,
 * type, picture reference and full name. They can be passed through an Android Parcel. There is no
 * public constructor, so code outside the package and its subclasses gets instances only from a
 * parcel through CREATOR. The parcel constructor and writeToParcel share one fixed field order.
 */
package com.soltelix.models.therapist_profile;

import android.os.Parcel;
import android.os.Parcelable;

public class User_details implements Parcelable {

    private String area_located_in;

    private String user_qualification;

    private String user_contact;

    private String address;

    private String therapist_type;

    private String user_profile_pic;

    private String fullname;

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. A Parcel keeps no
     * field names, so a mismatch would shift values into the wrong fields without raising any
     * error.
     */
    protected User_details(Parcel in) {
        area_located_in = in.readString();
        user_qualification = in.readString();
        user_contact = in.readString();
        address = in.readString();
        therapist_type = in.readString();
        user_profile_pic = in.readString();
        fullname = in.readString();
    }

    public String getArea_located_in() {
        return area_located_in;
    }

    public void setArea_located_in(String area_located_in) {
        this.area_located_in = area_located_in;
    }

    public String getUser_qualification() {
        return user_qualification;
    }

    public void setUser_qualification(String user_qualification) {
        this.user_qualification = user_qualification;
    }

    public String getUser_contact() {
        return user_contact;
    }

    public void setUser_contact(String user_contact) {
        this.user_contact = user_contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTherapist_type() {
        return therapist_type;
    }

    public void setTherapist_type(String therapist_type) {
        this.therapist_type = therapist_type;
    }

    public String getUser_profile_pic() {
        return user_profile_pic;
    }

    public void setUser_profile_pic(String user_profile_pic) {
        this.user_profile_pic = user_profile_pic;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public String toString() {
        return "ClassPojo [area_located_in = " + area_located_in + ", user_qualification = " + user_qualification + ", user_contact = " + user_contact + ", address = " + address + ", therapist_type = " + therapist_type + ", user_profile_pic = " + user_profile_pic + ", fullname = " + fullname + "]";
    }

    /**
     * writeString accepts null and readString returns it as null, so fields that were never set
     * stay null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_located_in);
        dest.writeString(user_qualification);
        dest.writeString(user_contact);
        dest.writeString(address);
        dest.writeString(therapist_type);
        dest.writeString(user_profile_pic);
        dest.writeString(fullname);
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Used by Parcel, and by the readValue call in View_profile, which rebuilds the nested
     * user_details through this creator.
     */
    public static final Creator<User_details> CREATOR = new Creator<User_details>() {
        @Override
        public User_details createFromParcel(Parcel in) {
            return new User_details(in);
        }

        @Override
        public User_details[] newArray(int size) {
            return new User_details[size];
        }
    };
}
