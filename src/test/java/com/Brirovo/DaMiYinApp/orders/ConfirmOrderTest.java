/*
 * Drives the customer's order confirmation screen against the stub server's store. Each test
 * reaches the screen through openConfirm. It then applies rice coins and checks the amount
 * payable, what the screen shows next and what the store holds after the submit. The order a
 * submit creates is looked up in the store as order 8.
 */
package com.Brirovo.DaMiYinApp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ConfirmOrderTest extends OrdersAppTest {

    /** From the home goods: quote, order, confirm to the default address with some rice coins. */
    private void openConfirm() {
        login(CUSTOMER);
        tap("铜版纸名片");
        tap("offer_credentials");
        tap("submit_credentials");
        // The confirm screen is ready once its rice-coin field exists, and the tests type into
        // that field next.
        waitFor("enter_rice_coins");
    }

    /** Job: the customer confirms an order to his default address, paying 20 of it in rice coins. */
    @Test
    public void customerConfirmsAnOrderWithRiceCoins() {
        openConfirm();
        assertEquals("广东广州天河区天河路1号", text("text_address"));
        tap("box_use_rice_coins");
        phone.type("enter_rice_coins", "20");
        // The order comes to 80.00, and 80 minus the 20 coins leaves 60.00 to pay.
        assertEquals("需付款：¥ 60.00", text("text_amount_payable"));
        tap("submit_credentials");
        assertEquals("60.00", field(order("8"), "order_amount"));
        assertEquals("张三", field(order("8"), "consignee"));
        assertEquals("3", field(order("8"), "supplier_id")); // the goods' supplier
        assertEquals("2", field(order("8"), "salesman_id")); // the customer's salesman
        // All 20 of the customer's coins are spent on this order.
        assertEquals("0.00", field(server.store().userById("1"), "rice_gold"));
    }

    @Test
    public void riceCoinsAreCappedAtWhatTheCustomerHas() {
        openConfirm();
        tap("box_use_rice_coins");
        phone.type("enter_rice_coins", "50");
        // The 50 typed is clamped to the 20 coins the customer holds, so the payable amount
        // matches the previous test.
        assertEquals("20.00", text("enter_rice_coins"));
        assertEquals("需付款：¥ 60.00", text("text_amount_payable"));
    }

    @Test
    public void anOrderPaidByRiceCoinsShowsTheSuccessPage() {
        // This is raised before login so the 80 coins typed below can be granted, and 80 coins
        // cover the whole 80.00 order.
        server.store().userById("1").addProperty("rice_gold", "100.00");
        openConfirm();
        tap("box_use_rice_coins");
        phone.type("enter_rice_coins", "80");
        tap("submit_credentials");
        assertEquals("恭喜你，订单创建成功！", text("text1"));
        assertEquals(field(order("8"), "order_sn"), text("text2"));
        tap("pay_view_detail");
        assertEquals("未发货", text("text1"));
    }

    @Test
    public void withoutAnAddressNothingIsOrdered() {
        // The address is removed before login so the confirm screen finds no default address for
        // customer 1.
        server.store().list("addresses").remove(server.store().find("addresses", "userid", "1"));
        openConfirm();
        tap("submit_credentials");
        assertEquals("你尚未添加收货地址", ShadowToast.getTextOfLatestToast());
        // Order 8 is the id a submit gets in the other tests, and null here shows nothing was
        // stored.
        assertNull(order("8"));
    }
}
