package com.Brirovo.DaMiYinApp.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class MessageServerResult extends BaseListServerResult<MessageCenterServerResult> {

    @Override
    public MessageCenterServerResult getItemObject() {
        return new MessageCenterServerResult();
    }

    @Override
    public Creator<MessageCenterServerResult> getItemCreator() {
        return MessageCenterServerResult.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public MessageServerResult() {
        super();
    }

    protected MessageServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MessageServerResult> CREATOR = new Creator<MessageServerResult>() {
        @Override
        public MessageServerResult createFromParcel(Parcel source) {
            return new MessageServerResult(source);
        }

        @Override
        public MessageServerResult[] newArray(int size) {
            return new MessageServerResult[size];
        }
    };
}
