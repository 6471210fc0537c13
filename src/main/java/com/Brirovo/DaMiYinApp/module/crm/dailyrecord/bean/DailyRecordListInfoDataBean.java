/*
 * Holds one daily record entry from the server list: text fields, owner, attached images, comments
 * and location. Most getters return the raw parsed value, while a few derive display data from it.
 * getCategory_id turns the category code into a localized label, and isWorkLog and isVisitLog
 * classify the same code. getImgaeList turns image paths into URLs, and getCommentCount
 * substitutes "0" for a missing count. The whole object, including its nested owner, image and
 * comment lists, is parceled field by field in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志解析bean
 */
public class DailyRecordListInfoDataBean extends BaseBean {

    /**
     * 日志ID
     */
    private String log_id;

    /**
     * 用户ID
     */
    private String role_id;

    /**
     * 日志分类ID
     */
    private String category_id;

    /**
     * 创建时间
     */
    private String create_date;

    /**
     * 更新时间
     */
    private String update_date;

    /**
     * 主题
     */
    private String subject;

    /**
     * 内容
     */
    private String content;

    /**
     * 评论ID
     */
    private String comment_id;

    /**
     * 发送对象
     */
    private String about_roles;

    /**
     * 发送对象姓名
     */
    private String about_roles_name;

    /**
     * 是否删除
     */
    private String is_delete;

    /**
     * 用户信息
     */
    private DailyRecordListInfoBean owner;

    /**
     * 图片列表
     */
    private List<DailyRecordListImgBean> file;

    /**
     * 拜访地址
     */
    private String address;

    /**
     * 经度
     */
    @SerializedName("lon")
    private String latitude;

    /**
     * 纬度
     */
    @SerializedName("lat")
    private String longitude;

    /**
     * 评论
     */
    @SerializedName("comment_list")
    ArrayList<CommentDataBean> comment;

    /**
     * 评论数
     */
    @SerializedName("comment_count")
    private String commentCount;

    /**
     * Returns the count as the server sent it; only null or "" becomes "0", so "12" stays "12" and
     * non-numeric text passes through unchanged.
     */
    public String getCommentCount() {
        if (TextUtils.isEmpty(commentCount)) {
            return "0";
        }
        return commentCount;
    }

    /**
     * Unlike getImgaeList, this returns the parsed list itself and is null when comment_list was
     * absent.
     */
    public ArrayList<CommentDataBean> getComment() {
        return comment;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Raw image beans, null when the key was absent; use getImgaeList for ready URLs.
     */
    public List<DailyRecordListImgBean> getFile() {
        return file;
    }

    /**
     * Always returns a new list and never null. It is empty when file is null or empty. Each path
     * goes through RequestSender.resolveUrl in the original order, so two files give two URLs.
     */
    public ArrayList<String> getImgaeList() {
        ArrayList<String> imgList = new ArrayList<>();
        if (!ListUtils.isEmpty(file)) {
            for (DailyRecordListImgBean inforbean : file) {
                imgList.add(RequestSender.resolveUrl(inforbean.getFile_path()));
            }
        }
        return imgList;
    }

    public DailyRecordListInfoBean getOwner() {
        return owner;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    /**
     * Gson fills this field from the JSON key "lon", so it returns the value sent under lon.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Filled from the JSON key "lat", so this returns the value sent under lat.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * 是否是工作日报
     */
    public boolean isWorkLog() {
        // Codes "2", "3" and "4" count as work reports; getCategory_id labels them monthly report,
        // weekly and daily. "1", "5", any other value and null give false.
        if ("2".equals(category_id) || "3".equals(category_id) || "4".equals(category_id)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取日志类型
     */
    public String getCategory_id() {
        // Returns a localized label, not the id; use getCategory for the raw code. Example: "5"
        // gives the daily_record_visit string, while null or "6" give "".
        String result = "";
        // Switching on a null String would throw NullPointerException, so null is mapped to "" and
        // falls into default.
        switch (category_id == null ? "" : category_id) {
            case "1":
                result = ResourceUtil.getString(R.string.communication_daily_record);
                break;
            case "2":
                result = ResourceUtil.getString(R.string.monthly_report);
                break;
            case "3":
                result = ResourceUtil.getString(R.string.weekly);
                break;
            case "4":
                result = ResourceUtil.getString(R.string.daily);
                break;
            case "5":
                result = ResourceUtil.getString(R.string.daily_record_visit);
                break;
            default:
                break;
        }
        return result;
    }

    public boolean isVisitLog() {
        // True only for code "5", the same code getCategory_id labels as a visit record; null is
        // false.
        return "5".equals(category_id);
    }

    /**
     * Raw category code as parsed, possibly null.
     */
    public String getCategory() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getAbout_roles() {
        return about_roles;
    }

    public void setAbout_roles(String about_roles) {
        this.about_roles = about_roles;
    }

    public String getAbout_roles_name() {
        return about_roles_name;
    }

    public void setAbout_roles_name(String about_roles_name) {
        this.about_roles_name = about_roles_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public DailyRecordListInfoDataBean() {
    }

    /**
     * Order here must match the Parcel constructor exactly: eleven strings, the owner, the image
     * list, three strings, the comment list and the count. Parcel values carry no keys, so a
     * mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.log_id);
        dest.writeString(this.role_id);
        dest.writeString(this.category_id);
        dest.writeString(this.create_date);
        dest.writeString(this.update_date);
        dest.writeString(this.subject);
        dest.writeString(this.content);
        dest.writeString(this.comment_id);
        dest.writeString(this.about_roles);
        dest.writeString(this.about_roles_name);
        dest.writeString(this.is_delete);
        // writeParcelable records the owner's class name, which is why the constructor reads it
        // back with that class's loader.
        dest.writeParcelable(this.owner, flags);
        // writeTypedList writes a null list as a marker, and createTypedArrayList then yields
        // null, so null lists survive the round trip.
        dest.writeTypedList(this.file);
        dest.writeString(this.address);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeTypedList(this.comment);
        dest.writeString(this.commentCount);
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject payloadObj) {

    }

    /**
     * Reads every value back in writeToParcel order.
     */
    protected DailyRecordListInfoDataBean(Parcel in) {
        this.log_id = in.readString();
        this.role_id = in.readString();
        this.category_id = in.readString();
        this.create_date = in.readString();
        this.update_date = in.readString();
        this.subject = in.readString();
        this.content = in.readString();
        this.comment_id = in.readString();
        this.about_roles = in.readString();
        this.about_roles_name = in.readString();
        this.is_delete = in.readString();
        // Needs DailyRecordListInfoBean's class loader to find the owner's CREATOR.
        this.owner = in.readParcelable(DailyRecordListInfoBean.class.getClassLoader());
        this.file = in.createTypedArrayList(DailyRecordListImgBean.CREATOR);
        this.address = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        // createTypedArrayList returns an ArrayList, matching the comment field type.
        this.comment = in.createTypedArrayList(CommentDataBean.CREATOR);
        this.commentCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public static CREATOR is what Android looks up to rebuild this bean, including as elements
     * of DailyRecordListServerResult's typed list.
     */
    public static final Parcelable.Creator<DailyRecordListInfoDataBean> CREATOR = new Parcelable.Creator<DailyRecordListInfoDataBean>() {
        @Override
        public DailyRecordListInfoDataBean createFromParcel(Parcel source) {
            return new DailyRecordListInfoDataBean(source);
        }

        @Override
        public DailyRecordListInfoDataBean[] newArray(int size) {
            return new DailyRecordListInfoDataBean[size];
        }
    };
}
