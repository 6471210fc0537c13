/*
 * Holds one order as received from the server: Gson fills the fields from the JSON keys named in
 * @SerializedName, or from the field name where there is no annotation. The UI mostly reads raw
 * strings, and a set of boolean helpers turns string status codes and amounts into display
 * decisions. adapterJsonArray passes every list-valued key to the base class's array handling,
 * with a sample element where the list holds beans. The class is Parcelable, so writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order. As a ShareInfo it
 * supplies the share title, content, link and SMS text.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.base.ShareInfo;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.bean.OrderBalanceLogBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 订单列表数据
 */
public class OrderInfoBean extends BaseBean implements ShareInfo
{
    @SerializedName("orderid")
    private String orderId;//订单id

    @SerializedName("userid")
    private String userId;//用户id

    @SerializedName("ordersn")
    private String orderSn;//订单编号

    @SerializedName("orderstatus")
    private String orderStatus;//订单状态

    @SerializedName("paystatus")
    private String payStatus;//支付状态 2-已付款

    @SerializedName("shippingstatus")
    private String shippingStatus;//配送状态 1-已发货 2-已收货

    @SerializedName("orderfile")
    private String orderFile;//订单文件

    @SerializedName("goodsname")
    private String goodsName;//商品名称

    @SerializedName("orderprice")
    private String orderPrice;//商品总价

    @SerializedName("orderCount")
    private String orderCount;//商品数量说明

    @SerializedName("orderspec")
    private String orderSpec;//商品规格说明

    @SerializedName("ordertime")
    private String orderTime;//订单加入时间

    @SerializedName("ordercertificateuploadtime")
    private String orderCertificateUploadTime;//工厂上传凭证时间

    @SerializedName("ordercertificatestatus")
    private String orderCertificateStatus;

    @SerializedName("ordershipmentuploadtime")
    private String orderShipmentUploadTime;//工厂上传发货单时间

    @SerializedName("ordershipmentstatus")
    private String orderShipmentStatus;

    private String isUpdate;

    @SerializedName("activity_price_total")
    private String activityPriceTotal;

    private String surplus;//剩余支付金额

    @SerializedName("pushcustomer")
    private String pushCustomer;

    @SerializedName("accountid")
    private String accountId;

    @SerializedName("ordercertificate")
    private List<String> orderCertificate;

    @SerializedName("ordershipment")
    private List<String> orderShipment;

    @SerializedName("goodslist")
    private List<GoodsInfoBean> goodsList;

    @SerializedName("orderstatusnum")
    private String orderStatusNum;

    @SerializedName("totalfee")
    private String totalFee;

    @SerializedName("money")
    private String money;

    @SerializedName("goodsid")
    private String goodsId;

    @SerializedName("goodsattr")
    private String goodsAttr;

    @SerializedName("goodsimg")
    private String goodsImg;

    @SerializedName("goodsthumb")
    private String goodsThumb;

    @SerializedName("goodsnumber")
    private String goodsNumber;

    @SerializedName("maychangericegold")
    private String mayChangeRiceGold;//当前订单可以使用稻米粒个数

    @SerializedName("financecheck")
    private String financeCheck;

    @SerializedName("isold")
    private String isOld;//是否是老生意订单 0、3是

    @SerializedName("examine")
    private String examine;

    @SerializedName("supplier")
    private ArrayList<SupplierInfoBean> supplier;

    /**
     * Read as an int through getVoucherImageLimitNum, with 5 passed as the default when this
     * string is parsed.
     */
    @SerializedName("sendnum")
    private String voucherImageLimitNum;

    @SerializedName("samplenum")
    private String sampleImageLimitNum;

    @SerializedName("uploadforce")
    private String uploadVoucherForce;//1--强制上传凭证 0/null - 不强制上传凭证

    @SerializedName("certstatus")
    private String certStatus;

    @SerializedName("ordercertificateremarks")
    private String orderCertificateRemarks;

    @SerializedName("ordershipmentremarks")
    private String orderShipmentRemarks;

    @SerializedName("upfile")
    private String upfile;//上传凭证文件

    /**
     * A nested object with no annotation, so it comes from the key "revicedInfo" exactly as
     * spelled; it is parceled with writeParcelable.
     */
    private ReceiverUserInfoBean revicedInfo;

    /**
     * When present, this decides isPayed, and payStatus is then ignored.
     */
    private PayInfoBean payInfo;

    @SerializedName("discount_price")
    private String discountPrice;//削价金额

    @SerializedName("order_amount")
    private String orderAmount;//订单金额

    @SerializedName("sendtime")
    private String sendTime;//交货日期

