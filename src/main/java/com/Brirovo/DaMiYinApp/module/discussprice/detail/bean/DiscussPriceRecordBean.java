/*
 * Holds one round of a price negotiation as it comes from the server. Gson fills the string
 * fields, and uses the @SerializedName keys where the JSON name differs from the field name.
 * Status and count strings are kept raw. The is... methods turn them into booleans by comparing
 * them with fixed codes or by parsing numbers with fallback values. The object is passed between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class DiscussPriceRecordBean extends BaseBean {

    private String suppliercont;
    private String supplierid;
    private String suppliername;
    private String supplierprice;
    private String usercont;
    private String userprice;
    private String xqid;
    private String yjid;
    private String formatyjstatus;
    private String userexpectday;
    private String supplierexpectday;
    /**
     * Compared as a string with the codes "1" and "5" below; null matches neither.
     */
    private String yjstatus;
    private String createtime;
    private String endtime;
    private String quotationtime;
    /**
     * yjcount and maxcount are numeric strings; the checks below parse them with parseIntOr,
     * passing 1 and 5 as the fallback values.
     */
    private String yjcount;
    private String maxcount;
    private String status;
    private String sqid;

    /**
     * The JSON keys of the next five fields differ from their Java names, so Gson maps them
     * through these annotations; the annotation string must match the server key.
     */
    @SerializedName("agentprice")
    private String agentPrice;
    @SerializedName("agentcont")
    private String agentRemarks;
    @SerializedName("agentexpectday")
    private String agentExpectDay;
    @SerializedName("yjstatusname")
    private String statusName;
    @SerializedName("iszhizhang")
    private String isPager;

    /**
     * True only for the exact string "1"; null, empty or any other value gives false.
     */
    public boolean isPager() {
        return "1".equals(isPager);
    }

    public String getStatusName() {
        return statusName;
    }

    public String getAgentPrice() {
        return agentPrice;
    }

    public String getSqid() {
        return sqid;
    }

    public String getAgentRemarks() {
        return agentRemarks;
    }

    /**
     * Unlike the other date getters, which return the raw server string, this one passes the value
     * through DateUtils.formatDate first.
     */
    public String getAgentExpectDay() {
        return DateUtils.formatDate(agentExpectDay);
    }

    public String getStatus() {
        return status;
    }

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
     * Compares the parsed yjcount with one less than the parsed maxcount. Example: yjcount "4" and
     * maxcount "5" give 4 == 4, so true; with both fields missing the fallbacks give 1 == 4, so
     * false.
     */
    public boolean isLastDiscussPrice() {
        return NumberFormatUtil.parseIntOr(yjcount, 1) == NumberFormatUtil.parseIntOr(maxcount, 5) - 1;
    }

    /**
     * True when the parsed yjcount is below the parsed maxcount and yjstatus is "1". Example:
     * yjcount "2", maxcount "5" and yjstatus "1" give 2 < 5, so true; yjstatus "5" gives false
     * whatever the counts.
     */
    public boolean isHideDiscussPriceButton() {
        return NumberFormatUtil.parseIntOr(yjcount, 1) < NumberFormatUtil.parseIntOr(maxcount, 5)
                && "1".equals(yjstatus);
    }

    public boolean isShowButton() {
        return "1".equals(yjstatus) || "5".equals(yjstatus);
    }

    /**
     * Reads status, not yjstatus, and is true only for "4" or "5".
     */
    public boolean isShowReBargainingButton() {
        return "4".equals(status) || "5".equals(status);
    }

    /**
     * True when userexpectday is null or empty, since TextUtils.isEmpty treats both alike.
     */
    public boolean isDeliveryDate() {
        return TextUtils.isEmpty(userexpectday);
    }

    public String getUserexpectday() {
        return userexpectday;
    }

    public String getSupplierexpectday() {
        return supplierexpectday;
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

    /**
     * Overrides the base-class hook with no action, so no JSON array inside a record is handled
     * here.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // no-op
    }

    // region Parcelable
    public DiscussPriceRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 24 fields in declaration order. The Parcel constructor reads them back in exactly
     * this order, so a field that is added or moved must change both places, or every later value
     * shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.suppliercont);
        parcel.writeString(this.supplierid);
        parcel.writeString(this.suppliername);
        parcel.writeString(this.supplierprice);
        parcel.writeString(this.usercont);
        parcel.writeString(this.userprice);
        parcel.writeString(this.xqid);
        parcel.writeString(this.yjid);
        parcel.writeString(this.formatyjstatus);
        parcel.writeString(this.userexpectday);
        parcel.writeString(this.supplierexpectday);
        parcel.writeString(this.yjstatus);
        parcel.writeString(this.createtime);
        parcel.writeString(this.endtime);
        parcel.writeString(this.quotationtime);
        parcel.writeString(this.yjcount);
        parcel.writeString(this.maxcount);
        parcel.writeString(this.status);
        parcel.writeString(this.sqid);
        parcel.writeString(this.agentPrice);
        parcel.writeString(this.agentRemarks);
        parcel.writeString(this.agentExpectDay);
        parcel.writeString(this.statusName);
        parcel.writeString(this.isPager);
    }

    /**
     * Mirror of writeToParcel: each readString takes the next value, so this sequence must match
     * the write sequence one to one.
     */
    protected DiscussPriceRecordBean(Parcel in) {
        this.suppliercont = in.readString();
        this.supplierid = in.readString();
        this.suppliername = in.readString();
        this.supplierprice = in.readString();
        this.usercont = in.readString();
        this.userprice = in.readString();
        this.xqid = in.readString();
        this.yjid = in.readString();
        this.formatyjstatus = in.readString();
        this.userexpectday = in.readString();
        this.supplierexpectday = in.readString();
        this.yjstatus = in.readString();
        this.createtime = in.readString();
        this.endtime = in.readString();
        this.quotationtime = in.readString();
        this.yjcount = in.readString();
        this.maxcount = in.readString();
        this.status = in.readString();
        this.sqid = in.readString();
        this.agentPrice = in.readString();
        this.agentRemarks = in.readString();
        this.agentExpectDay = in.readString();
        this.statusName = in.readString();
        this.isPager = in.readString();
    }

    /**
     * Used by Parcel readers, including createTypedArrayList in the result class, to rebuild
     * single records and typed arrays.
     */
    public static final Parcelable.Creator<DiscussPriceRecordBean> CREATOR = new Parcelable.Creator<DiscussPriceRecordBean>() {
        @Override
        public DiscussPriceRecordBean createFromParcel(Parcel source) {
            return new DiscussPriceRecordBean(source);
        }

        @Override
        public DiscussPriceRecordBean[] newArray(int size) {
            return new DiscussPriceRecordBean[size];
        }
    };
    // endregion

}
