/*
 * Sets where a supplier's shop order money is settled. The default bank card is chosen, the SMS
 * code confirmed and the balance switch turned, then the screen and the store's users and
 * bank_cards records are checked. A wrong code is refused on the screen when too short and by the
 * server when it has the right length, and it leaves checkout empty.
 */
package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import stubs.server.Store;

/** 我的 > 设置 > 提现设置 (module/user/setting/SettingCashWithdrawalActivity): where shop order money is settled. */
public class WithdrawalSettingTest extends UserSteps {

    /**
     * Reaches the withdrawal setting as the supplier account and picks the default card, stopping
     * at the SMS step each test fills differently.
     */
    private void chooseCard() {
        openMine("13800000003", "supplier1");
        phone.tap("tv_setting_red");
        phone.tap("setting_cash_withdrawal");
        phone.tap("setting_to_bank_card_layout1");
        phone.tap("default_bank_card");
    }

    @Test
    public void supplierSettlesToAVerifiedBankCard() {
        chooseCard();
        phone.type("telephone_sms_edit_view", server.store().smsCode("13800000003"));
        phone.tap("pay_immediately");
        phone.tap("setting_to_the_balance_switch");

        assertEquals("中国建设银行（7766）", text("setting_to_bank_card_open_notice"));
        // The server records the choice in the user's checkout field and the card's is_default
        // flag.
        assertEquals("4", Store.text(server.store().userById("3"), "checkout"));
        assertEquals("1", Store.text(server.store().find("bank_cards", "bid", "2"), "is_default"));
    }

    @Test
    public void smsCodeIsCheckedByTheScreenAndTheServer() {
        chooseCard();
        // A three-digit code is refused on the screen. Next, a six-digit code made to differ from
        // the real one, as at registration, is refused by the server.
        phone.type("telephone_sms_edit_view", "123");
        phone.tap("pay_immediately");
        assertEquals("验证码不正确", toast());

        String code = server.store().smsCode("13800000003");
        phone.type("telephone_sms_edit_view", "000000".equals(code) ? "111111" : "000000");
        phone.tap("pay_immediately");
        assertEquals("验证码不正确", toast());
        assertEquals("", Store.text(server.store().userById("3"), "checkout"));
    }
}
