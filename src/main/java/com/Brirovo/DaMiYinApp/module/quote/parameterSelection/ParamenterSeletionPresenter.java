/*
 * Turns a province/city/district tree from the server into parallel name and id lists, finds where
 * the preset ids sit in them, and sends the matching names to the view as one address string.
 * initAddressName is the entry point. It stores the preset ids, then either reuses the lists in
 * MyApplication's address map, when that map has entries, or asks AddressSelectService for the
 * data. When the GetCityInfo reply arrives, handleCityInfoDatas builds the lists, stores them in
 * that map and runs the same lookup, so both paths end in initDefaultSelectOption.
 */
package com.Brirovo.DaMiYinApp.module.quote.parameterSelection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamenterSeletionPresenter extends BasePresenter<ParameterSelectionContract.IView>
        implements ParameterSelectionContract.IPresenter {

    /**
     * Built with this presenter passed in; getAreaSelectData is called on it only when no cached
     * address map has entries.
     */
    private AddressSelectService mService = new AddressSelectService(this);
    // 数据
    private ArrayList<String> mAllProvinceNames = new ArrayList<>();
    /**
     * Holds one list of city names per province, empty when it has no son list. The id lists below are filled
     * in the same loops, so names and ids share indexes at every level.
     */
    private ArrayList<ArrayList<String>> mAllCityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionNames = new ArrayList<>();
    // 联动数据id
    private ArrayList<String> mAllProvinceIds = new ArrayList<>();
    private ArrayList<ArrayList<String>> mAllCityIds = new ArrayList<>();
    /**
     * Ids have the same shape as mAllRegionNames, indexed [province][city][district], so an index
     * found among the ids also reads the name.
     */
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionIds = new ArrayList<>();
    // 默认选项索引
    private int mDefaultProvinceIndex = 0;
    /**
     * These indexes are set only by initDefaultSelectOption, which also reads them to pick the
     * displayed names; each starts at 0.
     */
    private int mDefaultCityIndex = 0;
    private int mDefaultDistrictIndex = 0;
    // 默认指定id
    private String mSelectProvinceId;
    /**
     * Preset ids come from initAddressName; a null or empty id makes its level use index 0.
     */
    private String mSelectCityId;
    private String mSelectDistrictId;
    // 选中项显示名字
    private String mSelectedProvinceName;
    /**
     * Displayed names are joined with single spaces; a level whose list is empty contributes an
     * empty string.
     */
    private String mSelectedCityName;
    private String mSelectedDistrictName;

    /**
     * Only the base handling and a view check happen here; the GetCityInfo reply itself is
     * processed in handlerAsyncAction.
     */
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
    }

    @Override
    protected boolean handlerAsyncAction(int requestType, @Nullable BaseServerResult result) {
        // A detached view means no lists are built or cached for this reply.
        if (!isViewAttached()) {
            return false;
        }
        switch (requestType) {
            case ParameterSelectionContract.RequestType.GetCityInfo:
                // The cast relies on this request type always carrying a CityInfoServerResult.
                CityInfoServerResult cityInfoServerResult = (CityInfoServerResult)result;
                List<CityInfoDataBean> pCityInfo = cityInfoServerResult.getCityInfo();
                handleCityInfoDatas(pCityInfo);
                break;
            default:
                break;
        }
        return super.handlerAsyncAction(requestType, result);
    }

    /**
     * Flattens the province/city/district tree into the parallel name and id lists, appending to
     * whatever the fields already hold. A province without a son list still gets a name and id and
     * empty city and district entries. A city without a son list gets an empty district entry.
     */
    private void handleCityInfoDatas(List<CityInfoDataBean> pCityInfo){
        int i,j,k;
        // Example: two provinces, the first with cities A and B where only A has districts x and
        // y, the second with no son list, give province names [P1, P2], city names [[A, B], []]
        // and district names [[[x, y], []], []].
        for (i = 0; i < pCityInfo.size(); i++){
            CityInfoDataBean provinceBean = pCityInfo.get(i);
            // 省
            mAllProvinceNames.add(provinceBean.getRegionName());
            mAllProvinceIds.add(provinceBean.getRegionId());
            if (provinceBean.getSon() != null){
                // 市
                ArrayList<String> cityNames = new ArrayList<>();
                ArrayList<String> cityIds = new ArrayList<>();
                ArrayList<ArrayList<String>> regionNames = new ArrayList<>();
                ArrayList<ArrayList<String>> regionIds = new ArrayList<>();
                List<CityInfoDataBean> cities = provinceBean.getSon();
                for (j = 0; j < cities.size(); j++){
                    CityInfoDataBean cityBean = cities.get(j);
                    cityNames.add(cityBean.getRegionName());
                    cityIds.add(cityBean.getRegionId());
                    // 区
                    if (cityBean.getSon() != null) {
                        List<CityInfoDataBean> regions = cityBean.getSon();
                        ArrayList<String> districtNames = new ArrayList<>();
                        ArrayList<String> districtIds = new ArrayList<>();
                        for (k= 0; k < regions.size(); k++){
                            CityInfoDataBean regionBean = regions.get(k);
                            districtNames.add(regionBean.getRegionName());
                            districtIds.add(regionBean.getRegionId());
                        }
                        // Added in the same pass as the city name, so regionNames.get(j) pairs
                        // with cityNames.get(j).
                        regionNames.add(districtNames);
                        regionIds.add(districtIds);
                    } else {
                        regionNames.add(new ArrayList<String>());
                        regionIds.add(new ArrayList<String>());
                    }
                }
                mAllCityNames.add(cityNames);
                mAllCityIds.add(cityIds);
                mAllRegionNames.add(regionNames);
                mAllRegionIds.add(regionIds);
            } else {
                mAllCityNames.add(new ArrayList<String>());
                mAllCityIds.add(new ArrayList<String>());
                mAllRegionNames.add(new ArrayList<ArrayList<String>>());
                mAllRegionIds.add(new ArrayList<ArrayList<String>>());
            }
        }

        // Each name list is keyed next to its id list; initCachedCityInfoData reads these same six
        // keys back, so a key renamed here must also change there.
        Map<String, Object> cachedMap = new HashMap<>();
        cachedMap.put("options1Items", (mAllProvinceNames));
        cachedMap.put("options1Items1", (mAllProvinceIds));
        cachedMap.put("options2Items", (mAllCityNames));
        cachedMap.put("options2Items2", (mAllCityIds));
        cachedMap.put("options3Items", (mAllRegionNames));
        cachedMap.put("options3Items3", (mAllRegionIds));

        // 缓存省市区选择信息
        MyApplication.getApplication().setAddress(cachedMap);

        // cachedMap holds these field lists themselves, so the reassignment in
        // initCachedCityInfoData points the fields back at the same lists before the lookup.
        initCachedCityInfoData(cachedMap);
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void initAddressName(String pSelectProvinceId, String pSelectCityId, String pSelectDistrictId) {
        mSelectProvinceId = pSelectProvinceId;
        mSelectCityId = pSelectCityId;
        mSelectDistrictId = pSelectDistrictId;

        // A map with at least one entry counts as cached data; otherwise the request is sent and
        // the lookup waits for its reply.
        Map<String,Object> cachedMap = MyApplication.getApplication().getAddress();

        if (cachedMap != null && cachedMap.size() >= 1){
            initCachedCityInfoData(cachedMap);
        } else {
            mService.getAreaSelectData();
        }

    }

    /**
     * Raw casts add no element checks, so the map values must have the nested shapes built in
     * handleCityInfoDatas.
     */
    private void initCachedCityInfoData(Map<String, Object> pCachedMap){
        mAllProvinceNames = (ArrayList)pCachedMap.get("options1Items");
        mAllProvinceIds = (ArrayList)pCachedMap.get("options1Items1");
        mAllCityNames = (ArrayList)pCachedMap.get("options2Items");
        mAllCityIds = (ArrayList)pCachedMap.get("options2Items2");
        mAllRegionNames = (ArrayList)pCachedMap.get("options3Items");
        mAllRegionIds = (ArrayList)pCachedMap.get("options3Items3");

        initDefaultSelectOption();
    }

    @Override
    public void initDefaultSelectOption(){

        // Levels depend on each other: the city search uses the chosen province index and the
        // district search uses both, so the three blocks must run in this order.
        int i,j,k;

        /*
        ******************************************************
        ** 默认选中的省
        ******************************************************
        */
        if (TextUtils.isEmpty(mSelectProvinceId) || mAllProvinceIds.size() < 1){
            mDefaultProvinceIndex = 0;
        } else {
            // 从获取到的省份数据中找到默认选中的省份，返回其索引，找不到则默认选中第一项
            for (i = 0; i < mAllProvinceIds.size(); i++){
                // Example: with province ids [11, 12, 13] and preset 12, the loop stops at i = 1,
                // so cities are then searched in mAllCityIds.get(1).
                if (mSelectProvinceId.equals(mAllProvinceIds.get(i))){
                    mDefaultProvinceIndex = i;
                    break;
                }
            }
        }

        /*
        ******************************************************
        ** 默认选中的市
        ******************************************************
        */
        if (TextUtils.isEmpty(mSelectCityId) || mAllCityIds.get(mDefaultProvinceIndex).size() < 1){
            mDefaultCityIndex = 0;
        } else {
            // 从获取到的城市数据中找到默认选中的城市，返回其索引，找不到则默认选中第一项
            for (j = 0; j < mAllCityIds.get(mDefaultProvinceIndex).size(); j++){
                // Only cities of the chosen province are searched, so a city id belonging to
                // another province is never matched.
                if (mSelectCityId.equals(mAllCityIds.get(mDefaultProvinceIndex).get(j))){
                    mDefaultCityIndex = j;
                    break;
                }
            }
        }

        /*
        ******************************************************
        ** 默认选中的区
        ******************************************************
        */
        if (TextUtils.isEmpty(mSelectDistrictId) || mAllRegionIds.get(mDefaultProvinceIndex).size() < 1 ||
                mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size() < 1){
            // Both the chosen province's district lists and the chosen city's district list are
            // checked for emptiness before any district search.
            mDefaultDistrictIndex = 0;
        } else {
            // 从获取到的区数据中找到默认选中的区，返回其索引，找不到则默认选中第一项
            for (k = 0; k < mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size(); k++){
                if (mSelectDistrictId.equals(mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).get(k))){
                    mDefaultDistrictIndex = k;
                    break;
                }
            }
        }

        // 初始化地址显示文字
        mSelectedProvinceName = mAllProvinceNames.get(mDefaultProvinceIndex);
        // Empty lists give an empty string instead of a get call, so a province with no cities
        // displays as its name followed by two spaces, and names P, C and D display as "P C D".
        mSelectedCityName = mAllCityNames.get(mDefaultProvinceIndex).size() < 1 ? "" :
                mAllCityNames.get(mDefaultProvinceIndex).get(mDefaultCityIndex);
        mSelectedDistrictName = (mAllRegionNames.get(mDefaultProvinceIndex).size() < 1 ||
                mAllRegionNames.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size() < 1) ? "" :
                mAllRegionNames.get(mDefaultProvinceIndex).get(mDefaultCityIndex).get(mDefaultDistrictIndex);

        getView().setdisplayDefaultAddress(mSelectedProvinceName + " " +
                mSelectedCityName + " " + mSelectedDistrictName);
    }

}
