// Stand-in for Google Play services (the old Places API: Place), because the old Places API isn't served
// and no Google Play services app answers here. PlaceAutocomplete.getPlace makes it from the picker's result.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Unlike Play services, only the address and the coordinates are kept.
 */
public class Place {

    private final CharSequence address;
    private final LatLng latLng;

    public Place(CharSequence address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
