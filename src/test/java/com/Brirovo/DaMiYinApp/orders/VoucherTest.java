package com.Brirovo.DaMiYinApp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherAdapter;
import com.alibaba.sdk.android.oss.ClientException;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class VoucherTest extends OrdersAppTest {

    /** Job: the salesman uploads the supplier's delivery note for a sent order; the detail shows it waiting for review. */
    @Test
    public void salesmanUploadsADeliveryNote() throws Exception {
        login(SALESMAN);
        tap("app_foot_item2");
        tap("客户订单");
        tap("待收货");
        tap("2026000005");
        tap("submit_voucher_button");
        tap("activity_voucher_submit_button");
        assertEquals("请上传送货单", ShadowToast.getTextOfLatestToast());
        pickVoucherPhoto();
        tap("activity_voucher_submit_button");
        assertEquals("待审核", text("activity_voucher_image_status_view"));
        assertEquals("重新上传凭证", text("submit_voucher_button"));
        JsonObject voucher = server.store().find("order_vouchers", "order_id", "5");
        assertEquals("1", field(voucher, "delivery_status"));
        assertEquals(1, voucher.getAsJsonArray("delivery").size());
    }

    /** VoucherAdapter's grid: a row bound again as the grid lays out tells its failed upload once. */
    @Test
    public void aRowBoundAgainTellsItsFailedUploadOnce() {
        String sky = new File(camera(), "IMG_sky.png").getPath();
        VoucherAdapter adapter = new VoucherAdapter(phone.top(), true);
        adapter.initDatas(Collections.singletonList(sky));
        GridView grid = new GridView(phone.top());
        View row = adapter.getView(0, null, grid);
        adapter.getView(0, row, grid);
        adapter.getView(0, row, grid);
        int shown = ShadowToast.shownToastCount();
        adapter.onFail(sky, new ClientException("timeout", null), null);
        phone.settle();
        assertEquals(1, ShadowToast.shownToastCount() - shown);
    }

    /** Clearing VoucherAdapter's grid drops the names of the pictures it uploaded. */
    @Test
    public void clearingTheGridDropsItsUploadedNames() throws Exception {
        String leaf = new File(camera(), "IMG_leaf.png").getPath();
        VoucherAdapter adapter = new VoucherAdapter(phone.top(), true);
        adapter.initDatas(Collections.singletonList(leaf));
        adapter.getView(0, null, new GridView(phone.top()));
        for (int i = 0; i < 50 && adapter.getSuccessImageNames().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, adapter.getSuccessImageNames().size());
        adapter.clear();
        assertEquals(Collections.emptyList(), adapter.getSuccessImageNames());
    }

    private static File camera() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /**
     * Job: the customer changes a voucher that was sent back (修改凭证 on 已完成); the new one waits for review. In a
     * sandbox of its own (the extra instrumented package only sets it apart): the list starts the screen through the
     * app's first Application, kept in the static final AppConfig.context.
     */
    @Test
    @Config(instrumentedPackages = "com.Brirovo.DaMiYinApp.module.order.list")
    public void customerChangesASentBackVoucher() {
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("已完成");
        tap("修改凭证");
        tap("ivItemAdd#2");
        tap("IMG_leaf.png");
        tap("完成");
        tap("ivItemAdd#1");
        tap("IMG_sky.png");
        tap("完成");
        tap("submit_credentials");
        waitFor("订单详情");
        JsonObject voucher = server.store().find("order_vouchers", "order_id", "2");
        assertEquals("1", field(voucher, "delivery_status"));
        assertTrue(voucher.getAsJsonArray("delivery").toString().contains("IMG_sky.png"));
        assertEquals("1", field(voucher, "sample_status"));
    }

    /** A picture unticked in the voucher's preview leaves the upload (a sandbox of its own, as for the test above). */
    @Test
    @Config(instrumentedPackages = "com.Brirovo.DaMiYinApp.module.order.list.tabs")
    public void aPictureUntickedInThePreviewIsNotUploaded() {
        login(CUSTOMER);
        tap("app_foot_item2");
        tap("已完成");
        tap("修改凭证");
        tap("ivItemAdd#2");
        tap("IMG_leaf.png");
        tap("完成");
        tap("ivItemAdd#1");
        tap("IMG_sky.png");
        tap("IMG_brick.png");
        tap("完成");
        tap("sdvItemShowImg#1");
        tap("IMG_brick.png");
        tap("完成");
        tap("submit_credentials");
        waitFor("订单详情");
        String delivery = server.store().find("order_vouchers", "order_id", "2").getAsJsonArray("delivery").toString();
        assertTrue(delivery, delivery.contains("IMG_sky.png"));
        assertFalse(delivery, delivery.contains("IMG_brick.png"));
    }

    @Test
    public void detailShowsEachPartsReview() {
        login(SALESMAN);
        tap("app_foot_item2");
        tap("客户订单");
        tap("已完成");
        tap("2026000007");
        assertEquals("审核通过", text("activity_voucher_image_status_view"));
        assertEquals("待审核", text("activity_sample_image_status_view"));
    }

    /** An order that must carry a delivery note: the supplier's "确认发货" uploads it, then ships. */
    @Test
    public void supplierShipsWithTheRequiredDeliveryNote() throws Exception {
        order("3").addProperty("upload_force", "1");
        login(SUPPLIER);
        tap("app_foot_item2");
        tap("待发货");
        tap("2026000003");
        tap("submit_credentials");
        pickVoucherPhoto();
        tap("activity_voucher_submit_button");
        assertEquals("已发货", text("supplier_order_detail_status"));
        assertEquals("1", field(server.store().find("order_vouchers", "order_id", "3"), "delivery_status"));
    }
}
