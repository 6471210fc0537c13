/*
 * Holds the server's withdrawal page data: balances, limits, explanatory texts, the default bank
 * card and the fee settings. The fee calculation depends on a call order. First,
 * handlerWithdrawFeeWithBankCard chooses one fee entry from withdrawrateinfoarr into
 * withdrawFeeInfo, based on the chosen card. Then getWithdrawFee turns an amount string into a fee
 * using that entry. If the first step never ran or found nothing, the fee is 0. Text getters turn
 * the literal backslash-n sequences from the server into real line breaks.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.common.StringUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class WithdrawBean extends BaseBean {
    public static final Parcelable.Creator<WithdrawBean> CREATOR = new Parcelable.Creator<WithdrawBean>() {
        @Override
        public WithdrawBean createFromParcel(Parcel source) {
            return new WithdrawBean(source);
        }

        @Override
        public WithdrawBean[] newArray(int size) {
            return new WithdrawBean[size];
        }
    };
    private String depositmoney;
    private String exchangedamigold;
    /**
     * A nested object parsed from the account_num key, written to the parcel as a nested
     * Parcelable.
     */
    private WithdrawAccountNumBean account_num;
    private String deposit_place;
    private String has_withdraw;
    private String used_withdraw;
    private String left_withdraw;
    private String total_withdraw;
    private String withdraw_privilege_url;
    private String withusermoney;
    private String deposit_explain;
    private String deposit_url;
    /**
     * The default card is returned by getBankCardDataBean.
     */
    private BankCardDataBean bank_default;
    private String deposit_h5_url;
    private String miusermoney;
    private String withdrawrate;
    /*提现费用*/
    private WithdrawFeeDataBean withdrawFeeInfo;//实际利用的提现参数
    @SerializedName("withdrawservice")
    private String isOnWayServerOpen;//服务器是否开启在途提现功能  是否开启：0不开启/1开启
    /**
     * Holds the candidate fee entries. handlerWithdrawFeeWithBankCard copies one of them into
     * withdrawFeeInfo.
     */
    private WithdrawFeeArrayBean withdrawrateinfoarr;
    private String yofficial;
    private String nofficial;
    private String withservicemoney;

    public String getWithservicemoney() {
        return withservicemoney;
    }

    /**
     * The text comes from the server with escaped newlines, and StringUtil turns them into real
     * ones before display.
     */
    public String getYofficial() {
        return StringUtil.unescapeNewlines(yofficial);
    }

    public String getNofficial() {
        return StringUtil.unescapeNewlines(nofficial);
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject json) {

    }

    /**
     * The feature counts as on only when the flag is "1" and fee entries exist. So "1" with an
     * empty or missing entry set still gives false.
     */
    public boolean isOnWayServerOpen() {
        return "1".equals(isOnWayServerOpen) && !isWithdrawFeeArrayNull();
    }

    /**
     * 匹配赋值提现手续费
     */
    public void handlerWithdrawFeeWithBankCard(BankCardDataBean bankCardDataBean) {
        if (bankCardDataBean == null || !isOnWayServerOpen()) {
            withdrawFeeInfo = null;
            return;
        }
        //1.注册为普通还是商户
        //2.是否属于私人设备
        //3.私人设备为汇付的手续费
        //4.企业设备是通联的手续费
        if (bankCardDataBean.isNormalType() && bankCardDataBean.isPrivate()) {
            withdrawFeeInfo = withdrawrateinfoarr.getHuifu();
        } else {
            withdrawFeeInfo = withdrawrateinfoarr.getAllinpay_quick();
        }
    }

    /**
     * @return double类型的金额计算
     */
    public double getWithdrawFee(String money) {
        double amount = NumberFormatUtil.parseDoubleOr(money, 0);
        // This checks the raw flag instead of isOnWayServerOpen. A missing fee entry, an empty
        // ratetype, or an amount that is zero, negative or not a number also gives 0.
        if (!"1".equals(isOnWayServerOpen) || isWithdrawFeeInfoEmpty() || amount<= 0) {
            return 0;
        }
        String ratetype = withdrawFeeInfo.getRatetype();
        if ("2".equals(ratetype)) {
            return InputUtils.parseAmount(withdrawFeeInfo.getEveryhandingfee(), false);
        } else if ("1".equals(ratetype)) {
            // Percentage fee: amount × cashrate / 100, rounded by formatAmountRounded and parsed
            // back. For example, 1000 at cashrate "0.6" gives 6.
            double fee = NumberFormatUtil.parseDoubleOr(InputUtils.formatAmountRounded(amount * (InputUtils.parseAmount(withdrawFeeInfo.getCashrate(), false) / 100d), false), 0);
            double mix = InputUtils.parseAmount(withdrawFeeInfo.getCashmix(), false);
            double max = InputUtils.parseAmount(withdrawFeeInfo.getCashmax(), false);
            // The minimum is checked before the maximum, so it wins. For example, 100 at rate
            // "0.6" gives a fee of 0.6; with cashmix "2" it returns 2 even if cashmax is "1". A
            // cashmax of 0 or less means there is no upper limit.
            if (fee < mix) {
                return mix;
            } else if (fee > max && max > 0){
                return max;
            } else {
                return fee;
            }
        } else {
            return 0;
        }
    }

    /**
     * True when there is no fee array or it holds no entries. Then isOnWayServerOpen is false and
     * no card can get a fee entry.
     */
    public boolean isWithdrawFeeArrayNull() {
        return withdrawrateinfoarr == null || withdrawrateinfoarr.isFeeInfoEmpty();//提现集合为空，功能不可用
    }

    /**
     * A fee entry without a ratetype counts as empty, so getWithdrawFee returns 0 for it.
     */
    public boolean isWithdrawFeeInfoEmpty() {
        return withdrawFeeInfo == null || TextUtils.isEmpty(withdrawFeeInfo.getRatetype());
    }

    public String getWithusermoney() {
        return withusermoney;
    }

    /**
     * has_withdraw takes at least two meaningful values. This checks "2", and isHaveWithdraw
     * checks "1", so both are false for any other value.
     */
    public boolean isHasWithdraw() {
        return "2".equals(has_withdraw);
    }

    /**
     * Shows the withdrawal option while the used amount is below the total. For example, used "3"
     * and total "5" gives true. When both are missing they parse to 0, and 0 < 0 gives false.
     */
    public boolean isNeedShowWithdraw(){
        return NumberFormatUtil.parseDoubleOr(used_withdraw,0) < NumberFormatUtil.parseDoubleOr(total_withdraw,0);
    }

    public String getMiusermoney() {
        return miusermoney;
    }

    public String getWithdrawrate() {
        return withdrawrate;
    }

    public boolean isHaveWithdraw() {
        return "1".equals(has_withdraw);
    }

    public String getUsed_withdraw() {
        return used_withdraw;
    }

    public String getLeft_withdraw() {
        return left_withdraw;
    }

    public String getTotal_withdraw() {
        return total_withdraw;
    }

    public String getWithdraw_privilege_url() {
        return withdraw_privilege_url;
    }

    /**
     * Null or empty gives "". Otherwise each backslash followed by n in the text becomes a real
     * newline.
     */
    public String getDeposit_place() {
        if (TextUtils.isEmpty(deposit_place)) {
            return "";
        }
        return deposit_place.replaceAll("\\\\n", "\n");
    }

    public String getDeposit_explain() {
        if (TextUtils.isEmpty(deposit_explain)) {
            return "";
        }
        return deposit_explain.replaceAll("\\\\n", "\n");
    }

    public String getDeposit_url() {
        return deposit_url;
    }

    public String getDeposit_h5_url() {
        return deposit_h5_url;
    }

    public BankCardDataBean getBankCardDataBean() {
        return bank_default;
    }

    public WithdrawAccountNumBean getAccount_num() {
        return account_num;
    }

    public String getDepositmoney() {
        return depositmoney;
    }

    public String getExchangedamigold() {
        return exchangedamigold;
    }

    /**
     * The writes must match the Parcel constructor field for field. withdrawrateinfoarr is not
     * written, so after a rebuild from a parcel it is null, isWithdrawFeeArrayNull is true and
     * isOnWayServerOpen is false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.depositmoney);
        dest.writeString(this.exchangedamigold);
        dest.writeParcelable(this.account_num, flags);
        dest.writeString(this.deposit_place);
        dest.writeString(this.has_withdraw);
        dest.writeString(this.used_withdraw);
        dest.writeString(this.left_withdraw);
        dest.writeString(this.total_withdraw);
        dest.writeString(this.withdraw_privilege_url);
        dest.writeString(this.withusermoney);
        dest.writeString(this.deposit_explain);
        dest.writeString(this.deposit_url);
        dest.writeParcelable(this.bank_default, flags);
        dest.writeString(this.deposit_h5_url);
        dest.writeString(this.miusermoney);
        dest.writeString(this.withdrawrate);
        dest.writeParcelable(this.withdrawFeeInfo, flags);
        dest.writeString(this.isOnWayServerOpen);
        dest.writeString(this.yofficial);
        dest.writeString(this.nofficial);
        dest.writeString(this.withservicemoney);
    }

    public WithdrawBean() {
    }

    /**
     * The reads follow the writeToParcel order. The nested beans are read with their own class
     * loaders.
     */
    protected WithdrawBean(Parcel in) {
        this.depositmoney = in.readString();
        this.exchangedamigold = in.readString();
        this.account_num = in.readParcelable(WithdrawAccountNumBean.class.getClassLoader());
        this.deposit_place = in.readString();
        this.has_withdraw = in.readString();
        this.used_withdraw = in.readString();
        this.left_withdraw = in.readString();
        this.total_withdraw = in.readString();
        this.withdraw_privilege_url = in.readString();
        this.withusermoney = in.readString();
        this.deposit_explain = in.readString();
        this.deposit_url = in.readString();
        this.bank_default = in.readParcelable(BankCardDataBean.class.getClassLoader());
        this.deposit_h5_url = in.readString();
        this.miusermoney = in.readString();
        this.withdrawrate = in.readString();
        this.withdrawFeeInfo = in.readParcelable(WithdrawFeeDataBean.class.getClassLoader());
        this.isOnWayServerOpen = in.readString();
        this.yofficial = in.readString();
        this.nofficial = in.readString();
        this.withservicemoney = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
