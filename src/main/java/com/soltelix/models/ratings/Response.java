package com.soltelix.models.ratings;

import java.util.ArrayList;

/**
 * Holds one page of ratings.
 */
public class Response {

    private ArrayList<Rating> rating;

    public ArrayList<Rating> getRating() {
        return rating;
    }
}
