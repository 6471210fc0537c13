package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.server.Store;

public class CreditTest extends MoneyTest {

    /** 我的 > 米智融 (supplier): the credit left, used and granted; withdrawing credit (pay password) to the company's account. */
    @Test
    public void creditAndItsWithdrawal() {
        mine(SUPPLIER);
        tap("mizhirong_layout");
        assertEquals("¥40000.00", text("mLoanBalance"));
        assertEquals("10000.00", text("mUsed"));
        assertEquals("50000.00", text("mTotalLoan"));
        tap("mMizhifuwithdraw");
        payPassword("123456");
        assertEquals("可用额度：40000.00", text("cash_withdrawal_balance"));
        tap("bank_card_noll_item_view");
        tap("招商银行");
        phone.type("bank_card_charge_money_num", "2000");
        tap("bank_card_charge_submit_button");
        typeSmsCode("telephone_sms_edit_view", SUPPLIER);
        assertEquals("12000.00", Store.text(wallet("3"), "usedcreditmoney"));
        assertEquals("3000.00", Store.text(wallet("3"), "useramount"));
    }

    /** Credit goes only to a company account in the user's name: a private card is ignored in the choice. */
    @Test
    public void privateCardIsNotChosen() {
        mine(SUPPLIER);
        tap("mizhirong_layout");
        tap("mMizhifuwithdraw");
        payPassword("123456");
        tap("bank_card_noll_item_view");
        tap("中国建设银行");
        assertEquals("BankCardListActivity", phone.top().getClass().getSimpleName());
    }
}
