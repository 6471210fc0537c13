/*
 * Exercises the order detail screens for the customer, the salesman and the supplier. Each test
 * opens a seeded order from the orders tab by its order number, acts on it and confirms the choice
 * in a dialog. It then checks both the status the screen shows and the field the stub store holds.
 * In these tests the store's order id is the last digit of the order number, so 2026000005 is
 * order 5. Some tests edit a seeded order before login so the screen reads the changed values.
 */
package com.Brirovo.DaMiYinApp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends OrdersAppTest {

    /** Job: the customer opens a sent order and confirms its receipt. */
    @Test
    public void customerConfirmsReceipt() {
        login(CUSTOMER);
        // The orders tab opens first, and 待收货 narrows it to the orders awaiting receipt.
        tap("app_foot_item2");
        tap("待收货");
        tap("2026000005");
        assertEquals("已发货", text("text1"));
        tap("submit_credentials");
        tap("common_dialog_button_positive");
        assertEquals("已完成", text("text1"));
        // A shipping_status of 2 goes with 已完成 after receipt, as 1 goes with 已发货 in the supplier's
        // shipping test.
        assertEquals("2", field(order("5"), "shipping_status"));
    }

    @Test
    public void customerCancelsAnUnpaidOrder() {
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("待付款");
        tap("2026000004");
        tap("cancel_an_order");
        tap("common_dialog_button_positive");
        assertEquals("已取消", text("text1"));
        // An order_status of 2 is what the store holds once the screen shows 已取消.
        assertEquals("2", field(order("4"), "order_status"));
    }

    @Test
    public void salesmanOrdersForACustomerOnceOneIsChosen() {
        login(SALESMAN);
        tap("app_foot_item2");
        tap("代客下单");
        tap("submit_credentials");
        // A submit with no customer chosen only toasts, and the order number appears only after 张三
        // is picked.
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        tap("linear_kehu");
        tap("张三");
        tap("submit_credentials");
        assertEquals("订单编号:2026000006", text("text_ordersn"));
        // The new order 6 is tied to customer 1, and push_customer holds 1 as well.
        assertEquals("1", field(order("6"), "customer_id"));
        assertEquals("1", field(order("6"), "push_customer"));
    }

    @Test
    public void supplierShipsFromTheDetail() {
        login(SUPPLIER);
        tap("app_foot_item2");
        tap("待发货");
        tap("2026000003");
        assertEquals("待发货", text("supplier_order_detail_status"));
        tap("submit_credentials");
        tap("common_dialog_button_positive");
        assertEquals("已发货", text("supplier_order_detail_status"));
        assertEquals("1", field(order("3"), "shipping_status"));
    }

    /** Job: the supplier opens a completed order: when it was sent, when received, and no 确认发货 beside 上传凭证. */
    @Test
    public void supplierSeesWhenACompletedOrderWasReceived() {
        // Both times are set before login so the detail reads them from the store.
        order("2").addProperty("shipping_time", "2026-01-05 10:00:00");
        order("2").addProperty("receive_time", "2026-01-07 16:30:00");
        login(SUPPLIER);
        tap("app_foot_item2");
        tap("已完成");
        tap("2026000002");
        assertEquals("发货时间：2026-01-05 10:00:00", text("details_delivery_time"));
        assertEquals("收货时间：2026-01-07 16:30:00", text("details_receipt_time"));
        // A completed order offers no ship action.
        assertFalse(phone.screen().contains("确认发货"));
    }

    /** Job: the supplier opens the seed's sent order and reads when it was sent. */
    @Test
    public void supplierSeesWhenASentOrderWasSent() {
        login(SUPPLIER);
        tap("app_foot_item2");
        tap("已发货");
        tap("2026000005");
        // The seed's sending time is not fixed here, so only its shape is checked: a date and a
        // time of day.
        assertTrue(text("details_delivery_time").matches("发货时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** Job: the supplier reads how a quote order was priced (价格明细). */
    @Test
    public void supplierReadsHowAnOrderWasPriced() {
        login(SUPPLIER);
        tap("app_foot_item2");
        tap("待发货");
        tap("2026000003");
        tap("order_price_detail");
        // The price detail is a page loaded by the order's id, which is 3 for 2026000003.
        assertTrue(phone.screen().contains("/order/price.html?orderid=3"));
        assertTrue(phone.screen().contains("骑马钉画册 尺寸:A4，页数:24，数量:200本 200 ¥880.00"));
        assertTrue(phone.screen().contains("订单金额：¥880.00"));
    }

    /** Job: the customer reads the 跟单授权书 of an order his salesman placed for him. */
    @Test
    public void customerReadsTheAccreditsOfAnOrderHisSalesmanPlaced() {
        // Order 6 is given the same fields the salesman test stores, so the customer's 待付款 lists
        // it.
        order("6").addProperty("customer_id", "1");
        order("6").addProperty("push_customer", "1");
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("待付款");
        tap("2026000006");
        tap("跟单授权书");
        assertEquals("跟单授权书", text("tv_title"));
        // The page names both sides, the customer as grantor and the salesman as grantee, each
        // with his phone number.
        assertTrue(phone.screen().contains("授权人：张三（13800000001） 被授权人：业务员 李四（13800000002）"));
        assertTrue(phone.screen().contains("订单 2026000006"));
    }
}
