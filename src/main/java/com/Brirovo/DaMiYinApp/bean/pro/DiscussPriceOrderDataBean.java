/*
 * Models one bargaining order from the server and turns its string counters and status codes into
 * show/hide decisions for the bargaining screens. The @SerializedName annotation maps the JSON key
 * isshow onto isShowPriceButton. yjcount and maxcount drive the last-round and button checks, and
 * status drives the cancel and supplier-button checks. demandtype, ordersn and paystatus drive the
 * order-type and detail checks. The object also travels as a Parcelable, and writeToParcel and the
 * Parcel constructor must walk the fields in exactly the same order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.google.gson.JsonObject;

/**
 * 议价功能的订单信息
 */
public class DiscussPriceOrderDataBean extends BaseBean
{
	/** 需求ID */
	private String xqid;

	/** 需求num */
	private String xqnum;

	/** 用户ID */
	private String userid;

	/** 剩余小时 */
	private String hour;

	/** 议价状态 */
	private String status;

	/** 纸张类别 */
	private String category;

	/** 纸张要求 size */
	private String appointsize;

	/** 预计交稿日 */
	private String expectday;

	/** 其他要求 */
	private String elseneed;

	/** 订单编号 */
	private String ordernum;

	/** 纸张价格 */
	private String paperprice;

	/** 打印价格 */
	private String printprice;

	/** 服务费 */
	private String serviceprice;

	/** 订单总交费金额 */
	private String orderprice;

	/** 打印商品数量 */
	private int goodscount;

	/** 格式状态 */
	private String format_status;

	/** 供应商确认价格 */
	private String supplierconfirmprice;

	/** 活动总价格 */
	private String activity_price_total;

	/** 商品信息 */
	private List<GoodsDataBean> goodslist;

	/** 文案 */
	private String wenan;

	/** 提交议价次数，用户议价限制次数 */
	private String yjcount, maxcount;

	/** 是否显示议价按钮，0 不显示，大于0 显示，2 再次议价 */
	@SerializedName("isshow")
	private String isShowPriceButton;

	// 供应商名称
	private String suppliername;

	// 议价ID
	private String yjid;

	// 订单Id
	private String orderid;

	// 收货人姓名
	private String realname;

	// 议价日志
	private List<DiscussPriceRecordBean> yjlog;

	// 供应商或用户议价金额
	private String price;

	// 供应商或用户议价内容
	private String remark;

	// 用户议价金额
	private String userprice;

	// 提交议价时间
	private String createtime;

	// 订单编号
	private String ordersn;

	// 结束时间
	private String endtime;

	// 原价
	private String originalprice;

	// 需求类型，2 为议价订单
	private String demandtype;

	// 支付状态
	private String paystatus;

	public String getOriginalprice() {
		return originalprice;
	}

	/**
	 * 如果服务器没有返回最大议价次数，默认为5次
	 */
	public String getMaxcount() {
		// An empty or null maxcount reads as "5", the same number the counter checks below pass to
		// ConvertUtil for maxcount. A non-empty value is returned as is, even if it is not a
		// number.
		return TextUtils.isEmpty(maxcount) ? "5" : maxcount;
	}

	/**
	 * 判断是否最后一次议价
	 */
	public boolean isLastDiscussPrice() {
		// True when yjcount is exactly one below maxcount; for example yjcount "4" and maxcount
		// "5" give 4 == 5 - 1. ConvertUtil is given 1 for yjcount and 5 for maxcount as its second
		// argument, and maxcount is read from the field, not through getMaxcount.
		return ConvertUtil.convertToInt(yjcount, 1) == ConvertUtil.convertToInt(maxcount, 5) - 1;
	}

	/**
	 * 判断是否显示议价按钮
	 */
	public boolean isShowDiscussPriceButton() {
		// True while yjcount is below maxcount. With maxcount "5", counts 0 to 4 show the button
		// and 5 hides it, and isLastDiscussPrice is true only at count 4.
		return ConvertUtil.convertToInt(yjcount, 1) < ConvertUtil.convertToInt(maxcount, 5);
	}

	/**
	 * Compares strings, so only demandtype exactly "2" counts as a bargaining order; null or "02"
	 * gives false.
	 */
	public boolean isDiscussOrder() {
		return "2".equals(demandtype);
	}

	/**
	 * 判断是否可以取消议价
	 */
	public boolean isCancelTheBargaining() {
		// status is converted as a double, so "0", "1" and "1.5" allow cancelling while "2" or
		// higher does not; ConvertUtil gets 0 as the second argument here.
		return ConvertUtil.convertToDouble(status, 0) < 2;
	}

	/**
	 * A null log and an empty log both give false; at least one entry is needed.
	 */
	public boolean isNegotiationRecord() {
		return yjlog != null && yjlog.size() > 0;
	}

	public String getOrdersn() {
		return ordersn;
	}

	/**
	 * 判断是否显示订单详情
	 */
	public boolean isShowDetails() {
		// Details depend only on the server having sent an order number; null and "" both give
		// false.
		return !TextUtils.isEmpty(ordersn);
	}

	/**
	 * 判断是否显示详情按钮
	 */
	public boolean isShowDetailsButton() {
		// Only paystatus exactly "2" shows the details button.
		return "2".equals(paystatus);
	}

	public String getPaystatus() {
		return paystatus;
	}

