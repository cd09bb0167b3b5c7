/*
 * Top-level holder for one View_profile; unlike the types it holds, it does not implement
 * Parcelable.
 */
package com.soltelix.models.therapist_profile;

public class Response {

    private View_profile view_profile;

    public View_profile getView_profile() {
        return view_profile;
    }

    public void setView_profile(View_profile view_profile) {
        this.view_profile = view_profile;
    }

    @Override
    public String toString() {
        return "ClassPojo [view_profile = " + view_profile + "]";
    }
}
