/*
 * Drives the home tab's entries end to end on the simulated phone from AppTest, against its stub
 * server. Each test logs in or passes the intro, taps views by id or shown text, then checks the
 * top activity, the screen dump or the server's store. The news paging test seeds the store before
 * login, so the app reads those articles on its first request. The scan test feeds ScanActivity a
 * camera result whose image is built by qr.
 */
package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.main.home.HomeTabPresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCarouselServerResult;
import com.Brirovo.DaMiYinApp.module.main.home.category.CategoryListActivity;
import com.Brirovo.DaMiYinApp.module.news.NewsListActivity;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.scan.ReceiveMoneyQrActivity;
import com.Brirovo.DaMiYinApp.module.scan.ScanActivity;
import com.Brirovo.DaMiYinApp.module.scan.ScanResultActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

/** The home tab's entries: all categories to a product, the news list, the receive-money code and the scan. */
public class HomeTest extends AppTest {

    @Test
    public void categoryListLeadsToAProduct() {
        loginAs("13800000001", "customer1");
        phone.tap("全部分类");
        assertEquals(CategoryListActivity.class, phone.top().getClass());
        phone.tap("宣传单");
        assertTrue(phone.screen().contains("\"折页\"")); // that category's goods from the server
        phone.tap("home_category_item_content_view");
        assertEquals(OfferProductParametersActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("tv_title AppCompatTextView \"A4 宣传单\""));
    }

    @Test
    public void newsListShowsTheStoredArticlesNewestFirst() {
        loginAs("13800000001", "customer1");
        phone.tap("home_tab_news_more_content");
        assertEquals(NewsListActivity.class, phone.top().getClass());
        String screen = phone.screen();
        assertTrue(screen.indexOf("春节期间发货安排") < screen.indexOf("新增特种纸名片"));
    }

    /** After a pull to refresh, loading more brings the second page again. */
    @Test
    public void newsListLoadsThePageAfterTheFirstAgainAfterARefresh() {
        // With 31 - i, i=1 gives 旧闻01 dated 2020-01-30 and i=20 gives 旧闻20 dated 2020-01-11, the
        // earliest of the added articles, so newest-first ordering puts it at the list's end.
        for (int i = 1; i <= 20; i++) { // 22 articles: a page of 20, then these two
            JsonObject article = new JsonObject();
            article.addProperty("article_id", String.valueOf(100 + i));
            article.addProperty("title", String.format("旧闻%02d", i));
            article.addProperty("add_time", String.format("2020-01-%02d 09:30:00", 31 - i));
            article.addProperty("article_url", "/pages/article_1.html");
            server.store().list("articles").add(article);
        }
        loginAs("13800000001", "customer1");
        phone.tap("home_tab_news_more_content");
        // Eight upward swipes reach the bottom and trigger the load of the next page, which holds
        // 旧闻20.
        for (int i = 0; i < 8; i++) {
            phone.swipe("news_list_view", "up");
        }
        assertTrue(phone.screen().contains("旧闻20"));
        // Downward swipes pull to refresh and reload the first page; the upward swipes after them
        // must fetch the second page again for the assertion below to hold.
        for (int i = 0; i < 8; i++) {
            phone.swipe("news_list_view", "down");
        }
        for (int i = 0; i < 8; i++) {
            phone.swipe("news_list_view", "up");
        }
        assertTrue(phone.screen().contains("旧闻20"));
    }

    @Test
    public void supplierOpensTheReceiveMoneyCode() {
        loginAs("13800000003", "supplier1");
        phone.tap("收款码");
        assertEquals(ReceiveMoneyQrActivity.class, phone.top().getClass());
    }

    @Test
    public void receiveMoneyCodeWantsAVerifiedUser() {
        // A status of "0" on the supplier's record is what this test expects to bring the
        // verification notice instead of the code screen.
        server.store().userByAccount("13800000003").addProperty("status", "0");
        loginAs("13800000003", "supplier1");
        phone.tap("收款码");
        assertTrue(phone.screen().contains("实名认证后才能使用收款码功能哦"));
    }

    @Test
    public void scannedTextIsShown() throws WriterException {
        loginAs("13800000001", "customer1");
        phone.tap("扫一扫");
        Activity scan = phone.top();
        assertEquals(ScanActivity.class, scan.getClass());
        // the camera app answers with a photo of a code
        Intent photo = new Intent().putExtra("data", qr("DMY order 1001"));
        // Delivers the intent to ScanActivity as if the camera app had returned RESULT_OK; settle
        // then lets the decoding and the move to the result screen run.
        shadowOf(scan).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, photo);
        phone.settle();
        assertEquals(ScanResultActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("DMY order 1001"));
    }

    /** An answer the home tab's banner request cannot read (a gateway's error page) is reported as a data error. */
    @Test
    public void unreadableBannerAnswerIsReported() {
        passIntro();
        // Calls the presenter's callback directly with an HTML body where JSON for
        // HomeCarouselServerResult is expected; the screen dump lists toasts as "toast: ...".
        new HomeTabPresenter().onRequestBeforeFinish(0, HomeCarouselServerResult.class, "<html>502 Bad Gateway</html>");
        phone.settle();
        assertTrue(phone.screen().contains("toast: 服务器数据异常"));
    }

    /**
     * Encodes the text as a 200×200 QR BitMatrix and copies it pixel by pixel, true modules black
     * and the rest white, into a bitmap used as the "data" extra.
     */
    private static Bitmap qr(String text) throws WriterException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}
