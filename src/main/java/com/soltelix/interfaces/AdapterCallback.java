/*
 * List adapter callback reporting a position for info taps and setCallBack.
 */
package com.soltelix.interfaces;

public interface AdapterCallback {

    void onInfoClick(int position);
    void setCallBack(int position);
}
