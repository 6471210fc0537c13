/*
 * Holds the performance summary that Gson reads from the server's data object: monthly target,
 * sales, order and customer counts, unit prices, completion rate, a date and the per-salesman
 * list. Most getters return values unchanged. The two sales getters format with
 * formatStringAmount, and a monthly target that is not above 0 is replaced by a label. The bean
 * can travel in a Parcel; writeToParcel and the Parcel constructor share one field order.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerformanceAnalysisDataBean extends BaseBean {

    /**
     * 月销售目标
     */
    @SerializedName("alltargetprice")
    private String monthTarget;
    /**
     * 今日销售
     */
    @SerializedName("todayorderamount")
    private String todaySale;
    /**
     * 今日用户增长数量
     */
    @SerializedName("todaycustomercount")
    private String todayUserAdd;
    /**
     * 月度用户增长数量
     */
    @SerializedName("customercount")
    private String monthUserAdd;
    /**
     * 月销售
     */
    @SerializedName("orderamount")
    private String monthSale;
    /**
     * 当月目标完成率
     */
    @SerializedName("percent")
    private String finishPercent;
    /**
     * 今日订单数量
     */
    @SerializedName("todayordercount")
    private String todayOrderCount;
    /**
     * 月度客单价
     */
    @SerializedName("cutomerunitprice")
    private String cutomerUnitPrice;

    /**
     * 今日客单价
     */
    @SerializedName("todaycutomerunitprice")
    private String todayCustomerUnitPrice;


    /**
     * 当月订单数量
     */
    @SerializedName("ordercount")
    private String orderCount;

    /**
     * 时间
     */
    private String  nowdate;

    /**
     * 业务员业绩列表
     */
    @SerializedName("salesman_list")
    private List<SalesmanUserInfoDataBean> mSalesmanInfos;

    /**
     * Passes the salesman_list key and an empty SalesmanUserInfoDataBean to the base class's
     * handleJsonArrayData. This is the bean's only list field.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        handleJsonArrayData(jsonObject, "salesman_list", new SalesmanUserInfoDataBean());
    }

    public String getMonthTarget() {
        // parseDoubleOr falls back to 0, so null, "0" and negative values all show the
        // unset_month_target label. A value such as "5000" is returned unchanged, without the
        // formatting the sales getters apply.
        if (NumberFormatUtil.parseDoubleOr(monthTarget, 0) <= 0) {
            return AppConfig.context.getString(R.string.unset_month_target);
        }
        return monthTarget;
    }

    public String getTodayOrderCount() {
        return todayOrderCount;
    }

    public String getCutomerUnitPrice() {
        return cutomerUnitPrice;
    }

    public String getTodayCustomerUnitPrice() {
        return todayCustomerUnitPrice;
    }

    public String getOrderCount(){return orderCount;}

    public String getFinishPercent() {
        return finishPercent;
    }

    public String getTodaySale() {
        // Formatted, unlike the count, percentage and unit-price getters, which return the server
        // text unchanged.
        return NumberFormatUtil.formatStringAmount(todaySale);
    }

    public String getTodayUserAdd() {
        return todayUserAdd;
    }

    public String getMonthUserAdd() {
        return monthUserAdd;
    }

    public String getMonthSale() {
        return NumberFormatUtil.formatStringAmount(monthSale);
    }

    public List<SalesmanUserInfoDataBean> getSalesmanInfos() {
        return mSalesmanInfos;
    }

    public String getNowdate() {
        return nowdate;
    }


    public PerformanceAnalysisDataBean() {
    }

    /**
     * Writes eleven strings and then the typed list. The Parcel constructor must read them in
     * exactly this order, so a new field has to be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.monthTarget);
        dest.writeString(this.todaySale);
        dest.writeString(this.todayUserAdd);
        dest.writeString(this.monthUserAdd);
        dest.writeString(this.monthSale);
        dest.writeString(this.finishPercent);
        dest.writeString(this.todayOrderCount);
        dest.writeString(this.cutomerUnitPrice);
        dest.writeString(this.todayCustomerUnitPrice);
        dest.writeString(this.orderCount);
        dest.writeString(this.nowdate);

        dest.writeTypedList(this.mSalesmanInfos);
    }

    protected PerformanceAnalysisDataBean(Parcel in) {
        this.monthTarget = in.readString();
        this.todaySale = in.readString();
        this.todayUserAdd = in.readString();
        this.monthUserAdd = in.readString();
        this.monthSale = in.readString();
        this.finishPercent = in.readString();
        this.todayOrderCount = in.readString();
        this.cutomerUnitPrice = in.readString();
        this.todayCustomerUnitPrice = in.readString();
        this.orderCount = in.readString();
        this.nowdate = in.readString();
        // createTypedArrayList pairs with writeTypedList above and rebuilds each element through
        // SalesmanUserInfoDataBean.CREATOR.
        this.mSalesmanInfos = in.createTypedArrayList(SalesmanUserInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PerformanceAnalysisDataBean> CREATOR = new Parcelable.Creator<PerformanceAnalysisDataBean>() {
        @Override
        public PerformanceAnalysisDataBean createFromParcel(Parcel source) {
            return new PerformanceAnalysisDataBean(source);
        }

        @Override
        public PerformanceAnalysisDataBean[] newArray(int size) {
            return new PerformanceAnalysisDataBean[size];
        }
    };
}
