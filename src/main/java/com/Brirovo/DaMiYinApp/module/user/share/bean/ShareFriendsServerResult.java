/*
 * Wraps a server response whose items are ShareFriendsDataBean by plugging that type into
 * BaseListServerResult through two hooks: getItemObject supplies a fresh empty instance and
 * getItemCreator supplies the Parcelable creator. Parcel reading and writing is delegated to the
 * base class.
 */
package com.Brirovo.DaMiYinApp.module.user.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 分享好友结果
 */
public class ShareFriendsServerResult extends BaseListServerResult<ShareFriendsDataBean> {

    @Override
    public ShareFriendsDataBean getItemObject() {
        return new ShareFriendsDataBean();
    }

    @Override
    public Parcelable.Creator<ShareFriendsDataBean> getItemCreator() {
        return ShareFriendsDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is added here, so the parcel layout is exactly what the base class writes and
        // what super(in) reads back.
        super.writeToParcel(dest, flags);
    }

    public ShareFriendsServerResult() {
    }

    protected ShareFriendsServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareFriendsServerResult> CREATOR = new Parcelable.Creator<ShareFriendsServerResult>() {
        @Override
        public ShareFriendsServerResult createFromParcel(Parcel source) {
            return new ShareFriendsServerResult(source);
        }

        @Override
        public ShareFriendsServerResult[] newArray(int size) {
            return new ShareFriendsServerResult[size];
        }
    };
}
