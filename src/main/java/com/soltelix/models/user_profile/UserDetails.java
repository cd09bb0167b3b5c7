/*
 * Carries a user's full name, contact, address and profile picture string, parsed by Gson from the
 * listed JSON keys, and lets them travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the four strings in one fixed order. The platform
 * rebuilds instances through CREATOR.
 */
package com.soltelix.models.user_profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails implements Parcelable {

    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("user_contact")
    @Expose
    private String userContact;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("user_profile_pic")
    @Expose
    private String userProfilePic;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getUserContact() {
        return userContact;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }


    /**
     * Reads in the order fullname, contact, address, picture, matching writeToParcel. Because all
     * four are strings, a mismatch would raise no error. It would quietly place, for example, the
     * address into userContact.
     */
    protected UserDetails(Parcel in) {
        fullname = in.readString();
        userContact = in.readString();
        address = in.readString();
        userProfilePic = in.readString();
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(fullname);
        dest.writeString(userContact);
        dest.writeString(address);
        dest.writeString(userProfilePic);
    }
}
