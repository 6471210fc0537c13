/*
 * Custom layout showing one supplier's voucher review and sample confirmation: a supplier name,
 * plus a colored status line, an image grid and an optional notice for each part. Both
 * constructors inflate the layout and bind the views and the two image adapters, so every setter
 * can be called right after construction. The text setters hide their view when given null or
 * empty text, and an empty sample list hides the sample title and notice. A later setter can undo
 * the visibility an earlier one set, so call order matters for the sample notice.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherCallback;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherImageAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.MyGridView;

import java.util.ArrayList;

/**
 * 凭证组件
 */

public class VoucherItemView extends FrameLayout {

    private TextView supplierNameView;//供应商名称

    private TextView voucherStatusView;//凭证审核状态

    private TextView sampleStatusView;//样品确认状态

    private MyGridView voucherImageGrid;

    private MyGridView sampleImageGrid;

    private View sampleTitleView;//样品确认标题

    private View voucherNoticeContent;//凭证审核内容说明

    private TextView voucherNoticeText;

    private View sampleNoticeContent;//样品确认内容说明

    private TextView sampleNoticeText;

    private VoucherImageAdapter voucherAdapter;

    private VoucherImageAdapter sampleAdapter;

    public VoucherItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VoucherItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this FrameLayout itself, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.order_detail_voucher_layout, this);
        //供应商名称
        supplierNameView = findViewById(R.id.activity_voucher_image_supplier_view);
        //凭证审核状态
        voucherStatusView = findViewById(R.id.activity_voucher_image_status_view);
        //凭证审核图片列表
        voucherImageGrid = findViewById(R.id.activity_voucher_image_grid_view);
        //样品确认状态
        sampleStatusView = findViewById(R.id.activity_sample_image_status_view);
        //样品确认图片列表
        sampleImageGrid = findViewById(R.id.activity_voucher_sample_image_grid_view);
        //样品确认标题
        sampleTitleView = findViewById(R.id.activity_sample_image_title_view);
        //凭证内容提示
        voucherNoticeContent = findViewById(R.id.activity_voucher_image_notice_content_view);
        voucherNoticeText = findViewById(R.id.activity_voucher_image_notice_text);
        //样品确认内容提示
        sampleNoticeContent = findViewById(R.id.activity_voucher_sample_notice_content_view);
        sampleNoticeText = findViewById(R.id.activity_voucher_sample_notice_text);
        // Each grid gets its own adapter, both constructed with the same false flag, so voucher
        // and sample images are held separately.
        voucherAdapter = new VoucherImageAdapter(getContext(), false);
        sampleAdapter = new VoucherImageAdapter(getContext(), false);
        voucherImageGrid.setAdapter(voucherAdapter);
        sampleImageGrid.setAdapter(sampleAdapter);
    }

    public void setListener(VoucherCallback listener) {
        // Both grids report to the same listener.
        sampleAdapter.setListener(listener);
        voucherAdapter.setListener(listener);
    }

    public void setSuplierName(String supplierName) {
        if (TextUtils.isEmpty(supplierName)) {
            supplierNameView.setVisibility(View.GONE);
        } else {
            supplierNameView.setVisibility(View.VISIBLE);
            supplierNameView.setText(supplierName);
        }
    }

    /**
     * Hides only the sample title and notice; the sample status and grid keep their visibility. A
     * later setSampleNotice with non-empty text shows the notice again.
     */
    public void hideSampleViews() {
        sampleTitleView.setVisibility(View.GONE);
        sampleNoticeContent.setVisibility(View.GONE);
    }

    /**
     * Codes 1, 2 or 3, and 4 map to three colors, with 2 and 3 sharing one. Any other code,
     * including null, keeps the color left by the previous call or the layout and only sets the
     * text.
     */
    public void setVoucherStatus(String voucherStatus, String statusStr) {
        //按状态码设置文字颜色
        if ("1".equals(voucherStatus)) {
            voucherStatusView.setTextColor(Color.parseColor("#FFAE00"));
        } else if ("2".equals(voucherStatus) || "3".equals(voucherStatus)) {
            voucherStatusView.setTextColor(Color.parseColor("#CC3132"));
        } else if ("4".equals(voucherStatus)) {
            voucherStatusView.setTextColor(Color.parseColor("#56D176"));
        }
        voucherStatusView.setText(statusStr);
    }

    /**
     * Uses the same code-to-color mapping as setVoucherStatus, including keeping the old color for
     * unknown codes.
     */
    public void setSampleStatus(String sampleStatus, String statusStr) {
        //按状态码设置文字颜色
        if ("1".equals(sampleStatus)) {
            sampleStatusView.setTextColor(Color.parseColor("#FFAE00"));
        } else if ("2".equals(sampleStatus) || "3".equals(sampleStatus)) {
            sampleStatusView.setTextColor(Color.parseColor("#CC3132"));
        } else if ("4".equals(sampleStatus)) {
            sampleStatusView.setTextColor(Color.parseColor("#56D176"));
        }
        sampleStatusView.setText(statusStr);
    }

    /**
     * The list goes straight to the adapter; unlike setSampleImages, there is no empty check here.
     */
    public void setVoucherImages(ArrayList<String> voucherList) {
        voucherAdapter.replaceAll(voucherList);
    }

    public void setSampleImages(ArrayList<String> sampleList) {
        // On null or empty input the sample adapter keeps its current images and only the title
        // and notice are hidden. A non-empty list replaces the images but does not make those
        // views visible again.
        if (ListUtils.isEmpty(sampleList)) {
            hideSampleViews();
        } else {
            sampleAdapter.replaceAll(sampleList);
        }
    }

    public void setVoucherNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            voucherNoticeContent.setVisibility(View.GONE);
        } else {
            voucherNoticeContent.setVisibility(View.VISIBLE);
            voucherNoticeText.setText(notice);
        }
    }

    public void setSampleNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            sampleNoticeContent.setVisibility(View.GONE);
        } else {
            sampleNoticeContent.setVisibility(View.VISIBLE);
            sampleNoticeText.setText(notice);
        }
    }
}
