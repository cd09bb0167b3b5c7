/*
 * Reports a tap on the therapist home item at a position.
 */
package com.soltelix.interfaces;

public interface TherapistHomeClickListener {

    void onTherapistHomeItemClick(int position);
}
