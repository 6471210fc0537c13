/*
 * Holds the version check answer: version, download URL, release notes, and the string flags that
 * switch dialogs, forced update, online pay, withdrawal and assign printing. It also holds the
 * about-us and recharge URLs. The SerializedName annotations map the JSON keys to the fields. The
 * boolean getters turn the raw strings into switches by two rules: exact "1" for some, a numeric
 * value of at least 1 for the others. The object also parcels its ten strings in a fixed order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UpdateDataBean extends BaseBean {
    @SerializedName("version")
    private String version;
    @SerializedName("url")
    private String url;
    @SerializedName("content")
    private String content;
    /**
     * Gson fills this field from the JSON key "isshow". The other annotated fields map the same
     * way from their own keys.
     */
    @SerializedName("isshow")
    private String isShowDialog;
    @SerializedName("isupdate")
    private String isFocusUpdate;

    @SerializedName("isonline")
    private String isShowOnlinePay;

    //1=代表提现是选中
    @SerializedName("iswithdraw")
    private String isShowWidthdraw;
    //1=代表赋印功能启用
    @SerializedName("assignprinting")
    private String isShowAssignPrinting;

    //关于我们的地址
    @SerializedName("aboutus")
    private String aboutUsUrl;

    //充值地址
    @SerializedName("chongzhi")
    private String rechargeUrl;

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    /**
     * Needs the exact string "1". A value such as "1.0" or "2" turns this off, even though the
     * numeric flags below would treat it as on.
     */
    public boolean isShowAssignPrinting() {
        return "1".equals(isShowAssignPrinting);
    }

    /**
     * Parses the string as a number through NumberFormatUtil.parseDoubleOr, with 0 as the fallback
     * argument. Any value of 1 or more enables it, so "1", "2" and "1.0" all count as on.
     */
    public boolean isShowWidthdraw() {
        return NumberFormatUtil.parseDoubleOr(isShowWidthdraw, 0) >= 1;
    }

    public boolean isShowOnlinePay() {
        return NumberFormatUtil.parseDoubleOr(isShowOnlinePay, 0) >= 1;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns "" for null or empty text, so callers never get null. The regex matches a literal
     * backslash followed by n and swaps it for a real line break. For example, the seven
     * characters a\nb!! become a, a new line, then b!!.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content.replaceAll("\\\\n", "\n");
    }

    /**
     * Shown only for the exact string "1". Null or any other text hides the dialog.
     */
    public boolean isShowDialog() {
        return "1".equals(isShowDialog);
    }


    public boolean isFocusUpdate() {
        return "1".equals(isFocusUpdate);
    }

    public String getIsShowOnlinePay() {
        return isShowOnlinePay;
    }

    public String getIsShowWidthdraw() {
        return isShowWidthdraw;
    }

    public String getIsShowAssignPrinting() {
        return isShowAssignPrinting;
    }

    /**
     * The only setter, so the download URL can be replaced after parsing.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject fullJsonObject) {

    }

    public UpdateDataBean() {
    }


    /**
     * Ten strings are written in a fixed order. Adding a field means adding it at the same place
     * here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.url);
        dest.writeString(this.content);
        dest.writeString(this.isShowDialog);
        dest.writeString(this.isFocusUpdate);
        dest.writeString(this.isShowOnlinePay);
        dest.writeString(this.isShowWidthdraw);
        dest.writeString(this.isShowAssignPrinting);
        dest.writeString(this.aboutUsUrl);
        dest.writeString(this.rechargeUrl);
    }

    /**
     * Reads the same ten strings back in the order writeToParcel wrote them.
     */
    protected UpdateDataBean(Parcel in) {
        this.version = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        this.isShowDialog = in.readString();
        this.isFocusUpdate = in.readString();
        this.isShowOnlinePay = in.readString();
        this.isShowWidthdraw = in.readString();
        this.isShowAssignPrinting = in.readString();
        this.aboutUsUrl = in.readString();
        this.rechargeUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateDataBean> CREATOR = new Parcelable.Creator<UpdateDataBean>() {
        @Override
        public UpdateDataBean createFromParcel(Parcel source) {
            return new UpdateDataBean(source);
        }

        @Override
        public UpdateDataBean[] newArray(int size) {
            return new UpdateDataBean[size];
        }
    };
}
