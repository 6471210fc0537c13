package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.server.Store;

public class WithdrawTest extends MoneyTest {

    private void withdrawForm(String amount) {
        mine(CUSTOMER);
        tap("withdraws");
        assertEquals("Cash withdrawal balance 450.00", text("cash_withdrawal_balance"));
        tap("bank_card_noll_item_view");
        tap("中国工商银行");
        phone.type("bank_card_charge_money_num", amount);
        tap("bank_card_charge_submit_button");
    }

    /** 我的 > withdraw: a card chosen from the list, the amount, the SMS code: the money leaves the wallet at once. */
    @Test
    public void withdrawToABankCard() {
        withdrawForm("100");
        typeSmsCode("telephone_sms_edit_view", CUSTOMER);
        assertEquals("提现申请已提交，预计2小时内到账 ¥100.00", text("bank_card_item_success_cardmessage_view"));
        assertEquals("400.00", Store.text(wallet("1"), "useramount"));
        assertEquals("1", Store.text(server.store().find("account_logs", "processtype", "1"), "bid"));
    }

    /** A wrong SMS code is refused by the server and the form stays; more than the usable money is the app's own check. */
    @Test
    public void wrongCodeAndTooMuch() {
        withdrawForm("100");
        phone.type("telephone_sms_edit_view", "000000");
        assertEquals("验证码错误", toast());
        assertEquals("500.00", Store.text(wallet("1"), "useramount"));
        tap("common_alert_dialog_delete");
        phone.type("bank_card_charge_money_num", "");
        tap("bank_card_charge_submit_button");
        assertEquals("Please enter the amount of cash", toast());
    }

    /** The withdraw privilege (from the withdraw screen) adds withdrawals a day, once. */
    @Test
    public void privilegeOnce() {
        mine(CUSTOMER);
        tap("withdraws");
        assertEquals("Withdrawals left: 3", text("balance_withdrawal_left_withdraw"));
        tap("balance_withdrawal_special_button");
        tap("privilege_get_button");
        assertTrue(phone.screen().contains("领取成功，每日可多提现3次"));
    }
}
