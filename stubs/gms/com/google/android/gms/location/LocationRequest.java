// Stand-in for Google Play services (location: LocationRequest), because no Google Play services app
// answers here. Only the interval reaches android.location.LocationManager, which has no priority and
// a single update rate.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Updates come from every enabled provider, so the priority is not used. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** LocationManager takes one rate, the interval; a fastest interval has nowhere to go. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
