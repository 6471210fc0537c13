package com.Brirovo.DaMiYinApp.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.activity.SharingToCustomersActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;

import org.junit.Test;

import stubs.server.Store;

/**
 * The old customer and supplier pickers and the share-to-customer screen, as the order detail opens them for a
 * salesman's order placed for a customer (代客下单).
 */
public class ClientManagementTest extends CrmTest {

    private void openOrder() {
        loginSalesman(MANAGER, "salesman1");
        tap("app_foot_item2");
        tap("bt_upload_documents");
    }

    @Test
    public void customerFoundAmongAllIsSharedTheOrder() {
        openOrder();
        tap("linear_kehu");
        phone.type("edit_name", "孙");
        tap("image_sousuo");
        assertFalse(shows("孙九")); // not his customer yet
        tap("搜一搜 孙");
        tap("孙九");
        assertEquals("13800000021  孙九", text("text_kehu"));
        tap("submit_credentials");
        assertEquals(SharingToCustomersActivity.class, phone.top().getClass());
        assertEquals("订单编号:2026000006", text("text_ordersn"));
        assertEquals("21", Store.text(server.store().find("orders", "order_id", "6"), "customer_id"));
    }

    @Test
    public void ownCustomersAndSuppliersAreListed() {
        server.store().find("orders", "order_id", "6").addProperty("supplier_id", ""); // an order without a printer yet
        openOrder();
        tap("linear_kehu");
        assertTrue(shows("张三")); // buyer of his orders
        assertTrue(shows("赵七")); // brought in by him
        phone.back();
        tap("linear_shangjia");
        assertEquals("选择供应商", text("tv_title"));
        tap("越秀印刷厂");
        assertEquals(OrderDetailsActivity.class, phone.top().getClass());
        assertEquals("越秀印刷厂", text("text_shangjia"));
    }

    @Test
    public void aCustomerAddedFromThePickerIsHis() {
        openOrder();
        tap("linear_kehu");
        tap("+添加客户");
        phone.type("ed_text1", "13926781234");
        phone.type("ed_text2", "13926781234");
        phone.type("ed_text3", "黄师傅快印");
        tap("tv_title2");
        assertEquals("黄师傅快印", text("tv_goodsname")); // the picker searches the new phone among his customers
        assertEquals("2", Store.text(server.store().userByAccount("13926781234"), "salesman_id"));
    }
}
