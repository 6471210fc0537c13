/*
 * Holds one selectable value of a product parameter: elevalueid and elevaluename from the server,
 * plus flags for custom entry, text input, money input, paper parameter and "other". It also keeps
 * UI state set by callers: the optional and checked flags, a custom name and content, and two
 * SparseArrays of entered strings and EditText views keyed by int. String flags are compared with
 * "1" and int flags with 1. When parceled, the input strings go through writeSparseArray while the
 * EditText slot is always written as null.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;

public class OfferProductParameterValueGoodsAttrBean extends BaseBean {

	private String elevalueid;
	private String elevaluename;
	//自定义
	private String CustomContent;
	private int user_defined;
	private String elevaluenameCustomize;
	/**
	 * Entered strings keyed by int; isNullText checks an array passed to it, which need not be
	 * this one.
	 */
	private SparseArray<String> mInputContent;
	/**
	 * View references held for the caller; writeToParcel writes null in their place, so they are
	 * not carried through a Parcel.
	 */
	private SparseArray<EditText> mEditText;
	private String is_paper_param;
	private int input;
	//是否是可选的
	private boolean isItOptional;
    private boolean myChecked;
	//输入框
	private String is_string;
	private int is_money;
	private String input_message;
	//是否是其他
	private String is_other;

	public String getIs_other() {
		return is_other;
	}

	public String getInput_message() {
		// Falls back to a fixed prompt string when input_message is null or empty.
		return TextUtils.isEmpty(input_message)? "请输入":input_message;
	}

	public boolean isOther(){
		return "1".equals(is_other);
	}
	public boolean isTextInputBox() {
		return "1".equals(is_string);
	}

	public boolean isTextDefined() {
		return user_defined == 1;
	}

	public boolean isMone(){
		return is_money == 1;
	}

	public int getIs_money() {
		return is_money;
	}

	/**
	 * Returns true only when every looked-up entry is still non-empty after its spaces are
	 * removed; a null or empty array gives false. It looks up keys 0 to size-1 rather than the
	 * stored keys, so keys {0,1} holding "a b" and "c" give true, while keys {0,5} make it check
	 * key 1, which reads as null and gives false.
	 */
	public boolean isNullText(SparseArray<String> mInputContent) {
		if (mInputContent == null || mInputContent.size() < 1) {
			return false;
		}
		for (int i = 0; i < mInputContent.size(); i++) {
			String message = mInputContent.get(i);
			// Only the space character is removed, so a value of nothing but spaces becomes empty
			// and fails the check, while tabs would remain.
			if (!TextUtils.isEmpty(message)) message = message.replaceAll(" ", "");
			if (TextUtils.isEmpty(message)) return false;
		}
		return true;
	}

	public boolean isItOptional() {
		return isItOptional;
	}

	public String getIs_string() {
		return is_string;
	}

	public void setItOptional(boolean itOptional) {
		isItOptional = itOptional;
	}

    public void setMyChecked(boolean myChecked) {
        this.myChecked = myChecked;
    }

    public boolean isMyChecked() {
        return myChecked;
    }

    public void setInputContent(SparseArray<String> mInputContent) {
        this.mInputContent = mInputContent;
    }

    public void setEditText(SparseArray<EditText> mEditText) {
        this.mEditText = mEditText;
    }

    public void setElevaluename(String elevaluename) {
        this.elevaluename = elevaluename;
    }

    public void setElevaluenameCustomize(String elevaluenameCustomize) {
        this.elevaluenameCustomize = elevaluenameCustomize;
    }

    public void setCustomContent(String customContent) {
        CustomContent = customContent;
    }

    @Override
	protected void adapterJsonArray(@NonNull JsonObject mJsonObject) {
	}

	public String getElevalueid() {
		return elevalueid;
	}

	public String getElevaluename() {
		return elevaluename;
	}

	public String getElevaluenameCustomize() {
		return elevaluenameCustomize;
	}

	public String getCustomContent() {
		return CustomContent;
	}

	public int getUser_defined() {
		return user_defined;
	}

	public SparseArray<String> getInputContent() {
		return mInputContent;
	}

	public SparseArray<EditText> getEditText() {
		return mEditText;
	}

	public String getIs_paper_param() {
		return is_paper_param;
	}

	public int getInput() {
		return input;
	}

	public boolean isPaperParam() {
		// Delegates the decision to NumberFormatUtil.isAtLeastOne on the raw is_paper_param
		// string.
		return NumberFormatUtil.isAtLeastOne(is_paper_param);
	}

	/**
	 * Write order must match the Parcel constructor field for field; the null sparse array stands
	 * in the mEditText position so the constructor's second readSparseArray stays aligned.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.elevalueid);
		dest.writeString(this.elevaluename);
		dest.writeString(this.elevaluenameCustomize);
		dest.writeString(this.CustomContent);
		dest.writeInt(this.user_defined);
		dest.writeSparseArray(mInputContent);
		dest.writeSparseArray(null);
		dest.writeString(this.is_paper_param);
		dest.writeInt(this.input);
		dest.writeByte(this.isItOptional ? (byte) 1 : (byte) 0);
		dest.writeByte(this.myChecked ? (byte) 1 : (byte) 0);
		dest.writeString(this.is_string);
		dest.writeInt(this.is_money);
		dest.writeString(this.input_message);
		dest.writeString(this.is_other);
	}

	public OfferProductParameterValueGoodsAttrBean() {
	}

	protected OfferProductParameterValueGoodsAttrBean(Parcel in) {
		this.elevalueid = in.readString();
		this.elevaluename = in.readString();
		this.elevaluenameCustomize = in.readString();
		this.CustomContent = in.readString();
		this.user_defined = in.readInt();
		// Reads the sparse array back with the String class loader, matching the string values
		// written in writeToParcel.
		this.mInputContent = in.readSparseArray(String.class.getClassLoader());
		this.mEditText = in.readSparseArray(EditText.class.getClassLoader());
		this.is_paper_param = in.readString();
		this.input = in.readInt();
		this.isItOptional = in.readByte() != 0;
		this.myChecked = in.readByte() != 0;
		this.is_string = in.readString();
		this.is_money = in.readInt();
		this.input_message = in.readString();
		this.is_other = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferProductParameterValueGoodsAttrBean> CREATOR = new Parcelable.Creator<OfferProductParameterValueGoodsAttrBean>() {

		@Override
		public OfferProductParameterValueGoodsAttrBean createFromParcel(Parcel source) {
			return new OfferProductParameterValueGoodsAttrBean(source);
		}

		@Override
		public OfferProductParameterValueGoodsAttrBean[] newArray(int size) {
			return new OfferProductParameterValueGoodsAttrBean[size];
		}
	};
}
