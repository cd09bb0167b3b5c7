// Stand-in for Google Play services (the old Places API: PlaceAutocomplete), because the old Places API
// isn't served and no Google Play services app answers here. The intent opens PlacePickerActivity, a form
// for the address and its coordinates.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;

    /**
     * Unlike Play services, there is no setFilter or setBoundsBias; the builder only makes the
     * picker intent.
     */
    public static class IntentBuilder {

        /** The picker has a single full-screen form, so the mode is not used. */
        public IntentBuilder(int mode) {
        }

        /** The form needs no service, so neither exception is thrown, but callers catch both. */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    /** Null when the picker was left without choosing an address. */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(PlacePickerActivity.EXTRA_ADDRESS)) {
            return null;
        }
        return new Place(intent.getStringExtra(PlacePickerActivity.EXTRA_ADDRESS),
                new LatLng(intent.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0),
                        intent.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0)));
    }
}
