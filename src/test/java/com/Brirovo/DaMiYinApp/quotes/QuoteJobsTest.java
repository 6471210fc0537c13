/*
 * Runs whole quote jobs as the customer account, from the launcher through the app's screens,
 * calling phone directly rather than a waiting tap helper. Each test checks what the job leaves
 * behind: texts on screen, the URL last loaded into the in-app WebView (read through its
 * Robolectric shadow), and records in the stub server's store read with Store.text. Some jobs log
 * out or switch accounts partway, so their later steps run under another role.
 */
package com.Brirovo.DaMiYinApp.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.Brirovo.DaMiYinApp.AppTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import stubs.server.Store;

/** One test a job of the quotes part, each from the launcher through the app's own screens, as a customer. */
public class QuoteJobsTest extends AppTest {

    /**
     * Runs before every test, so each one starts logged in as the customer; tests needing another
     * role log out or call switchTo themselves.
     */
    @Before
    public void logIn() {
        loginAs("13800000001", "customer1");
    }

    @Test
    public void quoteForATypedQuantityGoesToTheConfirmScreen() {
        phone.tap("铜版纸名片");
        phone.tap("数量");
        phone.tap("et_validate");
        // The field is tapped before typing, and 自定义 then takes the typed 2000 as the quantity.
        phone.type("et_validate", "2000");
        phone.tap("自定义");
        phone.tap("offer_credentials");
        assertEquals("报价结果为:¥160.00", text("text_offer0")); // (0.05 + 0.03) a card x 2000
        phone.tap("submit_credentials");
        assertEquals("ConfirmOrderActivity", phone.top().getClass().getSimpleName());
        // The cart line for goods 1 carries the same 160.00 the quote screen showed.
        assertEquals("160.00", Store.text(server.store().find("cart", "goodsid", "1"), "subtotal"));
    }

    @Test
    public void aParametersStructurePictureOpensFromItsValues() {
        phone.tap("热卖彩盒");
        phone.tap("材质");
        phone.tap("结构示意图");
        // The expected URL is built from server.url(), so the check follows wherever the stub
        // server runs.
        assertEquals(server.url() + "/images/box_structure.png",
                Shadows.shadowOf((WebView) phone.find("web_browser_webView")).getLastLoadedUrl());
    }

    @Test
    public void suppliersAreListedWithTheirPricesAndASuggestedOneJoinsThem() {
        phone.tap("A4 宣传单");
        phone.tap("offer_credentials");
        assertTrue(phone.screen().contains("越秀印刷厂") && phone.screen().contains("¥110.00"));
        assertEquals("广州-越秀区", text("text02")); // 越秀印刷厂's city and district
        phone.type("select_supplier_search_key_view", "天河"); // one row: the suggestion row shows under it
        phone.tap("select_supplier_search_button");
        phone.tap("推荐供应商");
        phone.type("add_supplier_name_view", "白云彩印");
        phone.type("add_supplier_contact_view", "赵六");
        phone.type("add_supplier_phone_view", "13900000006");
        phone.tap("add_supplier_submit_button");
        // The suggested supplier is stored with is_down_order 0. Searching for it afterwards shows
        // its row with the 不支持下单 label.
        assertEquals("0", Store.text(server.store().find("suppliers", "supplier_name", "白云彩印"), "is_down_order"));
        phone.type("select_supplier_search_key_view", "白云");
        phone.tap("select_supplier_search_button");
        assertEquals("白云彩印", text("text01"));
        assertEquals("不支持下单", text("does_not_support_ordering"));
    }

    /** Logged out, the user orders from the supplier list and logs in there: the list comes back with its end line once. */
    @Test
    public void loggingInFromTheSupplierListShowsItsEndLineOnce() {
        phone.tap("app_foot_item3"); // log out first
        phone.tap("tv_setting_red");
        phone.tap("tv_setting");
        phone.tap("确定");
        phone.back();
        phone.tap("app_foot_item1");
        phone.tap("A4 宣传单");
        phone.tap("offer_credentials");
        // Ordering while logged out leads to the login screen; once logged in, the supplier list
        // is expected to be on top again.
        phone.tap("select_supplier_item_order_button");
        phone.tap("tv_sms_login");
        phone.type("edit_name", "13800000001");
        phone.type("edit_password", "customer1");
        phone.tap("login");
        assertEquals("OfferSelectingSuppliersActivity", phone.top().getClass().getSimpleName());
        phone.swipe("lv_trade_details", "up");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the exact
        // count. An end line closing the screen text gives two pieces, 2 - 1 = 1; without -1 it
        // would give one piece and count 0.
        assertEquals(1, phone.screen().split("没有更多数据了~", -1).length - 1); // the list's end line
    }

