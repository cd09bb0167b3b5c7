/*
 * Wraps the list of Beauticianlist entries parsed from a search response and makes it Parcelable.
 * A marker byte written before the list records whether it was null. A null list therefore comes
 * back as null, and an empty list comes back as empty.
 */
package com.soltelix.models.user_home.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserHomeSearchResponse implements Parcelable {
    @SerializedName("beauticianlist")
    @Expose
    private List<Beauticianlist> beauticianlist = null;

    /**
     * Reads the marker byte first. 0x01 means a list follows, and any other value leaves the list
     * null. Beauticianlist's class loader lets readList rebuild each element through that class's
     * CREATOR.
     */
    protected UserHomeSearchResponse(Parcel in) {
        if (in.readByte() == 0x01) {
            beauticianlist = new ArrayList<Beauticianlist>();
            in.readList(beauticianlist, Beauticianlist.class.getClassLoader());
        } else {
            beauticianlist = null;
        }
    }

    public static final Creator<UserHomeSearchResponse> CREATOR = new Creator<UserHomeSearchResponse>() {
        @Override
        public UserHomeSearchResponse createFromParcel(Parcel in) {
            return new UserHomeSearchResponse(in);
        }

        @Override
        public UserHomeSearchResponse[] newArray(int size) {
            return new UserHomeSearchResponse[size];
        }
    };

    public List<Beauticianlist> getBeauticianlist() {
        return beauticianlist;
    }

    public void setBeauticianlist(List<Beauticianlist> beauticianlist) {
        this.beauticianlist = beauticianlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Writes 0x00 alone for a null list, or 0x01 and then the list. An empty list becomes 0x01
        // followed by a zero-length list. The constructor reads the byte before anything else, so
        // this order must not change.
        if (beauticianlist == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(beauticianlist);
        }
    }
}
