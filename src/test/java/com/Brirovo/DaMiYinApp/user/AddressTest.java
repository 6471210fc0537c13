package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.Brirovo.DaMiYinApp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import stubs.server.Store;

import java.util.List;

/** Addresses: 我的 > 设置 > 我的地址 (module/user/address/AddressActivity and its editor). */
public class AddressTest extends UserSteps {

    private void openAddresses() {
        openMine("13800000001", "customer1");
        phone.tap("tv_setting_red");
        phone.tap("setting_my_address");
    }

    private void fillNewAddress(String consignee, String mobile) {
        phone.tap("tv_title2");
        phone.type("ed_text1", consignee);
        phone.type("ed_text2", mobile);
        phone.tap("ed_text3");
        phone.tap("btnSubmit");
        phone.type("ed_text4", "长安街1号");
    }

    @Test
    public void addedDefaultAddressIsListedAndStored() {
        openAddresses();
        fillNewAddress("王六", "13900000001");
        phone.tap("text_switch");
        phone.tap("tv_title2");

        assertTrue(phone.screen().contains("北京北京东城区长安街1号"));
        List<JsonObject> mine = server.store().where("addresses", "userid", "1");
        assertEquals(2, mine.size());
        assertEquals("王六", Store.text(mine.get(1), "consignee"));
        assertEquals("1", Store.text(mine.get(1), "def_addr"));
        assertEquals("0", Store.text(mine.get(0), "def_addr"));
    }

    @Test
    public void deleteAndSetDefaultChangeWhatTheServerHolds() {
        server.store().find("addresses", "address_id", "1").addProperty("def_addr", 0);
        openAddresses();
        phone.tap("check_pass1");
        assertEquals("1", Store.text(server.store().find("addresses", "address_id", "1"), "def_addr"));

        phone.tap("icon_item_delete");
        assertEquals(0, server.store().where("addresses", "userid", "1").size());
        assertFalse(phone.screen().contains("天河路1号"));
    }

    /** A pull-down reload that finds no address left (deleted on another phone) leaves no old row to pick. */
    @Test
    public void aReloadThatFindsNoAddressLeavesNoOldRow() {
        openAddresses();
        assertTrue(phone.screen().contains("天河路1号"));
        server.store().list("addresses").remove(server.store().find("addresses", "address_id", "1"));
        phone.swipe("lv_trade_details", "down");
        assertFalse(phone.screen().contains("天河路1号"));
    }

    /** 东莞: a city of 广东 with no districts under it. */
    private void addCityWithoutDistricts() {
        JsonObject city = new JsonObject();
        city.addProperty("region_id", "78");
        city.addProperty("parent_id", "6");
        city.addProperty("region_name", "东莞");
        city.addProperty("region_type", "2");
        city.addProperty("agency_id", "0");
        server.store().list("regions").add(city);
    }

    /** Picks 广东 东莞 on the open area picker and confirms it; the area shows without a district. */
    private void pickCityWithoutDistricts() {
        phone.swipe("options1", "up"); // 广东
        phone.swipe("options2", "up");
        phone.swipe("options2", "up"); // 东莞, its last city
        phone.tap("btnSubmit");
        assertEquals("广东 东莞", text("ed_text3").trim());
    }

    /** A customer who lives in a city without districts gets it as the delivery area of a product's quote. */
    @Test
    public void aCityWithoutDistrictsIsTheDeliveryAreaOfAQuote() {
        addCityWithoutDistricts();
        server.store().userById("1").addProperty("city", "78");
        server.store().userById("1").addProperty("district", "");
        loginAs("13800000001", "customer1");
        phone.tap("A4 宣传单");
        assertEquals("广东 东莞", text("text_address").trim());
    }

    /** The area picker gives a new address a city without districts, its district left empty. */
    @Test
    public void aCityWithoutDistrictsIsPickedForANewAddress() {
        addCityWithoutDistricts();
        openAddresses();
        phone.tap("tv_title2");
        phone.tap("ed_text3");
        pickCityWithoutDistricts();
    }

    /** The area of the paying Alipay account of a transfer voucher (old AddBankCardActivity) takes a city without districts. */
    @Test
    public void aCityWithoutDistrictsIsPickedForAPayingAccount() {
        addCityWithoutDistricts();
        openMine("13800000001", "customer1");
        phone.tap("balance_layout");
        phone.tap("转账/POS机提交凭证");
        phone.tap("payment_account_view");
        phone.tap("relayout3");
        pickCityWithoutDistricts();
    }

    /** The older address editor (started here) takes a city without districts from its area picker. */
    @Test
    public void aCityWithoutDistrictsIsPickedInTheOlderAddressEditor() {
        addCityWithoutDistricts();
        loginAs("13800000001", "customer1");
        Activity top = phone.top();
        top.startActivity(new Intent(top, com.Brirovo.DaMiYinApp.activity.AddressEditingActivity.class));
        phone.settle();
        phone.tap("ed_text3");
        pickCityWithoutDistricts();
    }

    @Test
    public void editorChecksItsFields() {
        openAddresses();
        fillNewAddress("", "13900000001");
        phone.tap("tv_title2");
        assertEquals(string(R.string.consignee_not_empty_notice), toast());

        phone.type("ed_text1", "王六");
        phone.type("ed_text2", "12345");
        phone.tap("tv_title2");
        assertEquals(string(R.string.telephone_error_notice), toast());
        assertEquals(1, server.store().where("addresses", "userid", "1").size());
    }
}
