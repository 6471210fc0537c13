/*
 * Base for server replies, holding the status code, message, an action tag and the raw source
 * text, plus parseData to turn a JSON string into a typed result. parseData creates an instance,
 * lets it normalize the JSON through adapterJsonArray, then binds with Gson; isNormal and
 * isSingleLoginLimit test the status on a result that may be null. Subclasses must call super
 * first, both in writeToParcel and in their parcel constructor, so the base fields come first in
 * the parcel.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.google.gson.JsonObject;

@Deprecated
public abstract class BaseServerResult extends BaseBean {
    /**
     * Starts at -2, which neither isSuccess (1) nor isSingleLoginLimit (-1) accepts, so a reply
     * lacking this field counts as failed.
     */
    private int error = -2;
    protected String message;
    private int mAction;
    private String sourceData;
    protected static final String SERVER_KEY_DATA = "data";

    protected BaseServerResult() {
        // The default message comes from a string resource, so PackageUtil.sContext must be set
        // before any result is built.
        message = PackageUtil.sContext.getString(R.string.server_data_error);
    }

    protected BaseServerResult(Parcel in) {
        message = PackageUtil.sContext.getString(R.string.server_data_error);
        this.error = in.readInt();
        this.message = in.readString();
        this.mAction = in.readInt();
        this.sourceData = in.readString();
    }

    public String getSourceData() {
        return this.sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    private boolean isSuccess() {
        return 1 == this.error;
    }

    private boolean isSingleLoginLimit() {
        return -1 == this.error;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Returns null on any exception, including when clazz has no accessible no-argument
     * constructor. An empty data string gives a blank instance whose error stays -2, so isNormal
     * reports false.
     */
    public static <T> T parseData(@NonNull String data, @NonNull Class<T> clazz) {
        try {
            T reT = clazz.newInstance();
            if (TextUtils.isEmpty(data)) {
                return reT;
            } else {
                JsonObject jsonObject = JsonUtils.getGson().fromJson(data, JsonObject.class);
                if (reT instanceof BaseServerResult) {
                    ((BaseServerResult) reT).adapterJsonArray(jsonObject);
                }

                // Binding runs on the reshaped JSON, serialized back to text; if fromJson2 returns
                // null, the blank instance is returned instead.
                Object value = JsonUtils.fromJson2(JsonUtils.getGson().toJson(jsonObject), clazz);
                if (value == null) {
                    value = reT;
                }

                return (T) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null-safe: a null result, or any code other than 1, gives false.
     */
    public static boolean isNormal(BaseServerResult result) {
        return null != result && result.isSuccess();
    }

    public static boolean isSingleLoginLimit(BaseServerResult result) {
        return null != result && result.isSingleLoginLimit();
    }

    public int getAction() {
        return this.mAction;
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    /**
     * Writes error, message, mAction, sourceData in that order, which must match the parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.error);
        dest.writeString(this.message);
        dest.writeInt(this.mAction);
        dest.writeString(this.sourceData);
    }

    public int describeContents() {
        return 0;
    }
}
