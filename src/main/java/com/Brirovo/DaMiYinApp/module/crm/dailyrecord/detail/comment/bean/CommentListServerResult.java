/*
 * Paged list result whose items are DailyRecordListInfoDataBean. It gives the base list result a
 * fresh item instance and the item type's Parcelable creator, and leaves all parceling of the list
 * to the base class.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;

public class CommentListServerResult extends BaseListServerResult<DailyRecordListInfoDataBean> {
    @Override
    public DailyRecordListInfoDataBean getItemObject() {
        // Returns a new, empty item on each call.
        return new DailyRecordListInfoDataBean();
    }

    @Override
    public Parcelable.Creator<DailyRecordListInfoDataBean> getItemCreator() {
        // Hands the item type's CREATOR to the base class.
        return DailyRecordListInfoDataBean.CREATOR;
    }

    public static final Parcelable.Creator<CommentListServerResult> CREATOR = new Parcelable.Creator<CommentListServerResult>() {
        @Override
        public CommentListServerResult createFromParcel(Parcel source) {
            return new CommentListServerResult(source);
        }

        @Override
        public CommentListServerResult[] newArray(int size) {
            return new CommentListServerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so writing and the Parcel constructor both defer entirely to
        // the base class.
        super.writeToParcel(dest, flags);
    }

    public CommentListServerResult() {
    }

    protected CommentListServerResult(Parcel in) {
        super(in);
    }
}