    /** The quality broker's supplier list: a supplier's name opens its page, with its unit prices at its rate. */
    @Test
    public void aSuppliersNameOpensItsPage() {
        phone.tap("A4 宣传单");
        phone.tap("offer_credentials");
        phone.tap("深南印务");
        assertTrue(phone.screen().contains("\"深南印务 所在地：深圳南山区 深圳市南山区科技园 电话：13800000004 A4 宣传单 单价（每张） 纸张 铜版纸157g ¥0.11 纸张 铜版纸200g ¥0.154\""));
    }

    /** A supplier serving the address's district takes the order at its listed price (0.95 of the quote). */
    @Test
    public void orderFromASuppliersQuoteGoesToPayment() {
        phone.tap("A4 宣传单");
        phone.tap("offer_credentials");
        phone.type("select_supplier_search_key_view", "天河");
        phone.tap("select_supplier_search_button");
        // Searching 天河 narrows the list to a supplier whose row price is checked before ordering
        // from it.
        assertEquals("¥95.00", text("text06"));
        phone.tap("select_supplier_item_order_button");
        phone.tap("submit_credentials");
        assertEquals("SettlementCenterActivityTest", phone.top().getClass().getSimpleName());
        JsonObject order = server.store().find("orders", "supplier_id", "5");
        // The order stored for supplier 5 carries the same 95.00 shown on its row.
        assertEquals("95.00", Store.text(order, "order_amount"));
    }

    @Test
    public void customPriceOrderIsSharedToANewCustomerAtTheUsersPrice() {
        phone.tap("app_foot_item5");
        phone.tap("创建分享");
        phone.tap("custom_price_order_share_customer_select");
        phone.tap("添加客户");
        phone.type("edit_customer_name", "李老板");
        phone.type("edit_customer_phone", "13900000008");
        // The phone number is typed twice, once into the phone field and once into its confirming
        // field.
        phone.type("edit_customer_phone_submit", "13900000008");
        phone.tap("tv_title2");
        phone.tap("share_modify_profit_money");
        // The profit field is tapped before typing; 20 is the amount added on top of the user's
        // price.
        phone.type("share_modify_profit_money", "20");
        phone.tap("daily_record__add_comment_button_view");
        phone.tap("common_dialog_button_positive");
        assertEquals("分享详情", text("tv_title"));
        assertEquals("¥96.00", text("custom_price_order_share_customer_price")); // 76.00 and 20 profit
        JsonObject share = server.store().find("quotation_shares", "customer_name", "李老板");
        assertEquals("96.00", Store.text(share, "customer_price"));
        // The share's sid is also written onto quotation order 1, so the share and the order it
        // came from can be matched through sid.
        assertEquals(Store.text(share, "sid"), Store.text(server.store().find("quotation_orders", "q_id", "1"), "sid"));
        phone.tap("customer_order_preview_button"); // the customer's page
        // The customer's page is opened with the share's sid and preview=1 in its query.
        assertEquals(server.url() + "/share/quotation.html?sid=" + Store.text(share, "sid") + "&preview=1",
                Shadows.shadowOf((WebView) phone.find("web_browser_webView")).getLastLoadedUrl());
        assertTrue(phone.screen().contains("\"报价单 客户：李老板 商品：铜版纸名片 规格：纸张：铜版纸300g 印色：双面彩色 数量：1000张 数量：1 报价：¥96.00（不含税，不包邮）"));
    }

    @Test
    public void aNewOfferInADiscussionWaitsForTheSupplierAndShowsInItsHistory() {
        phone.tap("app_foot_item4");
        phone.tap("XQ202601050001");
        phone.tap("议价");
        phone.type("discuss_price_hope_edt", "85");
        phone.tap("discuss_price_submit_button");
        assertEquals("等待供应商报价", text("tv_formatyjstatus"));
        // The offer of 85 is saved as the bargain's userprice, and the history shows the same
        // amount as 85元.
        assertEquals("85", Store.text(server.store().find("bargains", "yjid", "1"), "userprice"));
        phone.tap("议价记录");
        assertEquals("85元", text("discuss_price_history_item_hope_price_value"));
    }

