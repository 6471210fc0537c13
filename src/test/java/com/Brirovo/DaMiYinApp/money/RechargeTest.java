package com.Brirovo.DaMiYinApp.money;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Environment;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.Store;

public class RechargeTest extends MoneyTest {

    /** Balance > 银行卡转账: amount and the payer's card; the record waits for the platform's check, shown in its details and its bill (no income yet). */
    @Test
    public void bankTransferWaitsForTheCheck() {
        mine(CUSTOMER);
        tap("balance_layout");
        tap("银行卡转账");
        assertEquals("深圳大米印科技有限公司", text("collectionaccount"));
        phone.type("bank_card_charge_money_num", "300");
        phone.type("bank_card_number_edit_view", "6222020200112233445");
        tap("bank_card_charge_submit_button");
        assertEquals("RechargeDetailsActivity", phone.top().getClass().getSimpleName());
        phone.swipe("pull_refresh_scrollview", "down"); // the record is on the screen and pulls to refresh
        assertEquals("待审核", text("recharge_status"));
        JsonObject log = server.store().find("account_logs", "amount", "300.00");
        assertEquals("6222020200112233445", Store.text(log, "accountnumber"));
        assertEquals("500.00", Store.text(wallet("1"), "useramount")); // unchanged until checked
        phone.back();
        phone.back();
        tap("app_foot_bill");
        assertEquals("收入：¥ 800", text("bill_history_total_income"));
        tap("+300");
        assertEquals("使用银行卡", text("bill_history_detail_bank_card_title_view"));
        assertEquals("待审核", text("bill_history_detail_status"));
    }

    /** Balance > 账单明细 > a paid recharge: each time has its caption beside it, so application and arrival tell apart. */
    @Test
    public void recordDetailCaptionsItsTimes() {
        mine(CUSTOMER);
        tap("balance_layout");
        tap("tv_title2");
        tap("银行卡转账");
        assertEquals("申请时间：", caption("application_time"));
        assertEquals("到账时间：", caption("time_of_arrival"));
    }

    /**
     * Balance > Recharge: an amount typed after a preset is what the cashier asks for; it offers outside payers only;
     * Alipay's stand-in answers unpaid, the recharge stays unpaid.
     */
    @Test
    public void onlineRechargeStaysUnpaid() {
        mine(CUSTOMER);
        tap("balance_layout");
        tap("recharge_pay");
        tap("mRechargeAmount2");
        phone.type("mRechargeAmountOther", "88.5");
        tap("mRechargeSubmitButton");
        assertEquals("实付款：¥88.50", text("text_amount_payable"));
        tap("支付宝\n支付宝安全支付");
        tap("pay_immediately");
        assertEquals("用户中途取消", toast());
        JsonObject log = server.store().find("account_logs", "amount", "88.50");
        assertEquals("0", Store.text(log, "ispaid"));
        assertEquals("500.00", Store.text(wallet("1"), "useramount"));
    }

    /** The app's own checks (no amount, a short card number); the server refuses a card number that is not digits. */
    @Test
    public void emptyAmountShortCardAndNoDigits() {
        mine(CUSTOMER);
        tap("balance_layout");
        tap("银行卡转账");
        tap("bank_card_charge_submit_button");
        assertEquals("请输入充值金额", toast());
        phone.type("bank_card_charge_money_num", "300");
        phone.type("bank_card_number_edit_view", "62220");
        tap("bank_card_charge_submit_button");
        assertEquals("银行卡号位数不正确", toast());
        phone.type("bank_card_number_edit_view", "abcd-efgh-ij");
        tap("bank_card_charge_submit_button");
        assertEquals("请输入正确的银行卡号", toast());
    }

    /** Balance > 转账/POS机提交凭证: the platform's Alipay account name and number, each in its own row. */
    @Test
    public void voucherShowsTheCollectionAccount() {
        mine(CUSTOMER);
        tap("balance_layout");
        tap("转账/POS机提交凭证");
        assertEquals("深圳大米印科技有限公司", text("collectionaccount"));
        assertEquals("pay@damiyin.example", text("collectionnum"));
    }

    /**
     * Balance > 转账/POS机提交凭证: the paying Alipay account is added (old AddBankCardActivity), listed at the next
     * tap and chosen (old SelectBankCardActivity); one added through that list closes it, chosen; the form needs more than 50 and a voucher picture (from the album); it waits for the check.
     */
    @Test
    public void voucherWithItsPayingAccount() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        writePng(new File(pictures, "transfer.png"));
        mine(CUSTOMER);
        tap("balance_layout");
        tap("转账/POS机提交凭证");
        tap("payment_account_view");
        phone.type("ed_text", "zhangsan@example.com");
        phone.type("ed_text1", "张三");
        tap("tv_title1");
        assertEquals("张三\nzhangsan@example.com", text("payment_account"));
        tap("payment_account_view");
        assertEquals("SelectBankCardActivity", phone.top().getClass().getSimpleName()); // one tap lists it
        tap("tv_title2"); // an account added through the list closes it, chosen
        phone.type("ed_text", "lisi@example.com");
        phone.type("ed_text1", "李四");
        tap("tv_title1");
        assertEquals("李四\nlisi@example.com", text("payment_account"));
        tap("payment_account_view");
        tap("zhangsan@example.com\n张三");
        tap("bank_card_charge_submit_button");
        assertEquals("请输入大于50的金额", toast());
        phone.type("amount_input", "100");
        tap("bank_card_charge_submit_button");
        assertEquals("请选择支付凭证图片", toast());
        tap("voucher_item_image_add_view");
        tap("transfer.png");
        tap("完成");
        tap("bank_card_charge_submit_button");
        settleUntil(() -> server.store().find("account_logs", "type", "支付宝转账") != null); // pictures are compressed off the main thread first
        JsonObject log = server.store().find("account_logs", "type", "支付宝转账");
        assertEquals("100.00", Store.text(log, "amount"));
        assertEquals(1, log.getAsJsonArray("portrait").size());
    }

    private static void writePng(File file) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
