package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BillingTest extends MoneyTest {

    /** The 账单 tab: this month's bills by day with income and expenditure; a bill's detail, each value captioned. */
    @Test
    public void billHistoryAndADetail() {
        loginAs(CUSTOMER, "customer1");
        tap("app_foot_bill");
        assertEquals("支出：¥ 300", text("bill_history_total_expend"));
        assertEquals("收入：¥ 800", text("bill_history_total_income"));
        tap("+800");
        assertEquals("BillHistoryDetailActivity", phone.top().getClass().getSimpleName());
        assertEquals("CZ20260001", text("bill_history_detail_order_id"));
        assertEquals("使用银行卡", text("bill_history_detail_bank_card_title_view"));
        assertEquals("已到账", text("bill_history_detail_status"));
        assertEquals("订单号：", caption("bill_history_detail_order_id"));
        assertEquals("流水号：", caption("bill_history_detail_bill_history_id"));
    }

    /** The supplier's 收款码 > 收款记录: the receipts of its code, with the balance after them. */
    @Test
    public void receiveMoneyCodeRecords() {
        loginAs(SUPPLIER, "supplier1");
        tap("收款码");
        tap("mReceiveMoneyHistoryView");
        assertEquals("收款码收款", text("tv_type"));
        assertEquals("余额 ¥ 3000.00", text("tv_changedesc"));
    }

    /** 收款码 > 收款记录 > a 收款码收款 bill: no card was used, so its row shows neither a number nor the caption 使用银行卡. */
    @Test
    public void receiveMoneyCodeBillHasNoCardRow() {
        loginAs(SUPPLIER, "supplier1");
        tap("收款码");
        tap("mReceiveMoneyHistoryView");
        tap("收款码收款");
        assertEquals("交易成功", text("bill_history_detail_status"));
        assertFalse(phone.screen().contains("使用银行卡"));
    }

    /** The date filter opens on months; 切换自定义 offers the last seven days, and 确定 asks for that range. */
    @Test
    public void filterByDateRange() {
        loginAs(CUSTOMER, "customer1");
        tap("app_foot_bill");
        tap("bill_history_month_data_view");
        tap("切换自定义");
        String today = text("bill_history_date_end_text");
        tap("bill_date_select_button");
        assertEquals(today, text("bill_history_search_date_end"));
        assertEquals("支出：¥ 300", text("bill_history_total_expend"));
        assertEquals("收入：¥ 0", text("bill_history_total_income"));
    }

    /** 我的 > assets (supplier): the usable balance; the statement of paid orders (all, pending) and the income by day. */
    @Test
    public void assetDetailStatementAndIncome() {
        mine(SUPPLIER);
        phone.find("linear_shouyi").performClick(); // a tap at its middle lands on the show/hide box it holds
        phone.settle();
        assertEquals("¥3000.00", text("tv_balance1"));
        tap("re_funds_to_be_settled");
        assertEquals("已结算", text("tv_orderstatus"));
        tap("待结算");
        assertEquals("待结算", text("tv_orderstatus"));
        phone.back();
        tap("voucher_supplier");
        assertEquals("+3000.00", text("goods_attr"));
    }

    /** Balance > bill: the old account screen lists recharge records and the balance log. */
    @Test
    public void oldAccountScreen() {
        mine(CUSTOMER);
        tap("balance_layout");
        tap("tv_title2");
        assertTrue(phone.screen().contains("银行卡转账"));
        tap("消费记录");
        assertTrue(phone.screen().contains("订单付款 2026000001"));
    }

    /** The type filter asks the server for one change type: no withdrawal this month, so no bills and nothing spent. */
    @Test
    public void filterByType() {
        loginAs(CUSTOMER, "customer1");
        tap("app_foot_bill");
        tap("bill_history_filter_view");
        tap("提现");
        tap("bill_type_select_button");
        assertTrue(phone.screen().contains("暂无账单"));
        assertEquals("支出：¥ 0", text("bill_history_total_expend"));
    }
}
