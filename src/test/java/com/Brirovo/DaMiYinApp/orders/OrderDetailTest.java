package com.Brirovo.DaMiYinApp.orders;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends OrdersAppTest {

    /** Job: the customer opens a sent order and confirms its receipt. */
    @Test
    public void customerConfirmsReceipt() {
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("待收货");
        tap("2026000005");
        assertEquals("已发货", text("text1"));
        tap("submit_credentials");
        tap("common_dialog_button_positive");
        assertEquals("已完成", text("text1"));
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
        assertEquals("2", field(order("4"), "order_status"));
    }

    @Test
    public void salesmanOrdersForACustomerOnceOneIsChosen() {
        login(SALESMAN);
        tap("app_foot_item2");
        tap("代客下单");
        tap("submit_credentials");
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        tap("linear_kehu");
        tap("张三");
        tap("submit_credentials");
        assertEquals("订单编号:2026000006", text("text_ordersn"));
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
}
