package com.soltelix.models.category;

/**
 * A service category with a local selected flag. Pickers also build these by hand for plain
 * id/name lists.
 */
public class Beautician {

    private String id;
    private String name;
    /**
     * Local state, not sent by the server. Hand-built picker entries set it through the
     * constructor.
     */
    private boolean selected;

    public Beautician(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Pickers toggle this in place, so the list entry carries the choice.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
