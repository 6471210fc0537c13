package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

public class BankCardTest extends MoneyTest {

    private void openBind() {
        mine(CUSTOMER);
        tap("bank_card");
        tap("my_common_toolbar_finish_button");
    }

    /** 我的 > bank cards > add, back from 公司账户 to 个人账户: holder and number, the bank read from the number, the SMS code: the list shows the card. */
    @Test
    public void bindACardByItsSmsCode() {
        openBind();
        tap("company_account");
        tap("personal_account");
        phone.type("bank_card_account_name_edit_view", "张三");
        phone.type("bank_card_number_edit_view", "6217000010012345678");
        tap("bind_bank_card_check_button");
        assertEquals("中国建设银行", text("bank_card_info_name_view"));
        phone.type("user_card_number_edit_view", "440101199001011234");
        tap("telephone_sms_send_button");
        typeSmsCode("telephone_sms_edit_view", CUSTOMER);
        tap("bind_bank_card_submit_button");
        tap("bind_success_finish_button");
        assertTrue(phone.screen().contains("**** **** **** 5678"));
        JsonObject card = server.store().find("bank_cards", "accountnum", "6217000010012345678");
        assertEquals("2", Store.text(card, "usepaystatus"));
    }

    /**
     * A company account names its bank from the bank list and its opening city; it is kept without quick-pay signing,
     * under the name as corrected after the check.
     */
    @Test
    public void companyAccountWithItsBank() {
        openBind();
        tap("company_account");
        phone.type("bank_card_account_name_edit_view", "张三印务");
        phone.type("bank_card_number_edit_view", "755912345678");
        tap("bind_bank_card_check_button");
        phone.type("bank_card_account_name_edit_view", "张三印务有限公司");
        tap("bank_card_bank_name_select_view");
        tap("招商银行");
        tap("user_opening_an_account_please_choose_view");
        tap("btnSubmit");
        tap("button_save_finish_button");
        JsonObject card = server.store().find("bank_cards", "accountnum", "755912345678");
        assertEquals("招商银行", Store.text(card, "accountbank"));
        assertEquals("1", Store.text(card, "isprivate"));
        assertEquals("张三印务有限公司", Store.text(card, "accountname"));
    }

    /** Completing a card kept on the phone (the older card screen, type 3: started here): leaving the app and coming back keeps what was typed. */
    @Test
    public void cardBeingCompletedKeepsItsTextWhenTheAppComesBack() {
        mine(CUSTOMER);
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        config.edit().putString(config.getString("userid", "") + "bank_card", "[{\"ed1\":\"6222000011112222\",\"ed2\":\"中国银行\",\"ed3\":\"张三\"}]").commit();
        Activity top = phone.top();
        top.startActivity(new Intent(top, AddBankCardActivity.class).putExtra("type", "3").putExtra("position", "0"));
        phone.settle();
        phone.type("ed_text1", "工商银行");
        Activity card = phone.top();
        Instrumentation hand = InstrumentationRegistry.getInstrumentation(); // home, and back to the app
        hand.callActivityOnPause(card);
        hand.callActivityOnStop(card);
        hand.callActivityOnRestart(card);
        hand.callActivityOnStart(card);
        hand.callActivityOnResume(card);
        phone.settle();
        assertEquals("工商银行", text("ed_text1"));
    }

    @Test
    public void unbindFromTheCardsDetail() {
        mine(CUSTOMER);
        tap("bank_card");
        tap("中国工商银行");
        tap("my_common_toolbar_finish_button");
        tap("common_dialog_button_positive");
        assertEquals("解绑成功", toast());
        assertNull(server.store().find("bank_cards", "bid", "1"));
    }

    /** The server refuses a number another user has bound (the check's message in a dialog); an empty holder is the app's own toast. */
    @Test
    public void cardOfAnotherUserAndEmptyHolder() {
        openBind();
        phone.type("bank_card_number_edit_view", "6217000010099887766");
        tap("bind_bank_card_check_button");
        assertEquals("请输入开户名", toast());
        phone.type("bank_card_account_name_edit_view", "张三");
        tap("bind_bank_card_check_button");
        assertTrue(phone.screen().contains("该银行卡已被其他账户绑定，请更换银行卡"));
    }
}
