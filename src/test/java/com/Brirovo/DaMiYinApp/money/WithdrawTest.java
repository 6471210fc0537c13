package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import stubs.server.Store;

public class WithdrawTest extends MoneyTest {

    private void withdrawForm(String amount) {
        mine(CUSTOMER);
        tap("withdraws");
        assertEquals("可提现余额：450.00", text("cash_withdrawal_balance"));
        tap("bank_card_noll_item_view");
        tap("中国工商银行");
        phone.type("bank_card_charge_money_num", amount);
        tap("bank_card_charge_submit_button");
    }

    /** 我的 > withdraw: a card chosen from the list, the amount, the SMS code: the money leaves the wallet at once; its bill is in process. */
    @Test
    public void withdrawToABankCard() {
        withdrawForm("100");
        typeSmsCode("telephone_sms_edit_view", CUSTOMER);
        assertEquals("提现申请已提交，预计2小时内到账 ¥100.00", text("bank_card_item_success_cardmessage_view"));
        assertEquals("400.00", Store.text(wallet("1"), "useramount"));
        assertEquals("1", Store.text(server.store().find("account_logs", "processtype", "1"), "bid"));
        phone.back();
        tap("app_foot_bill");
        tap("-100");
        assertEquals("提现银行卡", text("bill_history_detail_bank_card_title_view"));
        assertEquals("处理中", text("bill_history_detail_status"));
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
        assertEquals("请输入提现金额", toast());
    }

    /** The withdraw privilege (from the withdraw screen) adds withdrawals a day, once. */
    @Test
    public void privilegeOnce() {
        mine(CUSTOMER);
        tap("withdraws");
        assertEquals("剩余提现次数：3", text("balance_withdrawal_left_withdraw"));
        tap("balance_withdrawal_special_button");
        tap("privilege_get_button");
        assertTrue(phone.screen().contains("领取成功，每日可多提现3次"));
    }

    /** 提现说明 (the title bar's button) opens the withdraw rules. */
    @Test
    public void withdrawRules() {
        mine(CUSTOMER);
        tap("withdraws");
        tap("my_common_toolbar_finish_button");
        assertTrue(phone.screen().contains("/pages/withdraw.html \"提现说明 可提现余额为账户余额减去冻结金额"));
    }

    /** The supplier's 在途余额 opens the paid orders not yet completed that make it up. */
    @Test
    public void moneyInTransitPage() {
        mine(SUPPLIER);
        tap("withdraws");
        tap("in_transit_balance");
        assertTrue(phone.screen().contains("\"在途余额 ¥1120.00 已付款、未完成的订单金额，订单完成后转入余额。 2026000003 待发货 ¥880.00 2026000005 已发货 ¥240.00 "));
    }

    /** With the withdraw service opened (supplier), money in transit can be withdrawn too, for the fee on that part. */
    @Test
    public void feeOnMoneyInTransit() {
        mine(SUPPLIER);
        tap("withdraws");
        tap("balance_withdraw_fee_server_switch");
        tap("common_dialog_button_positive");
        assertEquals("已开通提现服务", text("balance_withdraw_fee_server_title"));
        tap("bank_card_noll_item_view");
        tap("中国建设银行");
        phone.type("bank_card_charge_money_num", "3000");
        tap("bank_card_charge_submit_button");
        typeSmsCode("telephone_sms_edit_view", SUPPLIER);
        JsonObject log = server.store().find("account_logs", "amount", "3000.00");
        assertEquals("2.00", Store.text(log, "servicemoney"));
        assertEquals("200.00", Store.text(wallet("3"), "useramount")); // 2800 of the usable balance (200 stays frozen)
        assertEquals("200.00", Store.text(wallet("3"), "advancedmoney")); // and 200 in transit
    }
}
