package com.soltelix.models.category;

/**
 * Holds the three category groups.
 */
public class Response {

    /**
     * This is the category package's Categories type, not booking.Categories.
     */
    private Categories categories;

    public Categories getCategories() {
        return categories;
    }
}
