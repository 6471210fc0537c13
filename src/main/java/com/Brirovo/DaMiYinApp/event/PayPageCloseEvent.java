/*
 * Event carrying one int page identifier, filled from the hash code given to the constructor and
 * readable or replaceable afterwards.
 */
package com.Brirovo.DaMiYinApp.event;

public class PayPageCloseEvent extends BaseEvent {
    //支付成功界面的页面编号
    private int mCurrentLiveActivity;

    public PayPageCloseEvent(int hashCode) {
        mCurrentLiveActivity = hashCode;
    }

    public int getCurrentLiveActivity() {
        return mCurrentLiveActivity;
    }

    public void setCurrentLiveActivity(int mCurrentLiveActivity) {
        this.mCurrentLiveActivity = mCurrentLiveActivity;
    }
}
