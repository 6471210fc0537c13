/*
 * Holds one news article as decoded from the server's JSON, with every field kept as a string, and
 * can be written to and restored from a Parcel.
 */
package com.Brirovo.DaMiYinApp.module.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class NewsDataBean extends BaseBean {

    /**
     * The SerializedName values are the JSON keys Gson matches, so renaming a Java field does not
     * change the key it reads.
     */
    @SerializedName("article_id")
    private String articleId;

    @SerializedName("title")
    private String title;

    @SerializedName("short_title")
    private String shortTitle;

    @SerializedName("author")
    private String author;

    @SerializedName("add_time")
    private String addTime;

    @SerializedName("cat_id")
    private String catId;

    @SerializedName("cat_name")
    private String catName;

    @SerializedName("article_url")
    private String articleUrl;

    public String getShortTitle() {
        return shortTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight strings are written in a fixed order, and the Parcel constructor reads them
        // back in that same order; reordering one side without the other puts values in the wrong
        // fields.
        dest.writeString(this.articleId);
        dest.writeString(this.title);
        dest.writeString(this.shortTitle);
        dest.writeString(this.author);
        dest.writeString(this.addTime);
        dest.writeString(this.catId);
        dest.writeString(this.catName);
        dest.writeString(this.articleUrl);
    }

    public NewsDataBean() {
    }

    protected NewsDataBean(Parcel in) {
        this.articleId = in.readString();
        this.title = in.readString();
        this.shortTitle = in.readString();
        this.author = in.readString();
        this.addTime = in.readString();
        this.catId = in.readString();
        this.catName = in.readString();
        this.articleUrl = in.readString();
    }

    /**
     * Handed out by NewsListDataServerResult.getItemCreator for restoring list items from a
     * Parcel.
     */
    public static final Parcelable.Creator<NewsDataBean> CREATOR = new Parcelable.Creator<NewsDataBean>() {
        @Override
        public NewsDataBean createFromParcel(Parcel source) {
            return new NewsDataBean(source);
        }

        @Override
        public NewsDataBean[] newArray(int size) {
            return new NewsDataBean[size];
        }
    };
}
