/*
 * Carries the user profile and account flags of a login reply, with every value kept as a String
 * exactly as it arrived in the JSON. The @SerializedName annotations map JSON keys onto the
 * fields, and boolean accessors turn flag strings into true only for the exact text "1". The bean
 * can be written to an Android Parcel: writeToParcel writes the fields in one fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR rebuilds instances through
 * that constructor. A new field needs a write and a read at matching positions in both methods, or
 * every value after it shifts into the wrong field.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class LoginDataBean extends BaseBean {
    /**
     * Android calls this creator to rebuild the bean from a Parcel; LoginServerResult hands it to
     * its base class through getItemCreator.
     */
    public static final Parcelable.Creator<LoginDataBean> CREATOR = new Parcelable.Creator<LoginDataBean>() {
        // Delegates to the protected Parcel constructor, which must consume values in the order
        // writeToParcel produced them.
        @Override
        public LoginDataBean createFromParcel(Parcel in) {
            return new LoginDataBean(in);
        }

        @Override
        public LoginDataBean[] newArray(int size) {
            return new LoginDataBean[size];
        }
    };

    /**
     * The annotation string decides which JSON key is read. Renaming the Java field keeps the
     * binding, but editing the quoted key changes which value arrives.
     */
    @SerializedName("rank_name")
    private String rankName;
    /**
     * Fields without an annotation bind to a JSON key spelled exactly like the field under Gson's
     * default naming, which is why rank_points, pay_points and user_money keep their underscored
     * names.
     */
    private String discount;
    private String email;
    private String headimg;
    @SerializedName("user_name")
    private String userName;
    private String password;
    /**
     * Point and money amounts stay unparsed text here, so callers must convert them and handle
     * null when the key is absent.
     */
    private String rank_points;
    private String pay_points;
    private String user_money;
    private String sex;
    private String birthday;
    private String question;
    @SerializedName("user_money_original")
    private String userMoneyOriginal;
    private String qq;
    private String msn;
    @SerializedName("office_phone")
    private String officePhone;
    @SerializedName("home_phone")
    private String homePhone;
    @SerializedName("mobile_phone")
    private String mobilePhone;
    @SerializedName("real_name")
    private String realName;
    private String card;
    @SerializedName("face_card")
    private String faceCard;
    @SerializedName("back_card")
    private String backCard;
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * validated and isValidated are filled from two different keys, validated and is_validated,
     * and nothing here reconciles them.
     */
    private String validated;
    @SerializedName("is_validated")
    private String isValidated;
    private String status;
    @SerializedName("is_sbhxb")
    private String isSbhxb;
    /**
     * This value comes from the key is_surplus_open and has only a raw getter. The boolean
     * isPayPasswordOpen() reads the separate key issurplusopen instead.
     */
    @SerializedName("is_surplus_open")
    private String isSurplusOpen;
    @SerializedName("surplus_password")
    private String surplusPassword;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("bisiness_img")
    private String bisinessImg;
    @SerializedName("run_range")
    private String runRange;
    @SerializedName("connect_phone")
    private String connectPhone;
    @SerializedName("connect_people")
    private String connectPeople;
    @SerializedName("cashback_money")
    private String cashbackMoney;
    @SerializedName("cashback_use_money")
    private String cashbackUseMoney;
    @SerializedName("rice_gold")
    private String riceGold;
    @SerializedName("order_integration")
    private String orderIntegration;
    @SerializedName("sum_integration")
    private String sumIntegration;
    @SerializedName("source_status")
    private String sourceStatus;
    @SerializedName("authen_message")
    private String authenMessage;
    private String certificate;

    /**
     * These lowercase fields read keys such as usertype and realname. Those keys differ from
     * user_type and real_name above, so userType/usertype and realName/realname are independent
     * values that can disagree.
     */
    private String userid;
    private String usertype;
    private String realname;
    private String isagent;
    private String downorder;
    private String isnaturereg;
    /**
     * The key issetsurpluspassword fills this field. Both the raw getter and the boolean
     * isSetPayPassword() read it.
     */
    @SerializedName("issetsurpluspassword")
    private String isSetPayPassword;
    @SerializedName("issurplusopen")
    private String isPayPasswordOpen;
    /**
     * Despite its name, this field holds the value of the JSON key statuscode.
     */
    @SerializedName("statuscode")
    private String ocrInfo;
    /**
     * The four oss* fields come from the keys endPoint, authUrl, fileName and bucketName and are
     * exposed only through plain getters.
     */
    @SerializedName("endPoint")
    private String ossEndPoint;
    @SerializedName("authUrl")
    private String ossAuthUrl;
    @SerializedName("fileName")
    private String ossFileName;
    @SerializedName("bucketName")
    private String ossBucketName;
    @SerializedName("is_department_manager")
    private String isDepartmentManager;
    @SerializedName("certificate_password")
    private String smsCertificatePassword;
    /**
     * The key popup fills this field. The boolean method of the same name tests it for "1".
     */
    @SerializedName("popup")
    private String isShowDialog;

    /**
     * Returns true only when popup was exactly "1"; null, "0", "true" or " 1" all give false.
     */
    public boolean isShowDialog() {
        return "1".equals(isShowDialog);
    }

    public String getSmsCertificatePassword() {
        return smsCertificatePassword;
    }

    /**
     * Uses the same exact-"1" test as the other boolean flags, so an absent key reads as false.
     */
    public boolean isDepartmentManager() {
        return "1".equals(isDepartmentManager);
    }

    /**
     * Raw counterpart of isSetPayPassword(); it returns the unparsed text, including null when the
     * key was missing.
     */
    public String getIsSetPayPassword() {
        return isSetPayPassword;
    }

    public String getIsPayPasswordOpen() {
        return isPayPasswordOpen;
    }

    public String getOssEndPoint() {
        return ossEndPoint;
    }

    public String getOssAuthUrl() {
        return ossAuthUrl;
    }

    public String getOssFileName() {
        return ossFileName;
    }

    public String getOssBucketName() {
        return ossBucketName;
    }

    public String getOcrInfo() {
        return ocrInfo;
    }


    /**
     * Example: a value of "1" gives true, while "0" or a missing key gives false.
     */
    public boolean isSetPayPassword() {
        return "1".equals(isSetPayPassword);
    }

    public boolean isPayPasswordOpen() {
        return "1".equals(isPayPasswordOpen);
    }


    public String getRankName() {
        return rankName;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getRank_points() {
        return rank_points;
    }

    public String getPay_points() {
        return pay_points;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getQuestion() {
        return question;
    }

    public String getUserMoneyOriginal() {
        return userMoneyOriginal;
    }

    public String getQq() {
        return qq;
    }

    public String getMsn() {
        return msn;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRealName() {
        return realName;
    }

    public String getCard() {
        return card;
    }

    public String getFaceCard() {
        return faceCard;
    }

    public String getBackCard() {
        return backCard;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getValidated() {
        return validated;
    }

    public String getIsValidated() {
        return isValidated;
    }

    public String getStatus() {
        return status;
    }

    public String getIsSbhxb() {
        return isSbhxb;
    }

    public String getIsSurplusOpen() {
        return isSurplusOpen;
    }

    public String getSurplusPassword() {
        return surplusPassword;
    }

    public String getUserType() {
        return userType;
    }

    public String getBisinessImg() {
        return bisinessImg;
    }

    public String getRunRange() {
        return runRange;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public String getConnectPeople() {
        return connectPeople;
    }

    public String getCashbackMoney() {
        return cashbackMoney;
    }

    public String getCashbackUseMoney() {
        return cashbackUseMoney;
    }

    public String getRiceGold() {
        return riceGold;
    }

    public String getOrderIntegration() {
        return orderIntegration;
    }

    public String getSumIntegration() {
        return sumIntegration;
    }

    public String getSourceStatus() {
        return sourceStatus;
    }

    public String getAuthenMessage() {
        return authenMessage;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getRealname() {
        return realname;
    }

    public String getIsagent() {
        return isagent;
    }

    public String getDownorder() {
        return downorder;
    }

    public String getIsnaturereg() {
        return isnaturereg;
    }

    /**
     * No-argument constructor, used when a blank instance is needed, for example by
     * LoginServerResult.getItemObject.
     */
    public LoginDataBean() {
    }

    /**
     * Does nothing, because every field of this bean is a plain String. SupplierPriceBean, by
     * contrast, uses this hook for its a_ids list.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    /**
     * Zero means the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first write pairs with the first read in the Parcel constructor; every later write
        // must keep the same position in both lists.
        dest.writeString(this.rankName);
        dest.writeString(this.discount);
        dest.writeString(this.email);
        dest.writeString(this.headimg);
        dest.writeString(this.userName);
        dest.writeString(this.password);
        dest.writeString(this.rank_points);
        dest.writeString(this.pay_points);
        dest.writeString(this.user_money);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.question);
        dest.writeString(this.userMoneyOriginal);
        dest.writeString(this.qq);
        dest.writeString(this.msn);
        dest.writeString(this.officePhone);
        dest.writeString(this.homePhone);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.realName);
        dest.writeString(this.card);
        dest.writeString(this.faceCard);
        dest.writeString(this.backCard);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.validated);
        dest.writeString(this.isValidated);
        dest.writeString(this.status);
        dest.writeString(this.isSbhxb);
        dest.writeString(this.isSurplusOpen);
        dest.writeString(this.surplusPassword);
        dest.writeString(this.userType);
        dest.writeString(this.bisinessImg);
        dest.writeString(this.runRange);
        dest.writeString(this.connectPhone);
        dest.writeString(this.connectPeople);
        dest.writeString(this.cashbackMoney);
        dest.writeString(this.cashbackUseMoney);
        dest.writeString(this.riceGold);
        dest.writeString(this.orderIntegration);
        dest.writeString(this.sumIntegration);
        dest.writeString(this.sourceStatus);
        dest.writeString(this.authenMessage);
        dest.writeString(this.certificate);
        dest.writeString(this.userid);
        dest.writeString(this.usertype);
        dest.writeString(this.realname);
        dest.writeString(this.isagent);
        dest.writeString(this.downorder);
        dest.writeString(this.isnaturereg);
        dest.writeString(this.isSetPayPassword);
        dest.writeString(this.isPayPasswordOpen);
        dest.writeString(this.ocrInfo);
        dest.writeString(this.ossEndPoint);
        dest.writeString(this.ossAuthUrl);
        dest.writeString(this.ossFileName);
        dest.writeString(this.ossBucketName);
        dest.writeString(this.isDepartmentManager);
        dest.writeString(this.smsCertificatePassword);
        // The last write pairs with the last read; appending a field here requires appending its
        // read at the end of the constructor.
        dest.writeString(this.isShowDialog);


    }

    /**
     * Restores the fields in exactly the order writeToParcel wrote them. The constructor is
     * protected and reached through CREATOR.
     */
    protected LoginDataBean(Parcel in) {
        this.rankName = in.readString();
        this.discount = in.readString();
        this.email = in.readString();
        this.headimg = in.readString();
        this.userName = in.readString();
        this.password = in.readString();
        this.rank_points = in.readString();
        this.pay_points = in.readString();
        this.user_money = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.question = in.readString();
        this.userMoneyOriginal = in.readString();
        this.qq = in.readString();
        this.msn = in.readString();
        this.officePhone = in.readString();
        this.homePhone = in.readString();
        this.mobilePhone = in.readString();
        this.realName = in.readString();
        this.card = in.readString();
        this.faceCard = in.readString();
        this.backCard = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.validated = in.readString();
        this.isValidated = in.readString();
        this.status = in.readString();
        this.isSbhxb = in.readString();
        this.isSurplusOpen = in.readString();
        this.surplusPassword = in.readString();
        this.userType = in.readString();
        this.bisinessImg = in.readString();
        this.runRange = in.readString();
        this.connectPhone = in.readString();
        this.connectPeople = in.readString();
        this.cashbackMoney = in.readString();
        this.cashbackUseMoney = in.readString();
        this.riceGold = in.readString();
        this.orderIntegration = in.readString();
        this.sumIntegration = in.readString();
        this.sourceStatus = in.readString();
        this.authenMessage = in.readString();
        this.certificate = in.readString();
        this.userid = in.readString();
        this.usertype = in.readString();
        this.realname = in.readString();
        this.isagent = in.readString();
        this.downorder = in.readString();
        this.isnaturereg = in.readString();
        this.isSetPayPassword = in.readString();
        this.isPayPasswordOpen = in.readString();
        this.ocrInfo = in.readString();
        this.ossEndPoint = in.readString();
        this.ossAuthUrl = in.readString();
        this.ossFileName = in.readString();
        this.ossBucketName = in.readString();
        this.isDepartmentManager = in.readString();
        this.smsCertificatePassword = in.readString();
        this.isShowDialog = in.readString();
    }


}
