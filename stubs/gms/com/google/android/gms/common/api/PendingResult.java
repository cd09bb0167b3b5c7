// Stand-in for Google Play services (common: PendingResult), because no Google Play services app
// answers here. The stand-in APIs work out their result at once, so it is handed straight to the callback.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
