// Stand-in for Google Play services (common: API key for GoogleApiClient.Builder.addApi), because no
// Google Play services app answers here. The only API is LocationServices.API, so a key carries nothing.
package com.google.android.gms.common.api;

public final class Api {
}
