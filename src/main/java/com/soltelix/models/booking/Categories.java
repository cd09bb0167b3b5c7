package com.soltelix.models.booking;

/**
 * One category offered in the booking form.
 */
public class Categories {

    private String name;

    public String getName() {
        return name;
    }
}
