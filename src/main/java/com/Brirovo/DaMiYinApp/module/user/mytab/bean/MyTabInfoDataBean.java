/*
 * Holds the account figures and flags shown on the "my" tab, all kept as the server's strings.
 * Fields are filled from JSON by field name or by their Gson @SerializedName key, and the object
 * crosses components as a Parcelable. Flag strings become booleans by an exact match against "1",
 * and the checkout code feeds three overlapping predicates. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because values are matched by position and
 * not by name.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 我的数据
 */

public class MyTabInfoDataBean extends BaseBean {
	private String useramount;//充值余额
	private String rechargeamount;//充值金额
	private String payamount;//消费金额
	private String giveamount;//余额赠送
	private String frozenamount;//冻结余额
	private String ricegold;//米金
	private String sumintegration;//总积分
	private String orderintegration;
	private String status;
	private String allfund;
	private String yprofit;
	private String clearingmoney;
	private String allprofit;
	private String activityurl;
	private String usedcreditmoney;
	private String totalcreditmoney;// 授信额度
	private String fromatmiusermoney;
	private String miusermoney;
	private String crediturl;
	private String commonexplanation;
	private String invite_friend;// 邀请好友

	private String frozenmoney;
	private String usablemoney;// 可用余额

	/**
	 * The annotation, not the Java name, sets the JSON key, so these fields can be renamed freely
	 * but the annotation value cannot.
	 */
	@SerializedName("supplierstoreurl")
	private String mSupplierStoreUrl;
	@SerializedName("content")
	private String mSupplierStoreShareContent;
	@SerializedName("goodsimg")
	private String mSupplierStoreShareImage;
	/**
	 * 是否为某部门经理
	 */
	@SerializedName("isdepartmentmanager")
	private String isDepartmentManager;
	/**
	 * 邀请好友注册链接
	 */
	@SerializedName("inviteregister")
	private String inviteRegisterUrl;
	/**
	 * 是否设置支付密码
	 */
	@SerializedName("issetsurpluspassword")
	private String isSetPayPassword;
	/**
	 * 是否打开支付密码
	 */
	@SerializedName("issurplusopen")
	private String isPayPasswordOpen;
	/**
	 * 新消息数量
	 */
	@SerializedName("noreadnews")
	private String newMessageNum;
	/**
	 * Code read by isCheckout, isCashToBankCard and isNoOperational: "1" makes isCheckout and
	 * isNoOperational true, "2" makes isCashToBankCard and isNoOperational true, "3" only
	 * isCheckout, "4" only isCashToBankCard, and any other value or null makes all three false.
	 */
	private String checkout;
	/**
	 * 银行默认卡
	 */
	private BankCardDataBean bank_default;
	@SerializedName("authenmessage")
	private String acRemarks;
	/**
	 * 真是姓名
	 */
	@SerializedName("realname")
	private String realName;

	/**
	 * Returns the same frozenmoney field as getFrozenmoney.
	 */
	public String getFronzenmoney() {
		return frozenmoney;
	}

	public String getFrozenmoney() {
		return frozenmoney;
	}

	public String getAcRemarks() {
		return acRemarks;
	}

	public String getCheckout() {
		return checkout;
	}

	public String getCrediturl() {
		return crediturl;
	}

	public void setBank_default(BankCardDataBean bank_default) {
		this.bank_default = bank_default;
	}

	public BankCardDataBean getBank_default() {
		return bank_default;
	}

	/**
	 * Treats the card as missing when there is no default card, or when its id or last card number
	 * is null or "". It returns false only when both strings have content.
	 */
	public boolean isBankCardEmpty() {
		if (bank_default == null) {
			return true;
		}
		if (TextUtils.isEmpty(bank_default.getId())) {
			return true;
		}
		if (TextUtils.isEmpty(bank_default.getLastCardNumber())) {
			return true;
		}
		return false;
	}

	/**
	 * Example: checkout "3" gives true here, while isNoOperational gives false for the same value.
	 */
	public boolean isCheckout() {
		return "1".equals(checkout) || "3".equals(checkout);
	}


	public boolean isCashToBankCard() {
		return "2".equals(checkout) || "4".equals(checkout);
	}

	/**
	 * Overlaps both other checkout predicates: "1" is also isCheckout, and "2" is also
	 * isCashToBankCard.
	 */
	public boolean isNoOperational() {
		return "1".equals(checkout) || "2".equals(checkout);
	}

	public String getRealName() {
		return realName;
	}

	/**
	 * The count is kept as a string and turned into an int here through
	 * NumberFormatUtil.parseIntOr, with 0 passed as the fallback.
	 */
	public int getNewMessageNum() {
		return NumberFormatUtil.parseIntOr(newMessageNum, 0);
	}

	public String getUseramount() {

		return useramount;
	}

	public String getRechargeamount() {
		return rechargeamount;
	}

	public String getPayamount() {
		return payamount;
	}

	public String getGiveamount() {
		return giveamount;
	}

	public String getFrozenamount() {
		return frozenamount;
	}

	public String getRicegold() {
		return ricegold;
	}

	public String getSumintegration() {
		return sumintegration;
	}

	public String getOrderintegration() {
		return orderintegration;
	}

	public String getStatus() {
		return status;
	}

	public String getSupplierStoreUrl() {
		return mSupplierStoreUrl;
	}

	public String getSupplierStoreShareContent() {
		return mSupplierStoreShareContent;
	}

	public String getSupplierStoreShareImage() {
		return mSupplierStoreShareImage;
	}

	public String getAllfund() {
		return allfund;
	}

