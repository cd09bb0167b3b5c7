/*
 * Holds one gallery image reference and its gallery id, parceled as two strings, image first and
 * the id second.
 */
package com.soltelix.models.therapist_profile;

import android.os.Parcel;
import android.os.Parcelable;

public class User_gallery implements Parcelable {

    private String image;

    /**
     * Lets callers build an entry and fill it through setters; both fields start as null.
     */
    public User_gallery() {

    }

    /**
     * Reads image and then image_gallery_id, mirroring writeToParcel. image_gallery_id is declared
     * further down the class, which Java allows.
     */
    protected User_gallery(Parcel in) {
        image = in.readString();
        image_gallery_id = in.readString();
    }

    public static final Creator<User_gallery> CREATOR = new Creator<User_gallery>() {
        @Override
        public User_gallery createFromParcel(Parcel in) {
            return new User_gallery(in);
        }

        @Override
        public User_gallery[] newArray(int size) {
            return new User_gallery[size];
        }
    };

    public String getImage_gallery_id() {
        return image_gallery_id;
    }

    public void setImage_gallery_id(String image_gallery_id) {
        this.image_gallery_id = image_gallery_id;
    }

    /**
     * Second string in the parcel; toString does not print it.
     */
    private String image_gallery_id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "ClassPojo [image = " + image + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(image_gallery_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
