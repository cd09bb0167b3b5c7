/*
 * Reports a tap on the order at a list position.
 */
package com.soltelix.interfaces;

public interface OrderClickListener {

    void onOrderClick(int position);
}
