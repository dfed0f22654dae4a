package com.fenbetor.publisherapps.WepApiFiles;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for APIInterface. The base URL is the one setting "publisherapps.api", a system
 * property; by default it is the stand-in settings server on this machine.
 */
class APIClient {
    static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("publisherapps.api", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
