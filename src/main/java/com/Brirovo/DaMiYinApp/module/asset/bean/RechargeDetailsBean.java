/*
 * Holds one record from the server: string codes and amounts, a list of strings in portrait, and a
 * nested BankCardDataBean. Its boolean checks combine processtype with ispaid, portrait,
 * offline_flag or bankinfo. The checks compare against string literals with "x".equals(field), so
 * a null field gives false instead of throwing. The checks do not exclude each other; callers
 * choose which one wins. Parcel order is fixed by writeToParcel and mirrored by the Parcel
 * constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RechargeDetailsBean extends BaseBean {
    private String id;
    private String paystatus;
    private String userid;
    private String amount;
    private String addtime;
    private String paidtime;// 支付时间
    private ArrayList<String> portrait;
    private String payment;
    private String type;
    private String processtype;
    private String accountnumber;
    private String serialnumber;
    /**
     * ispaid and paystatus are separate fields. The boolean checks read only ispaid, while
     * getPaystatus and getIspaidstatus both return paystatus.
     */
    private String ispaid;
    private String adminnote;
    /**
     * Gson fills this from the JSON key "uaid".
     */
    @SerializedName("uaid")
    private String uaId;
    /**
     * May be null, which isWithdraw checks before reading its id.
     */
    private BankCardDataBean bankinfo;
    private String servicemoney;//手续费
    private String realmoney;//充值金额
    private String randommoney;//随机金额
    private String offline_flag;//3为银行卡充值

    public String getServicemoney() {
        return servicemoney;
    }

    public void setServicemoney(String servicemoney) {
        this.servicemoney = servicemoney;
    }

    public String getRealmoney() {
        return realmoney;
    }

    public void setRealmoney(String realmoney) {
        this.realmoney = realmoney;
    }

    public String getRandommoney() {
        return randommoney;
    }

    public void setRandommoney(String randommoney) {
        this.randommoney = randommoney;
    }

    public BankCardDataBean getBankinfo() {
        return bankinfo;
    }

    /**
     * True only when processtype is "1" and bankinfo has a non-empty id. For example, processtype
     * "1" with bankinfo null gives false, and the null check short-circuits before getId is
     * called.
     */
    public boolean isWithdraw() {
        return "1".equals(processtype) && bankinfo != null && !TextUtils.isEmpty(bankinfo.getId());
    }

    public String getType() {
        return type;
    }

    public String getOffline_flag() {
        return offline_flag;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getUaId() {
        return uaId;
    }

    /**
     * 充值是否是立即支付
     */
    public boolean isImmediatePayment() {
        // Both codes must be exactly "0"; for example, ispaid "0" with processtype "2" gives
        // false.
        return "0".equals(ispaid) && "0".equals(processtype);
    }

    /**
     * 联系客服
     */
    public boolean idContactCustomerService() {
        // Requires processtype "2" and ispaid either "8" or "9". For example, processtype "2" with
        // ispaid "8" gives true, while ispaid "0" gives false.
        return "2".equals(processtype) && ("8".equals(ispaid) || "9".equals(ispaid));
    }

    /**
     * 充币凭证
     */
    public boolean isRechargeCertificate() {
        // Requires processtype "2" and a portrait list that ListUtils.isEmpty reports as
        // non-empty.
        return "2".equals(processtype) && !ListUtils.isEmpty(portrait);
    }

    public boolean isBankCardRecharge() {
        // Per the offline_flag field comment, the value 3 marks a bank-card recharge. A record
        // with processtype "2", ispaid "8", a non-empty portrait and offline_flag "3" passes this
        // check, idContactCustomerService and isRechargeCertificate all at once.
        return "2".equals(processtype) && "3".equals(offline_flag);
    }

    /**
     * Returns the same type field as getType.
     */
    public String getRechargeType() {
        return type;
    }

    public String getAdminnote() {
        return adminnote;
    }

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPaidtime() {
        return paidtime;
    }

    /**
     * Returns paystatus, not ispaid, so it always matches getPaystatus.
     */
    public String getIspaidstatus() {
        return paystatus;
    }

    public ArrayList<String> getPortrait() {
        return portrait;
    }

    public String getPayment() {
        return payment;
    }

    public String getProcesstype() {
        return processtype;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public String getIspaid() {
        return ispaid;
    }

    public RechargeDetailsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: paystatus follows paidtime, and ispaid and offline_flag are written last,
        // which differs from the declaration order. The Parcel constructor must follow this
        // sequence.
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.amount);
        dest.writeString(this.addtime);
        dest.writeString(this.paidtime);
        dest.writeString(this.paystatus);
        // Paired with createStringArrayList in the constructor; a null list is written as null and
        // comes back as null.
        dest.writeStringList(this.portrait);
        dest.writeString(this.payment);
        dest.writeString(this.type);
        dest.writeString(this.processtype);
        dest.writeString(this.accountnumber);
        dest.writeString(this.serialnumber);
        dest.writeString(this.adminnote);
        dest.writeString(this.uaId);
        // writeParcelable records the nested object's class name before its contents, so a null
        // bankinfo is read back as null.
        dest.writeParcelable(this.bankinfo, flags);
        dest.writeString(this.servicemoney);
        dest.writeString(this.realmoney);
        dest.writeString(this.randommoney);
        dest.writeString(this.ispaid);
        dest.writeString(this.offline_flag);
    }

    /**
     * Reads every value in the order that writeToParcel wrote it, including the list and the
     * nested bean at their own positions.
     */
    protected RechargeDetailsBean(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.amount = in.readString();
        this.addtime = in.readString();
        this.paidtime = in.readString();
        this.paystatus = in.readString();
        this.portrait = in.createStringArrayList();
        this.payment = in.readString();
        this.type = in.readString();
        this.processtype = in.readString();
        this.accountnumber = in.readString();
        this.serialnumber = in.readString();
        this.adminnote = in.readString();
        this.uaId = in.readString();
        // Uses the class loader of BankCardDataBean so that the class name recorded by
        // writeParcelable can be resolved.
        this.bankinfo = in.readParcelable(BankCardDataBean.class.getClassLoader());
        this.servicemoney = in.readString();
        this.realmoney = in.readString();
        this.randommoney = in.readString();
        this.ispaid = in.readString();
        this.offline_flag = in.readString();
    }

    public static final Creator<RechargeDetailsBean> CREATOR = new Creator<RechargeDetailsBean>() {
        @Override
        public RechargeDetailsBean createFromParcel(Parcel source) {
            return new RechargeDetailsBean(source);
        }

        @Override
        public RechargeDetailsBean[] newArray(int size) {
            return new RechargeDetailsBean[size];
        }
    };

    /**
     * Empty override of the BaseBean hook, so the JSON object is left as parsed.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }


}
