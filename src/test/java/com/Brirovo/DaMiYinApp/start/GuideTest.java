package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;
import com.Brirovo.DaMiYinApp.module.guide.GuideDownloadActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** The role guide a department manager gets after login: the chosen identity becomes the user's type. */
public class GuideTest extends AppTest {

    @Test
    public void managerChoosesAnIdentity() {
        loginAs("13800000002", "salesman1");
        assertEquals(GuideActivity.class, phone.top().getClass());
        phone.tap("mUserTypeCustomerContentView");
        phone.tap("确认");
        assertEquals("身份已确认", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("5", Store.text(server.store().userByAccount("13800000002"), "usertype"));
    }

    @Test
    public void theBrokerIdentityLeadsToItsApp() {
        loginAs("13800000002", "salesman1");
        phone.tap("mUserTypeBrokerContentView");
        assertTrue(text("common_dialog_content").contains("经纪人")); // the name of the identity chosen
        phone.tap("确认");
        assertEquals(GuideDownloadActivity.class, phone.top().getClass());
        assertEquals("7", Store.text(server.store().userByAccount("13800000002"), "usertype"));
    }

    /**
     * A new user picks, in the guide after registering, an identity whose type (here "4") this app does not log in:
     * the login that follows is refused with its message and the guide stays, not on to the main screen.
     */
    @Test
    public void anIdentityThisAppDoesNotServeIsNotLoggedIn() {
        server.store().records("identities").get(0).addProperty("usertype", "4");
        passIntro();
        phone.tap("app_foot_item3");
        phone.tap("tv_top_right");
        phone.type("txt_moblieNum", "13900000009");
        phone.tap("btn_GetVerification");
        phone.type("importVerification", server.store().smsCode("13900000009"));
        phone.tap("next_step");
        phone.type("txt_pwdInput", "abc12345");
        phone.type("txt_pwdInput1", "abc12345");
        phone.tap("btn_finish");
        phone.tap("register_success_guide_button");
        phone.tap("mUserTypeCustomerContentView");
        phone.tap("确认");

        assertEquals("4", Store.text(server.store().userByAccount("13900000009"), "usertype"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_not_support_login),
                ShadowToast.getTextOfLatestToast());
        assertEquals(GuideActivity.class, phone.top().getClass());
        assertFalse(AppConfig.isAppInForeground); // the login flag
    }
}
