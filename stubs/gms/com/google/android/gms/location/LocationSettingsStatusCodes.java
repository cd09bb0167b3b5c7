// Stand-in for Google Play services (location: LocationSettingsStatusCodes), because no Google Play
// services app answers here. SUCCESS and RESOLUTION_REQUIRED come from the real CommonStatusCodes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Unlike Play services, SETTINGS_CHANGE_UNAVAILABLE is not defined here.
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    private LocationSettingsStatusCodes() {
    }
}
