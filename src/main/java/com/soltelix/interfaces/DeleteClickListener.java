/*
 * Reports a delete tap for the list row at a position.
 */
package com.soltelix.interfaces;

public interface DeleteClickListener {

    void onDeleteClick(int position);
}
