package com.Brirovo.DaMiYinApp.money;

import android.view.ViewGroup;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.AppTest;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the money tests: log in and open a tab, taps past the app's click guards, SMS codes, the pay keyboard. */
abstract class MoneyTest extends AppTest {
    static final String CUSTOMER = "13800000001";
    static final String SUPPLIER = "13800000003";

    /** Logs in as the customer (or the supplier) and opens the 我的 tab. */
    void mine(String account) {
        loginAs(account, CUSTOMER.equals(account) ? "customer1" : "supplier1");
        tap("app_foot_item3");
    }

    /**
     * A tap after a pause: the app drops a click that follows another within 500 ms (BaseActivity) or 1 s (the
     * bank card check) of real time, and the phone runs much faster than a hand.
     */
    void tap(String target) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        phone.tap(target);
    }

    /** Runs the app on (up to 10 s of real time) until the condition holds: for work on threads the phone does not wait for. */
    void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            phone.settle();
        }
    }

    String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Types the SMS code the server sent to that phone. */
    void typeSmsCode(String field, String phoneNumber) {
        phone.type(field, server.store().smsCode(phoneNumber));
    }

    /** Six digits on the app's pay keyboard. */
    void payPassword(String digits) {
        for (char c : digits.toCharArray()) {
            phone.tap("monkey_key_board_number_" + c);
        }
    }

    /** The caption that heads a value's row. */
    String caption(String value) {
        return ((TextView) ((ViewGroup) phone.find(value).getParent()).getChildAt(0)).getText().toString();
    }

    JsonObject wallet(String userId) {
        return server.store().find("wallets", "userid", userId);
    }
}
