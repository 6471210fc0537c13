package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;

import com.Brirovo.DaMiYinApp.module.asset.balance.BalanceFragment;

import org.junit.Test;

import stubs.server.Store;

public class PayPasswordTest extends MoneyTest {

    /** Balance > withdraw without a pay password: the phone's SMS code, the password twice; then withdraw asks for it. */
    private void setPayPassword(String first, String second) {
        typeFirstPayPassword(first);
        payPassword(second);
    }

    private void typeFirstPayPassword(String first) {
        BalanceFragment.verifiedForWithdraw = false; // kept by the app for the process; each test starts unverified
        mine(CUSTOMER);
        tap("balance_layout");
        tap("withdraw");
        tap("btn_GetVerification");
        typeSmsCode("importVerification", CUSTOMER);
        tap("next_step");
        payPassword(first);
    }

    @Test
    public void setThenVerifyBeforeWithdraw() {
        setPayPassword("123456", "123456");
        assertEquals("支付密码设置成功", toast());
        assertEquals(Store.md5("123456"), Store.text(wallet("1"), "pay_password"));
        tap("withdraw");
        payPassword("123456");
        assertEquals("BalanceWithdrawalActivity", phone.top().getClass().getSimpleName());
    }

    /** The app refuses a confirmation that differs; the server refuses a wrong password. */
    @Test
    public void differentConfirmationAndWrongPassword() {
        setPayPassword("123456", "654321");
        assertEquals("两次输入的支付密码不一致", toast());
        payPassword("123456");
        tap("withdraw");
        payPassword("111111");
        assertEquals("支付密码错误，请重新输入", toast());
        assertEquals("VerifyPayPasswordActivity", phone.top().getClass().getSimpleName());
    }

    /** The connection drops before the confirmed password is sent: it is not set, so the screen stays to try again. */
    @Test
    public void confirmationThatFailsToSendStays() {
        typeFirstPayPassword("123456");
        server.stop();
        payPassword("123456");
        assertEquals("VerifyPayPasswordActivity", phone.top().getClass().getSimpleName());
    }
}
