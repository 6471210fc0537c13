package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** 米智融's banner (产品介绍) and 常见问题 open their pages. */
    @Test
    public void productPages() {
        mine(SUPPLIER);
        tap("mizhirong_layout");
        tap("mBanner");
        assertTrue(phone.screen().contains("/pages/mizhirong.html \"觅直融 觅直融是平台为供应商提供的融资额度"));
        phone.back();
        tap("mCommonProblem");
        assertTrue(phone.screen().contains("/pages/mizhirong_faq.html \"常见问题 问：谁可以使用觅直融？"));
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
