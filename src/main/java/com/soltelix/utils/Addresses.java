package com.soltelix.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding of a picked place into its postal address.
 */
public class Addresses {
    private final Context context;

    public Addresses(Context context) {
        this.context = context;
    }

    /**
     * The first address the Geocoder finds at lat/lng, or null when it finds none or fails.
     */
    public Address getAddress(double lat, double lng) {
        try {
            // Asks for at most one result; this synchronous Geocoder call can block, so keep it
            // off the main thread.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            // An IOException when the service is unavailable and an IllegalArgumentException for
            // out-of-range lat/lng both end here, so the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
