package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BalanceTest extends MoneyTest {

    /** 我的 > balance: the wallet from the server (balance, usable = balance less frozen), its notice on the frozen amount. */
    @Test
    public void balanceAndItsNotice() {
        mine(CUSTOMER);
        tap("balance_layout");
        assertEquals("¥ 500.00", text("my_balance_text"));
        assertEquals("¥ 450.00", text("recharge_amount"));
        assertEquals("冻结金额：50.00", text("frozen_amount"));
        tap("frozen_amount");
        assertTrue(phone.screen().contains("pay_notice_dialog_content"));
        tap("pay_notice_dialog_cancel");
        assertEquals("DetailedActivity", phone.top().getClass().getSimpleName());
    }
}
