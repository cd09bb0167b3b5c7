/*
 * Holds the "view_profile" object of a JSON response, which Gson maps into a ViewProfile. The
 * field is null when that key is absent.
 */
package com.soltelix.models.user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("view_profile")
    @Expose
    private ViewProfile viewProfile;

    public ViewProfile getViewProfile() {
        return viewProfile;
    }

    public void setViewProfile(ViewProfile viewProfile) {
        this.viewProfile = viewProfile;
    }
}
