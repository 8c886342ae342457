package com.solnotra.truelove;

import com.google.gson.JsonArray;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * The app-list server's API: a JSON array of apps, each with "app_name", "image_url" and
 * "app_package_id".
 */
public interface PInterface {
    /**
     * Retrofit runs a void method with a Callback asynchronously and hands the parsed array to the
     * callback instead of returning it.
     */
    @GET("/apps")
    void getSolnotra(Callback<JsonArray> callback);
}
