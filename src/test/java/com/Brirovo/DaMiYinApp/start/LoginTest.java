package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.activity.SplashActiviay;
import com.Brirovo.DaMiYinApp.module.index.IndexActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.phone.Phone;

/** The start: intro, login by account and password, and the saved session's login at the next start. */
public class LoginTest extends AppTest {

    @Test
    public void launcherLeadsThroughTheIntroToLogin() {
        assertEquals(IndexActivity.class, phone.top().getClass());
        phone.swipe("viewpager", "left");
        phone.swipe("viewpager", "left");
        phone.tap("FunctionIntroView");
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.tap("app_foot_item3");
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void registerAgreementCanBeRead() {
        passIntro();
        phone.tap("app_foot_item3");
        phone.tap("tv_top_right");
        phone.tap("agreement_text");
        assertTrue(phone.screen(), phone.screen().contains("欢迎使用大米印")); // protocol.html's text
    }

    @Test
    public void customerLogsInToTheMainTabsWithTheHomeTabFromTheServer() {
        loginAs("13800000001", "customer1");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("channel_name_view AppCompatTextView \"付款\"")); // the customer's channels
        assertTrue(phone.screen().contains("app_foot_item_tv AppCompatTextView \"订单\"")); // the tabs
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        loginAs("13800000001", "wrong12");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrShortPasswordIsRefusedBeforeAnyRequest() {
        loginAs("13800000001", "");
        assertFalse(phone.find("login").isEnabled());
        phone.type("edit_password", "12345");
        phone.tap("login");
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void savedSessionLogsInByItselfAtTheNextStart() {
        loginAs("13800000001", "customer1");
        String certificate = ConfigSharedPref.getInstance().getCertificate();
        phone = Phone.start(server.url());
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(server.store().isReplaced(certificate)); // a new login replaced the first session
        assertTrue(phone.screen().contains("\"付款\""));
    }

    /**
     * The password typed at login is kept nowhere in plain text, and the logo's list of accounts logged in before (a
     * long press, in a debug build such as this one) gives the account back, not the password.
     */
    @Test
    public void passwordIsNotKeptWithTheAccountsLoggedInBefore() {
        loginAs("13800000001", "customer1");
        assertEquals(MainActivity.class, phone.top().getClass());
        for (Object value : RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getAll().values()) {
            assertFalse(String.valueOf(value), String.valueOf(value).contains("customer1"));
        }

        phone.tap("app_foot_item3"); // 我的 > 设置 > 退出登录
        phone.tap("tv_setting_red");
        phone.tap("tv_setting");
        phone.tap("确定");
        assertEquals(LoginActivity.class, phone.top().getClass());
        phone.tap("tv_sms_login");
        phone.type("edit_name", "");
        phone.find("img_button").performLongClick();
        phone.settle();
        phone.tap("确定");
        assertEquals("13800000001", ((TextView) phone.find("edit_name")).getText().toString());
        assertEquals("", ((TextView) phone.find("edit_password")).getText().toString());
    }

    /**
     * The old welcome screen (activity/SplashActiviay, which no screen opens today) with saved credentials and a
     * login reply slower than its two seconds: it waits for the reply and opens its home screen, not login.
     */
    @Test
    public void oldSplashWaitsForASlowAutoLoginReply() throws InterruptedException {
        loginAs("13800000001", "customer1");
        SplashActiviay splash;
        synchronized (server.store()) { // the server is busy: the login reply comes after the splash's two seconds
            splash = Robolectric.buildActivity(SplashActiviay.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
        okhttp3.Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(com.Brirovo.DaMiYinApp.MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
