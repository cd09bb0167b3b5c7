package com.soltelix.models.user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the "user_details" object of a customer profile.
 */
public class ViewProfile {

    @SerializedName("user_details")
    @Expose
    private UserDetails userDetails;

    /**
     * Null when the object has no "user_details" key.
     */
    public UserDetails getUserDetails() {
        return userDetails;
    }
}
