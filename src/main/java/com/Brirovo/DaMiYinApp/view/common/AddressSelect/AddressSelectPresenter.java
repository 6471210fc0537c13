/*
 * Holds the province, city and district lists for the address picker, fills the popup from them
 * and records what the user confirms. Names and ids are kept as parallel nested lists indexed by
 * province, then city, then district, so one index triple picks both a name and its id.
 * initOptionsPopupWindowData reads the lists from an application-wide cache. If that cache is
 * empty, it requests the area data instead. handlerAsyncAction then turns the response into the
 * lists and caches them, and onSuccess asks the view to build the popup again. The ids of an
 * earlier selection set the popup's starting indices.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSelectPresenter
        extends BasePresenter<AddressSelectContract.IView>
        implements AddressSelectContract.IPresenter {

    /**
     * Created with this presenter as its result callback, so server results for the request come
     * back to this class's handlers.
     */
    private final AddressSelectService mService;

    //缓存省市区信息
    private ArrayList<String> mAllProvinceNames = new ArrayList<>();
    /**
     * Indexed [province][city]. Each province has one inner list, which is empty when the province
     * has no cities.
     */
    private ArrayList<ArrayList<String>> mAllCityNames = new ArrayList<>();
    /**
     * Indexed [province][city][district]. A city with no districts has an empty list.
     */
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionNames = new ArrayList<>();

    private ArrayList<String> mAllProvinceIds = new ArrayList<>();
    private ArrayList<ArrayList<String>> mAllCityIds = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionIds = new ArrayList<>();

    //筛选弹窗初始化选择的选项index
    private int mDefaultProvinceIndex = 0;
    /**
     * Start at 0 and are set by initDefaultSelectOption before they are passed to the popup.
     */
    private int mDefaultCityIndex = 0;
    private int mDefaultDistrictIndex = 0;

    //用户选择的地区
    private String mSelectProvinceId;
    /**
     * Ids start from an earlier address and are overwritten when the user confirms a choice. Names
     * are set only on confirmation.
     */
    private String mSelectCityId;
    private String mSelectDistrictId;
    private String mSelectedProvinceName;
    private String mSelectedCityName;
    private String mSelectedDistrictName;

    public AddressSelectPresenter() {
        mService = new AddressSelectService(this);
    }

    @Override
    public void setSelectedAddress(AddressDataBean selectedAddressData) {
        // A null address leaves any current selection as it is.
        if (selectedAddressData != null) {
            this.mSelectProvinceId = selectedAddressData.getProvince();
            this.mSelectDistrictId = selectedAddressData.getDistrict();
            this.mSelectCityId = selectedAddressData.getCity();
        }
    }

    @Override
    public void getAreaSelectData() {
        setNeedShowLoading(true);
        mService.getAreaSelectData();
    }

    /**
     * 将缓存中的数据加载到view中
     *
     * @param cacheData
     */
    @SuppressWarnings("unchecked")
    private void initCachedCityInfoData(Map<String, Object> cacheData) {
        // Points the fields at the cached list objects themselves, so the presenter and the cache
        // share them. The keys must match the ones written in handleCityInfoDatas.
        mAllProvinceNames = (ArrayList<String>) cacheData.get("options1Items");
        mAllProvinceIds = (ArrayList<String>) cacheData.get("options1Items1");

        mAllCityNames = (ArrayList<ArrayList<String>>) cacheData.get("options2Items");
        mAllCityIds = (ArrayList<ArrayList<String>>) cacheData.get("options2Items2");

        mAllRegionNames = (ArrayList<ArrayList<ArrayList<String>>>) cacheData.get("options3Items");
        mAllRegionIds = (ArrayList<ArrayList<ArrayList<String>>>) cacheData.get("options3Items3");
    }

    /**
     * 根据上次选择的地区初始化当前筛选的显示
     *
     */
    private void initDefaultSelectOption() {
        //查找上次选择的省份id
        if (!TextUtils.isEmpty(mSelectProvinceId) && mAllProvinceIds.size() >= 1) {
            // Linear search by id. For example, with ids ["11","12","13"] and a selected id of
            // "12", the index becomes 1. If the id is not found, the index keeps its previous
            // value.
            for (int i = 0; i < mAllProvinceIds.size(); i++) {
                if (mSelectProvinceId.equals(mAllProvinceIds.get(i))) {
                    mDefaultProvinceIndex = i;
                    break;
                }
            }
        } else {
            mDefaultProvinceIndex = 0;
        }

        //查找上次选择的城市id
        mDefaultCityIndex = 0;
        // Searches only the cities under the chosen province. This needs an entry at
        // mDefaultProvinceIndex in the city id list.
        if (!TextUtils.isEmpty(mSelectCityId)
                && mAllCityIds.get(mDefaultProvinceIndex).size() >= 1) {
            for (int i = 0; i < mAllCityIds.get(mDefaultProvinceIndex).size(); i++) {
                if (mSelectCityId.equals(mAllCityIds.get(mDefaultProvinceIndex).get(i))) {
                    mDefaultCityIndex = i;
                    break;
                }
            }
        } else {
            mDefaultCityIndex = 0;
        }

        //查找上次选择的区域id
        mDefaultDistrictIndex = 0;
        // An empty district list for the chosen city leaves the index at 0.
        if (!TextUtils.isEmpty(mSelectDistrictId)
                && mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size() >= 1) {
            for (int i = 0; i < mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size(); i++) {
                if (mSelectDistrictId.equals(mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).get(i))) {
                    mDefaultDistrictIndex = i;
                    break;
                }
            }
        } else {
            mDefaultDistrictIndex = 0;
        }
    }

    @Override
    public void initOptionsPopupWindowData(final OptionsPopupWindow mCitySelectPopupWindow,
                                           final TextView mAreaEditText) {
        // The shared application cache, which handleCityInfoDatas fills after the first successful
        // request.
        Map<String, Object> cacheData = MyApplication.getApplication().getAddress();
        if (cacheData != null && cacheData.size() >= 1) {

            // Dims the host screen to half opacity behind the popup. The text view's context must
            // be an Activity, or this cast throws ClassCastException.
            OptionsPopupWindow.backgroundAlpha((Activity) mAreaEditText.getContext(), 0.5f);

            //初始化菜单显示数据
            initCachedCityInfoData(cacheData);

            //寻找并设置默认选项
            initDefaultSelectOption();

            //添加数据
            mCitySelectPopupWindow.setPicker(mAllProvinceNames, mAllCityNames, mAllRegionNames, true);

            //设置选择的三级单位
            mCitySelectPopupWindow.setLabels("", "", "");
            //设置选择的默认地区
            mCitySelectPopupWindow.setSelectOptions(mDefaultProvinceIndex, mDefaultCityIndex, mDefaultDistrictIndex);
            // On confirm, writes "province city district" into the text view and records ids and
            // names from the same index triple. For example, (1, 0, 2) picks mAllProvinceNames[1],
            // mAllCityNames[1][0] and mAllRegionNames[1][0][2]. If that city's district list is
            // empty, the text ends in a space and the district id and name become "".
            mCitySelectPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String addressText = mAllProvinceNames.get(options1)
                            + " " + mAllCityNames.get(options1).get(option2)
                            + " " + (mAllRegionNames.get(options1).get(option2).size() < 1 ? "" : mAllRegionNames.get(options1).get(option2).get(options3));
                    mAreaEditText.setText(addressText);

                    mSelectProvinceId = mAllProvinceIds.get(options1);
                    mSelectCityId = mAllCityIds.get(options1).get(option2);
                    mSelectDistrictId = mAllRegionIds.get(options1).get(option2).size() < 1 ? "" : mAllRegionIds.get(options1).get(option2).get(options3);

                    mSelectedProvinceName = mAllProvinceNames.get(options1);
                    mSelectedCityName = mAllCityNames.get(options1).get(option2);
                    mSelectedDistrictName = mAllRegionNames.get(options1).get(option2).size() < 1 ? "" : mAllRegionNames.get(options1).get(option2).get(options3);
                }
            });

            //显示
            mCitySelectPopupWindow.showAtLocation(mAreaEditText, Gravity.BOTTOM, 0, 0);
        } else {
            // With no cache, this fetches the data and shows nothing itself. The popup is rebuilt
            // from onSuccess once the data arrives.
            getAreaSelectData();
        }
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // With the view detached there is nothing to update, so the result stops here after the
        // base handling.
        if (!isViewAttached()) {
            return;
        }

        switch (action) {
            case AddressSelectContract.RequestType.GetCityInfo:
                // Re-enters initOptionsPopupWindowData through the view. This relies on
                // handlerAsyncAction having filled the cache first; otherwise the request would be
                // sent again.
                getView().initCitySelectPopupWindow();
                break;
        }
    }

    @Override
    protected boolean handlerAsyncAction(int action, @Nullable BaseServerResult resultData) {
        if (!isViewAttached()) {
            return false;
        }

        switch (action) {
            case AddressSelectContract.RequestType.GetCityInfo:
                // The cast matches the service, which posts this action with CityInfoServerResult
                // as the response class.
                handleCityInfoDatas(((CityInfoServerResult) resultData).getCityInfo());
                break;
        }

        return super.handlerAsyncAction(action, resultData);
    }

    /**
     * 根据网络服务获取到的数据加载省市区菜单信息
     *
     */
    private void handleCityInfoDatas(List<CityInfoDataBean> cityInfo) {
        // A province without a son list still gets a name and id, and empty city and district
        // lists; a city without one gets an empty district list, so the lists stay aligned.
        for (int i = 0; i < cityInfo.size(); i++) {     //遍历省份
            CityInfoDataBean cityInfoDataBean = cityInfo.get(i);
            // Appends to the current lists instead of clearing them, so each province appears only
            // once if the lists start empty.
            mAllProvinceNames.add(cityInfoDataBean.getRegionName());
            mAllProvinceIds.add(cityInfoDataBean.getRegionId());

            if (cityInfoDataBean.getSon() != null) {    //有城市信息
                //城市相关信息初始化
                ArrayList<String> cityName = new ArrayList<>();
                ArrayList<String> cityId = new ArrayList<>();
                ArrayList<ArrayList<String>> regionName = new ArrayList<>();
                ArrayList<ArrayList<String>> regionId = new ArrayList<>();

                List<CityInfoDataBean> cityData = cityInfoDataBean.getSon();
                for (int j = 0; j < cityData.size(); j++) {     //遍历城市
                    CityInfoDataBean cityDataBean = cityData.get(j);
                    cityName.add(cityDataBean.getRegionName());
                    cityId.add(cityDataBean.getRegionId());

                    if (cityDataBean.getSon() != null) {    //有该城市下的区域信息
                        List<CityInfoDataBean> regionInCityData = cityDataBean.getSon();

                        //当前城市下的区域名字、id初始化
                        ArrayList<String> regionNameInCity = new ArrayList<>();
                        ArrayList<String> regionIdInCity = new ArrayList<>();

                        for (int k = 0; k < regionInCityData.size(); k++) {     //遍历区域
                            CityInfoDataBean regionDataBean = regionInCityData.get(k);

                            regionNameInCity.add(regionDataBean.getRegionName());
                            regionIdInCity.add(regionDataBean.getRegionId());
                        }

                        regionName.add(regionNameInCity);
                        regionId.add(regionIdInCity);
                    } else {
                        regionName.add(new ArrayList<String>());
                        regionId.add(new ArrayList<String>());
                    }
                }

                mAllCityNames.add(cityName);
                mAllCityIds.add(cityId);
                mAllRegionNames.add(regionName);
                mAllRegionIds.add(regionId);
            } else {
                mAllCityNames.add(new ArrayList<String>());
                mAllCityIds.add(new ArrayList<String>());
                mAllRegionNames.add(new ArrayList<ArrayList<String>>());
                mAllRegionIds.add(new ArrayList<ArrayList<String>>());
            }
        }

        //缓存当前查询到的信息
        Map<String, Object> cacheData = new HashMap<>();
        // Stores the presenter's own lists under the keys that initCachedCityInfoData reads back.
        cacheData.put("options1Items", mAllProvinceNames);
        cacheData.put("options1Items1", mAllProvinceIds);
        cacheData.put("options2Items", mAllCityNames);
        cacheData.put("options2Items2", mAllCityIds);
        cacheData.put("options3Items", mAllRegionNames);
        cacheData.put("options3Items3", mAllRegionIds);
        MyApplication.getApplication().setAddress(cacheData);
    }


    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A toast is shown only when there is a result to take a message from.
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    /**************************  Getter   ************************************************/
    public String getSelectCityId() {
        return mSelectCityId;
    }
    public String getSelectProvinceId() {
        return mSelectProvinceId;
    }
    public String getSelectDistrictId() {
        return mSelectDistrictId;
    }
    public String getSelectedCityName() {
        return this.mSelectedCityName;
    }
    public String getSelectedProvinceName() {
        return mSelectedProvinceName;
    }
    public String getSelectedDistrictName() {
        return mSelectedDistrictName;
    }
}