	public String getYprofit() {
		return yprofit;
	}

	public String getClearingmoney() {
		return clearingmoney;
	}

	public String getAllprofit() {
		return allprofit;
	}

	/**
	 * Only the exact string "1" counts as set, so null, "0" or "true" all read as false; the two
	 * methods after this use the same rule.
	 */
	public boolean isSetPayPassword() {
		return "1".equals(isSetPayPassword);
	}

	public boolean isPayPasswordOpen() {
		return "1".equals(isPayPasswordOpen);
	}

	public boolean isDepartmentManager() {
		return "1".equals(isDepartmentManager);
	}

	public String getInviteRegisterUrl() {
		return inviteRegisterUrl;
	}

	public String getUsedcreditmoney() {
		return usedcreditmoney;
	}

	public String getTotalcreditmoney() {
		return totalcreditmoney;
	}

	public String getFromatmiusermoney() {
		return fromatmiusermoney;
	}

	public String getCommonexplanation() {
		return commonexplanation;
	}

	public String getInvite_friend() {
		return invite_friend;
	}

	public String getUsablemoney() {
		return usablemoney;
	}

	public String getMiusermoney() {
		return miusermoney;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActivityurl() {
		return activityurl;
	}

	public void setActivityurl(String activityurl) {
		this.activityurl = activityurl;
	}

	public void setOrderintegration(String orderintegration) {
		this.orderintegration = orderintegration;
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject valueJson) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in the Parcel constructor, so a new field must be
		// added at the same position in both. The nested default card is written last with the
		// same flags.
		dest.writeString(this.useramount);
		dest.writeString(this.rechargeamount);
		dest.writeString(this.payamount);
		dest.writeString(this.giveamount);
		dest.writeString(this.frozenamount);
		dest.writeString(this.ricegold);
		dest.writeString(this.sumintegration);
		dest.writeString(this.orderintegration);
		dest.writeString(this.status);
		dest.writeString(this.allfund);
		dest.writeString(this.yprofit);
		dest.writeString(this.clearingmoney);
		dest.writeString(this.allprofit);
		dest.writeString(this.activityurl);
		dest.writeString(this.usedcreditmoney);
		dest.writeString(this.totalcreditmoney);
		dest.writeString(this.fromatmiusermoney);
		dest.writeString(this.miusermoney);
		dest.writeString(this.crediturl);
		dest.writeString(this.commonexplanation);
		dest.writeString(this.invite_friend);
		dest.writeString(this.frozenmoney);
		dest.writeString(this.usablemoney);
		dest.writeString(this.mSupplierStoreUrl);
		dest.writeString(this.mSupplierStoreShareContent);
		dest.writeString(this.mSupplierStoreShareImage);
		dest.writeString(this.isDepartmentManager);
		dest.writeString(this.inviteRegisterUrl);
		dest.writeString(this.isSetPayPassword);
		dest.writeString(this.isPayPasswordOpen);
		dest.writeString(this.newMessageNum);
		dest.writeString(this.realName);
		dest.writeString(this.checkout);
		dest.writeString(this.acRemarks);
		dest.writeParcelable(this.bank_default, flags);
	}

	/**
	 * The no-argument constructor is what MyTabInfoServerResult.getItemObject uses to make empty
	 * items.
	 */
	public MyTabInfoDataBean() {
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them. Reordering one side
	 * would put each value into the wrong field.
	 */
	protected MyTabInfoDataBean(Parcel in) {
		this.useramount = in.readString();
		this.rechargeamount = in.readString();
		this.payamount = in.readString();
		this.giveamount = in.readString();
		this.frozenamount = in.readString();
		this.ricegold = in.readString();
		this.sumintegration = in.readString();
		this.orderintegration = in.readString();
		this.status = in.readString();
		this.allfund = in.readString();
		this.yprofit = in.readString();
		this.clearingmoney = in.readString();
		this.allprofit = in.readString();
		this.activityurl = in.readString();
		this.usedcreditmoney = in.readString();
		this.totalcreditmoney = in.readString();
		this.fromatmiusermoney = in.readString();
		this.miusermoney = in.readString();
		this.crediturl = in.readString();
		this.commonexplanation = in.readString();
		this.invite_friend = in.readString();
		this.frozenmoney = in.readString();
		this.usablemoney = in.readString();
		this.mSupplierStoreUrl = in.readString();
		this.mSupplierStoreShareContent = in.readString();
		this.mSupplierStoreShareImage = in.readString();
		this.isDepartmentManager = in.readString();
		this.inviteRegisterUrl = in.readString();
		this.isSetPayPassword = in.readString();
		this.isPayPasswordOpen = in.readString();
		this.newMessageNum = in.readString();
		this.realName = in.readString();
		this.checkout = in.readString();
		this.acRemarks = in.readString();
		// BankCardDataBean's class loader is passed so the nested Parcelable can be rebuilt as
		// that type.
		this.bank_default = in.readParcelable(BankCardDataBean.class.getClassLoader());
	}

	/**
	 * Parcelable needs this static CREATOR to rebuild instances, and
	 * MyTabInfoServerResult.getItemCreator hands it to the base list result.
	 */
	public static final Parcelable.Creator<MyTabInfoDataBean> CREATOR = new Parcelable.Creator<MyTabInfoDataBean>() {
		@Override
		public MyTabInfoDataBean[] newArray(int size) {
			return new MyTabInfoDataBean[size];
		}

		@Override
		public MyTabInfoDataBean createFromParcel(Parcel source) {
			return new MyTabInfoDataBean(source);
		}
	};
}
