/*
 * Checks the 我的 tab as seen by three accounts: the record's name, balance and role label, and the
 * entries a salesman gets and a customer does not. It also covers the customer-service call under
 * Robolectric's permission shadow and the hidden-amount switch lasting across a restart. An intent
 * that leaves the app shows up in phone.screen as a left-the-app line with its action.
 */
package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.Brirovo.DaMiYinApp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.phone.Phone;

/** 我的 tab (module/user/mytab/UserCenterFragment): the user's record from user_record, entries by role. */
public class UserCentreTest extends UserSteps {

    @Test
    public void mineTabShowsTheUsersRecord() {
        openMine("13800000001", "customer1");
        assertEquals("张三", text("tv_username"));
        assertEquals("500.00元", text("balance"));
        // The role label comes from a string resource, so it is compared through string() rather
        // than as literal text.
        assertEquals(string(R.string.quality_broker), text("tv_username1"));
    }

    @Test
    public void salesmanGetsPerformanceAndClientEntries() {
        openMine("13800000002", "salesman1");
        assertEquals(string(R.string.salesman), text("tv_username1"));
        assertTrue(phone.find("tv_pm_red1").isShown());
        assertTrue(phone.find("user_info_customer_manager").isShown());
    }

    @Test
    public void customerHasNoSalesmanEntries() {
        openMine("13800000001", "customer1");
        assertFalse(phone.screen().contains("tv_pm_red1"));
        assertFalse(phone.screen().contains("user_center_crm"));
        assertFalse(phone.screen().contains("user_info_customer_manager"));
    }

    /** Calling the service before the call permission was ever asked: the call asks Android for it, not the app's settings. */
    @Test
    public void firstCallAsksForThePermission() {
        openMine("13800000001", "customer1");
        // Denying CALL_PHONE through the application shadow means the permission was never
        // granted. The call must then ask Android for it rather than open the app's settings page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        phone.tap("contact_my_service");
        phone.tap("tvAlert#2"); // 呼叫
        String screen = phone.screen();
        assertTrue(screen, screen.contains("left the app: android.content.pm.action.REQUEST_PERMISSIONS"));
        assertFalse(screen, screen.contains("APPLICATION_DETAILS_SETTINGS"));
    }

    /** With the call permission, 呼叫 hands the service number to the dialer as a tel: address. */
    @Test
    public void callDialsTheServiceNumber() {
        openMine("13800000001", "customer1");
        phone.tap("contact_my_service");
        phone.tap("tvAlert#2"); // 呼叫
        String screen = phone.screen();
        // Without the denial above, the call goes straight to the dialer with the service number
        // as a tel: URI.
        assertTrue(screen, screen.contains("left the app: android.intent.action.CALL tel:400-000-0000"));
    }

    @Test
    public void hiddenAmountsStayHiddenAtTheNextStart() {
        openMine("13800000003", "supplier1");
        phone.tap("check_pass");
        assertEquals("****", text("text_zichan"));
        // Phone.start launches a fresh app against the same server, so the hidden state has to
        // last across the restart to show as **** again.
        phone = Phone.start(server.url());
        phone.tap("app_foot_item3");
        assertEquals("****", text("text_zichan"));
    }
}
