package com.Brirovo.DaMiYinApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.base.AppConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import stubs.phone.Phone;
import stubs.server.Server;

/**
 * Base of the job tests: a fresh server stand-in for each test (on one port for the whole test JVM, since
 * the app keeps the host it first reads) and the app started from its launcher on the phone stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;
    protected Phone phone;

    @Before
    public void startApp() throws IOException {
        usePreferencesOfThisApplication();
        server = new Server().start(Integer.getInteger("test.server.port", 0));
        System.setProperty("test.server.port", server.url().replaceAll(".*:", ""));
        phone = Phone.start(server.url());
    }

    /**
     * The app's preference singletons (SharedPrefFactory's cache, BaseSharedPref) outlive each test's application,
     * while screens that read "config" themselves get this one's: point the singletons at this application's,
     * keeping what they hold; and forget earlier tests' loading dialogs (kept per context hash).
     */
    @SuppressWarnings("unchecked")
    private static void usePreferencesOfThisApplication() {
        try {
            Map<SharedPreferences, SharedPreferences> moved = new HashMap<>();
            for (Map.Entry<String, SharedPreferences> e : preferenceCache().entrySet()) {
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
            Field held = Class.forName(PREFS + "BaseSharedPref").getDeclaredField("mSharedPref");
            held.setAccessible(true);
            for (String name : new String[]{"UserSharedPref", "ConfigSharedPref", "SettingSharedPref"}) {
                Object pref = Class.forName(PREFS + name).getMethod("getInstance").invoke(null);
                if (moved.containsKey(held.get(pref))) held.set(pref, moved.get(held.get(pref)));
            }
            Field dialogs = Class.forName("com.Brirovo.DaMiYinApp.view.LoadingDialog").getDeclaredField("instances");
            dialogs.setAccessible(true);
            ((Map<?, ?>) dialogs.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String PREFS = "com.Brirovo.DaMiYinApp.util.sharedpref.";

    @SuppressWarnings("unchecked")
    private static Map<String, SharedPreferences> preferenceCache() throws ReflectiveOperationException {
        Class<?> factory = Class.forName(PREFS + "SharedPrefFactory");
        Method instance = factory.getMethod("getInstance");
        instance.setAccessible(true);
        Field cache = factory.getDeclaredField("mCacheSharedPref");
        cache.setAccessible(true);
        return (Map<String, SharedPreferences>) cache.get(instance.invoke(null));
    }

    /** From the start (first launch): past the intro's pages to the main screen. */
    protected void passIntro() {
        phone.swipe("viewpager", "left");
        phone.swipe("viewpager", "left");
        phone.tap("FunctionIntroView");
    }

    /** From the start (first launch): the intro's last page, the 我的 tab opens login, account and password. */
    protected void loginAs(String phoneNumber, String password) {
        passIntro();
        phone.tap("app_foot_item3");
        phone.tap("tv_sms_login");
        phone.type("edit_name", phoneNumber);
        phone.type("edit_password", password);
        phone.tap("login");
    }

    /** From the main screen: 我的 > 设置 > 退出登录, then login as another user. */
    protected void switchTo(String phoneNumber, String password) {
        phone.tap("app_foot_item3");
        phone.tap("tv_setting_red");
        phone.tap("tv_setting");
        phone.tap("确定");
        phone.tap("tv_sms_login");
        phone.type("edit_name", phoneNumber);
        phone.type("edit_password", password);
        phone.tap("login");
    }

    /** The shown text of a view by id name or text. */
    protected String text(String target) {
        return ((TextView) phone.find(target)).getText().toString();
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        // the app's preference singletons outlive the test's application: empty them for the next test
        Class<?> factory = Class.forName("com.Brirovo.DaMiYinApp.util.sharedpref.SharedPrefFactory");
        Method instance = factory.getMethod("getInstance");
        instance.setAccessible(true);
        Field cache = factory.getDeclaredField("mCacheSharedPref");
        cache.setAccessible(true);
        for (Object prefs : ((Map<?, ?>) cache.get(instance.invoke(null))).values()) {
            ((SharedPreferences) prefs).edit().clear().commit();
        }
        // and its process-wide flags (logged in, splash shown, ...) and event subscribers: as in a new process
        for (Field flag : AppConfig.class.getFields()) {
            if (flag.getType() == boolean.class && !Modifier.isFinal(flag.getModifiers())) flag.setBoolean(null, false);
        }
        Field events = EventBus.class.getDeclaredField("defaultInstance");
        events.setAccessible(true);
        events.set(null, null);
    }
}
