/*
 * Holds the server address that requests use: the saved base URL, falling back to a built-in
 * default, and that base joined with the API version path.
 */
package com.Brirovo.DaMiYinApp.http;

import android.Manifest;

import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;

public class ApiConfig {

    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String baseUrl = ServerUrls.getSavedBaseUrl("http://10.10.1.68:92");

    /**
     * Computed once at class load from baseUrl, so it relies on baseUrl being declared above it.
     * Assigning baseUrl directly leaves this field and BASE_URL stale, which is why setBaseUrl
     * recomputes both.
     */
    public static String fullBaseUrl = baseUrl + ServerUrls.getApiVersionPath();

    // fullBaseUrl under the name the older screens read
    public static String BASE_URL = fullBaseUrl;

    /**
     * 设置BaseUrl
     */
    public static void setBaseUrl(String s){
        baseUrl = s;
        fullBaseUrl = baseUrl + ServerUrls.getApiVersionPath();
        BASE_URL = fullBaseUrl;
    }

}
