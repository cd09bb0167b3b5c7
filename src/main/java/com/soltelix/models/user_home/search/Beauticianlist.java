/*
 * Holds one entry of a search result list, filled by Gson from the JSON keys named in the
 * SerializedName annotations, and passed between Android components as a Parcelable. The protected
 * Parcel constructor reads the five string fields in the same order that writeToParcel writes
 * them, and the platform rebuilds instances through CREATOR. Every value is kept as a string,
 * including the favourite flag.
 */
package com.soltelix.models.user_home.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Beauticianlist implements Parcelable {

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @SerializedName("user_profile_pic")
    @Expose
    private String userProfilePic;

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    @SerializedName("user_qualification")
    @Expose
    private String userQualification;

    public String getUserQualification() {
        return userQualification;
    }

    public void setUserQualification(String userQualification) {
        this.userQualification = userQualification;
    }

    /**
     * Gson fills this field only from the key spelled exactly "isFavouite". If the string is
     * changed, parsing still succeeds but leaves the field null.
     */
    @SerializedName("isFavouite")
    @Expose
    private String isFavouite;

    public String getIsFavouite() {
        return isFavouite;
    }

    public void setIsFavouite(String isFavouite) {
        this.isFavouite = isFavouite;
    }

    /**
     * Reads userId, picture, first name, qualification and favourite in writeToParcel's order. A
     * new field must go at the same position in both methods, or every later value shifts into the
     * wrong field.
     */
    protected Beauticianlist(Parcel in) {
        userId = in.readString();
        userProfilePic = in.readString();
        userFirstName = in.readString();
        userQualification = in.readString();
        isFavouite = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild an instance, and newArray when it unparcels
     * arrays.
     */
    public static final Creator<Beauticianlist> CREATOR = new Creator<Beauticianlist>() {
        @Override
        public Beauticianlist createFromParcel(Parcel in) {
            return new Beauticianlist(in);
        }

        @Override
        public Beauticianlist[] newArray(int size) {
            return new Beauticianlist[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(userId);
        dest.writeString(userProfilePic);
        dest.writeString(userFirstName);
        dest.writeString(userQualification);
        dest.writeString(isFavouite);
    }
}