    private String title;

    private String content;

    private String accredits;

    @SerializedName("supplierexpectday")
    private String supplierExpectDay;

    @SerializedName("plan_discount")
    private String planDiscount;

    @SerializedName("supplier_discount")
    private String supplierDiscount;

    @SerializedName("shippingtime")
    private String shippingtime;

    @SerializedName("paytime")
    private String payTime;

    @SerializedName("payurl")
    private String payUrl;

    private String wenan;

    @SerializedName("supplierid")
    private String supplierId;

    @SerializedName("suppliername")
    private String supplierName;

    @SerializedName("username")
    private String userName;

    @SerializedName("mobilephone")
    private String mobilephone;

    @SerializedName("ricegold")
    private String riceGold;

    @SerializedName("goods_total_price")
    private String goodsTotalPrice;

    @SerializedName("goodsamount")
    private String goodsAmount;

    @SerializedName("addtime")
    private String addTime;

    @SerializedName("consignee")
    private String consignee;

    @SerializedName("address")
    private String address;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("invremark")
    private String invremark;

    @SerializedName("realname")
    private String realName;

    @SerializedName("orderbalancelog")
    private List<OrderBalanceLogBean> orderBalanceLog;

    @SerializedName("shippingname")
    private String shippingName;//配送人员 或 物流

    /**
     * Mapped from "rtqpricelog" and returned as is by getOfferPriceDetailUrl.
     */
    @SerializedName("rtqpricelog")
    private String offerPriceDetailUrl;

    @SerializedName("canceltime")
    private String cancelTime;

    private String isotherpayremark;//是否有其他付款备注

    /**
     * A string code compared exactly against "8", "12" and "14" by isPickup, isPayPickup and
     * isBuyPickup; any other value, or null, makes all three false.
     */
    @SerializedName("is_pickup")
    private String isPickup;

    /**
     * Checked only through NumberFormatUtil.isAtLeastOne in isDisplayBargainingAmount.
     */
    private String yjshow;

    /**
     * Returned with a "¥" prefix by getYjamount rather than as a plain number.
     */
    private String yjamount;

    /**
     * "1" or empty counts as read; setIsRead changes it only on this device's copy.
     */
    @SerializedName("isread")
    private String isRead;

    @SerializedName("shippingfee")
    private String shippingFee;

    /**
     * Its presence controls isNeedShowPayShareButton, and it is also the link returned by
     * getShareUrl.
     */
    @SerializedName("shareurl")
    private String payShareUrl;

    @SerializedName("mobilemsg")
    private String payShareSms;

    /**
     * Compares the stored string exactly, so " 14" or 14.0 as text would not match.
     */
    public boolean isBuyPickup() {
        return "14".equals(isPickup);
    }

    public boolean isPayPickup() {
        return "12".equals(isPickup);
    }

    /**
     * The share button is shown whenever a share URL came back, even if payShareSms is empty.
     */
    public boolean isNeedShowPayShareButton() {
        return !TextUtils.isEmpty(payShareUrl);
    }

    public String getShippingFee() {
        return shippingFee;
    }

    /**
     * The empty check comes before parsing, so null or "" gives false without reaching
     * NumberFormatUtil; "0.00" parses to zero and gives false, while "8" gives true.
     */
    public boolean isShowShippingFee(){
        return !TextUtils.isEmpty(shippingFee) && NumberFormatUtil.parseDoubleOr(shippingFee, 0.0) > 0;
    }

    /**
     * Concatenates the currency sign onto the raw string, e.g. "20" becomes "¥20", so callers must
     * not add their own sign.
     */
    public String getYjamount() {
        return "¥" + yjamount;
    }

    /**
     * The decision is left entirely to NumberFormatUtil.isAtLeastOne applied to yjshow.
     */
    public boolean isDisplayBargainingAmount() {
        return NumberFormatUtil.isAtLeastOne(yjshow);
    }

    /**
     * 是否已读，未设置时视为已读
     */
    public boolean isRead(){
        // Any other non-empty value, such as "0", means unread.
        return "1".equals(isRead) || TextUtils.isEmpty(isRead);
    }

    /**
     * 本地标记为已读
     */
    public void setIsRead(){
        // Changes only this object. The value survives parceling because isRead is written to the
        // parcel, but nothing here sends it to the server.
        isRead = "1";
    }

    public boolean isPickup() {
        return "8".equals(isPickup);
    }

    public String getPayTime() {
        return payTime;
    }

