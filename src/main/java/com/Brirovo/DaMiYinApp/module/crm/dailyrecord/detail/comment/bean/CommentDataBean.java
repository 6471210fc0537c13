/*
 * Holds one comment or reply parsed from JSON by Gson, with the SerializedName keys mapping server
 * field names onto these fields, and can be passed between components as a Parcelable. Replies
 * nest as a list of the same type, so one comment carries its whole reply tree. Getters shape
 * values for display: a name falls back to the phone number when it is empty, and the creation
 * time is converted to a friendly form. Content is the only field with a setter.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentDataBean extends BaseBean {
    private String content;
    @SerializedName("commentid")
    private String commentId;
    @SerializedName("realname")
    private String realName;
    @SerializedName("mobilephone")
    private String mobilePhone;
    @SerializedName("createtime")
    private String createTime;
    @SerializedName("userid")
    private String userId;

    /**
     * These three fields describe the user a reply is addressed to.
     */
    @SerializedName("touserid")
    private String replyUserid;
    @SerializedName("torealname")
    private String replyRealname;
    @SerializedName("tomobilephone")
    private String replyMobilephone;

    public String getReplyUserid() {
        return replyUserid;
    }

    /**
     * Returns the raw phone number, which may be null, when the addressee's name is null or empty.
     */
    public String getReplyRealname() {
        if (TextUtils.isEmpty(replyRealname)) {
            return replyMobilephone;
        }
        return replyRealname;
    }

    public String getReplyMobilephone() {
        return replyMobilephone;
    }

    /**
     * Stays null when the JSON has no reply key; CommentAdapter treats null the same as an empty
     * list.
     */
    @SerializedName("reply")
    private ArrayList<CommentDataBean> replyComments;

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Same fallback as getReplyRealname, applied to the author.
     */
    public String getRealName() {
        if (TextUtils.isEmpty(realName)) {
            return mobilePhone;
        }
        return realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * The raw value goes through DateUtils.formatFriendlyTime; a null or empty value gives an
     * empty string instead of null.
     */
    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        } else {
            return DateUtils.formatFriendlyTime(createTime);
        }
    }

    public ArrayList<CommentDataBean> getReplyComments() {
        return replyComments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CommentDataBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.commentId);
        dest.writeString(this.realName);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.createTime);
        dest.writeString(this.userId);
        dest.writeTypedList(this.replyComments);
        dest.writeString(this.replyUserid);
        dest.writeString(this.replyRealname);
        dest.writeString(this.replyMobilephone);
    }

    protected CommentDataBean(Parcel in) {
        this.content = in.readString();
        this.commentId = in.readString();
        this.realName = in.readString();
        this.mobilePhone = in.readString();
        this.createTime = in.readString();
        this.userId = in.readString();
        // Nested replies are rebuilt recursively through this class's own CREATOR.
        this.replyComments = in.createTypedArrayList(CREATOR);
        this.replyUserid = in.readString();
        this.replyRealname = in.readString();
        this.replyMobilephone = in.readString();
    }

    /**
     * This bean does no extra JSON handling.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    public static final Parcelable.Creator<CommentDataBean> CREATOR = new Parcelable.Creator<CommentDataBean>() {
        @Override
        public CommentDataBean createFromParcel(Parcel source) {
            return new CommentDataBean(source);
        }

        @Override
        public CommentDataBean[] newArray(int size) {
            return new CommentDataBean[size];
        }
    };
}
