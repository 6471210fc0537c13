package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.about.AboutUsActivity;
import com.Brirovo.DaMiYinApp.module.push.NotificationSoundManager;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.shopshare.ShopShareActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** Settings from the user centre: log out, about us; the supplier's shop share. */
public class SettingTest extends AppTest {

    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        loginAs("13800000001", "customer1");
        String certificate = ConfigSharedPref.getInstance().getCertificate();
        phone.tap("app_foot_item3");
        phone.tap("tv_setting_red");
        assertEquals(SettingActivity.class, phone.top().getClass());
        phone.tap("tv_setting");
        phone.tap("确定");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(server.store().sessionUser(certificate));
    }

    /** Logged out as the customer, logged in as the supplier in the same run: the 询价 list and a demand's detail are the supplier's. */
    @Test
    public void theNextLoginsRoleShowsWithoutARestart() {
        loginAs("13800000001", "customer1");
        phone.tap("app_foot_item4");
        switchTo("13800000003", "supplier1");
        phone.tap("app_foot_item4");
        assertTrue(phone.screen().contains("supplier_price_button"));
        phone.tap("XQ202601050001");
        assertTrue(phone.screen().contains("supplier_reject_offer"));
    }

    @Test
    public void aboutUsOpensFromSettings() {
        loginAs("13800000001", "customer1");
        phone.tap("app_foot_item3");
        phone.tap("tv_setting_red");
        phone.tap("about_us");
        assertEquals(AboutUsActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("/pages/about.html \"关于我们 大米印是在线印刷下单平台"));
    }

    @Test
    public void supplierSharesTheShop() {
        loginAs("13800000003", "supplier1");
        phone.tap("app_foot_item3");
        phone.tap("tv_setting_shop_share");
        assertEquals(ShopShareActivity.class, phone.top().getClass());
        phone.tap("tv_setting_share");
        assertTrue(phone.screen().contains("(window in front)")); // the share board
    }

    /**
     * The settings title's test voice (a debug build's, on a long press): a message refused the audio focus (a call
     * holds it) is not kept, so once the next one is spoken the focus is given back.
     */
    @Test
    public void testVoiceGivesTheAudioFocusBackAfterARefusedOne() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        NotificationSoundManager.getInstance().onInit(TextToSpeech.SUCCESS); // the phone's speech engine is up
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        loginAs("13800000001", "customer1");
        phone.tap("app_foot_item3");
        phone.tap("tv_setting_red");
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        testVoice();
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        // the shadow keeps only the last listener given up; another app's goes first, as the app gives up with none
        audio.abandonAudioFocus(change -> { });
        testVoice();
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    private void testVoice() {
        phone.find("tv_title").performLongClick();
        phone.settle();
        phone.tap("测试语音");
    }
}
