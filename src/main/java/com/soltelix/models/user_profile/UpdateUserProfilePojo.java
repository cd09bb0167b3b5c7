/*
 * Gson model of the profile update reply, holding only a status and a message and no profile data.
 */
package com.soltelix.models.user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a customer profile update.
 */
public class UpdateUserProfilePojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
