/*
 * Turns the region tree into parallel province, city and district lists for a three-level picker
 * and reports the preselected region to the view. setInitialRegion stores the wanted ids, then
 * either reuses the options map cached on MyApplication or asks the region loader to fetch it. A
 * successful fetch reaches shouldHandleResult, which flattens the tree in buildOptions, caches the
 * map and applies it. Both paths end in applyOptions and updateSelection, which resolve the ids to
 * indexes and send the joined names to the view.
 */
package com.Brirovo.DaMiYinApp.module.region.picker;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.view.common.address.AddressRegionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPickerPresenter extends BasePresenter<CityPickerContract.View2> implements CityPickerContract.Presenter {

    /**
     * Names last sent to the view, as resolved by updateSelection.
     */
    private String province;
    private String city;
    private String district;

    // 省
    private ArrayList<String> provinceNames = new ArrayList<>();
    // 市
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    // 区
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    // 省,市,区 对应id
    private ArrayList<String> provinceIds = new ArrayList<>();
    /**
     * Id lists mirror the name lists level by level, so one set of indexes selects both an entry's
     * name and its id.
     */
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtIds = new ArrayList<>();

    // 刷新界面时 当前在第几页
    private int provinceIndex = 0;
    /**
     * Positions in the lists above, resolved from the initial ids by updateSelection.
     */
    private int cityIndex = 0;
    private int districtIndex = 0;

    /**
     * Set by setInitialRegion; an empty id selects the first entry at its level.
     */
    private String initDistrictId;
    private String initProvinceId;
    private String initCityId;

    /**
     * Fetches the regions when no cached options map exists.
     */
    private final AddressRegionModel dataLoader = new AddressRegionModel(this);

    @Override
    protected boolean shouldHandleResult(int requestCode, @Nullable BaseServerResult result) {
        // With no view attached, the result is not parsed and false is returned.
        if (!isViewAttached())
            return false;

        // Only request code 1 with a normal result is parsed, and it is cast to
        // CityInfoServerResult, so that code must carry city info results.
        if (requestCode == 1 && BaseServerResult.isNormal(result)) {
            CityInfoServerResult regionResult = (CityInfoServerResult) result;
            List<CityInfoDataBean> originList = regionResult.getCityInfo();
            buildOptions(originList);
        }

        return super.shouldHandleResult(requestCode, result);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if (!isViewAttached())
            return;
    }

    // 把原始数据执行剥离 为数据为一三级列表组织框架
    private void buildOptions(List<CityInfoDataBean> options) {
        // Appends one entry per province to the current lists. For example, P1 with cities c1
        // (districts d1, d2) and c2 (no son), plus P2 with no son, gives cityNames [[c1, c2], []]
        // and districtNames [[[d1, d2], []], []].
        for(int a = 0 ; a < options.size() ; a ++){
            CityInfoDataBean province = options.get(a);
            provinceNames.add(province.getRegionName());
            provinceIds.add(province.getRegionId());
            if (province.getSon() != null) {
                ArrayList<String> cityNameList = new ArrayList<>();
                ArrayList<String> cityIdList = new ArrayList<>();

                ArrayList<ArrayList<String>> districtNameList = new ArrayList<>();
                ArrayList<ArrayList<String>> districtIdList = new ArrayList<>();

                List<CityInfoDataBean> cities = province.getSon();
                for (int b = 0; b < cities.size(); b++) {
                    CityInfoDataBean city = cities.get(b);
                    cityNameList.add(city.getRegionName());
                    cityIdList.add(city.getRegionId());
                    // 城市的地区列表为空
                    if (city.getSon() == null) {
                        districtNameList.add(new ArrayList<String>());
                        districtIdList.add(new ArrayList<String>());
                    } else {
                        List<CityInfoDataBean> districts
                                = city.getSon();
                        ArrayList<String> areaNameList = new ArrayList<>();
                        ArrayList<String> areaIdList = new ArrayList<>();

                        for (int d = 0; d < districts.size(); d++) {
                            CityInfoDataBean district = districts.get(d);
                            areaNameList.add(district.getRegionName());
                            areaIdList.add(district.getRegionId());
                        }
                        // A city without a son list gets an empty district list above, and a
                        // province without one gets empty lists below, so the lists stay aligned.
                        districtNameList.add(areaNameList);
                        districtIdList.add(areaIdList);
                    }
                }
                cityNames.add(cityNameList);
                cityIds.add(cityIdList);

                districtNames.add(districtNameList);
                districtIds.add(districtIdList);
            } else {
                // A province without cities still gets empty entries at both lower levels, so
                // every list stays as long as provinceNames.
                cityNames.add(new ArrayList<String>());
                cityIds.add(new ArrayList<String>());
                districtNames.add(new ArrayList<ArrayList<String>>());
                districtIds.add(new ArrayList<ArrayList<String>>());
            }
        }
        // These six keys must match the ones applyOptions reads back, including from the cached
        // copy.
        Map<String, Object> options2 = new HashMap<>();
        options2.put("options1Items", provinceNames);
        options2.put("options1Items1", provinceIds);
        options2.put("options2Items", cityNames);
        options2.put("options2Items2", cityIds);
        options2.put("options3Items", districtNames);
        options2.put("options3Items3", districtIds);
        // Cached so that later setInitialRegion calls skip the network load.
        MyApplication.getInstance().setRegionOptions(options2);
        applyOptions(options2);
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        // A null failure result shows no toast.
        if (result != null)
            showToast2(result.getMessage());
    }

    public void setInitialRegion(String province, String city, String district) {
        this.initProvinceId = province;
        this.initCityId = city;
        this.initDistrictId = district;
        // A null or empty cache triggers a load, and the selection is shown only once that load's
        // result is parsed.
        Map<String, Object> options = MyApplication.getInstance().getRegionOptions();
        if (options != null && options.size() >= 1)
            applyOptions(options);
        else
            dataLoader.loadRegions();
    }

    /**
     * The casts are unchecked, so the map must hold the nested list types that buildOptions
     * builds; the presenter then holds the same list objects as the map.
     */
    private void applyOptions(Map<String, Object> options) {
        this.provinceNames = ((ArrayList<String>) options.get("options1Items"));
        this.provinceIds = ((ArrayList<String>) options.get("options1Items1"));

        this.cityNames = ((ArrayList<ArrayList<String>>) options.get("options2Items"));
        this.cityIds = ((ArrayList<ArrayList<String>>) options.get("options2Items2"));

        this.districtNames = ((ArrayList<ArrayList<ArrayList<String>>>) options.get("options3Items"));
        this.districtIds = ((ArrayList<ArrayList<ArrayList<String>>>) options.get("options3Items3"));

        updateSelection();
    }

    public void updateSelection() {
        // 当前选择的位置
        if (TextUtils.isEmpty(initProvinceId) || provinceIds.size() < 1) {
            provinceIndex = 0;
        } else {
            for (int a = 0; a < provinceIds.size(); a++) {
                if (initProvinceId.equals(provinceIds.get(a))) {
                    provinceIndex = a;
                    break;
                }
            }
        }

        // An empty city list keeps index 0, so the lookups below do not search inside it.
        if (TextUtils.isEmpty(initCityId) || cityIds.get(provinceIndex).size() < 1) {
            cityIndex = 0;
        } else {
            for (int a = 0; a < cityIds.get(provinceIndex).size(); a++) {
                if (initCityId.equals(cityIds.get(provinceIndex).get(a))) {
                    cityIndex = a;
                    break;
                }
            }
        }

        // Both checks are needed: a province without cities has an empty outer district list, so
        // get(cityIndex) would fail before the inner size test.
        if (TextUtils.isEmpty(initDistrictId) || districtIds.get(provinceIndex).size() < 1 ||
                districtIds.get(provinceIndex).get(cityIndex).size() < 1) {
            districtIndex = 0;
        } else {
            for (int a = 0; a < districtIds.get(provinceIndex).get(cityIndex).size(); a++) {
                if (initDistrictId.equals(districtIds.get(provinceIndex).get(cityIndex).get(a))) {
                    districtIndex = a;
                    break;
                }
            }
        }

        province = provinceNames.get(provinceIndex);
        // Missing levels become empty strings, so a province without cities is shown as its name
        // followed by two spaces.
        city = cityNames.get(provinceIndex).size() < 1 ? "" : cityNames.get(provinceIndex).get(cityIndex);
        district = (districtNames.get(provinceIndex).size() < 1 ||
                districtNames.get(provinceIndex).get(cityIndex).size() < 1) ? "" :
                districtNames.get(provinceIndex).get(cityIndex).get(districtIndex);
        // Joins the three parts with single spaces, e.g. "P1 c1 d1", or "P1 c2 " for a city
        // without districts.
        getView().showSelectedRegion(province + " " + city + " " + district);
    }

}