    public String getIsotherpayremark() {
        return isotherpayremark;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject bean){

        handleJsonArrayData(bean, "ordercertificate", null);
        handleJsonArrayData(bean, "ordershipment", null);

        handleJsonArrayData(bean, "goodslist", new GoodsInfoBean());

        handleJsonArrayData(bean, "supplier", new SupplierInfoBean());

        handleJsonArrayData(bean, "orderbalancelog", new OrderBalanceLogBean());
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getOfferPriceDetailUrl() {
        return offerPriceDetailUrl;
    }

    /**
     * Returns an int limit for voucher images, with 5 supplied as the default argument to
     * parseIntOr; e.g. "sendnum":"9" gives 9.
     */
    public int getVoucherImageLimitNum() {
        return NumberFormatUtil.parseIntOr(voucherImageLimitNum, 5);
    }

    public int getSampleImageLimitNum() {
        return NumberFormatUtil.parseIntOr(sampleImageLimitNum, 5);
    }

    /**
     * Only the exact string "1" forces the upload; "0", null or anything else does not.
     */
    public boolean isUploadVoucherForce() {
        return "1".equals(uploadVoucherForce);
    }

    public String getOrderCertificateRemarks() {
        return orderCertificateRemarks;
    }

    public String getOrderShipmentRemarks() {
        return orderShipmentRemarks;
    }

    public String getUpfile() {
        return upfile;
    }

    public ReceiverUserInfoBean getRevicedInfo() {
        return revicedInfo;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAccredits() {
        return accredits;
    }

    public String getSupplierExpectDay() {
        return supplierExpectDay;
    }

    public String getPlanDiscount() {
        return planDiscount;
    }

    public String getSupplierDiscount() {
        return supplierDiscount;
    }

    public String getShippingtime() {
        return shippingtime;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getWenan() {
        return wenan;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getRiceGold() {
        return riceGold;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    /**
     * Unlike getAddTime, this turns null into "", so it can go straight into a TextView without a
     * null check.
     */
    public String getAddtime() {
        if(TextUtils.isEmpty(addTime)){
            return "";
        }
        return addTime;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInvremark() {
        return invremark;
    }

    public String getRealName() {
        return realName;
    }

    public List<OrderBalanceLogBean> getOrderBalanceLog() {
        return orderBalanceLog;
    }

    public String getShippingName() {
        return shippingName;
    }

    /**
     * Only "1" shows the delivery time. Together with isDisplayReceiptTime at most one is true,
     * and both are false for null or other codes.
     */
    public boolean isDisplayDeliveryTime(){
        return "1".equals(shippingStatus);
    }

    public boolean isDisplayReceiptTime(){
        return "2".equals(shippingStatus);
    }

    /**
     * The discount counts only when the parsed value is strictly positive, e.g. "5.5" gives true
     * and "0" gives false.
     */
    public boolean isDiscountPrice() {
        return NumberFormatUtil.parseDoubleOr(planDiscount, 0) > 0;
    }

    /**
     * Same rule as isDiscountPrice, applied to riceGold.
     */
    public boolean isRicegold() {
        return NumberFormatUtil.parseDoubleOr(riceGold, 0) > 0;
    }

    /**
     * Same rule as isDiscountPrice, applied to supplierDiscount.
     */
    public boolean isSupplierDiscount() {
        return NumberFormatUtil.parseDoubleOr(supplierDiscount, 0) > 0;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getFinanceCheck() {
        return financeCheck;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Replaces the list reference held by this object.
     */
    public void setSupplier(ArrayList<SupplierInfoBean> supplier) {
        this.supplier = supplier;
    }

    public String getPayStatus() {
        return payStatus;
    }

    /**
     * payInfo has priority when it is set: with payInfo null and payStatus "2" the result is true,
     * but with a payInfo present its own isPayed answer wins even if payStatus is "2".
     */
    public boolean isPayed(){
        if(payInfo != null){
            return payInfo.isPayed();
        } else {
            return "2".equals(payStatus);
        }
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getOrderFile() {
        return orderFile;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getOrderSpec() {
        return orderSpec;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderCertificateUploadTime() {
        return orderCertificateUploadTime;
    }

    public String getOrderCertificateStatus() {
        return orderCertificateStatus;
    }

    public String getOrderShipmentUploadTime() {
        return orderShipmentUploadTime;
    }

    public String getOrderShipmentStatus() {
        return orderShipmentStatus;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getActivityPriceTotal() {
        return activityPriceTotal;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getPushCustomer() {
        return pushCustomer;
    }

    public String getAccountId() {
        return accountId;
    }

    public List<String> getOrderCertificate() {
        return orderCertificate;
    }

    public List<String> getOrderShipment() {
        return orderShipment;
    }

    public List<GoodsInfoBean> getGoodsList() {
        return goodsList;
    }

    public String getOrderStatusNum() {
        return orderStatusNum;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * Strips every "¥" so callers get only the number, e.g. "¥12.50" becomes "12.50"; null or
     * empty gives "".
     */
    public String getMoney() {
        if(TextUtils.isEmpty(money)){
            return "";
        }
        return money.replaceAll("¥", "");
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getMayChangeRiceGold() {
        return mayChangeRiceGold;
    }

    /**
     * Returns the same raw string as getFinanceCheck despite its boolean-style name.
     */
    public String isFinanceCheck() {
        return financeCheck;
    }

    /**
     * True only for the codes "0" and "3"; null or any other value gives false.
     */
    public boolean getIsOld() {
        return "0".equals(isOld) || "3".equals(isOld);
    }

    public String getExamine() {
        return examine;
    }

    public ArrayList<SupplierInfoBean> getSupplier() {
        return supplier;
    }

    /**
     * A public no-arg constructor, also used to make the sample element passed to
     * handleJsonArrayData in OrderListServerResult.
     */
    public OrderInfoBean() {}

    /**
     * Fields are written in a fixed sequence that the Parcel constructor reads back one-for-one. A
     * field added, removed or moved here must change at the same position there, or every later
     * value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.userId);
        dest.writeString(this.orderSn);
        dest.writeString(this.orderStatus);
        dest.writeString(this.payStatus);
        dest.writeString(this.shippingStatus);
        dest.writeString(this.orderFile);
        dest.writeString(this.goodsName);
        dest.writeString(this.orderPrice);
        dest.writeString(this.orderCount);
        dest.writeString(this.orderSpec);
        dest.writeString(this.orderTime);
        dest.writeString(this.orderCertificateUploadTime);
        dest.writeString(this.orderCertificateStatus);
        dest.writeString(this.orderShipmentUploadTime);
        dest.writeString(this.orderShipmentStatus);
        dest.writeString(this.isUpdate);
        dest.writeString(this.activityPriceTotal);
        dest.writeString(this.surplus);
        dest.writeString(this.pushCustomer);
        dest.writeString(this.accountId);
        // The string lists go out with writeStringList and come back through
        // createStringArrayList.
        dest.writeStringList(this.orderCertificate);
        dest.writeStringList(this.orderShipment);
        // Bean lists are written with writeTypedList and read with createTypedArrayList using each
        // element type's CREATOR.
        dest.writeTypedList(this.goodsList);
        dest.writeString(this.orderStatusNum);
        dest.writeString(this.totalFee);
        dest.writeString(this.money);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.goodsImg);
        dest.writeString(this.goodsThumb);
        dest.writeString(this.goodsNumber);
        dest.writeString(this.mayChangeRiceGold);
        dest.writeString(this.financeCheck);
        dest.writeString(this.isOld);
        dest.writeString(this.examine);
        dest.writeTypedList(this.supplier);
        dest.writeString(this.voucherImageLimitNum);
        dest.writeString(this.sampleImageLimitNum);
        dest.writeString(this.uploadVoucherForce);
        dest.writeString(this.certStatus);
        dest.writeString(this.orderCertificateRemarks);
        dest.writeString(this.orderShipmentRemarks);
        dest.writeString(this.upfile);
        // Nested beans go through writeParcelable with the caller's flags and are read back with
        // readParcelable using their class loader.
        dest.writeParcelable(this.revicedInfo, flags);
        dest.writeParcelable(this.payInfo, flags);
        dest.writeString(this.discountPrice);
        dest.writeString(this.orderAmount);
        dest.writeString(this.sendTime);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.accredits);
        dest.writeString(this.supplierExpectDay);
        dest.writeString(this.planDiscount);
        dest.writeString(this.supplierDiscount);
        dest.writeString(this.shippingtime);
        dest.writeString(this.payTime);
        dest.writeString(this.payUrl);
        dest.writeString(this.wenan);
        dest.writeString(this.supplierId);
        dest.writeString(this.supplierName);
        dest.writeString(this.userName);
        dest.writeString(this.mobilephone);
        dest.writeString(this.riceGold);
        dest.writeString(this.goodsTotalPrice);
        dest.writeString(this.goodsAmount);
        dest.writeString(this.addTime);
        dest.writeString(this.consignee);
        dest.writeString(this.address);
        dest.writeString(this.mobile);
        dest.writeString(this.invremark);
        dest.writeString(this.realName);
        dest.writeTypedList(this.orderBalanceLog);
        dest.writeString(this.shippingName);
        dest.writeString(this.offerPriceDetailUrl);
        dest.writeString(this.cancelTime);
        dest.writeString(this.isotherpayremark);
        dest.writeString(this.isPickup);
        dest.writeString(this.yjshow);
        dest.writeString(this.yjamount);
        dest.writeString(this.isRead);
        dest.writeString(this.shippingFee);
        dest.writeString(this.payShareUrl);
        dest.writeString(this.payShareSms);
    }

    /**
     * Mirrors writeToParcel step by step; the read order is the only thing tying each value to its
     * field.
     */
    protected OrderInfoBean(Parcel in) {
        this.orderId = in.readString();
        this.userId = in.readString();
        this.orderSn = in.readString();
        this.orderStatus = in.readString();
        this.payStatus = in.readString();
        this.shippingStatus = in.readString();
        this.orderFile = in.readString();
        this.goodsName = in.readString();
        this.orderPrice = in.readString();
        this.orderCount = in.readString();
        this.orderSpec = in.readString();
        this.orderTime = in.readString();
        this.orderCertificateUploadTime = in.readString();
        this.orderCertificateStatus = in.readString();
        this.orderShipmentUploadTime = in.readString();
        this.orderShipmentStatus = in.readString();
        this.isUpdate = in.readString();
        this.activityPriceTotal = in.readString();
        this.surplus = in.readString();
        this.pushCustomer = in.readString();
        this.accountId = in.readString();
        this.orderCertificate = in.createStringArrayList();
        this.orderShipment = in.createStringArrayList();
        this.goodsList = in.createTypedArrayList(GoodsInfoBean.CREATOR);
        this.orderStatusNum = in.readString();
        this.totalFee = in.readString();
        this.money = in.readString();
        this.goodsId = in.readString();
        this.goodsAttr = in.readString();
        this.goodsImg = in.readString();
        this.goodsThumb = in.readString();
        this.goodsNumber = in.readString();
        this.mayChangeRiceGold = in.readString();
        this.financeCheck = in.readString();
        this.isOld = in.readString();
        this.examine = in.readString();
        this.supplier = in.createTypedArrayList(SupplierInfoBean.CREATOR);
        this.voucherImageLimitNum = in.readString();
        this.sampleImageLimitNum = in.readString();
        this.uploadVoucherForce = in.readString();
        this.certStatus = in.readString();
        this.orderCertificateRemarks = in.readString();
        this.orderShipmentRemarks = in.readString();
        this.upfile = in.readString();
        // The class loader of the concrete type lets readParcelable find ReceiverUserInfoBean's
        // creator.
        this.revicedInfo = in.readParcelable(ReceiverUserInfoBean.class.getClassLoader());
        this.payInfo = in.readParcelable(PayInfoBean.class.getClassLoader());
        this.discountPrice = in.readString();
        this.orderAmount = in.readString();
        this.sendTime = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.accredits = in.readString();
        this.supplierExpectDay = in.readString();
        this.planDiscount = in.readString();
        this.supplierDiscount = in.readString();
        this.shippingtime = in.readString();
        this.payTime = in.readString();
        this.payUrl = in.readString();
        this.wenan = in.readString();
        this.supplierId = in.readString();
        this.supplierName = in.readString();
        this.userName = in.readString();
        this.mobilephone = in.readString();
        this.riceGold = in.readString();
        this.goodsTotalPrice = in.readString();
        this.goodsAmount = in.readString();
        this.addTime = in.readString();
        this.consignee = in.readString();
        this.address = in.readString();
        this.mobile = in.readString();
        this.invremark = in.readString();
        this.realName = in.readString();
        this.orderBalanceLog = in.createTypedArrayList(OrderBalanceLogBean.CREATOR);
        this.shippingName = in.readString();
        this.offerPriceDetailUrl = in.readString();
        this.cancelTime = in.readString();
        this.isotherpayremark = in.readString();
        this.isPickup = in.readString();
        this.yjshow = in.readString();
        this.yjamount = in.readString();
        this.isRead = in.readString();
        this.shippingFee = in.readString();
        this.payShareUrl = in.readString();
        this.payShareSms = in.readString();
    }

    /**
     * Android uses this creator to rebuild the order from a Parcel, for example when it is passed
     * in an Intent or Bundle.
     */
    public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are reported.
        return 0;
    }

    @Override
    public String getShareImage() {
        // No share image is supplied for orders; only the title, content, link and SMS text come
        // from the server fields.
        return null;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareContent() {
        return content;
    }

    @Override
    public String getShareUrl() {
        // Uses the same payShareUrl field that controls isNeedShowPayShareButton.
        return payShareUrl;
    }

    @Override
    public String getShareSms() {
        return payShareSms;
    }
}
