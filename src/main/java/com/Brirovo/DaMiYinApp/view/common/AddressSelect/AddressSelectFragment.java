/*
 * A layout-backed fragment that opens a province, city and district picker popup over a
 * caller-supplied text view and exposes the chosen ids and names. newInstance stores the text view
 * and any earlier selection. show adds the fragment under a per-instance tag, and initData then
 * passes the earlier selection to the presenter and builds the popup. Showing again reuses the
 * fragment and reopens the popup, while hide removes it and dismisses the popup. The selection
 * state lives in the presenter, and the getters read it from there.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;

/**
 * 描述：省市区选择器
 */

public class AddressSelectFragment extends BaseMvpFragment<AddressSelectPresenter>
        implements AddressSelectContract.IView {

    /**
     * Joined with hashCode() so that each instance gets its own tag and several pickers can live
     * in one fragment manager.
     */
    private static final String FRAGMENT_TAG = "AddressSelectFragment";

    private TextView mAddressTextView;  //获取显示地址的输入框
    private OptionsPopupWindow mCitySelectPopupWindow;

    private AddressDataBean mSelectedAddressData;   //用户之前选择的省市区信息

    /**
     * With no earlier selection, every level of the picker starts at its first option.
     */
    public static AddressSelectFragment newInstance(@NonNull TextView addressTextView) {
        return AddressSelectFragment.newInstance(addressTextView, null);
    }

    public static AddressSelectFragment newInstance(@NonNull TextView addressTextView,
                                              AddressDataBean selectedAddress) {
        AddressSelectFragment fragment = new AddressSelectFragment();
        fragment.setSelectedAddress(selectedAddress);
        fragment.setAddressTextView(addressTextView);
        return fragment;
    }

    /**
     * The first call adds the fragment. Later calls find it by tag, show it, and call
     * initCitySelectPopupWindow directly to reopen the popup.
     */
    public void show(@NonNull FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG + hashCode());
        if (fragment == null) {
            // commitAllowingStateLoss lets this run even after the host has saved its state, but
            // the transaction is lost if that state is later restored.
            fragmentManager
                    .beginTransaction()
                    .add(this, FRAGMENT_TAG + hashCode())
                    .commitAllowingStateLoss();
        } else {
            fragmentManager
                    .beginTransaction()
                    .show(this)
                    .commitAllowingStateLoss();

            initCitySelectPopupWindow();
        }
    }

    /**
     * Does nothing unless a fragment was added under this instance's tag. Otherwise it removes the
     * fragment and closes any popup.
     */
    public void hide(@NonNull FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG + hashCode());
        if (fragment != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();

            if (mCitySelectPopupWindow != null) {
                mCitySelectPopupWindow.dismiss();
            }
        }
    }

    /**
     * Reflects only whether the popup is visible, not whether the fragment is added.
     */
    public boolean isShowing() {
        return mCitySelectPopupWindow != null && mCitySelectPopupWindow.isShowing();
    }

    @Override
    protected AddressSelectPresenter createPresenter() {
        return new AddressSelectPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.address_select_fragment;
    }

    @Override
    protected void initView() {

    }

    /**
     * The earlier selection must reach the presenter before the popup is built, so that the
     * popup's starting indices can be looked up from its ids.
     */
    @Override
    protected void initData() {
        //传入之前选择的地区id
        mPresenter.setSelectedAddress(mSelectedAddressData);

        initCitySelectPopupWindow();
    }

    @Override
    public void initCitySelectPopupWindow() {
        // The popup is created once and reused. Each call asks the presenter to fill it and show
        // it, or to fetch the area data first when nothing is cached.
        if (mCitySelectPopupWindow==null) {
            mCitySelectPopupWindow = new OptionsPopupWindow(mContext);
        }

        //初始化筛选菜单数据
        mPresenter.initOptionsPopupWindowData(mCitySelectPopupWindow, mAddressTextView);
    }

    /******************************   Setter & Getter   *********************************************/
    public void setSelectedAddress(AddressDataBean selectedAddressData) {
        this.mSelectedAddressData = selectedAddressData;
    }

    public void setAddressTextView(TextView addressTextView) {
        this.mAddressTextView = addressTextView;
    }

    /**
     * Ids and names come from the presenter. Ids are null until an earlier address supplies them
     * or the user confirms a choice, and names are null until the user confirms.
     */
    public String getSelectCityId() {
        return mPresenter.getSelectCityId();
    }
    public String getSelectProvinceId() {
        return mPresenter.getSelectProvinceId();
    }
    public String getSelectDistrictId() {
        return mPresenter.getSelectDistrictId();
    }
    public String getSelectedCityName() {
        return mPresenter.getSelectedCityName();
    }
    public String getSelectedProvinceName() {
        return mPresenter.getSelectedProvinceName();
    }
    public String getSelectedDistrictName() {
        return mPresenter.getSelectedDistrictName();
    }
}
