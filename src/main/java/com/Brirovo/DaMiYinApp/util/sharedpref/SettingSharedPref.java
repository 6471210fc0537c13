/*
 * Stores payment and ordering switches as booleans in the "setting" preferences file through a
 * lazily created singleton. Every flag reads false until it is first written. Each write uses
 * apply, so the in-memory value changes at once while the disk write happens in the background.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;

public class SettingSharedPref extends BaseSharedPref {
    private static final String PAY_PASSWORD_OPEN = "pay_with_password_open";
    private static final String IS_SET_PAY_PASSWORD = "is_set_pay_password";
    private static final String PAY_VOICE_OPEN = "pay_voice_open";
    private static final String DISPLAY_PLATFORM_PRODUCTION_STANDARD = "display_platform_production_standard";

    private static class SingletonHolder {
        private static SettingSharedPref instance = new SettingSharedPref();
    }

    public static SettingSharedPref getInstance() {
        return SingletonHolder.instance;
    }

    @NonNull
    @Override
    SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory) {
        // Because this is a separate file from "config", keys here cannot collide with keys
        // written by ConfigSharedPref or UserSharedPref.
        return factory.getSharedPref("setting");
    }

    // 是否输入支付密码
    public boolean isPayPasswordOpen() {
        return mSharedPref.getBoolean(PAY_PASSWORD_OPEN, DEFAULT_BOOLEAN_VALUE);
    }

    public void setPayPasswordOpen(boolean open) {
        mSharedPref.edit().putBoolean(PAY_PASSWORD_OPEN, open).apply();
    }

    // 是否设置过支付密码
    public boolean isSetPayPassword() {
        return mSharedPref.getBoolean(IS_SET_PAY_PASSWORD, DEFAULT_BOOLEAN_VALUE);
    }

    public void setIsSetPayPassword(boolean isSet) {
        mSharedPref.edit().putBoolean(IS_SET_PAY_PASSWORD, isSet).apply();
    }


    /**
     * An alias of setIsSetPayPassword, so both method names change one stored flag.
     */
    public void setPayPasswordSet(boolean isSet) {
        setIsSetPayPassword(isSet);
    }

    // 收款语音播报
    public boolean isPayVoiceOpen() {
        return mSharedPref.getBoolean(PAY_VOICE_OPEN, DEFAULT_BOOLEAN_VALUE);
    }

    public void setPayVoiceOpen(boolean open) {
        mSharedPref.edit().putBoolean(PAY_VOICE_OPEN, open).apply();
    }

    // 下单时显示平台生产标准
    public boolean isDisplayPlatformProductionStandard() {
        return mSharedPref.getBoolean(DISPLAY_PLATFORM_PRODUCTION_STANDARD, DEFAULT_BOOLEAN_VALUE);
    }

    public void setDisplayPlatformProductionStandard(boolean display) {
        mSharedPref.edit().putBoolean(DISPLAY_PLATFORM_PRODUCTION_STANDARD, display).apply();
    }
}
