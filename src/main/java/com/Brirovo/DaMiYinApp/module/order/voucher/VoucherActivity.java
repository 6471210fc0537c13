/*
 * Lets a user attach delivery voucher images and sample images to one order, per supplier, and
 * submit them. start packs the button label and the order, and readFromBundle unpacks them.
 * readFromBundle also builds the parallel supplierNames and supplierIds lists, skipping suppliers
 * whose two vouchers both passed review, and takes the first remaining supplier as the default.
 * initView sets up one VoucherImageAdapter per image kind and shows the chosen supplier's existing
 * certificate; the picker can swap suppliers later. Image callbacks refresh the submit button,
 * submit sends the paths through the presenter, and setLoadComplete either closes the screen or,
 * in send-goods mode, ships the order first.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.order.list.bean.CertificateDataInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.OssUploader;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import cn.qqtheme.framework.picker.OptionPicker;

public class VoucherActivity extends BaseMvpActivity implements VoucherView {

    /**
     * Started for result with request code 0. The extra keys must match the ones read back in
     * readFromBundle.
     */
    public static void start(@NonNull Activity activity, @NonNull String buttonName, @NonNull OrderInfoBean orderInfo) {
        Intent intent = new Intent(activity, VoucherActivity.class);
        intent.putExtra("button_name_key", buttonName);
        // The cast selects the Parcelable overload of putExtra, so readFromBundle can read the order
        // with getParcelableExtra.
        intent.putExtra("order_info_key", (Parcelable) orderInfo);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Set only in readFromBundle from the intent extra, which dereferences it at once, so start's
     * order extra is required.
     */
    private OrderInfoBean orderInfo;
    private String buttonName;
    /**
     * Holds the adapter that last reported onListLoaded. onPhotosSelected compares it by identity
     * to choose the target adapter, and a value matching neither adapter drops the photos.
     */
    private Object currentAdapterOwner;

    @BindView(R.id.activity_voucher_image_grid_view)
    private MyGridView voucherImageGridView;
    @BindView(R.id.activity_voucher_sample_image_grid_view)
    private MyGridView sampleImageGridView;
    @BindClick
    @BindView(R.id.activity_voucher_submit_button)
    private Button submitButton;
    @BindView(R.id.upload_voucher_notice)
    private TextView voucherNoticeView;
    @BindView(R.id.activity_voucher_select_notice_2)
    private TextView sampleNoticeView;
    @BindView(R.id.activity_voucher_select_supplier_name_view)
    private TextView supplierNameView;
    @BindClick
    @BindView(R.id.activity_voucher_select_supplier_content_view)
    private View supplierContentView;

    @BindView(R.id.activity_voucher_select_notice_1)
    private View voucherNoticeFirstView;
    /**
     * Bound to the same id as sampleNoticeView, so both fields refer to one view: initView sets
     * its text and showSupplierCertificate toggles its visibility.
     */
    @BindView(R.id.activity_voucher_select_notice_2)
    private View sampleNoticeSecondView;

    private VoucherImageAdapter voucherImageAdapter;
    private VoucherImageAdapter sampleImageAdapter;

    /**
     * True only when buttonName equals the send-goods string resource. In setLoadComplete it
     * decides whether a finished upload closes the screen or triggers shipping.
     */
    private boolean sendGoodsMode;
    /**
     * Parallel with supplierIds: entry i of each list describes the same supplier, which lets the
     * picker's index look up the id.
     */
    private ArrayList<String> supplierNames = new ArrayList<>();
    private ArrayList<String> supplierIds = new ArrayList<>();
    /**
     * The first non-hidden supplier with a non-empty id, then whatever the picker chooses; it
     * stays null when no listed supplier qualifies.
     */
    private String supplierId;
    private String supplierName;
    private OptionPicker supplierPicker;

    /**
     * createPresenter delegates here. onClick and shipOrder cast mPresenter back to
     * VoucherUploadPresenter, which this method's return type guarantees.
     */
    protected VoucherUploadPresenter createVoucherPresenter(){
        return new VoucherUploadPresenter();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createVoucherPresenter();
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        orderInfo = getIntent().getParcelableExtra("order_info_key");
        ArrayList<SupplierInfoBean> supplier = orderInfo.getSupplier();
        // Example: suppliers A (both vouchers passed), B and C give names [B, C] and ids [B, C],
        // with B as the default. Because of the isEmpty check, a supplier with an empty id does
        // not become the default and the next qualifying one does, though its name and id are
        // still listed.
        if(!ListUtils.isEmpty(supplier)){
            for(SupplierInfoBean bean : supplier){
                if(isSupplierHidden(bean)){
                    continue;
                }
                if(TextUtils.isEmpty(supplierId)){
                    supplierId = bean.getSupplierId();
                    supplierName = bean.getSupplierName();
                }
                supplierNames.add(bean.getSupplierName());
                supplierIds.add(bean.getSupplierId());
            }
        }
        buttonName = getIntent().getStringExtra("button_name_key");
        sendGoodsMode = ResourceUtil.getString(R.string.supplier_upload_voucher_send_goods).equals(buttonName);
    }

    // A supplier whose delivery and sample vouchers have both passed review is left out of the picker
    private boolean isSupplierHidden(SupplierInfoBean bean){
        if(bean == null){
            return false;
        }
        CertificateDataInfoBean certificate = bean.getCertificate();
        if(certificate == null){
            return false;
        }
        VoucherDataInfoBean deliveryOrder = certificate.getDeliveryOrder();
        VoucherDataInfoBean sampleOrder = certificate.getSampleOrder();
        // The supplier is hidden only when both vouchers exist and both report a passed status;
        // one missing or unpassed voucher keeps it selectable.
        if(deliveryOrder != null && sampleOrder != null && deliveryOrder.isStatusPass() && sampleOrder.isStatusPass()){
            return true;
        }
        return false;
    }

    @Override
    protected void initView() {
        voucherImageAdapter = new VoucherImageAdapter(this, true);
        voucherImageAdapter.setListener(this);
        // Each grid's limit comes from the order, and the same number is formatted into that
        // grid's notice text.
        voucherImageAdapter.setMaxCount(orderInfo.getVoucherImageLimitNum());
        voucherNoticeView.setText(String.format(getString(R.string.upload_voucher_notice), orderInfo.getVoucherImageLimitNum()));

        sampleImageAdapter = new VoucherImageAdapter(this, true);
        sampleImageAdapter.setListener(this);
        sampleImageAdapter.setMaxCount(orderInfo.getSampleImageLimitNum());
        sampleNoticeView.setText(String.format(getString(R.string.select_sample_image_notice),
                orderInfo.getSampleImageLimitNum()));

        voucherImageGridView.setAdapter(voucherImageAdapter);
        sampleImageGridView.setAdapter(sampleImageAdapter);

        setTitleRes(R.string.upload_voucher);
        submitButton.setText(buttonName);

        // Shows the default name from readFromBundle; it is null when no supplier qualified, which
        // leaves the view's text empty.
        supplierNameView.setText(supplierName);

        // Shows the supplier matching supplierId. When none matches, for example when supplierId
        // is null because every supplier was hidden, supplier 0 is shown instead.
        ArrayList<SupplierInfoBean> supplier = orderInfo.getSupplier();
        if(!ListUtils.isEmpty(supplier)){
            SupplierInfoBean bean = supplier.get(0);
            for(SupplierInfoBean item : supplier){
                if(item != null && supplierId != null && supplierId.equals(item.getSupplierId())){
                    bean = item;
                    break;
                }
            }
            showSupplierCertificate(bean);
        }

        // The picker row is hidden for any supplier user, and for a quality broker with fewer than
        // two selectable suppliers, matching showSupplierPicker's own two-option minimum.
        if((UserSharedPref.getInstance().isQualityBroker() && supplierNames.size() < 2)
           || UserSharedPref.getInstance().isSupplier()){
            supplierContentView.setVisibility(View.GONE);
        }
    }

    /**
     * For each voucher kind, a passed review hides that grid and its notice, while an unpassed or
     * missing record shows them. When a record exists, its images and original-URL map are loaded
     * into the adapter either way. A supplier without a certificate shows everything and returns
     * before refreshSubmitButton runs.
     */
    private void showSupplierCertificate(SupplierInfoBean bean){
        if(bean == null){
            return;
        }
        CertificateDataInfoBean certificate = bean.getCertificate();
        if(certificate == null){
            voucherImageGridView.setVisibility(View.VISIBLE);
            voucherNoticeFirstView.setVisibility(View.VISIBLE);
            sampleImageGridView.setVisibility(View.VISIBLE);
            sampleNoticeSecondView.setVisibility(View.VISIBLE);
            return;
        }

        VoucherDataInfoBean deliveryOrder = certificate.getDeliveryOrder();
        if(deliveryOrder != null){
            // replaceAll fills the visible list and setPathMap pairs those URLs with the origin
            // list. setStatusPass records the review result, which onClick later reads to decide
            // whether to resend these images.
            voucherImageAdapter.replaceAll(deliveryOrder.getImageUrlList());
            voucherImageAdapter.setPathMap(deliveryOrder.getImageUrlList(), deliveryOrder.getOriginImageUrlList());
            voucherImageAdapter.setStatusPass(deliveryOrder.isStatusPass());
            if(deliveryOrder.isStatusPass()){
                voucherImageGridView.setVisibility(View.GONE);
                voucherNoticeFirstView.setVisibility(View.GONE);
            }else{
                voucherImageGridView.setVisibility(View.VISIBLE);
                voucherNoticeFirstView.setVisibility(View.VISIBLE);
            }
        }else{
            voucherImageGridView.setVisibility(View.VISIBLE);
            voucherNoticeFirstView.setVisibility(View.VISIBLE);
        }

        VoucherDataInfoBean sampleOrder = certificate.getSampleOrder();
        if(sampleOrder != null){
            sampleImageAdapter.replaceAll(sampleOrder.getImageUrlList());
            sampleImageAdapter.setPathMap(sampleOrder.getImageUrlList(), sampleOrder.getOriginImageUrlList());
            sampleImageAdapter.setStatusPass(sampleOrder.isStatusPass());
            if(sampleOrder.isStatusPass()){
                sampleImageGridView.setVisibility(View.GONE);
                sampleNoticeSecondView.setVisibility(View.GONE);
            }else{
                sampleImageGridView.setVisibility(View.VISIBLE);
                sampleNoticeSecondView.setVisibility(View.VISIBLE);
            }
        }else{
            sampleImageGridView.setVisibility(View.VISIBLE);
            sampleNoticeSecondView.setVisibility(View.VISIBLE);
        }
        // Runs after both adapters are refilled, so the button reflects the delivery paths just
        // loaded.
        refreshSubmitButton();
    }

    @Override
    protected void onPhotosSelected(ArrayList imageList) {
        super.onPhotosSelected(imageList);
        if(currentAdapterOwner == voucherImageAdapter){
            voucherImageAdapter.setImages(imageList);
        }else if(currentAdapterOwner == sampleImageAdapter){
            sampleImageAdapter.setImages(imageList);
        }
        refreshSubmitButton();
    }

    /**
     * Only the delivery voucher adapter controls the button: an empty path list disables it,
     * whatever the sample adapter holds.
     */
    private void refreshSubmitButton(){
        if(ListUtils.isEmpty(voucherImageAdapter.getPathList())){
            submitButton.setEnabled(false);
        }else{
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if(viewId == R.id.activity_voucher_submit_button){
            // Blocks the submit with a toast while OssUploader still reports pending uploads.
            if(OssUploader.getInstance().hasPendingUploads()) {
                showToast(R.string.image_uploading);
                return;
            }

            VoucherUploadPresenter presenter = (VoucherUploadPresenter)mPresenter;
            //凭证图片
            ArrayList<String> voucherImgList = null;
            if(!voucherImageAdapter.isStatusPass()){ // 审核未通过则上传路径，否则为null
                voucherImgList = voucherImageAdapter.getPathList();
            }

            //样品图片
            ArrayList<String> sampleImgList = null;
            if(!sampleImageAdapter.isStatusPass()){ // 审核未通过则上传路径，否则为null
                sampleImgList = sampleImageAdapter.getPathList();
            }
            // The upload is tied to the supplier currently selected in the picker, or to the
            // default from readFromBundle.
            presenter.uploadCertificate(voucherImgList, sampleImgList, supplierId, orderInfo.getOrderId());
        }else if(viewId == R.id.activity_voucher_select_supplier_content_view){
            showSupplierPicker();
        }
    }

    @Override
    public void onItemChanged(String type, String item, Object owner) {
        super.onItemChanged(type, item, owner);
        refreshSubmitButton();
    }

    @Override
    public void onStatusChanged(int status, Object owner) {
        super.onStatusChanged(status, owner);
        refreshSubmitButton();
    }

    @Override
    public void onListLoaded(int status, ArrayList imageList, Object owner) {
        super.onListLoaded(status, imageList, owner);
        // Remembers which adapter started the image load, so onPhotosSelected can route the result
        // to it.
        currentAdapterOwner = owner;
    }

    @Override
    public void setLoadComplete(int type, boolean isComplete) {
        super.setLoadComplete(type, isComplete);
        // Outside send-goods mode, a completed type 0 posts the event and closes the screen. In
        // send-goods mode, type 0 triggers the ship request instead, and the screen closes only on
        // a completed type 6.
        switch (type){
            case 0:
                if(!sendGoodsMode){
                    if(isComplete){
                        EventBus.getDefault().post(new SimpleEvent());
                        finish();
                    }
                }else{
                    if(isComplete){
                        shipOrder();
                    }
                }
                break;
            case 6:
                if(isComplete){
                    EventBus.getDefault().post(new SimpleEvent());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ships by order sn, whereas the upload uses the order id.
     */
    private void shipOrder(){
        // Without an order there is no sn to ship, so the call is skipped.
        if(orderInfo == null){
            return;
        }
        String orderSn = orderInfo.getOrderSn();
        VoucherUploadPresenter presenter = (VoucherUploadPresenter)mPresenter;
        presenter.shipOrder(orderSn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voucher_layout;
    }

    @Override
    protected void initData() {
    }

    protected void initListeners() {

    }

    private void showSupplierPicker(){
        // With zero or one selectable supplier there is nothing to choose, so tapping does
        // nothing.
        if(supplierNames.size() < 2){
            return;
        }
        if(supplierPicker == null){
            // The options are fixed at creation time. That is sufficient because supplierNames is
            // filled only in readFromBundle.
            supplierPicker = new OptionPicker(this, supplierNames.toArray(new String[supplierNames.size()]));
            supplierPicker.setShadowVisible(true);
            supplierPicker.setCanceledOnTouchOutside(false);
            supplierPicker.setDividerRatio(0f);
            supplierPicker.setShadowColor(Color.GRAY, 40);
            // Index 0 is the first listed supplier, which readFromBundle also made the default
            // when its id was non-empty.
            supplierPicker.setSelectedIndex(0);
            supplierPicker.setCycleDisable(true);
            supplierPicker.setTextSize(18);
            supplierPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int i, String s) {
                    // Picking the current supplier again changes nothing. Otherwise both adapters
                    // are cleared before the new supplier's certificate loads, so images from the
                    // previous supplier are not carried over to the new id.
                    if(supplierIds.get(i).equals(supplierId)){
                        return;
                    }
                    supplierNameView.setText(s);
                    supplierId = supplierIds.get(i);
                    voucherImageAdapter.clear();
                    sampleImageAdapter.clear();
                    ArrayList<SupplierInfoBean> supplier = orderInfo.getSupplier();
                    // Looks the bean up by id in the full supplier list, the same source
                    // supplierIds was built from.
                    for(SupplierInfoBean bean : supplier){
                        if(supplierId.equals(bean.getSupplierId())){
                            showSupplierCertificate(bean);
                            break;
                        }
                    }
                }
            });
        }
        supplierPicker.show();
    }
}
