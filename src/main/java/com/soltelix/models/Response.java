/*
 * Holds one User_details object with a getter and setter, and a toString labelled ClassPojo that
 * embeds it.
 */
package com.soltelix.models;

public class Response {
    private User_details user_details;

    public User_details getUser_details() {
        return user_details;
    }

    public void setUser_details(User_details user_details) {
        this.user_details = user_details;
    }

    @Override
    public String toString() {
        return "ClassPojo [user_details = " + user_details + "]";
    }
}
