/*
 * Holds one bill entry or order record as a flat set of strings, plus an int order id and a
 * section flag. Gson fills the fields. The is...() methods turn raw code strings into yes/no
 * answers by comparing with a literal, so a null or unknown code gives false. The entry is rebuilt
 * from a Parcel by reading fields in the same order writeToParcel wrote them. BillDayDataBean and
 * BillHistoryDetailResultBean make new instances and use its CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class BillDetailDataBean extends BaseBean {

    private String logid;
    private String userid;
    private String usermoney;   // 选中金额
    private String afterusermoney;  // 账户余额
    private String changetime;
    private String changedesc;
    /**
     * Holds a code string that isWithdraw, isMiZhirong, isNewLoan and isDisplayState compare
     * against.
     */
    private String changetype;
    private String changetypename;
    private int orderid;        // 订单ID
    private String ordersn;     // 订单号
    private String creditmoney; // 账单金额
    private String paystatus;   // 支付状态
    private String addtime;     // 添加时间
    private String paytime;     // 支付时间
    private String isotherpay;  // 是否有人代
    private String remark;      // 备注
    private String isotherpayremark;
    private String realname;
    private String mobilephone;
    private String goodsname;
    private String serialnumber;
    private String statustext;
    private String sectionValue;    // 自定义分割项
    /**
     * Together with sectionValue, marks this entry as a section divider in a list; only the
     * setters and the Parcel constructor change it.
     */
    private boolean isSection;
    /**
     * Holds a code string: "12" or "14" counts as a buy order and "11" or "13" as a sell order.
     */
    private String ispickup;    // 买入订单/卖出订单状态
    private String collectstatus;   // 确认收款状态
    private String payname;         // 代付人姓名
    private String othermobilephone;    // 代付人电话
    private String otherrealname;       // 代付人姓名
    private String accountnumber;   // 账户
    private String servicemoney;    // 服务费
    private String realmoney;       // 实际到账
    private String randommoney;     // 生成的随机值

    public String getStatustext() {
        return statustext;
    }

    public String getRandommoney() {
        return randommoney;
    }

    /**
     * The literal comes first, so a null changetype gives false and never throws; for example, "1"
     * gives true and "11" gives false.
     */
    public boolean isWithdraw() {
        return "1".equals(changetype);
    }

    public boolean isMiZhirong() { //米质融
        return "11".equals(changetype);
    }

    public boolean isNewLoan() { //放款成功
        return "4".equals(changetype);
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getServicemoney() {
        return servicemoney;
    }

    public String getRealmoney() {
        return realmoney;
    }

    public String getOthermobilephone() {
        return othermobilephone;
    }

    public String getOtherrealname() {
        return otherrealname;
    }

    public String getPayname() {
        return payname;
    }

    /**
     * True only for changetype "13" or "14"; any other value, including null, gives false.
     */
    public boolean isDisplayState() { // 买入订单/卖出订单->待定
        return "13".equals(changetype) || "14".equals(changetype);
    }

    public boolean isEnsureReceiveMoney() {
        return "1".equals(collectstatus); // 卖米确认收款
    }

    /**
     * Shares no code with isSaleOrder, so at most one of them is true. For example, ispickup "14"
     * makes this true and isSaleOrder false. Both are false for null or for a code such as "10".
     */
    public boolean isBuyOrder() {
        return "12".equals(ispickup) || "14".equals(ispickup); // 买入订单
    }

    public boolean isSaleOrder() {
        return "11".equals(ispickup) || "13".equals(ispickup); // 卖出订单
    }

    /**
     * Only paystatus "2" counts as paid; null or any other string gives false.
     */
    public boolean isPayed() {
        return "2".equals(paystatus);
    }

    public String getRemark() {
        return remark;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getCreditmoney() {
        return creditmoney;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getIsotherpay() {
        return isotherpay;
    }

    public String getIsotherpayremark() {
        return isotherpayremark;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public String getSectionValue() {
        return sectionValue;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSectionValue(String sectionValue) {
        this.sectionValue = sectionValue;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsermoney() {
        return usermoney;
    }

    public void setUsermoney(String usermoney) {
        this.usermoney = usermoney;
    }

    public String getAfterusermoney() {
        return afterusermoney;
    }

    public void setAfterusermoney(String afterusermoney) {
        this.afterusermoney = afterusermoney;
    }

    public String getChangetime() {
        return changetime;
    }

    public void setChangetime(String changetime) {
        this.changetime = changetime;
    }

    public String getChangedesc() {
        return changedesc;
    }

    public void setChangedesc(String changedesc) {
        this.changedesc = changedesc;
    }

    public String getChangetype() {
        return changetype;
    }

    public void setChangetype(String changetype) {
        this.changetype = changetype;
    }

    public String getChangetypename() {
        return changetypename;
    }

    public void setChangetypename(String changetypename) {
        this.changetypename = changetypename;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    /**
     * A new empty instance is what BillDayDataBean.adapterJsonArray and
     * BillHistoryDetailResultBean.getItemObject pass on.
     */
    public BillDetailDataBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This writes 33 values in a fixed order: 31 strings, orderid as an int, and isSection as
        // a byte. The constructor below must read the same types in the same positions. If a new
        // field is added, it must go at the matching spot in both, or every later field will read
        // the wrong data.
        dest.writeString(this.logid);
        dest.writeString(this.userid);
        dest.writeString(this.usermoney);
        dest.writeString(this.afterusermoney);
        dest.writeString(this.changetime);
        dest.writeString(this.changedesc);
        dest.writeString(this.changetype);
        dest.writeString(this.changetypename);
        dest.writeInt(this.orderid);
        dest.writeString(this.ordersn);
        dest.writeString(this.creditmoney);
        dest.writeString(this.paystatus);
        dest.writeString(this.addtime);
        dest.writeString(this.paytime);
        dest.writeString(this.isotherpay);
        dest.writeString(this.remark);
        dest.writeString(this.isotherpayremark);
        dest.writeString(this.realname);
        dest.writeString(this.mobilephone);
        dest.writeString(this.goodsname);
        dest.writeString(this.serialnumber);
        dest.writeString(this.sectionValue);
        // A Parcel here stores the boolean as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isSection ? (byte) 1 : (byte) 0);
        dest.writeString(this.ispickup);
        dest.writeString(this.collectstatus);
        dest.writeString(this.payname);
        dest.writeString(this.othermobilephone);
        dest.writeString(this.otherrealname);
        dest.writeString(this.accountnumber);
        dest.writeString(this.servicemoney);
        dest.writeString(this.realmoney);
        dest.writeString(this.randommoney);
        // statustext is written last even though it is declared earlier, so the reader must also
        // take it last.
        dest.writeString(this.statustext);
    }

    protected BillDetailDataBean(Parcel in) {
        // Reads follow writeToParcel one for one. The single readInt for orderid and the single
        // readByte for isSection sit at the same positions as their writes.
        this.logid = in.readString();
        this.userid = in.readString();
        this.usermoney = in.readString();
        this.afterusermoney = in.readString();
        this.changetime = in.readString();
        this.changedesc = in.readString();
        this.changetype = in.readString();
        this.changetypename = in.readString();
        this.orderid = in.readInt();
        this.ordersn = in.readString();
        this.creditmoney = in.readString();
        this.paystatus = in.readString();
        this.addtime = in.readString();
        this.paytime = in.readString();
        this.isotherpay = in.readString();
        this.remark = in.readString();
        this.isotherpayremark = in.readString();
        this.realname = in.readString();
        this.mobilephone = in.readString();
        this.goodsname = in.readString();
        this.serialnumber = in.readString();
        this.sectionValue = in.readString();
        // Any nonzero byte reads back as true.
        this.isSection = in.readByte() != 0;
        this.ispickup = in.readString();
        this.collectstatus = in.readString();
        this.payname = in.readString();
        this.othermobilephone = in.readString();
        this.otherrealname = in.readString();
        this.accountnumber = in.readString();
        this.servicemoney = in.readString();
        this.realmoney = in.readString();
        this.randommoney = in.readString();
        this.statustext = in.readString();
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jObj) {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * BillDayDataBean's Parcel constructor and BillHistoryDetailResultBean.getItemCreator both use
     * this creator to rebuild entries.
     */
    public static final Parcelable.Creator<BillDetailDataBean> CREATOR = new Parcelable.Creator<BillDetailDataBean>() {
        @Override
        public BillDetailDataBean createFromParcel(Parcel source) {
            return new BillDetailDataBean(source);
        }

        @Override
        public BillDetailDataBean[] newArray(int size) {
            return new BillDetailDataBean[size];
        }
    };
}
