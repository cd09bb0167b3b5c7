/*
 * Back hook; UserProfileFragment uses it to confirm before popping the back stack.
 */
package com.soltelix.interfaces;

public interface ToolbarActionListener {

    void onBackPressed();
}
