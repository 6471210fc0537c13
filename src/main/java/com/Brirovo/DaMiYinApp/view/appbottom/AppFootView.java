/*
 * Bottom tab bar that inflates seven FootItemView tabs and acts as the click listener for all of
 * them. Which tabs are visible is worked out from static AppConfig flags and the user role in
 * UserSharedPref, and every refresh resets all tabs to their unselected look. A click refreshes
 * visibility, marks only the clicked tab as selected and reports its index (0 to 6) to the
 * OnItemClickListener. performItemClick starts the same path from an index by simulating a click,
 * and setNewPointByKey toggles the red dots on the order and inquiry tabs.
 */
package com.Brirovo.DaMiYinApp.view.appbottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class AppFootView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private FootItemView homeItem;
    private FootItemView navHomeItem;
    private FootItemView orderItem;
    private FootItemView inquiryItem;
    private FootItemView mineItem;
    private FootItemView billItem;
    private FootItemView messageItem;
    /**
     * Stays null until setOnItemClickListener is called, and while it is null onClick returns
     * before changing any tab.
     */
    private OnItemClickListener itemClickListener;

    @SuppressLint("NewApi")
    public AppFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AppFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppFootView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView(Context context) {
        this.mContext = context;
        // Because this view is passed as the root, the layout's children are attached to this bar
        // and the call returns this view, so the lookups below search this bar's hierarchy.
        View view = View.inflate(context, R.layout.app_foot, this);
        homeItem = (FootItemView) view.findViewById(R.id.app_foot_item1);
        orderItem = (FootItemView) view.findViewById(R.id.app_foot_item2);
        mineItem = (FootItemView) view.findViewById(R.id.app_foot_item3);
        inquiryItem = (FootItemView) view.findViewById(R.id.app_foot_item4);
        navHomeItem = (FootItemView) view.findViewById(R.id.app_foot_item5);
        billItem = (FootItemView) view.findViewById(R.id.app_foot_bill);
        messageItem = (FootItemView) view.findViewById(R.id.app_foot_item_message);


        homeItem.setOnClickListener(this);
        orderItem.setOnClickListener(this);
        mineItem.setOnClickListener(this);
        inquiryItem.setOnClickListener(this);
        navHomeItem.setOnClickListener(this);
        messageItem.setOnClickListener(this);
        billItem.setOnClickListener(this);
        // Run at construction so the first frame already reflects the current flags, before any
        // click.
        updateTabVisibility();
    }

    /**
     * Example with a user who is neither supplier nor quality broker, isAppInForeground true and
     * both flags false: isHomePromotionMode is false, so the inquiry, nav-home and message tabs
     * are all GONE. When an update is required or on first launch, nav-home and inquiry are hidden
     * and message is shown. Home, order, mine and bill are never hidden here.
     */
    public void updateTabVisibility() {
        boolean isHomePromotionMode = UserSharedPref.getInstance().isQualityBroker() || !AppConfig.isAppInForeground;
        if (AppConfig.isUpdateRequired || AppConfig.isFirstLaunch) {
            navHomeItem.setVisibility(GONE);
            inquiryItem.setVisibility(GONE);
        } else {
            if (UserSharedPref.getInstance().isSupplier()) {
                inquiryItem.setVisibility(VISIBLE);
                navHomeItem.setVisibility(VISIBLE);
            } else {
                if (isHomePromotionMode) {
                    inquiryItem.setVisibility(VISIBLE);
                    navHomeItem.setVisibility(VISIBLE);
                } else {
                    inquiryItem.setVisibility(GONE);
                    navHomeItem.setVisibility(GONE);
                }
            }


        }

        if (AppConfig.isUpdateRequired || AppConfig.isFirstLaunch) {
            messageItem.setVisibility(VISIBLE);
        } else {
            messageItem.setVisibility(GONE);
        }

        // Resets all seven tabs to their unselected icon and colour, so a following
        // updateXxxTab(true) leaves exactly one tab looking selected.
        updateHomeTab(false);
        updateNavHomeTab(false);
        updateOrderTab(false);
        updateInquiryTab(false);
        updateMessageTab(false);
        updateMineTab(false);
        updateBillTab(false);
    }


    // 订单，询价new_point
    public void setNewPointByKey(String key, boolean visible) {
        // Null or empty keys are ignored. "1" targets the inquiry tab, "2" the order tab, and any
        // other key falls through the switch without effect.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        switch (key) {
            case "1":
                setInquiryNewPoint(visible);
                break;
            case "2":
                setOrderNewPoint(visible);
                break;
        }
    }

    private void setOrderNewPoint(boolean visible) {
        if (orderItem == null) {
            return;
        }
        orderItem.setNewPointVisible(visible);
    }

    private void setInquiryNewPoint(boolean visible) {
        if (inquiryItem == null) {
            return;
        }

        // For users who are neither quality broker nor supplier, the call is ignored, both when
        // showing and when hiding the dot.
        if (UserSharedPref.getInstance().isQualityBroker() || UserSharedPref.getInstance().isSupplier()) {
            inquiryItem.setNewPointVisible(visible);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Indexes 0 to 5 match the positions reported by onClick, with 2 being mine and 3 inquiry. The
     * bill tab, reported as 6, has no case here, and other values are ignored. The simulated click
     * goes through onClick, so nothing happens while no listener is set.
     */
    public void performItemClick(int index) {
        switch (index) {
            case 0:
                homeItem.performClick();
                break;
            case 1:
                orderItem.performClick();
                break;
            case 2:
                mineItem.performClick();
                break;
            case 3:
                inquiryItem.performClick();
                break;
            case 4:
                navHomeItem.performClick();
                break;
            case 5:
                messageItem.performClick();
                break;
        }
    }

    /**
     * 同 performItemClick
     */
    public void perform(int index) {
        performItemClick(index);
    }

    /**
     * Receives 0 home, 1 order, 2 mine, 3 inquiry, 4 nav home, 5 message, 6 bill.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 底部栏点击回调，同 OnItemClickListener
     */
    public interface FootCallBack extends OnItemClickListener {
    }

    private void updateHomeTab(boolean selected) {
        // The icon depends on both selected and isFirstLaunch. For example, unselected on first
        // launch gives ic_tab_home_pay, and selected otherwise gives ic_tab_home_select.
        int iconDrawableRes = selected ? (AppConfig.isFirstLaunch ? R.mipmap.ic_tab_home_select_pay : R.mipmap.ic_tab_home_select) : (AppConfig.isFirstLaunch ? R.mipmap.ic_tab_home_pay : R.mipmap.ic_tab_home);
        int colorRes = selected ? R.color.app_foot_text_checked : R.color.app_foot_text_defalut;
        homeItem.updateIconAndColor(iconDrawableRes, colorRes);
    }

    private void updateNavHomeTab(boolean selected) {
        int iconDrawableRes = selected ? R.mipmap.icon_nav_home_2 : R.mipmap.icon_nav_home_1;
        int colorRes = selected ? R.color.app_foot_text_checked : R.color.app_foot_text_defalut;
        navHomeItem.updateIconAndColor(iconDrawableRes, colorRes);
    }

    private void updateOrderTab(boolean selected) {
        // isFirstLaunch changes only the unselected icon; the selected icon is always
        // icon_nav_news_2.
        int iconDrawableRes = selected ? R.mipmap.icon_nav_news_2 : (AppConfig.isFirstLaunch ? R.mipmap.icon_tab_order_pay : R.mipmap.icon_nav_news_1);
        int colorRes = selected ? R.color.app_foot_text_checked : R.color.app_foot_text_defalut;
        orderItem.updateIconAndColor(iconDrawableRes, colorRes);
    }

    private void updateInquiryTab(boolean selected) {
        int iconDrawableRes = selected ? R.mipmap.icon_xunjia2 : R.mipmap.icon_xunjia;
        int colorRes = selected ? R.color.app_foot_text_checked : R.color.app_foot_text_defalut;
        inquiryItem.updateIconAndColor(iconDrawableRes, colorRes);
    }

    private void updateMessageTab(boolean selected) {
        int iconDrawableRes = selected ? (AppConfig.isFirstLaunch ? R.mipmap.ic_tab_message_select_pay : R.mipmap.icon_message_select) : (AppConfig.isFirstLaunch ? R.mipmap.ic_tab_message_pay : R.mipmap.icon_message_normal);
        int colorRes = selected ? R.color.app_foot_text_checked : R.color.app_foot_text_defalut;
        messageItem.updateIconAndColor(iconDrawableRes, colorRes);
    }

    private void updateBillTab(boolean selected) {
        // Uses the _pay icon pair whatever the AppConfig flags are.
        int iconDrawableRes = selected ? R.mipmap.ic_tab_bill_select_pay : R.mipmap.ic_tab_bill_pay;
        int colorRes = selected ? R.color.app_foot_text_checked : R.color.app_foot_text_defalut;
        billItem.updateIconAndColor(iconDrawableRes, colorRes);
    }

    private void updateMineTab(boolean selected) {
        int iconDrawableRes = selected ? (AppConfig.isFirstLaunch ? R.mipmap.ic_tab_my_money_select_pay : R.mipmap.icon_nav_my_2) : (AppConfig.isFirstLaunch ?
                R.mipmap.ic_tab_my_money_pay : R.mipmap.icon_nav_my_1);
        int colorRes = selected ? R.color.app_foot_text_checked : R.color.app_foot_text_defalut;
        mineItem.updateIconAndColor(iconDrawableRes, colorRes);

        // “我的”tab红点逻辑
        if (selected) {
            ConfigSharedPref.getInstance().setProduceStandardShow(true, false);
            setMineNewPoint(false);
        } else {
            if (ConfigSharedPref.getInstance().getProduceStandardShow(true)) {
                setMineNewPoint(true);
            }
        }
    }

    public void setMineNewPoint(boolean visible) {
        if (mineItem == null) {
            return;
        }
        mineItem.setNewPointVisible(visible);
    }

    /**
     * updateTabVisibility must run before updateXxxTab(true), since it resets every tab to
     * unselected and would overwrite the selected icon if run afterwards.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.app_foot_item1:
                updateTabVisibility();
                updateHomeTab(true);
                itemClickListener.onItemClick(0);
                break;
            case R.id.app_foot_item2:
                updateTabVisibility();
                updateOrderTab(true);
                itemClickListener.onItemClick(1);
                break;
            case R.id.app_foot_item3:
                // When isAppInForeground is false, the tab opens LoginActivity instead, leaving
                // the selection unchanged and not notifying the listener.
                if (AppConfig.isAppInForeground) {
                    updateTabVisibility();
                    updateMineTab(true);
                    itemClickListener.onItemClick(2);
                } else {
                    LoginActivity.start(getContext(), true);
                }
                break;
            case R.id.app_foot_item4:
                updateTabVisibility();
                updateInquiryTab(true);
                itemClickListener.onItemClick(3);
                break;
            case R.id.app_foot_item5:
                updateTabVisibility();
                updateNavHomeTab(true);
                itemClickListener.onItemClick(4);
                break;
            case R.id.app_foot_item_message:
                updateTabVisibility();
                updateMessageTab(true);
                itemClickListener.onItemClick(5);
                break;
            case R.id.app_foot_bill:
                updateTabVisibility();
                updateBillTab(true);
                itemClickListener.onItemClick(6);
                break;
        }
    }
}
