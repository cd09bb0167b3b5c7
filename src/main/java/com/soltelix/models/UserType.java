package com.soltelix.models;

/**
 * A therapist sub-type offered at registration, shown by name and sent by id.
 */
public class UserType {

    private String name;
    private String id;

    /**
     * Built locally rather than parsed, so both values come from the caller.
     */
    public UserType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
