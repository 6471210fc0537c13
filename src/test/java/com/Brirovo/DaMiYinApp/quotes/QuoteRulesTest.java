package com.Brirovo.DaMiYinApp.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.OfferCustom1Activity;
import com.Brirovo.DaMiYinApp.activity.OfferCustomActivity;
import com.Brirovo.DaMiYinApp.adapter.Offer2Adaper;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.Store;

/** The rules the quote, supplier, discuss-price and custom-price jobs rest on: checks, refusals and state changes. */
public class QuoteRulesTest extends AppTest {

    @Before
    public void logIn() {
        loginAs("13800000001", "customer1");
    }

    @Test
    public void aTypedQuantityMustBeAMultipleWithinTheLimits() {
        phone.tap("铜版纸名片");
        phone.tap("数量");
        phone.tap("自定义"); // nothing typed
        assertEquals("请输入100的倍数并>=100<=100000的值", ShadowToast.getTextOfLatestToast());
        phone.tap("et_validate");
        phone.type("et_validate", "150");
        phone.tap("自定义");
        assertEquals("", text("et_validate")); // refused: cleared for another try
    }

    @Test
    public void aSuggestedSupplierNeedsANameAndMustBeNew() {
        phone.tap("A4 宣传单");
        phone.tap("offer_credentials");
        phone.type("select_supplier_search_key_view", "越秀");
        phone.tap("select_supplier_search_button");
        phone.tap("推荐供应商");
        phone.tap("add_supplier_submit_button");
        assertEquals("供应商名称不能为空", ShadowToast.getTextOfLatestToast());
        phone.type("add_supplier_name_view", "越秀印刷厂");
        phone.type("add_supplier_contact_view", "赵六");
        phone.type("add_supplier_phone_view", "13900000006");
        phone.tap("add_supplier_submit_button");
        assertEquals("该供应商已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("AddSupplierActivity", phone.top().getClass().getSimpleName());
    }

    @Test
    public void discussingAPriceNeedsAChosenSupplierAndOpensADiscussion() {
        phone.tap("A4 宣传单");
        phone.tap("offer_credentials");
        phone.tap("discuss_price_button");
        assertEquals("请选择供应商", ShadowToast.getTextOfLatestToast());
        phone.tap("广州-越秀区"); // the row of 越秀印刷厂
        phone.tap("discuss_price_button");
        phone.type("discuss_price_hope_edt", "80");
        phone.tap("discuss_price_submit_button");
        phone.tap("查看详情");
        assertEquals("80.00元", text("tv_expected_price"));
        assertEquals("3", Store.text(server.store().find("bargains", "xqid", "2"), "supplierid"));
    }

    @Test
    public void aSuppliersAnsweredPriceIsOrderedAndADiscussionCanBeClosed() {
        phone.tap("app_foot_item4");
        phone.tap("XQ202601050001");
        phone.tap("议价");
        phone.tap("discuss_price_submit_button"); // no price typed
        assertEquals("请输入期望价格", ShadowToast.getTextOfLatestToast());
        phone.tap("discuss_price_dialog_close");
        phone.tap("接受");
        assertEquals("¥95.00", text("tv_price"));
        phone.back();
        phone.tap("取消议价");
        phone.tap("common_dialog_button_positive");
        assertEquals("已关闭", text("text_status"));
        assertEquals("4", Store.text(server.store().find("demands", "xqid", "1"), "status"));
    }

    @Test
    public void answeringTheCustomersPriceRequestConfirmsTheCustomPriceOrderForAnySupplier() {
        phone.tap("app_foot_item5");
        phone.tap("订单号：BJ202601070002");
        phone.tap("select_supplier_item_suggest_view");
        assertEquals("¥ 120.00", text("share_history_item_share_price"));
        phone.back();
        phone.tap("报价");
        phone.type("discuss_price_hope_edt", "115");
        phone.tap("discuss_price_submit_button");
        assertEquals("已确认", text("custom_price_order_detail_status_view"));
        assertEquals("115.00", Store.text(server.store().find("quotation_orders", "q_id", "2"), "customer_price"));
        phone.back();
        phone.tap("已确认");
        phone.tap("提交订单");
        assertEquals("95.00", Store.text(server.store().find("cart", "q_id", "2"), "subtotal")); // bought at the supplier's price
        phone.tap("天河快印"); // the supplier row: another supplier, at its price
        phone.tap("深圳-南山区");
        assertEquals("深南印务", text("supplier_name"));
        assertEquals("¥ 110.00", text("total_amount_of_goods"));
    }

    /** Rice coins typed for a dearer supplier are capped again at the order amount of a cheaper one picked after. */
    @Test
    public void riceCoinsAreCappedAgainWhenACheaperSupplierIsPicked() {
        server.store().userById("1").addProperty("rice_gold", "200.00");
        phone.tap("app_foot_item5");
        phone.tap("订单号：BJ202601070002");
        phone.tap("报价");
        phone.type("discuss_price_hope_edt", "115");
        phone.tap("discuss_price_submit_button");
        phone.back();
        phone.tap("已确认");
        phone.tap("提交订单");
        phone.tap("天河快印");
        phone.tap("深圳-南山区"); // 深南印务 at 110.00
        phone.tap("box_use_rice_coins");
        phone.type("enter_rice_coins", "110");
        phone.tap("深南印务");
        phone.tap("广州-天河区"); // 天河快印 at 95.00
        assertEquals("95.00", text("enter_rice_coins"));
        assertEquals("需付款：¥ 0.00", text("text_amount_payable"));
    }

    /** Placing the order moves the 报价单 from 已确认 to 已下单, where 提交订单 is no longer offered. */
    @Test
    public void orderingACustomPriceOrderMovesItToTheOrderedTab() {
        phone.tap("app_foot_item5");
        phone.tap("订单号：BJ202601070002");
        phone.tap("报价");
        phone.type("discuss_price_hope_edt", "118");
        phone.tap("discuss_price_submit_button");
        phone.back();
        phone.tap("已确认");
        phone.tap("提交订单");
        phone.tap("submit_credentials");
        phone.back(); // leaves it unpaid: the 已确认 tab no longer offers it
        assertFalse(phone.screen().contains("BJ202601070002"));
        phone.tap("已下单");
        assertEquals("订单号：BJ202601070002", text("custom_price_order_list_item_order_id"));
        assertEquals("已下单", text("custom_price_order_list_item_status"));
    }

    /** Placing the order from an accepted offer moves the discussion to 已下单 with the order's number. */
    @Test
    public void orderingAnAcceptedOfferMovesTheDiscussionToOrdered() {
        phone.tap("app_foot_item4");
        phone.tap("XQ202601050001");
        phone.tap("接受");
        phone.tap("submit_credentials");
        phone.back();
        assertEquals("已下单", text("text_status"));
        JsonObject demand = server.store().find("demands", "xqid", "1");
        assertEquals("3", Store.text(demand, "status"));
        assertEquals(Store.text(server.store().find("orders", "order_id", Store.text(demand, "orderid")), "order_sn"), text("tv_order_number"));
    }

    @Test
    public void closingACustomPriceOrderMovesItToTheClosedTab() {
        phone.tap("app_foot_item5");
        phone.tap("删除"); // the unshared order BJ202601060001
        phone.tap("common_dialog_button_positive");
        phone.tap("关闭");
        phone.tap("common_dialog_button_positive");
        phone.tap("已关闭");
        assertEquals("订单号：BJ202601070002", text("custom_price_order_list_item_order_id"));
        assertEquals(null, server.store().find("quotation_orders", "q_id", "1"));
    }

    /** A paper row added on the designation's paper tab stays when the tab's view is made again (detached and attached). */
    @Test
    public void aDesignationsPaperRowStaysWhenItsTabIsRebuilt() {
        phone.tap("指定工厂");
        phone.tap("text2");
        phone.tap("添加纸张");
        phone.tap("offer_credentials");
        FragmentManager fragments = ((FragmentActivity) phone.top()).getSupportFragmentManager();
        Fragment paper = fragments.findFragmentByTag("paperFragment");
        fragments.beginTransaction().detach(paper).commitNow();
        fragments.beginTransaction().attach(paper).commitNow();
        phone.settle();
        assertEquals("克重157g;", text("tv_goodsname"));
    }

    /** On the older designation screen (no screen of the app opens it: started here), a printing attribute's drawer lists its values. */
    @Test
    public void theOlderDesignationsAttributeDrawerListsItsValues() {
        Activity top = phone.top();
        top.startActivity(new Intent(top, com.Brirovo.DaMiYinApp.activity.DesignationActivity.class));
        phone.settle();
        phone.tap("印色");
        phone.tap("四色印刷");
        assertEquals("四色印刷", text("goods_attr#3"));
    }

    /** A spec of one custom value in two fields, with no bounds set. */
    private static OfferflDTO.DataBean twoFieldsWithoutBounds() {
        return new Gson().fromJson("{\"goods_spec\": \"尺寸\", \"goods_attr\": "
                + "[{\"elevaluename\": \"自定义\", \"user_defined\": 1, \"input\": 2}]}", OfferflDTO.DataBean.class);
    }

    /** A custom value of two fields with no bounds set (no seeded spec has one: started here) takes each typed value, not an empty one. */
    @Test
    public void aCustomValueOfTwoFieldsWithoutBoundsTakesWhatIsTyped() {
        OfferflDTO.DataBean spec = twoFieldsWithoutBounds();
        Activity top = phone.top();
        top.startActivity(new Intent(top, OfferCustom1Activity.class).putExtra("goods_spec", "尺寸")
                .putExtra("spec", spec).putExtra("wenan", "").putExtra("position1", "0"));
        phone.settle();
        phone.type("et_validate#1", "90");
        phone.tap("offer_credentials");
        assertEquals("请输入尺寸", ShadowToast.getTextOfLatestToast()); // the second is empty
        phone.type("et_validate#2", "54");
        phone.tap("offer_credentials");
        assertEquals(Arrays.asList("90", "54"), MyApplication.getInstance().getCustomValues());
    }

    /** The same on the older quote's custom value screen (no screen of the app opens it: started here). */
    @Test
    public void theOlderQuotesCustomValueOfTwoFieldsWithoutBoundsRefusesAnEmptyOne() {
        OfferflDTO.DataBean spec = twoFieldsWithoutBounds();
        Activity top = phone.top();
        top.startActivity(new Intent(top, OfferCustomActivity.class).putExtra("goods_spec", "尺寸")
                .putExtra("spec", spec).putExtra("position1", "0"));
        phone.settle();
        phone.type("et_validate#1", "90");
        phone.tap("offer_credentials");
        assertEquals("请输入尺寸", ShadowToast.getTextOfLatestToast()); // the second is empty
    }

    /** The older quote's parameter grid (its screens read a list no server act answers: built here) shows each row's first value, on a reused row too. */
    @Test
    public void theOlderQuotesParameterRowsShowTheirFirstValue() {
        Offer2DTO.DataBean[] rows = new Gson().fromJson("[{\"goods_spec\": \"纸张\", \"goods_attr\": [\"铜版纸300g\", \"哑粉纸300g\"]}, "
                + "{\"goods_spec\": \"印色\", \"goods_attr\": [\"双面彩色\"]}]", Offer2DTO.DataBean[].class);
        Offer2Adaper adapter = new Offer2Adaper(phone.top(), Arrays.asList(rows));
        GridView grid = new GridView(phone.top());
        View row = adapter.getView(0, null, grid);
        assertEquals("铜版纸300g", ((TextView) row.findViewById(R.id.goods_attr)).getText().toString());
        row = adapter.getView(1, row, grid);
        assertEquals("双面彩色", ((TextView) row.findViewById(R.id.goods_attr)).getText().toString());
    }
}
