package com.Brirovo.DaMiYinApp.orders;


import com.Brirovo.DaMiYinApp.AppTest;
import com.google.gson.JsonObject;

import stubs.server.Store;

/** The order screens' steps: log in as a role, tap and read once the app's requests are answered. */
public abstract class OrdersAppTest extends AppTest {
    static final String CUSTOMER = "13800000001", SALESMAN = "13800000002", SUPPLIER = "13800000003";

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
        return super.text(target);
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
