package com.soltelix.models.category;

/**
 * A service category of the group for therapists who offer both beauty and massage.
 */
public class Both {

    private String id;
    private String name;
    /**
     * There is no setter, so the flag stays as parsed, or false when absent.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
