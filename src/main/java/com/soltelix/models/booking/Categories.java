package com.soltelix.models.booking;

/**
 * One category offered in the booking form, with the therapist's price for it.
 */
public class Categories {

    private String id;
    private String name;
    /**
     * The price stays text as sent; parse it before any arithmetic.
     */
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
