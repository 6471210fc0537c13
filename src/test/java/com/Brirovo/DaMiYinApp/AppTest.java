package com.Brirovo.DaMiYinApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.SharedPreferences;

import com.Brirovo.DaMiYinApp.base.AppConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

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
        server = new Server().start(Integer.getInteger("test.server.port", 0));
        System.setProperty("test.server.port", server.url().replaceAll(".*:", ""));
        phone = Phone.start(server.url());
    }

    /** From the start (first launch): the intro's last page, the 我的 tab opens login, account and password. */
    protected void loginAs(String phoneNumber, String password) {
        phone.swipe("viewpager", "left");
        phone.swipe("viewpager", "left");
        phone.tap("FunctionIntroView");
        phone.tap("app_foot_item3");
        phone.tap("tv_sms_login");
        phone.type("edit_name", phoneNumber);
        phone.type("edit_password", password);
        phone.tap("login");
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
