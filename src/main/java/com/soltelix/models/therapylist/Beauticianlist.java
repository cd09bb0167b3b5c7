/*
 * Represents one listed provider that can be parsed from JSON and passed between Android
 * components as a Parcelable. With no SerializedName annotations, Gson matches JSON keys to the
 * field names exactly, so the snake_case names and isFavouite are the wire keys, and renaming a
 * field breaks parsing. writeToParcel and the Parcel constructor must handle the six strings in
 * the same order, because a Parcel stores values without names.
 */
package com.soltelix.models.therapylist;

import android.os.Parcel;
import android.os.Parcelable;

public class Beauticianlist implements Parcelable {

    private String user_first_name;

    private String user_qualification;

    private String isFavouite;

    private String averageStars;

    private String user_id;

    private String user_profile_pic;

    public String getUser_first_name ()
    {
        return user_first_name;
    }

    public void setUser_first_name (String user_first_name)
    {
        this.user_first_name = user_first_name;
    }

    public String getUser_qualification ()
    {
        return user_qualification;
    }

    public void setUser_qualification (String user_qualification)
    {
        this.user_qualification = user_qualification;
    }

    public String getIsFavouite ()
    {
        return isFavouite;
    }

    public void setIsFavouite (String isFavouite)
    {
        this.isFavouite = isFavouite;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public String getUser_profile_pic ()
    {
        return user_profile_pic;
    }

    public void setUser_profile_pic (String user_profile_pic)
    {
        this.user_profile_pic = user_profile_pic;
    }

    public String getAverageStars() {
        return averageStars;
    }

    public void setAverageStars(String averageStars) {
        this.averageStars = averageStars;
    }


    @Override
    public String toString()
    {
        return "ClassPojo [user_first_name = "+user_first_name+", user_qualification = "+user_qualification+", isFavouite = "+isFavouite+", averageStars = "+averageStars+", user_id = "+user_id+", user_profile_pic = "+user_profile_pic+"]";
    }

    /**
     * Reads fields in the order writeToParcel wrote them: first name, qualification, isFavouite,
     * averageStars, user_id, profile pic. A new field must be added at the same position in both
     * methods.
     */
    protected Beauticianlist(Parcel in) {
        this.user_first_name = in.readString();
        this.user_qualification = in.readString();
        this.isFavouite = in.readString();
        this.averageStars = in.readString();
        this.user_id = in.readString();
        this.user_profile_pic = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, and newArray gives a typed
     * array of nulls of the requested size.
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
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_first_name);
        dest.writeString(this.user_qualification);
        dest.writeString(this.isFavouite);
        dest.writeString(this.averageStars);
        dest.writeString(this.user_id);
        dest.writeString(this.user_profile_pic);
    }
}
