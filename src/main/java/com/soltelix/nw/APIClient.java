package com.soltelix.nw;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app server. The base URL is the system property "soltelix.base.url" (ending
 * in "/"), by default a server on this machine; APIInterface routes are relative to it.
 */
public class APIClient {
    private static final OkHttpClient client = new OkHttpClient();

    public static Retrofit getClient() {
        // The property is read on every call, and Retrofit throws IllegalArgumentException when
        // the base URL does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("soltelix.base.url", "http://127.0.0.1:8080/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
