// Stand-in for OkGo 3's SPCookieStore (com.lzy.okgo, served by no registry): cookies per host, kept in SharedPreferences "okgo_cookie".
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "okgo_cookie";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    private Map<String, Cookie> forHost(HttpUrl url) {
        String host = url.host();
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new LinkedHashMap<>();
            String saved = prefs.getString(COOKIE_NAME_PREFIX + host, "");
            for (String line : saved.split("\n")) {
                Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
                // Cookies are keyed by name only, so same-named cookies of different domains under
                // one host overwrite each other; the real store keys by name and domain.
                if (cookie != null) map.put(cookie.name(), cookie);
            }
            cookies.put(host, map);
        }
        return map;
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> map = forHost(url);
        for (Cookie cookie : list) {
            if (cookie.expiresAt() < System.currentTimeMillis()) map.remove(cookie.name());
            else map.put(cookie.name(), cookie);
        }
        StringBuilder saved = new StringBuilder();
        for (Cookie cookie : map.values()) {
            if (cookie.persistent()) saved.append(cookie).append('\n');
        }
        // The real store writes each cookie serialized under its own key, not as text lines.
        prefs.edit().putString(COOKIE_NAME_PREFIX + url.host(), saved.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : new ArrayList<>(forHost(url).values())) {
            if (cookie.expiresAt() < System.currentTimeMillis()) forHost(url).remove(cookie.name());
            else if (cookie.matches(url)) result.add(cookie);
        }
        return result;
    }
}
