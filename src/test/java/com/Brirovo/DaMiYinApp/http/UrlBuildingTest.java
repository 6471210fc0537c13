/*
 * Checks how request URLs are built from the saved server host and a version path chosen from app
 * state, and how picture paths from the server are turned into URLs. ServerUrls, RequestApiManager
 * and ApiConfig all build on the same host, so each test sets the host first. reset puts the saved
 * host, both flags and ApiConfig's base back after every test, so no setting carries over into the
 * next test.
 */
package com.Brirovo.DaMiYinApp.http;

import static org.junit.Assert.assertEquals;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The saved host (the debug build's one base-URL setting) and the version paths that every request URL is built from,
 * and how picture paths from the server become URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlBuildingTest {

    /**
     * A loopback host with a port, so the assertions can tell the saved host apart from the
     * built-in default.
     */
    private static final String HOST = "http://127.0.0.1:8123";

    @After
    public void reset() {
        // An empty host brings back the built-in base; the two flags also choose the version
        // paths, so they are cleared as well.
        ConfigSharedPref.getInstance().setServerHost("");
        AppConfig.isUpdateRequired = false;
        AppConfig.isFirstLaunch = false;
        // Applies ApiConfig's base to itself again, so BASE_URL is derived anew from the flags
        // just cleared.
        ApiConfig.setBaseUrl(ApiConfig.baseUrl);
    }

    @Test
    public void savedHostIsTheBaseOfEveryApiUrl() {
        ConfigSharedPref.getInstance().setServerHost(HOST);
        assertEquals(HOST + "/mobile_api/v13/login.php", ServerUrls.getInstance().getLoginUrl());
        assertEquals(HOST + "/mobile_api/v13/order.php", ServerUrls.getInstance().getOrderUrl());
        assertEquals(HOST + "/pages/about.html", ServerUrls.getInstance().getUrlForPath("/pages/about.html"));
        // RequestApiManager builds on the same host but under its own v8 path, while ServerUrls
        // uses v13.
        assertEquals(HOST + "/mobile_api/v8/login.php", RequestApiManager.getInstance().getLoginApi());

        // setting it again (the login screen's host switch) moves both builders at once
        ServerUrls.getInstance().setBaseUrl("http://127.0.0.1:9000");
        assertEquals("http://127.0.0.1:9000/mobile_api/v13/user.php", ServerUrls.getInstance().getUserUrl());
        assertEquals("http://127.0.0.1:9000/mobile_api/v8/user.php", RequestApiManager.getInstance().getUserApi());

        // once the setting is gone no earlier host lingers
        ConfigSharedPref.getInstance().setServerHost("");
        // With the setting emptied, the base falls back to the built-in default rather than to the
        // last host set.
        assertEquals("https://www.server.example/mobile_api/v13/", ServerUrls.getInstance().getApiBaseUrl());
    }

    @Test
    public void versionPathFollowsTheAppState() {
        ConfigSharedPref.getInstance().setServerHost(HOST);
        AppConfig.isFirstLaunch = true;
        // On first launch the index URL moves to another versioned path.
        assertEquals(HOST + "/mobile_ricepay/v2/index.php", ServerUrls.getInstance().getIndexUrl());
        AppConfig.isUpdateRequired = true; // outranks first launch
        assertEquals(HOST + "/mobile_straightguest/v2/index.php", ServerUrls.getInstance().getIndexUrl());
        ApiConfig.setBaseUrl(HOST);
        // setBaseUrl appends the version path chosen by the same flags, here the one for a
        // required update.
        assertEquals(HOST + "/mobile_straightguest/v2/", ApiConfig.BASE_URL);
    }

    @Test
    public void pictureUrlsFollowTheServerScheme() {
        String saved = ApiConfig.baseUrl;
        try {
            ApiConfig.setBaseUrl(HOST);
            // An absolute URL on the base's scheme is kept, a relative path gets the base host, an
            // absolute URL on the other scheme takes the base's scheme, a bare host gets https,
            // and an empty path stays empty.
            assertEquals(HOST + "/images/a.png", RequestSender.resolveUrl(HOST + "/images/a.png"));
            assertEquals(HOST + "/images/a.png", RequestSender.resolveUrl("images/a.png"));
            assertEquals("http://cdn.example/a.png", RequestSender.resolveUrl("https://cdn.example/a.png"));
            assertEquals("https://printshop.example/a.png", RequestSender.resolveUrl("printshop.example/a.png"));
            assertEquals("", RequestSender.resolveUrl(""));

            ApiConfig.setBaseUrl("https://127.0.0.1:8443");
            // With an https base, an http URL is moved to https, the mirror of the earlier case.
            assertEquals("https://cdn.example/a.png", RequestSender.resolveUrl("http://cdn.example/a.png"));
        } finally {
            // The earlier base is restored even when an assertion fails.
            ApiConfig.setBaseUrl(saved);
        }
    }
}
