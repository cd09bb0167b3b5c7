/*
 * Read-only holder for the signed-in user, filled only by JSON parsing because it has no setters
 * or constructor arguments.
 */
package com.soltelix.models;

/**
 * The signed-in user's details from a login or registration reply. The field names are the JSON
 * keys.
 */
public class User_details {

    private String user_id;
    private String user_first_name;
    private String user_email;
    private String user_contact;
    private String user_profile_pic;
    /**
     * Every value here is text, including the id, the user type and the price-list flag, so
     * callers must compare them as strings.
     */
    private String user_type;
    private String access_token;
    /**
     * A flag sent as text, not a boolean.
     */
    private String is_price_list_available;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_first_name() {
        return user_first_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_contact() {
        return user_contact;
    }

    public String getUser_profile_pic() {
        return user_profile_pic;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getIs_price_list_available() {
        return is_price_list_available;
    }
}