    @Test
    public void designatedOrderGoesToTheChosenFactory() {
        phone.tap("指定工厂");
        phone.tap("商品分类");
        phone.tap("名片");
        phone.tap("商品名称");
        phone.tap("铜版纸名片");
        phone.tap("印色");
        phone.tap("四色印刷");
        phone.tap("数量");
        phone.tap("et_validate");
        phone.type("et_validate", "500");
        phone.tap("parameter");
        // Each typed value is entered by tapping the field, typing, then tapping parameter to take
        // it.
        phone.tap("期望价格"); // the customer's own price, typed
        phone.tap("et_validate");
        phone.type("et_validate", "150");
        phone.tap("parameter");
        phone.tap("text2");
        phone.tap("添加纸张");
        phone.tap("offer_credentials");
        assertEquals("小计: ¥0.10", text("tv_orderCount"));
        phone.tap("offer_credentials");
        phone.tap("越秀印刷厂");
        phone.tap("submit_credentials");
        JsonObject demand = server.store().find("demands", "demandtype", "1");
        // The demand number is generated, so the screen is compared against the stored xqnum
        // rather than a fixed string.
        assertEquals(Store.text(demand, "xqnum"), text("text"));
        assertEquals("500", Store.text(demand, "goods_num"));
        assertTrue(Store.text(demand, "paper").contains("157g"));
        // The bargain linked through the demand's xqid names supplier 3, the factory chosen from
        // the list.
        assertEquals("3", Store.text(server.store().find("bargains", "xqid", Store.text(demand, "xqid")), "supplierid"));
        phone.tap("查看需求");
        assertEquals("克重:157g", text("tv_spec#2")); // the paper after the printing line
        phone.back();
        phone.tap("返回首页");
        // The factory account now sets its own price of 120, and the customer account then sees it
        // next to the original 150.
        switchTo("13800000003", "supplier1"); // the factory prices it (修改价格) and confirms
        phone.tap("app_foot_item4");
        phone.tap("全部");
        phone.tap(Store.text(demand, "xqnum"));
        phone.tap("bt_purchase_immediately");
        phone.type("ed_text", "120");
        phone.tap("button_text");
        phone.tap("bt_determine");
        phone.tap("common_dialog_button_positive");
        phone.back();
        switchTo("13800000001", "customer1");
        phone.tap("app_foot_item4");
        phone.tap("全部");
        phone.tap(Store.text(demand, "xqnum"));
        // The shown price is the factory's 120.00, with the customer's typed 150 kept as 原价.
        assertEquals("120.00 (原价:150)", text("tv_orderprice"));
        assertEquals("广州-越秀区", text("text02")); // the factory's place
        phone.tap("立即购买");
        assertEquals("需付款：¥ 120.00", text("text_amount_payable"));
        phone.tap("submit_credentials");
        phone.back(); // leaves it unpaid: the designation is ordered
        assertEquals("已下单", text("text1"));
        phone.back();
        phone.tap("已下单");
        assertEquals(Store.text(demand, "xqnum"), text("tv_xqnum"));
    }

    @Test
    public void designationsNoticeOpensItsExplanation() {
        phone.tap("指定工厂");
        // The notice's own text is the tap target, and it opens the explanation page in the
        // WebView.
        phone.tap("指定工厂下单每单100份起印，工厂确认价格后付款");
        assertEquals(server.url() + "/pages/order_limit.html",
                Shadows.shadowOf((WebView) phone.find("web_browser_webView")).getLastLoadedUrl());
    }

    @Test
    public void aSuppliersAnswerToADiscussionIsSentWithTwoDecimals() {
        switchTo("13800000003", "supplier1");
        phone.tap("app_foot_item4");
        phone.tap("supplier_discuss_price_button_discuss");
        phone.type("discuss_price_hope_edt", "150");
        phone.tap("discuss_price_submit_button");
        // The supplier typed 150, and the discussion shows it with two decimals as 150.00.
        assertEquals("150.00", text("tv_price"));
    }

    @Test
    public void onDemandGoodsAreOrderedWithTheChosenParameters() {
        phone.tap("全部商品");
        phone.tap("画册");
        phone.tap("按需定制画册");
        phone.tap("商品分类");
        phone.tap("画册");
        phone.tap("商品名称");
        phone.tap("骑马钉画册");
        phone.tap("页数");
        phone.tap("32P");
        phone.tap("数量");
        phone.tap("500本");
        phone.tap("offer_credentials");
        assertEquals("¥1750.00", text("tv_price")); // 3.50 a copy x 500
        // The cart line for goods 6 holds the same 1750.00 the screen showed.
        assertEquals("1750.00", Store.text(server.store().find("cart", "goodsid", "6"), "subtotal"));
    }
}
