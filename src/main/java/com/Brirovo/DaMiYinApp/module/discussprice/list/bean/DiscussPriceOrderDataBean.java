/*
 * Holds one price-inquiry ("discuss price") order as sent by the server, with fields mapped by
 * Gson names, and turns its string codes into UI flags by comparing exact codes or parsing numbers
 * with fixed fallbacks. The count limit is 5 when maxcount is empty or unparsable, and
 * getMaxcount, isLastDiscussPrice and isShowDiscussPriceButton share that fallback. The bean is
 * Parcelable, so the Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. adapterJsonArray passes the goodslist key to the base class's array handling.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOldParamDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscussPriceOrderDataBean extends BaseBean {
    private String xqid; //需求ID
    private String xqnum; //需求编号
    private String userid; //用户id
    private String hour; //有效期剩余时间（单位：小时）
    private String status; //订单状态
    private String category; //分类
    private String appointsize; //指定尺寸
    private String expectday; //期望天数
    private String elseneed; //其他需求
    private String ordernum; //订单编号
    private String paperprice; //用纸成本（单位：元）
    private String printprice;//印刷工艺价格（单位：元）
    private String serviceprice; //包装工艺价格（单位：元）
    private String orderprice; //总价（单位：元）
    private int goodscount; //商品数量
    private String format_status; //订单状态文字
    private String supplierconfirmprice; //供应商确认价格（单位：元）
    private String activity_price_total; //活动优惠总价
    private List<GoodsDataBean> goodslist;
    /**
     * The JSON key "isshow" holds a code, not a boolean, so the flags below test it numerically or
     * against the exact string "2".
     */
    @SerializedName("isshow")
    private String isShowPriceButton; //0 不显示, 1 显示我要砍价按钮, 2 显示再次询价按钮
    private String demandtype; //需求类型。1需求订单，2询价订单
    private String yjid; //单次询价ID
    private String ordersn; //订单号（被接单时有值）
    private String orderid; //原始订单id
    private String realname; //联系人
    private String paystatus; //支付状态
    private List<DiscussPriceRecordBean> yjlog; //询价记录
    private String price; //询价金额（单位：元）
    private String remark; //备注
    private String userprice; //用户出价
    private String createtime; //询价时间（时间戳）
    private String endtime; //结束询价时间（时间戳）
    private String wenan; //文案描述
    private String suppliername; //供应商名字
    private String maxcount; //最大询价次数
    private String yjcount; //已询价次数
    private String originalprice; //原价
    /**
     * Gson fills this list from the "oldparam" key.
     */
    @SerializedName("oldparam")
    private List<DiscussPriceOldParamDataBean> oldParam;//规格参数
    /**
     * Gson fills this from "isread"; isRead() reads it and setIsRead() writes "1".
     */
    @SerializedName("isread")
    private String isRead;//0 未读  1 已读
    private List<DiscussPriceProductParameters> param;
    private String goodsid;
    private String goodsname;
    private String goodsauto; //工艺值
    private String autotype; //1、工艺显示单个 2、工艺显示多个
    private String opcat_id; //产品自定义标记 ID
    private int is_cat_demand; //类目标识（0：常规类目；1：需求类目）

    public int getIs_cat_demand() {
        return is_cat_demand;
    }

    public void setIs_cat_demand(int is_cat_demand) {
        this.is_cat_demand = is_cat_demand;
    }

    /**
     * 是否是需求类目
     */
    public boolean isCustomizedOnDemand() {
        // Only the exact value 1 marks a demand category, so 0 and any other number count as a
        // regular category.
        return is_cat_demand == 1;
    }

    public void setOpcat_id(String opcat_id) {this.opcat_id = opcat_id;}

    public String getOpcat_id() {return opcat_id;}

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setGoodsauto(String goodsauto) {
        this.goodsauto = goodsauto;
    }

    public void setAutotype(String autotype) {
        this.autotype = autotype;
    }

    public List<DiscussPriceOldParamDataBean> getOldParam() {return oldParam;}

    /**
     * Falls back to "5" when maxcount is null or empty, the same limit the parseIntOr calls below
     * use when it cannot be read.
     */
    public String getMaxcount() {return TextUtils.isEmpty(maxcount) ? "5" : maxcount;}

    public boolean isRead() {
        // A missing or empty value counts as read, so only an explicit non-"1" value such as "0"
        // marks the order unread.
        return  "1".equals(isRead) || TextUtils.isEmpty(isRead);
    }

    /**
     * Changes local state only and has no parameter; callers use it to clear the unread mark once
     * the order is shown.
     */
    public void setIsRead() { this.isRead = "1";}

    public boolean isLastDiscussPrice() {
        // True when the next inquiry will be the last one allowed. With yjcount "4" and maxcount
        // "5", 4 == 5 - 1 gives true; with maxcount empty the limit is 5, and with yjcount
        // unreadable the count is taken as 1.
        return NumberFormatUtil.parseIntOr(yjcount,1) == NumberFormatUtil.parseIntOr(maxcount, 5) - 1;
    }

    public boolean isShowDiscussPriceButton() {
        // The inquiry button stays visible while the used count is below the limit. With yjcount
        // "5" and maxcount "5", 5 < 5 gives false and the button hides; with both fields
        // unreadable, 1 < 5 gives true.
        return NumberFormatUtil.parseIntOr(yjcount,1) < NumberFormatUtil.parseIntOr(maxcount,5);
    }
    //是否为询价订单
    public boolean isDiscussOrder() {
        // demandtype "1" and any value other than "2" count as a demand order, not an inquiry
        // order.
        return "2".equals(demandtype);
    }

    //是否为可取消订单
    public boolean isCancelTheBargaining() {
        // status is parsed as a double, so "0" and "1" give true and "2" or more gives false. An
        // unparsable or missing status falls back to 0.0 and counts as cancellable.
        return NumberFormatUtil.parseDoubleOr(status,0.0) < 2;
    }

    public boolean isNegotiationRecord() {
        // True only when the inquiry history has entries, as ListUtils.isEmpty judges them.
        return !ListUtils.isEmpty(yjlog);
    }

    public String getOrdersn() {
        return ordersn;
    }

    //是否为已接单
    public boolean isShowDetails() {
        // An order number appears only after a supplier takes the order, so any non-empty ordersn
        // means the order was accepted.
        return !TextUtils.isEmpty(ordersn);
    }

    public boolean isShowDetailsButton() {
        // Only paystatus "2" shows the details button, and any other value or null hides it.
        return "2".equals(paystatus);
    }

    public boolean isShowReBargainingButton() {
        // Compares status strings exactly, unlike the numeric status checks above, so "4.0" would
        // not match here.
        return "4".equals(status) || "5".equals(status);
    }



    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getGoodsauto() {
        return goodsauto;
    }

    public String getAutotype() {
        return autotype;
    }

    public List<DiscussPriceProductParameters> getParam() {
        return param;
    }

    public String getPaystatus() {
        return paystatus;
    }
    public String getYjid() {
        return yjid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getRealname() {
        return realname;
    }

    public String getXqid() {
        return xqid;
    }

    public String getXqnum() {
        return xqnum;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserprice() {
        return userprice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getHour() {
        return hour;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getSuppliername() {
        return suppliername;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getWenan() {
        return wenan;
    }

    public String getUserid() {
        return userid;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }


    public String getAppointsize() {
        return appointsize;
    }

    public String getExpectday() {
        return expectday;
    }

    public String getElseneed() {
        return elseneed;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getPaperprice() {
        return paperprice;
    }

    public String getPrintprice() {
        return printprice;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public String getFormat_status() {
        return format_status;
    }

    public String getSupplierconfirmprice() {
        return supplierconfirmprice;
    }

    public String getActivity_price_total() {
        return activity_price_total;
    }

    public List<GoodsDataBean> getGoodslist() {
        return goodslist;
    }

    public List<DiscussPriceRecordBean> getYjlog() {
        return yjlog;
    }

    public boolean isShowPriceButton() {
        // Any positive code, both "1" and "2", counts as showing a price button. A missing or
        // unparsable value falls back to 0 and hides it.
        return NumberFormatUtil.parseIntOr(isShowPriceButton,0) > 0;
    }

    public boolean isShowSupplierButton() {
        // Needs both a positive isshow code and a status below 2, the same status rule
        // isCancelTheBargaining uses. For example, isshow "1" with status "3" gives false.
        return NumberFormatUtil.parseIntOr(isShowPriceButton,0) > 0 &&
                NumberFormatUtil.parseDoubleOr(status,0.0) < 2.0;
    }

    public boolean isDiscussPriceAgain() {
        // Only code "2" picks the "ask again" variant of the button that isShowPriceButton reports
        // as shown.
        return "2".equals(isShowPriceButton);
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject resultData) {
        // Registers the goodslist key with an empty GoodsDataBean, which the base class's array
        // handling receives as the element type for that array.
        handleJsonArrayData(resultData, "goodslist", new GoodsDataBean());
    }

    /**
     * Needed for Gson, and the server-result classes pass an empty instance to
     * handleJsonArrayData.
     */
    public DiscussPriceOrderDataBean() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Any field added, removed or
     * reordered must change both methods together, or every later value is read into the wrong
     * field.
     */
    protected DiscussPriceOrderDataBean(Parcel in) {
        xqid = in.readString();
        xqnum = in.readString();
        userid = in.readString();
        hour = in.readString();
        status = in.readString();
        category = in.readString();
        appointsize = in.readString();
        expectday = in.readString();
        elseneed = in.readString();
        ordernum = in.readString();
        paperprice = in.readString();
        printprice = in.readString();
        serviceprice = in.readString();
        orderprice = in.readString();
        // goodscount and is_cat_demand are ints, so they use readInt here and writeInt below, in
        // the same positions.
        goodscount = in.readInt();
        format_status = in.readString();
        supplierconfirmprice = in.readString();
        activity_price_total = in.readString();
        // Typed lists are rebuilt through each element type's CREATOR, so those element classes
        // must stay Parcelable with matching read and write order.
        goodslist = in.createTypedArrayList(GoodsDataBean.CREATOR);
        isShowPriceButton = in.readString();
        demandtype = in.readString();
        yjid = in.readString();
        ordersn = in.readString();
        orderid = in.readString();
        realname = in.readString();
        paystatus = in.readString();
        yjlog = in.createTypedArrayList(DiscussPriceRecordBean.CREATOR);
        price = in.readString();
        remark = in.readString();
        userprice = in.readString();
        createtime = in.readString();
        endtime = in.readString();
        wenan = in.readString();
        suppliername = in.readString();
        maxcount = in.readString();
        yjcount = in.readString();
        originalprice = in.readString();
        oldParam = in.createTypedArrayList(DiscussPriceOldParamDataBean.CREATOR);
        isRead = in.readString();
        param = in.createTypedArrayList(DiscussPriceProductParameters.CREATOR);
        goodsid = in.readString();
        goodsname = in.readString();
        goodsauto = in.readString();
        autotype = in.readString();
        opcat_id = in.readString();
        is_cat_demand = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor field by field; a null list passed to writeTypedList
        // comes back from createTypedArrayList as null.
        dest.writeString(xqid);
        dest.writeString(xqnum);
        dest.writeString(userid);
        dest.writeString(hour);
        dest.writeString(status);
        dest.writeString(category);
        dest.writeString(appointsize);
        dest.writeString(expectday);
        dest.writeString(elseneed);
        dest.writeString(ordernum);
        dest.writeString(paperprice);
        dest.writeString(printprice);
        dest.writeString(serviceprice);
        dest.writeString(orderprice);
        dest.writeInt(goodscount);
        dest.writeString(format_status);
        dest.writeString(supplierconfirmprice);
        dest.writeString(activity_price_total);
        dest.writeTypedList(goodslist);
        dest.writeString(isShowPriceButton);
        dest.writeString(demandtype);
        dest.writeString(yjid);
        dest.writeString(ordersn);
        dest.writeString(orderid);
        dest.writeString(realname);
        dest.writeString(paystatus);
        dest.writeTypedList(yjlog);
        dest.writeString(price);
        dest.writeString(remark);
        dest.writeString(userprice);
        dest.writeString(createtime);
        dest.writeString(endtime);
        dest.writeString(wenan);
        dest.writeString(suppliername);
        dest.writeString(maxcount);
        dest.writeString(yjcount);
        dest.writeString(originalprice);
        dest.writeTypedList(oldParam);
        dest.writeString(isRead);
        dest.writeTypedList(param);
        dest.writeString(goodsid);
        dest.writeString(goodsname);
        dest.writeString(goodsauto);
        dest.writeString(autotype);
        dest.writeString(opcat_id);
        dest.writeInt(is_cat_demand);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, and the server-result
     * classes pass it to createTypedArrayList.
     */
    public static final Parcelable.Creator<DiscussPriceOrderDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderDataBean>() {
        @Override
        public DiscussPriceOrderDataBean createFromParcel(Parcel in) {
            return new DiscussPriceOrderDataBean(in);
        }

        @Override
        public DiscussPriceOrderDataBean[] newArray(int size) {
            return new DiscussPriceOrderDataBean[size];
        }
    };
}
