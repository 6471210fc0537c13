package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;
import com.Brirovo.DaMiYinApp.module.guide.GuideDownloadActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;

import org.junit.Test;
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
}
