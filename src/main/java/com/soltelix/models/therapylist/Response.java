/*
 * Wraps the provider list for a list reply and makes it Parcelable by writing a presence byte
 * before the list. writeToParcel writes 0x00 for a null list, or 0x01 followed by the list. The
 * constructor reads that byte first, so a null list comes back null and an empty list comes back
 * empty.
 */
package com.soltelix.models.therapylist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Response implements Parcelable {

    private ArrayList<Beauticianlist> beauticianlist;

    public ArrayList<Beauticianlist> getBeauticianlist() {
        return beauticianlist;
    }

    public void setBeauticianlist(ArrayList<Beauticianlist> beauticianlist) {
        this.beauticianlist = beauticianlist;
    }

    @Override
    public String toString() {
        return "ClassPojo [beauticianlist = " + beauticianlist + "]";
    }

    protected Response(Parcel in) {
        if (in.readByte() == 0x01) {
            beauticianlist = new ArrayList<Beauticianlist>();
            // The class loader is needed so each element can be rebuilt through
            // Beauticianlist.CREATOR.
            in.readList(beauticianlist, Beauticianlist.class.getClassLoader());
        } else {
            beauticianlist = null;
        }
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (beauticianlist == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(beauticianlist);
        }
    }

}
