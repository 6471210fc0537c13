/*
 * Holds one bank card or payment entry as parsed from server JSON by Gson and passed between
 * screens as a Parcelable. Raw server codes stay as strings, and the boolean helpers turn them
 * into states: bind status, debit or credit type, private or public account, contract card and
 * address validity. Parcels are written and read field by field in one fixed order, so
 * writeToParcel and the Parcel constructor must change together. Numeric strings are parsed on
 * demand with a 0.0 fallback argument rather than stored as numbers.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.common.StringUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class BankCardDataBean extends BaseBean {
    @SerializedName("bid")
    private String id;

    @SerializedName("accountnum")
    private String cardNumber;

    /**
     * Display form of the card number as sent by the server; getFormatCardNumber returns it
     * unchanged, and the edit screen shows it instead of cardNumber.
     */
    @SerializedName("accountnumscret")
    private String cardNumberFormat;

    @SerializedName("accountbank")
    private String bankName;

    @SerializedName("accountname")
    private String accountName;

    @SerializedName("account_bank")
    private String accountBank;

    @SerializedName("usepaystatus")
    private String status; // 绑卡状态

    @SerializedName("icon")
    private String icon; // 图标

    @SerializedName("type")
    private String type;

    @SerializedName("typenum")
    private String accountType; // 1是储蓄卡，2信用卡

    @SerializedName("usermoney")
    private String userMoney;//可提现余额

    private String phoneNumber;
    private String userCardNumber;
    private String validdate;
    private String cvv2;
    private String sms;
    /**
     * Ids of the card's opening province and city. A city id that is null, empty or "0" counts as
     * no address in isAddressEmpty.
     */
    @SerializedName("province")
    private String provinceId;
    @SerializedName("city")
    private String cityId;
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    private String amount;
    private String withdrawFee;
    private String smscode;
    private String smscodestatus;
    private String cardmessage;
    private String cardamount;
    private String ext_order_id;
    private String formatcardamount;
    /**
     * Kept as a string so the two codes and an absent value stay distinct: null makes both
     * isPrivate and isPublicAccounts return false, while setIsPrivate only ever writes "1" or "2".
     */
    @SerializedName("isprivate")
    private String isPrivate;

    @SerializedName("payid")
    private String payId;
    @SerializedName("paycode")
    private String payCode;
    @SerializedName("payname")
    private String payName;


    /**
     * "1" marks a contract card, as read by isContractBankCard; any other value, null included,
     * does not.
     */
    private String iscontract;
    private String miusermoney;
    /**
     * "1" means the address is correct and "2" means it is wrong; null or any other code reports
     * neither.
     */
    private String rightaddr;

    public void setExt_order_id(String ext_order_id) {
        this.ext_order_id = ext_order_id;
    }

    public String getExt_order_id() {
        return ext_order_id;
    }

    public String getFormatcardamount() {
        return formatcardamount;
    }

    public String getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(String withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public String getMiusermoney() {
        return miusermoney;
    }

    /**
     * Numeric view of miusermoney, passing 0.0 as the fallback value; for example "12.50" gives
     * 12.5.
     */
    public double getMiuserMoney() {
        return NumberFormatUtil.parseDoubleOr(miusermoney, 0.0d);
    }

    public String getIscontract() {
        return iscontract;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    /**
     * True when getLastCardNumber returns null or an empty string, so a bean with no card number
     * reports empty.
     */
    public boolean isBankCardEmpty(){
        return TextUtils.isEmpty(getLastCardNumber());
    }

    /**
     * 合同卡
     */
    public boolean isContractBankCard() {
        return "1".equals(iscontract);
    }

    /**
     * 合同卡或公账
     */
    public boolean isHideQuickOpening() {
        // True for a contract card or a public account. The edit screen then hides the authorised
        // badge, the bind button and its suggestion text.
        return isContractBankCard() || isPublicAccounts();
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRightaddr() {
        return rightaddr;
    }

    public String getCardmessage() {
        return cardmessage;
    }

    /**
     * True unless smscodestatus is exactly "1", so a null or any other code also gives true.
     */
    public boolean isRefresh() {
        return !"1".equals(smscodestatus);
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    /**
     * Joins the province and city names with one space. The edit screen shows this only when the
     * address is neither empty nor flagged wrong.
     */
    public String getCardAddress() {
        return provinceName + " " + cityName;
    }

    public String getCardamount() {
        return cardamount;
    }

    /**
     * Parses cardamount with 0.0 as the fallback and requires a strictly positive result: "0"
     * gives false and "500" gives true.
     */
    public boolean isCardLimitOk() {
        return NumberFormatUtil.parseDoubleOr(cardamount, 0.0d) > 0.0d;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isPrivate() {
        return "2".equals(isPrivate);
    }

    // 1为公账，2为私账
    public boolean isPublicAccounts() {
        return "1".equals(isPrivate);
    }

    public String getCardType() {
        return isPrivate;
    }

    /**
     * Maps true to "2" and false to "1", so after this call exactly one of isPrivate and
     * isPublicAccounts is true.
     */
    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate ? "2" : "1";
    }

    public String getCityId() {
        return cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getUserMoney() {
        return userMoney;
    }

    // 地址是否为空
    public boolean isAddressEmpty() {
        // Null, "" and "0" all count as empty; for example a city id of "0" gives true.
        return TextUtils.isEmpty(cityId) || "0".equals(cityId);
    }

    // 地址是否错误
    public boolean isAddressError() {
        return "2".equals(rightaddr);
    }

    // 地址是否正确
    public boolean isAddressCorrect() {
        return "1".equals(rightaddr);
    }

    /**
     * Gives the same result as isAddressEmpty() || isAddressError(): true when the city id is
     * missing or "0", or when rightaddr is "2".
     */
    public boolean isAddressDisplay() {
        return TextUtils.isEmpty(cityId)
                || "0".equals(cityId)
                || "2".equals(rightaddr);
    }

    /**
     * isNormalType and isCreditCard both return false when accountType is null or any code other
     * than "1" or "2".
     */
    public boolean isNormalType() {
        return "1".equals(accountType);
    }

    public boolean isCreditCard() {
        return "2".equals(accountType);
    }

    // 未知的银行
    public boolean isUnKnowBank() {
        return TextUtils.isEmpty(bankName);
    }

    public String getPayCode() {
        return payCode;
    }

    /**
     * Adds a second line with a safe-payment label for the two pay codes checked. Any other code
     * returns payName unchanged, including a null payName.
     */
    public String getPayName() {
        if ("alipay".equals(payCode)) {
            return payName + "\n支付宝安全支付";
        }

        if ("weixin".equals(payCode)) {
            return payName + "\n微信安全支付";
        }
        return payName;
    }

    public String getPayId() {
        return payId;
    }

    public String getType() {
        return type;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserCardNumber() {
        return userCardNumber;
    }

    public void setUserCardNumber(String userCardNumber) {
        this.userCardNumber = userCardNumber;
    }

    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    // 已绑定
    public boolean isAuthoritation() {
        return "2".equals(status);
    }

    // 未绑定
    public boolean isUnAuthoritation() {
        return "1".equals(status);
    }

    // 银行卡异常状态
    public boolean isCardFailure() {
        return "3".equals(status);
    }

    /**
     * Never returns null: a missing id becomes an empty string, and that string is what the edit
     * screen passes to its refresh and unbind requests.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getFormatCardNumber() {
        return cardNumberFormat;
    }

    public String getLastCardNumber() {
        return StringUtil.lastFourChars(cardNumber);
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returns an empty string instead of null when the server omits the account name.
     */
    public String getAccountName() {
        return accountName == null ? "" : accountName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    public BankCardDataBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes every field as a string in a fixed order that the Parcel constructor reads back one
     * to one. userMoney sits after payName here rather than at its declared position, and both
     * methods must keep that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardNumberFormat);
        dest.writeString(this.bankName);
        dest.writeString(this.accountName);
        dest.writeString(this.accountBank);
        dest.writeString(this.status);
        dest.writeString(this.icon);
        dest.writeString(this.type);
        dest.writeString(this.accountType);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userCardNumber);
        dest.writeString(this.validdate);
        dest.writeString(this.cvv2);
        dest.writeString(this.sms);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.amount);
        dest.writeString(this.withdrawFee);
        dest.writeString(this.smscode);
        dest.writeString(this.smscodestatus);
        dest.writeString(this.cardmessage);
        dest.writeString(this.cardamount);
        dest.writeString(this.ext_order_id);
        dest.writeString(this.formatcardamount);
        dest.writeString(this.isPrivate);
        dest.writeString(this.payId);
        dest.writeString(this.payCode);
        dest.writeString(this.payName);
        dest.writeString(this.userMoney);
        dest.writeString(this.iscontract);
        dest.writeString(this.miusermoney);
        dest.writeString(this.rightaddr);

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field needs a matching
     * write and read at the same position, or every later field is read into the wrong member.
     */
    protected BankCardDataBean(Parcel in) {
        this.id = in.readString();
        this.cardNumber = in.readString();
        this.cardNumberFormat = in.readString();
        this.bankName = in.readString();
        this.accountName = in.readString();
        this.accountBank = in.readString();
        this.status = in.readString();
        this.icon = in.readString();
        this.type = in.readString();
        this.accountType = in.readString();
        this.phoneNumber = in.readString();
        this.userCardNumber = in.readString();
        this.validdate = in.readString();
        this.cvv2 = in.readString();
        this.sms = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.amount = in.readString();
        this.withdrawFee = in.readString();
        this.smscode = in.readString();
        this.smscodestatus = in.readString();
        this.cardmessage = in.readString();
        this.cardamount = in.readString();
        this.ext_order_id = in.readString();
        this.formatcardamount = in.readString();
        this.isPrivate = in.readString();
        this.payId = in.readString();
        this.payCode = in.readString();
        this.payName = in.readString();
        this.userMoney = in.readString();
        this.iscontract = in.readString();
        this.miusermoney = in.readString();
        this.rightaddr = in.readString();
    }

    /**
     * Used by Parcel and Bundle to rebuild beans, and returned by
     * BankCardServerResult.getItemCreator so list items can be read.
     */
    public static final Parcelable.Creator<BankCardDataBean> CREATOR = new Parcelable.Creator<BankCardDataBean>() {
        @Override
        public BankCardDataBean createFromParcel(Parcel source) {
            return new BankCardDataBean(source);
        }

        @Override
        public BankCardDataBean[] newArray(int size) {
            return new BankCardDataBean[size];
        }
    };
}