	public String getFormat_status() {
		return format_status;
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

	public String getXqid()
	{
		return xqid;
	}

	public String getXqnum()
	{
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

	public String getSupplierconfirmprice() {
		return supplierconfirmprice;
	}

	public String getActivity_price_total() {
		return activity_price_total;
	}

	public List<GoodsDataBean> getGoodslist()
	{
		return goodslist;
	}

	public List<DiscussPriceRecordBean> getYjlog() {
		return yjlog;
	}

	/**
	 * 判断是否显示供应商议价信息
	 */
	public boolean isShowPriceButton() {
		// Any isshow value that converts to a number above 0 shows the supplier bargaining info,
		// with 0 as ConvertUtil's second argument. Per the field comment, the value 2 also marks a
		// second round, which isDiscussPriceAgain checks.
		return ConvertUtil.convertToInt(isShowPriceButton, 0) > 0;
	}

	/**
	 * 是否显示供应商议价按钮
	 */
	public boolean isShowSupplierButton() {
		// Joins the isshow test of isShowPriceButton with the status test of
		// isCancelTheBargaining; for example isshow "1" with status "2" gives false.
		return ConvertUtil.convertToInt(isShowPriceButton, 0) > 0 && ConvertUtil.convertToDouble(status, 0) < 2;
	}

	/**
	 * 判断是否是再次议价
	 */
	public boolean isDiscussPriceAgain() {
		// An exact match on "2", so when it is true isShowPriceButton is true as well.
		return "2".equals(isShowPriceButton);
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
		// Only goodslist is handed to handleJsonArrayData, with an empty GoodsDataBean as the
		// element type; yjlog is not listed here.
		handleJsonArrayData(jsonObject, "goodslist", new GoodsDataBean());
	}

	public DiscussPriceOrderDataBean() {

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This write order is the parcel layout. The constructor below reads the same fields in
		// the same order, so adding, removing or moving a field must change both methods together,
		// or every later field reads the wrong value.
		dest.writeString(this.xqid);
		dest.writeString(this.xqnum);
		dest.writeString(this.userid);
		dest.writeString(this.hour);
		dest.writeString(this.status);
		dest.writeString(this.category);
		dest.writeString(this.appointsize);
		dest.writeString(this.expectday);
		dest.writeString(this.elseneed);
		dest.writeString(this.ordernum);
		dest.writeString(this.paperprice);
		dest.writeString(this.printprice);
		dest.writeString(this.serviceprice);
		dest.writeString(this.orderprice);
		dest.writeInt(this.goodscount);
		dest.writeString(this.format_status);
		dest.writeString(this.supplierconfirmprice);
		dest.writeString(this.activity_price_total);
		// writeTypedList pairs with createTypedArrayList in the constructor, and a null list comes
		// back as null.
		dest.writeTypedList(this.goodslist);
		dest.writeString(this.isShowPriceButton);
		dest.writeString(this.demandtype);
		dest.writeString(this.yjid);
		dest.writeString(this.ordersn);
		dest.writeString(this.orderid);
		dest.writeString(this.realname);
		dest.writeTypedList(this.yjlog);
		dest.writeString(this.price);
		dest.writeString(this.remark);
		dest.writeString(this.userprice);
		dest.writeString(this.createtime);
		dest.writeString(this.endtime);
		dest.writeString(this.wenan);
		dest.writeString(this.suppliername);
		dest.writeString(this.maxcount);
		dest.writeString(this.yjcount);
		dest.writeString(this.originalprice);
		dest.writeString(this.paystatus);
	}

	/**
	 * Rebuilds the object in writeToParcel's order. goodscount is the one int among the strings,
	 * and the two lists are rebuilt through their element types' CREATOR.
	 */
	protected DiscussPriceOrderDataBean(Parcel in)
	{
		this.xqid = in.readString();
		this.xqnum = in.readString();
		this.userid = in.readString();
		this.hour = in.readString();
		this.status = in.readString();
		this.category = in.readString();
		this.appointsize = in.readString();
		this.expectday = in.readString();
		this.elseneed = in.readString();
		this.ordernum = in.readString();
		this.paperprice = in.readString();
		this.printprice = in.readString();
		this.serviceprice = in.readString();
		this.orderprice = in.readString();
		this.goodscount = in.readInt();
		this.format_status = in.readString();
		this.supplierconfirmprice = in.readString();
		this.activity_price_total = in.readString();
		this.goodslist = in.createTypedArrayList(GoodsDataBean.CREATOR);
		this.isShowPriceButton = in.readString();
		this.demandtype = in.readString();
		this.yjid = in.readString();
		this.ordersn = in.readString();
		this.orderid = in.readString();
		this.realname = in.readString();
		this.yjlog = in.createTypedArrayList(DiscussPriceRecordBean.CREATOR);
		this.price = in.readString();
		this.remark = in.readString();
		this.userprice = in.readString();
		this.createtime = in.readString();
		this.endtime = in.readString();
		this.wenan = in.readString();
		this.suppliername = in.readString();
		this.maxcount = in.readString();
		this.yjcount = in.readString();
		this.originalprice = in.readString();
		this.paystatus = in.readString();
	}

	/**
	 * Rebuilds instances from a Parcel; DiscussPriceOrderServerResult and
	 * DiscussPriceSubmitServerResult use it for their typed lists.
	 */
	public static final Parcelable.Creator<DiscussPriceOrderDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderDataBean>() {
		@Override
		public DiscussPriceOrderDataBean createFromParcel(Parcel source) {
			return new DiscussPriceOrderDataBean(source);
		}

		@Override
		public DiscussPriceOrderDataBean[] newArray(int size) {
			return new DiscussPriceOrderDataBean[size];
		}
	};
}
