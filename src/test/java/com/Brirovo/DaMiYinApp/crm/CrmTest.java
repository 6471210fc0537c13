package com.Brirovo.DaMiYinApp.crm;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;


import org.robolectric.annotation.Config;

/** Base of the CRM tests: a tall screen (long forms fit), salesman login, taps as a person makes them. */
@Config(qualifiers = "w400dp-h3000dp")
public abstract class CrmTest extends AppTest {
    /** 李四, department manager; 吴六, a salesman (seed.json). */
    static final String MANAGER = "13800000002", SALESMAN = "13800000020";
    private long lastTap;

    /** Logged in from the start as a salesman (a department manager confirms that identity in the guide and leaves it), on the 我的 tab. */
    protected void loginSalesman(String mobile, String password) {
        loginAs(mobile, password);
        if (phone.top() instanceof GuideActivity) {
            tap("mUserTypeBrokerContentView");
            tap("确认");
            phone.back();
        }
        tap("app_foot_item3");
    }

    /** As loginSalesman, then the 我的 tab's entry (user_center_crm customers, user_daily_record_work_crm logs, ...). */
    protected void open(String mobile, String entry) {
        loginSalesman(mobile, MANAGER.equals(mobile) ? "salesman1" : "salesman20");
        tap(entry);
    }

    protected boolean shows(String text) {
        return phone.screen().contains("\"" + text + "\"");
    }

    /** Taps 0.5 s of real time after the last tap: BaseActivity drops a click that follows another sooner. */
    protected void tap(String target) {
        try {
            Thread.sleep(Math.max(0, lastTap + 550 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastTap = System.currentTimeMillis();
        phone.tap(target);
    }
}
