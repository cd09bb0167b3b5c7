/*
 * Describes one priced category in a therapist profile: its name, price, id, a price-record id,
 * and two string flags, is_price and is_selected. Instances come either from the no-argument
 * constructor plus setters or from a parcel. writeToParcel and the parcel constructor must keep
 * the same six-field order so that a round trip rebuilds the same values.
 */
package com.soltelix.models.therapist_profile;

import android.os.Parcel;
import android.os.Parcelable;

public class User_category_price implements Parcelable {

    private String category_name;

    private String category_price;

    private String category_id;

    private String category_price_id;

    public String getCategory_price_id() {
        return category_price_id;
    }

    public void setCategory_price_id(String category_price_id) {
        this.category_price_id = category_price_id;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    /**
     * Declared after its accessors; where a field is declared in the class has no effect in Java.
     */
    private String is_price;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_price() {
        return category_price;
    }

    public void setCategory_price(String category_price) {
        this.category_price = category_price;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [category_name = " + category_name + ", category_price = " + category_price + ", category_id = " + category_id + "]";
    }

    /**
     * Held as a string rather than a boolean, and parceled last, after is_price.
     */
    private String is_selected;

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Public, so code in any package can rebuild an instance from a parcel directly. It reads
     * name, price, id, price id, is_price and is_selected, the same order writeToParcel uses.
     */
    public User_category_price(Parcel in) {
        category_name = in.readString();
        category_price = in.readString();
        category_id = in.readString();
        category_price_id = in.readString();
        is_price = in.readString();
        is_selected=in.readString();
    }

    public static final Creator<User_category_price> CREATOR = new Creator<User_category_price>() {
        @Override
        public User_category_price createFromParcel(Parcel in) {
            return new User_category_price(in);
        }

        @Override
        public User_category_price[] newArray(int size) {
            return new User_category_price[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null until setters run. It has to be declared explicitly because
     * declaring the parcel constructor removes Java's default one.
     */
    public User_category_price() {
    }

    /**
     * Any field added later must be written here and read in the parcel constructor at the same
     * position, because a Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category_name);
        dest.writeString(category_price);
        dest.writeString(category_id);
        dest.writeString(category_price_id);
        dest.writeString(is_price);
        dest.writeString(is_selected);
    }
}
