package com.soltelix.models;

/**
 * One drawer menu entry: its title and the drawable resource id of its icon.
 */
public class Menus {

    private String text;
    /**
     * A drawable resource id, not a list index.
     */
    private int imageId;

    public Menus(String text, int imageId) {
        this.text = text;
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }

    public int getImageId() {
        return imageId;
    }
}
