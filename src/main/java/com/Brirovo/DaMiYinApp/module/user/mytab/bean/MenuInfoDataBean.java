/*
 * Holds one menu entry of the "my" tab, with its name, subtitle, icon, enabled flag and share
 * texts. It is read from server data through BaseBean and passed between components as a
 * Parcelable. getShareInfo joins the four share fields into one BaseShareInfo, built on first use
 * and kept.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.base.BaseShareInfo;
import com.google.gson.JsonObject;

public class MenuInfoDataBean extends BaseBean {
    private int menutype;
    //菜单名字
    private String menuname;
    //菜单子标题
    private String menutips;
    //菜单预留字段
    private String menuval;
    //菜单icon
    private String icon;
    //菜单是否启用 是否开启
    private String isvalid;
    //菜单分享标题
    private String title;
    //菜单分享内容
    private String content;
    //菜单分享网址
    private String shareurl;
    //菜单分享短信
    private String mobilemsg;

    /**
     * Built lazily by getShareInfo and also written to and read from the parcel.
     */
    private BaseShareInfo mShareInfo;

    /**
     * Only the exact string "1" counts as enabled; null, "0" or any other value is disabled.
     */
    public boolean isEnable() {
        return "1".equals(isvalid);
    }

    /**
     * Built once from title, content, shareurl and mobilemsg; later calls return the same
     * instance.
     */
    public BaseShareInfo getShareInfo() {
        if (mShareInfo == null) {
            mShareInfo = new BaseShareInfo();
            mShareInfo.setTitle(title);
            mShareInfo.setContent(content);
            mShareInfo.setUrl(shareurl);
            mShareInfo.setSms(mobilemsg);
        }
        return mShareInfo;
    }

    public int getMenutype() {
        return menutype;
    }

    public void setMenutype(int menutype) {
        this.menutype = menutype;
    }

    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public String getMenutips() {
        return menutips;
    }

    public void setMenutips(String menutips) {
        this.menutips = menutips;
    }

    public String getMenuval() {
        return menuval;
    }

    public void setMenuval(String menuval) {
        this.menuval = menuval;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public MenuInfoDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (int, eight strings, share info, isvalid last) must match the Parcel
     * constructor, or fields are read into the wrong places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.menutype);
        dest.writeString(this.menuname);
        dest.writeString(this.menutips);
        dest.writeString(this.menuval);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.shareurl);
        dest.writeString(this.mobilemsg);
        // Null until getShareInfo has been called; a null read back is rebuilt on the next
        // getShareInfo call.
        dest.writeParcelable(this.mShareInfo, flags);
        dest.writeString(this.isvalid);
    }

    /**
     * Left empty, so this bean adds no extra JSON handling.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    protected MenuInfoDataBean(Parcel in) {
        this.menutype = in.readInt();
        this.menuname = in.readString();
        this.menutips = in.readString();
        this.menuval = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.shareurl = in.readString();
        this.mobilemsg = in.readString();
        // Uses BaseShareInfo's class loader to rebuild the nested Parcelable.
        this.mShareInfo = in.readParcelable(BaseShareInfo.class.getClassLoader());
        this.isvalid = in.readString();
    }

    /**
     * Returned by MenuInfoServerResult.getItemCreator to rebuild list items.
     */
    public static final Parcelable.Creator<MenuInfoDataBean> CREATOR = new Parcelable.Creator<MenuInfoDataBean>() {
        @Override
        public MenuInfoDataBean createFromParcel(Parcel source) {
            return new MenuInfoDataBean(source);
        }

        @Override
        public MenuInfoDataBean[] newArray(int size) {
            return new MenuInfoDataBean[size];
        }
    };
}
