package com.Brirovo.DaMiYinApp.orders;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.AppTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import stubs.server.Store;

/** The order screens' steps: log in as a role, tap and read once the app's requests are answered. */
public abstract class OrdersAppTest extends AppTest {
    static final String CUSTOMER = "13800000001", SALESMAN = "13800000002", SUPPLIER = "13800000003";

    /**
     * The app's preference singletons (BaseSharedPref, SharedPrefFactory) outlive each test's application, while
     * screens that read "config" themselves get this application's: point the singletons at this one's, keeping
     * what they hold, before the app starts; and forget earlier tests' loading dialogs.
     */
    @Before
    @Override
    public void startApp() throws IOException {
        try {
            Class<?> factoryType = Class.forName("com.Brirovo.DaMiYinApp.util.sharedpref.SharedPrefFactory");
            Method instance = factoryType.getMethod("getInstance");
            instance.setAccessible(true);
            Field cacheField = factoryType.getDeclaredField("mCacheSharedPref");
            cacheField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, SharedPreferences> cache = (Map<String, SharedPreferences>) cacheField.get(instance.invoke(null));
            Map<SharedPreferences, SharedPreferences> moved = new HashMap<>();
            for (Map.Entry<String, SharedPreferences> e : cache.entrySet()) {
                SharedPreferences fresh = RuntimeEnvironment.getApplication().getSharedPreferences(e.getKey(), Context.MODE_PRIVATE);
                if (fresh == e.getValue()) continue;
                SharedPreferences.Editor copy = fresh.edit();
                for (Map.Entry<String, ?> v : e.getValue().getAll().entrySet()) {
                    Object x = v.getValue();
                    if (x instanceof String) copy.putString(v.getKey(), (String) x);
                    else if (x instanceof Boolean) copy.putBoolean(v.getKey(), (Boolean) x);
                    else if (x instanceof Integer) copy.putInt(v.getKey(), (Integer) x);
                    else if (x instanceof Long) copy.putLong(v.getKey(), (Long) x);
                    else if (x instanceof Float) copy.putFloat(v.getKey(), (Float) x);
                    else if (x instanceof Set) copy.putStringSet(v.getKey(), (Set<String>) x);
                }
                copy.commit();
                moved.put(e.getValue(), fresh);
                e.setValue(fresh);
            }
            // loading dialogs kept per context hash: an earlier test's (never destroyed) screen may share a new one's hash
            Field dialogs = Class.forName("com.Brirovo.DaMiYinApp.view.LoadingDialog").getDeclaredField("instances");
            dialogs.setAccessible(true);
            ((Map<?, ?>) dialogs.get(null)).clear();
            Field held = Class.forName("com.Brirovo.DaMiYinApp.util.sharedpref.BaseSharedPref").getDeclaredField("mSharedPref");
            held.setAccessible(true);
            for (String name : new String[]{"UserSessionPref", "UserSharedPref", "AppConfigPref", "ConfigSharedPref", "SettingSharedPref"}) {
                Object pref = Class.forName("com.Brirovo.DaMiYinApp.util.sharedpref." + name).getMethod("getInstance").invoke(null);
                if (moved.containsKey(held.get(pref))) held.set(pref, moved.get(held.get(pref)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.startApp();
    }

    /** Logs in from the start and comes back to the main screen (a salesman first sees the guide). */
    protected void login(String account) {
        loginAs(account, account.equals(CUSTOMER) ? "customer1" : account.equals(SALESMAN) ? "salesman1" : "supplier1");
        settled();
        if (phone.top().getClass().getSimpleName().equals("GuideActivity")) {
            phone.back();
        }
        waitFor("app_foot_item2");
    }

    /** Taps what is shown (waiting for it to show) and waits for the answers. */
    protected void tap(String target) {
        waitFor(target);
        phone.tap(target);
        settled();
    }

    protected String text(String target) {
        waitFor(target);
        return ((TextView) phone.find(target)).getText().toString();
    }

    protected JsonObject order(String id) {
        return server.store().find("orders", "order_id", id);
    }

    protected String field(JsonObject record, String name) {
        return Store.text(record, name);
    }

    /** Adds a picture to the voucher grid through the album ("add picture", tick one, 完成), then waits for its upload. */
    protected void pickVoucherPhoto() {
        tap("voucher_item_image_add_view");
        tap("IMG_sky.png");
        tap("完成");
        for (int i = 0; i < 20 && !phone.find("activity_voucher_submit_button").isEnabled(); i++) {
            pause();
        }
    }

    protected void waitFor(String target) {
        for (int i = 0; ; i++) {
            try {
                phone.find(target);
                return;
            } catch (IllegalArgumentException notYet) {
                if (i == 20) throw notYet;
                pause();
            }
        }
    }

    /** Until no loading dialog shows. */
    protected void settled() {
        for (int i = 0; i < 20 && phone.screen().contains("加载中"); i++) {
            pause();
        }
    }

    private void pause() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        phone.settle();
    }
}
