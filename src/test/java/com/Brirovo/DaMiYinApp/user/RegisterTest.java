/*
 * Walks the registration screens from the login page, and the change-of-number flow in settings,
 * against the stub server's SMS codes and user records. openRegister reaches the form and types a
 * number. registerWithPasswords adds the code the store holds for that number and both passwords.
 * Each test checks the toast or screen and whether the store gained or changed a user. Failures
 * are covered step by step: empty number, wrong code, unticked agreement, mismatched passwords and
 * a number already taken.
 */
package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.Brirovo.DaMiYinApp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Register: login screen > 注册 (module/user/register/RegisterActivity, "zhuce"). */
public class RegisterTest extends UserSteps {

    private void openRegister(String phoneNumber) {
        // passIntro gets past the intro screens; the 我的 foot tab then shows the login screen,
        // whose top-right link opens the form.
        passIntro();
        phone.tap("app_foot_item3");
        phone.tap("tv_top_right");
        phone.type("txt_moblieNum", phoneNumber);
    }

    /** 13900000009 with the SMS code the server sent, then the password and its confirmation. */
    private void registerWithPasswords(String password, String confirmation) {
        openRegister("13900000009");
        phone.tap("btn_GetVerification");
        // The code is read from the store only after btn_GetVerification has asked the server for
        // it.
        phone.type("importVerification", server.store().smsCode("13900000009"));
        phone.tap("next_step");
        phone.type("txt_pwdInput", password);
        phone.type("txt_pwdInput1", confirmation);
        phone.tap("btn_finish");
    }

    @Test
    public void newUserRegistersWithTheSmsCode() {
        registerWithPasswords("abc12345", "abc12345");

        // Success needs both the result view shown and a stored user whose password checks against
        // the typed one.
        assertTrue(phone.find("register_success_content_view").isShown());
        assertNotNull(server.store().userByAccount("13900000009"));
        assertTrue(server.store().passwordMatches(server.store().userByAccount("13900000009"), "abc12345"));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeThePasswordStep() {
        openRegister("");
        phone.tap("btn_GetVerification");
        assertEquals(string(R.string.telephone_not_empty), toast());

        phone.type("txt_moblieNum", "13900000009");
        phone.tap("btn_GetVerification");
        // The wrong code is built to differ from the real one: 000000, unless the real code is
        // 000000, then 111111.
        phone.type("importVerification", "000000".equals(server.store().smsCode("13900000009")) ? "111111" : "000000");
        phone.tap("next_step");
        assertEquals(string(R.string.verification_code_error), toast());
        // The form stays on its first step, so the password fields are never reached.
        assertTrue(phone.find("register_content").isShown());

        phone.tap("check_pass"); // the agreement, ticked to begin with
        // With the agreement unticked, next_step answers with the agreement toast.
        phone.tap("next_step");
        assertEquals(string(R.string.register_protocol_select), toast());
    }

    /** The agreement link opens the service agreement that ships in the app's assets. */
    @Test
    public void agreementLinkOpensTheShippedAgreement() throws IOException {
        openRegister("");
        phone.tap("agreement_text");
        // Robolectric's WebView shadow records the URL the browser screen loaded, which must point
        // into the app's assets. The page is then read from those assets to show it holds the
        // agreement's heading.
        String url = Shadows.shadowOf((WebView) phone.find("web_browser_webView")).getLastLoadedUrl();
        assertEquals("file:///android_asset/protocol.html", url);
        try (InputStream page = phone.top().getAssets().open("protocol.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>大米印平台服务协议</h1>"));
        }
    }

    @Test
    public void passwordsMustMatch() {
        // The confirmation differs only in its last character; the toast appears and no user is
        // stored for the number.
        registerWithPasswords("abc12345", "abc12346");
        assertEquals(string(R.string.password_different), toast());
        assertEquals(null, server.store().userByAccount("13900000009"));
    }

    @Test
    public void aTakenPhoneIsRefusedByTheServer() {
        openRegister("13800000001");
        phone.tap("btn_GetVerification");
        // A taken number gets no SMS code in the store, and the server's message is shown as a
        // toast. The button stays enabled for another try.
        assertEquals(null, server.store().smsCode("13800000001"));
        assertEquals("该手机号已注册", toast());
        assertTrue(phone.find("btn_GetVerification").isEnabled());
    }

    @Test
    public void loggedInUserMovesToANewPhoneNumber() {
        openMine("13800000001", "customer1");
        phone.tap("tv_setting_red");
        phone.tap("setting_modify_phone_number_layout");
        // Changing the number takes two SMS rounds. A code sent to the current number confirms the
        // owner, then a code sent to the new number confirms it, after which user 1's record
        // carries the new number.
        phone.tap("common_dialog_button_positive"); // the notice about changing the number
        phone.tap("btn_GetVerification");
        phone.type("importVerification", server.store().smsCode("13800000001"));
        phone.tap("next_step");

        phone.type("txt_moblieNum", "13900000007");
        phone.tap("btn_GetVerification");
        phone.type("importVerification", server.store().smsCode("13900000007"));
        phone.tap("next_step");
        assertEquals("手机号已修改为13900000007，请使用新手机号登录", text("modify_phone_success_mesaage"));
        assertEquals("13900000007", stubs.server.Store.text(server.store().userById("1"), "mobile_phone"));
    }
}
