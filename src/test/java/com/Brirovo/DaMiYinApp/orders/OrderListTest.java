/*
 * Drives the order list screens as customer, salesman and supplier through the helpers of
 * OrdersAppTest, whose tap and text first wait for the view and tap then waits while a loading
 * dialog shows. Some tests edit seeded order records through order(id), either before logging in
 * or partway through a flow. They then assert on the list's texts, on the latest toast, or on the
 * stored record's fields after the app has acted.
 */
package com.Brirovo.DaMiYinApp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderListTest extends OrdersAppTest {

    /** Job: the customer's orders tab, filtered by status; an order of typed goods (a sale order) lists them. */
    @Test
    public void customerSeesOrdersByStatus() {
        // Dropping goodsid and giving a goods name and count makes order 4 an order of typed
        // goods, which the list is expected to show as 彩页海报 and x150.
        order("4").remove("goodsid");
        order("4").addProperty("goods_name", "彩页海报");
        order("4").addProperty("goods_number", "150");
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("待收货");
        assertEquals("2026000005", text("tv_ordersn"));
        assertEquals("已发货", text("tv_orderstatus"));
        tap("待付款");
        assertEquals("2026000004", text("tv_ordersn"));
        assertEquals("需付款：¥1500.00", text("tv_orderprice"));
        assertEquals("彩页海报", text("tv_goodsname"));
        assertEquals("x150", text("tv_price1"));
    }

    /** The old unpaid-orders list, from the payment screen's balance notice. */
    @Test
    public void paymentNoticeListsTheUnpaidOrders() {
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("待付款");
        tap("立即支付");
        tap("balance_paid_icon");
        tap("pay_notice_dialog_content");
        assertEquals("待付款订单", text("tv_title1"));
        assertEquals("2026000004", text("tv_ordersn"));
        assertEquals("未付款", text("tv_orderstatus"));
    }

    /** The order search (no shown button opens it: started here) adds the page a pull-up loads under the first. */
    @Test
    public void orderSearchKeepsTheFirstPageWhenTheNextLoads() {
        // Six deep copies of order 1 get ids 11 to 16 and order numbers 2026000011 to 2026000016,
        // leaving order 1's own record unchanged.
        for (int i = 11; i <= 16; i++) { // 11 orders of his: a page of 10, then 2026000001
            JsonObject copy = order("1").deepCopy();
            copy.addProperty("order_id", String.valueOf(i));
            copy.addProperty("order_sn", "20260000" + i);
            server.store().list("orders").add(copy);
        }
        login(CUSTOMER);
        Activity top = phone.top();
        top.startActivity(new Intent(top, ClientManagement1Activity.class).putExtra("type", "4"));
        phone.settle();
        phone.type("edit_name", "2026");
        tap("image_sousuo");
        // Eight pull-ups on the list, each followed by waiting out the loading dialog, give the
        // next page time to arrive.
        for (int i = 0; i < 8; i++) {
            phone.swipe("lv_trade_details", "up");
            settled();
        }
        // The quotes make the number match a whole text, since 2026000001 is also the start of
        // 2026000011. Finding both 2026000001 and 2026000002 shows the earlier page stayed when
        // the later one loaded.
        assertTrue(phone.screen().contains("\"2026000001\""));
        assertTrue(phone.screen().contains("\"2026000002\""));
    }

    @Test
    public void salesmanSeesHisOwnOrdersApartFromHisCustomers() {
        login(SALESMAN);
        tap("app_foot_item2");
        tap("待付款");
        assertEquals("2026000006", text("tv_ordersn"));
        assertEquals("代客下单", text("bt_upload_documents"));
        tap("客户订单");
        tap("待收货");
        assertEquals("2026000005", text("tv_ordersn"));
    }

    @Test
    public void brokerSalesTabShowsWhatItSold() {
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("销售");
        assertEquals("实收款：¥660.00", text("tv_orderprice"));
        tap("2026000007");
        assertEquals("王小姐", text("text_contactname"));
        assertEquals("供应商：越秀印刷厂", text("order_detail_supplier_name"));
    }

    @Test
    public void supplierShipsFromItsList() {
        login(SUPPLIER);
        tap("app_foot_item2");
        tap("待发货");
        assertEquals("2026000003", text("tv_ordersn"));
        tap("确认发货");
        tap("common_dialog_button_positive");
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // After the confirmed shipment, the stored order's shipping_status reads 1, the value the
        // refusal test below writes by hand.
        assertEquals("1", field(order("3"), "shipping_status"));
        tap("已发货");
        assertEquals("已发货", text("tv_orderstatus"));
        tap("已完成");
        assertEquals("已完成", text("tv_orderstatus"));
    }

    @Test
    public void shippingAnOrderSentMeanwhileIsRefused() {
        login(SUPPLIER);
        tap("app_foot_item2");
        tap("待发货");
        tap("确认发货");
        // The order is marked shipped after the confirm dialog opens but before it is accepted.
        // The list still offered it, so the refusal can only come from the confirm request itself.
        order("3").addProperty("shipping_status", "1");
        tap("common_dialog_button_positive");
        assertEquals("该订单不能发货", ShadowToast.getTextOfLatestToast());
    }
}
