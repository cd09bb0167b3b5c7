/*
 * Gson mapping for the profile-update reply, carrying only is_price_list_available as a string,
 * which stays null when the key is missing.
 */
package com.soltelix.models.therapist_profile.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("is_price_list_available")
    @Expose
    private String isPriceListAvailable;

    public String getIsPriceListAvailable() {
        return isPriceListAvailable;
    }

    public void setIsPriceListAvailable(String isPriceListAvailable) {
        this.isPriceListAvailable = isPriceListAvailable;
    }

}
