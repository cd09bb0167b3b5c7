/*
 * Gson model between UserHomePojo and its Category items; getCategories returns the list Gson
 * builds, or null when the key is absent.
 */
package com.soltelix.models.user_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds one page of home categories.
 */
public class Response {

    @SerializedName("categories")
    @Expose
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
