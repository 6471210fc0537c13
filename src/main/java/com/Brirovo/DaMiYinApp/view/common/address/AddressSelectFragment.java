/*
 * A headless fragment that lets a screen pick a province, a city and, unless two-level mode is
 * set, a district, writing the text into a given TextView. Callers build it with newInstance or
 * create, optionally passing earlier IDs, and set a callback and the mode before show. Once
 * attached, it hands the mode and the seed to AddressSelectPresenter and opens a CityPicker dialog
 * that it creates once and reuses. Picks flow back from the presenter through onAddressSelected to
 * the Callback. The getters read the presenter's current choice, or the seed while no presenter
 * exists.
 */
package com.Brirovo.DaMiYinApp.view.common.address;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.CityPicker;

public class AddressSelectFragment extends BaseFragment implements AddressContract.View2 {
    private AddressDataBean addressData;
    private TextView addressView;
    private Callback callback;
    private CityPicker pickerDialog;
    /**
     * When true, the picker shows only province and city columns, and no district is chosen.
     */
    private boolean twoLevel;

    @Override
    protected BasePresenter2 createPresenter() {
        return createAddressPresenter();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Must be set before initView runs, because that is where the value is copied into the
     * presenter.
     */
    public void setTwoLevel(boolean twoLevel) {
        this.twoLevel = twoLevel;
    }

    public static AddressSelectFragment newInstance(@NonNull TextView addressView) {
        return newInstance(addressView, null);
    }

    public static AddressSelectFragment newInstance(@NonNull TextView addressView, AddressDataBean addressData) {
        AddressSelectFragment fragment = new AddressSelectFragment();
        fragment.setAddressData(addressData);
        fragment.setAddressView(addressView);
        return fragment;
    }

    /**
     * 同 newInstance
     */
    public static AddressSelectFragment create(@NonNull TextView addressView, AddressDataBean addressData) {
        return newInstance(addressView, addressData);
    }

    /**
     * The tag includes this instance's hash code, so several pickers can share one
     * FragmentManager. On the first call the fragment is only added, and the picker is opened by
     * initData2; on later calls the picker is opened directly here.
     */
    public void show(@NonNull FragmentManager fragmentManager) {
        // 首次显示时添加到FragmentManager，已添加时直接显示并弹出选择器
        if (fragmentManager.findFragmentByTag("AddressSelectFragment" + this.hashCode()) == null) {
            fragmentManager.beginTransaction().add(this, "AddressSelectFragment" + this.hashCode()).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(this).commitAllowingStateLoss();

            this.showCityPicker();
        }
    }

    /**
     * Does nothing when this instance was never added under its tag; otherwise it removes the
     * fragment and closes any open picker dialog.
     */
    public void dismiss(@NonNull FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("AddressSelectFragment" + this.hashCode());
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();


        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return pickerDialog != null && pickerDialog.isShowing();
    }

    protected AddressSelectPresenter createAddressPresenter() {
        return new AddressSelectPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_select_fragment;
    }

    /**
     * showPicker reads this flag to choose between a two-column and a three-column picker.
     */
    @Override
    protected void initView() {
        ((AddressSelectPresenter) mPresenter).setTwoLevel(twoLevel);
    }

    /**
     * Seeds the presenter with the earlier IDs before the picker opens, so computeSelectedIndexes
     * can preselect them.
     */
    @Override
    protected void initData2() {
        ((AddressSelectPresenter) mPresenter).setAddressData(addressData);
        this.showCityPicker();
    }

    @Override
    public void showCityPicker() {
        // The dialog is created lazily and then kept, so repeated shows reuse one dialog, and
        // isShowing and dismiss can reach it.
        if (pickerDialog == null) {
            pickerDialog = new CityPicker(mContext);
        }

        ((AddressSelectPresenter) mPresenter).showPicker(pickerDialog, addressView);
    }

    @Override
    public void onAddressSelected(String provinceId, String cityId, String districtId) {
        if (callback != null) {
            callback.onAddressSelected(provinceId, cityId, districtId);
        }
    }

    public void setAddressData(AddressDataBean addressData) {
        this.addressData = addressData;
    }

    public void setAddressView(TextView addressView) {
        this.addressView = addressView;
    }

    public String getCity() {
        // Before the presenter exists, the seed answers, or an empty string when there is no seed.
        // After that, the presenter's value is returned, which is null if neither a seed nor a
        // pick set it.
        if (mPresenter == null) {
            return this.addressData == null ? "" : this.addressData.getCity();
        }

        return ((AddressSelectPresenter) mPresenter).getCity();
    }

    public String getProvince() {
        if (mPresenter == null) {
            return this.addressData == null ? "" : this.addressData.getProvince();
        }

        return ((AddressSelectPresenter) mPresenter).getProvince();
    }

    public String getDistrict() {
        if (mPresenter == null) {
            return this.addressData == null ? "" : this.addressData.getDistrict();
        }

        return ((AddressSelectPresenter) mPresenter).getDistrict();
    }

    public String getCityName() {
        if (mPresenter == null) {
            return this.addressData == null ? "" : this.addressData.getCityName();
        }

        return ((AddressSelectPresenter) mPresenter).getCityName();
    }

    public String getProvinceName() {
        if (mPresenter == null) {
            return this.addressData == null ? "" : this.addressData.getProvinceName();
        }

        return ((AddressSelectPresenter) mPresenter).getProvinceName();
    }

    public String getDistrictName() {
        if (mPresenter == null) {
            return this.addressData == null ? "" : this.addressData.getDistrictName();
        }

        return ((AddressSelectPresenter) mPresenter).getDistrictName();
    }

    /**
     * With no presenter, the seed object itself is returned, which may be null. Otherwise the
     * result is a new bean that carries only the three IDs and no names.
     */
    public AddressDataBean getSelectedAddress() {
        AddressDataBean bean = new AddressDataBean();

        if (mPresenter == null) {
            return this.addressData;
        } else {
            bean.setDistrict(getDistrict());
            bean.setCity(getCity());
            bean.setProvince(getProvince());


            return bean;
        }
    }

    public String getAddressName() {
        String province = getProvinceName();
        String city = getCityName();
        String district = getDistrictName();

        // Names stay null in the presenter until the user confirms a pick, so this returns an
        // empty string until then. After a three-level pick of A, B and C, it returns "A B C".
        if (TextUtils.isEmpty(province)) {
            return "";
        }

        return province + " " + city + " " + district;
    }

    public interface Callback {
        /**
         * 地址选中回调函数
         *
         * @param provinceId 选中的省份ID
         * @param cityId     选中的城市ID
         * @param districtId 选中的地区ID
         */
        void onAddressSelected(String provinceId, String cityId, String districtId);
    }
}
