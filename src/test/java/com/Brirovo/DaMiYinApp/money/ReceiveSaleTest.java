package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubs.server.Store;

public class ReceiveSaleTest extends MoneyTest {

    /** Home > 收款 (supplier): the customer's phone and name, the amount: an order for the customer to pay, sent by a share. */
    @Test
    public void receiveMoneyFromACustomer() {
        loginAs(SUPPLIER, "supplier1");
        tap("收款");
        phone.type("receive_money_phone", CUSTOMER);
        phone.type("receive_money_user", "张三");
        phone.type("receive_money_number", "260");
        tap("receive_money_send_button");
        assertTrue(phone.screen().contains("微信朋友圈"));
        JsonObject order = server.store().find("orders", "order_amount", "260.00");
        assertEquals("1", Store.text(order, "userid"));
        assertEquals("3", Store.text(order, "payee_id"));
        assertEquals("印刷费", Store.text(order, "goods_name"));
    }

    private void saleOrder(String phoneNumber, String finalPrice) {
        loginAs(SUPPLIER, "supplier1");
        tap("销售订单");
        phone.type("order_customer_name", "张三");
        phone.type("sale_order_customer_phone", phoneNumber);
        phone.type("sale_order_goods_name", "铜版纸名片");
        phone.type("sale_order_goods_price", "0.8");
        phone.type("sale_order_goods_number", "500");
        phone.type("sale_order_final_price", finalPrice);
    }

    /**
     * Home > 销售订单: goods, price and number give the total; the final price is what the customer is asked to pay.
     * The customer's 待付款 lists it at the unit price; paid, it is a bought order to him and a sold one to the supplier.
     */
    @Test
    public void saleOrderToACustomer() {
        saleOrder(CUSTOMER, "380");
        assertEquals("¥ 400.00", text("sale_order_total_price"));
        tap("sale_order_send_button");
        JsonObject order = server.store().find("orders", "goods_name", "铜版纸名片");
        assertEquals("380.00", Store.text(order, "order_amount"));
        assertEquals("500", Store.text(order, "goods_number"));
        tap("取消");
        phone.back();
        wallet("1").addProperty("pay_password", Store.md5("123456"));
        server.store().userById("1").addProperty("issetsurpluspassword", "1");
        server.store().userById("1").addProperty("issurplusopen", "1");
        switchTo(CUSTOMER, "customer1");
        tap("app_foot_item2");
        tap("待付款");
        assertEquals("¥0.80", text("tv_price"));
        assertEquals("x500", text("tv_price1"));
        tap("立即支付");
        tap("pay_immediately");
        payPassword("123456");
        List<JsonObject> bills = server.store().where("bills", "ordersn", Store.text(order, "order_sn"));
        assertEquals("13", Store.text(bills.get(0), "changetype"));
        assertEquals("14", Store.text(bills.get(1), "changetype"));
    }

    /** A final price over the total is the app's own check; selling to yourself is refused by the server. */
    @Test
    public void overTheTotalAndSellingToYourself() {
        saleOrder(CUSTOMER, "450");
        tap("sale_order_send_button");
        assertEquals("实际成交价不能大于报价合计，请重新确认", toast());
        phone.type("sale_order_customer_phone", SUPPLIER);
        phone.type("sale_order_final_price", "380");
        tap("sale_order_send_button");
        assertEquals("不能和自己交易", toast());
        assertEquals(null, server.store().find("orders", "goods_name", "铜版纸名片"));
    }
}
