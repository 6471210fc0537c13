package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;

import stubs.server.Store;

public class PayOrderTest extends MoneyTest {

    /** Home > 付款 (the customer has a pay password): the payee by phone and the amount. */
    private void orderForm(String payee, String amount) {
        wallet("1").addProperty("pay_password", Store.md5("123456"));
        server.store().userById("1").addProperty("issetsurpluspassword", "1");
        server.store().userById("1").addProperty("issurplusopen", "1");
        loginAs(CUSTOMER, "customer1");
        tap("付款");
        tap("印刷费");
        phone.type("receive_money_phone", payee);
        phone.type("receive_money_number", amount);
    }

    /** The order is paid from the balance after the pay password: the payer's balance falls, the payee's rises. */
    @Test
    public void payAnOrderFromTheBalance() {
        orderForm(SUPPLIER, "100");
        tap("pay_money_button_pay");
        assertEquals("实付款：¥100.00", text("text_amount_payable"));
        tap("pay_immediately");
        payPassword("123456");
        assertEquals("GenerateOrderActivity", phone.top().getClass().getSimpleName());
        JsonObject order = server.store().find("orders", "payee_id", "3");
        assertEquals("1", Store.text(order, "pay_status"));
        assertEquals("400.00", Store.text(wallet("1"), "useramount"));
        assertEquals("3100.00", Store.text(wallet("3"), "useramount"));
    }

    /** More than the usable balance is the cashier's own check; nothing is paid. */
    @Test
    public void balanceTooLow() {
        orderForm(SUPPLIER, "1000");
        tap("pay_money_button_pay");
        tap("pay_immediately");
        assertEquals("用户余额不足，请选择其他方式支付", toast());
        assertEquals("0", Store.text(server.store().find("orders", "payee_id", "3"), "pay_status"));
    }

    /** With no bound card the cashier's card row shows 添加银行卡: a tap on the row picks no card and the balance stays chosen. */
    @Test
    public void cardRowWithoutABoundCard() {
        server.store().list("bank_cards").remove(server.store().find("bank_cards", "bid", "1"));
        orderForm(SUPPLIER, "100");
        tap("pay_money_button_pay");
        tap("default_bank_card");
        assertEquals("SettlementCenterActivityTest", phone.top().getClass().getSimpleName());
        assertFalse(((CheckBox) phone.find("bank_card_check_box")).isChecked());
        assertTrue(((CheckBox) phone.find("balance_selected_check_box")).isChecked());
    }

    /** Paying yourself is refused by the server: no order. */
    @Test
    public void payingYourselfIsRefused() {
        orderForm(CUSTOMER, "100");
        tap("pay_money_button_pay");
        assertEquals("不能和自己交易", toast());
        assertEquals(null, server.store().find("orders", "order_amount", "100.00"));
    }

    /** A phone nobody uses gets a link to pay instead: the order waits for that payee. */
    @Test
    public void unknownPayeeGetsALink() {
        orderForm("13900000009", "100");
        tap("pay_money_share_type_broker");
        tap("pay_money_button_share");
        assertEquals("13900000009", Store.text(server.store().find("orders", "order_amount", "100.00"), "payee_phone"));
    }
}
