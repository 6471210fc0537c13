/*
 * Models one entry of a bargaining log: the user's and supplier's offers and replies, ids, status,
 * times and the round counters. It has checks for the last round, remaining rounds and button
 * display. It is parcelled field by field in one fixed order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import com.google.gson.JsonObject;

public class DiscussPriceRecordBean extends BaseBean
{
	// 供应商回复内容
	private String suppliercont;

	// 供应商ID
	private String supplierid;

	// 供应商
	private String suppliername;

	// 供应商价格
	private String supplierprice;

	// 用户议价内容
	private String usercont;

	// 用户议价价格
	private String userprice;

	// 需求ID
	private String xqid;

	// 议价ID
	private String yjid;

	// 议价状态描述
	private String formatyjstatus;

	// 议价状态
	private String yjstatus;

	// 创建时间
	private String createtime;

	// 结束时间
	private String endtime;

	// 报价时间
	private String quotationtime;

	// 议价次数，议价限制次数
	private String yjcount, maxcount;

	/**
	 * Returns maxcount unchanged, with no "5" default as in DiscussPriceOrderDataBean.getMaxcount,
	 * so it can be null.
	 */
	public String getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(String maxcount) {
		this.maxcount = maxcount;
	}

	public String getYjcount() {
		return yjcount;
	}

	/**
	 * 判断是否最后一次议价
	 */
	public boolean isLastDiscussPrice() {
		// Same rule as DiscussPriceOrderDataBean.isLastDiscussPrice: yjcount "4" with maxcount "5"
		// gives true, and with maxcount null the 5 passed to ConvertUtil is used.
		return ConvertUtil.convertToInt(yjcount, 1) == ConvertUtil.convertToInt(maxcount, 5) - 1;
	}

	/**
	 * 判断议价次数是否未用完
	 */
	public boolean isHideDiscussPriceButton() {
		// Returns true while rounds remain; for example yjcount "3" and maxcount "5" give 3 < 5,
		// true, and yjcount "5" gives false.
		return ConvertUtil.convertToInt(yjcount, 1) < ConvertUtil.convertToInt(maxcount, 5);
	}

	/** 是否显示按钮 */
	public boolean isShowButton() {
		// Only yjstatus exactly "1" shows the button; null and any other string give false.
		return "1".equals(yjstatus);
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

	}

	public String getCreatetime() {
		return createtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getQuotationtime() {
		return quotationtime;
	}

	public String getSuppliercont() {
		return suppliercont;
	}

	public void setSuppliercont(String suppliercont) {
		this.suppliercont = suppliercont;
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getSuppliername() {
		return suppliername;
	}

	public void setSuppliername(String suppliername) {
		this.suppliername = suppliername;
	}

	public String getSupplierprice() {
		return supplierprice;
	}

	public void setSupplierprice(String supplierprice) {
		this.supplierprice = supplierprice;
	}

	public String getUsercont() {
		return usercont;
	}

	public void setUsercont(String usercont) {
		this.usercont = usercont;
	}

	public String getUserprice() {
		return userprice;
	}

	public void setUserprice(String userprice) {
		this.userprice = userprice;
	}

	public String getXqid() {
		return xqid;
	}

	public void setXqid(String xqid) {
		this.xqid = xqid;
	}

	public String getYjid() {
		return yjid;
	}

	public void setYjid(String yjid) {
		this.yjid = yjid;
	}

	public String getFormatyjstatus() {
		return formatyjstatus;
	}

	public void setFormatyjstatus(String formatyjstatus) {
		this.formatyjstatus = formatyjstatus;
	}

	public String getYjstatus() {
		return yjstatus;
	}

	public void setYjstatus(String yjstatus) {
		this.yjstatus = yjstatus;
	}

	public DiscussPriceRecordBean() {

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The parcel layout is this order, and the constructor must read in the same sequence;
		// yjcount then maxcount come last in both.
		dest.writeString(this.suppliercont);
		dest.writeString(this.supplierid);
		dest.writeString(this.suppliername);
		dest.writeString(this.supplierprice);
		dest.writeString(this.usercont);
		dest.writeString(this.userprice);
		dest.writeString(this.xqid);
		dest.writeString(this.yjid);
		dest.writeString(this.formatyjstatus);
		dest.writeString(this.yjstatus);
		dest.writeString(this.createtime);
		dest.writeString(this.endtime);
		dest.writeString(this.quotationtime);
		dest.writeString(this.yjcount);
		dest.writeString(this.maxcount);
	}

	protected DiscussPriceRecordBean(Parcel in)
	{
		// Each read matches the write at the same position above; yjcount is read before maxcount,
		// as written.
		this.suppliercont = in.readString();
		this.supplierid = in.readString();
		this.suppliername = in.readString();
		this.supplierprice = in.readString();
		this.usercont = in.readString();
		this.userprice = in.readString();
		this.xqid = in.readString();
		this.yjid = in.readString();
		this.formatyjstatus = in.readString();
		this.yjstatus = in.readString();
		this.createtime = in.readString();
		this.endtime = in.readString();
		this.quotationtime = in.readString();
		this.yjcount = in.readString();
		this.maxcount = in.readString();
	}

	/**
	 * Used to rebuild the yjlog list of DiscussPriceOrderDataBean and the data list of
	 * DiscussPriceRecordServerResult.
	 */
	public static final Parcelable.Creator<DiscussPriceRecordBean> CREATOR = new Parcelable.Creator<DiscussPriceRecordBean>()
	{
		@Override
		public DiscussPriceRecordBean createFromParcel(Parcel source)
		{
			return new DiscussPriceRecordBean(source);
		}

		@Override
		public DiscussPriceRecordBean[] newArray(int size)
		{
			return new DiscussPriceRecordBean[size];
		}
	};
}
