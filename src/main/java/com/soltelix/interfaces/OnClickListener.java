/*
 * Position-based click callback, separate from Android's View.OnClickListener.
 */
package com.soltelix.interfaces;

public interface OnClickListener {
    void onClick(int position);
}
