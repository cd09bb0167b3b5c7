package com.soltelix.models.order_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds one page of orders under the "myorders" key.
 */
public class Response {

    /**
     * The JSON key is "myorders". Renaming the field is fine; changing the annotation is not.
     */
    @SerializedName("myorders")
    @Expose
    private List<Myorder> myorders;

    public List<Myorder> getMyorders() {
        return myorders;
    }

}
