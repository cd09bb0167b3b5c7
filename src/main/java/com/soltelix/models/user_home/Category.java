package com.soltelix.models.user_home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A home category with its therapist count (as text) and image URL. Parcelable, so it can be
 * handed to the therapist list screen.
 */
public class Category implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category_count")
    @Expose
    private String categoryCount;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;

    public String getName() {
        return name;
    }

    public String getCategoryCount() {
        return categoryCount;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Category(Parcel in) {
        // All three fields are strings, so a mismatch with the write order swaps values without
        // any error.
        name = in.readString();
        categoryCount = in.readString();
        categoryImage = in.readString();
    }

    /**
     * Android rebuilds a Category from a Parcel only through a static field with this exact name.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the constructor, at the same position in
        // both.
        dest.writeString(name);
        dest.writeString(categoryCount);
        dest.writeString(categoryImage);
    }
}
