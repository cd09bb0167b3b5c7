package com.soltelix.models.booking;

import java.util.ArrayList;

/**
 * Holds the categories the customer can book with this therapist.
 */
public class Response {

    /**
     * Null, not empty, when the reply has no categories key.
     */
    private ArrayList<Categories> categories;

    public ArrayList<Categories> getCategories() {
        return categories;
    }
}
