/*
 * Turns a province, city and district region tree into parallel name and ID lists for a CityPicker
 * dialog, and records what the user picks. showPicker reads the region cache held by
 * MyApplication. If that cache is empty, it requests regions through AddressRegionModel;
 * shouldHandleResult flattens and caches the tag 1 reply, and onSuccess then asks the view to
 * showCityPicker, which calls showPicker again. With data present, it maps any seeded IDs to
 * picker indexes, sets up a two-column or three-column picker and, on confirmation, stores the
 * chosen IDs and names and reports the IDs to the view.
 */
package com.Brirovo.DaMiYinApp.view.common.address;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ActivityUtil;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.CityPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSelectPresenter extends BasePresenter<AddressContract.View2> implements AddressContract.Presenter{
    private boolean twoLevel;

    /**
     * 省级列表数据
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * 市级列表数据
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * 县级列表数据
     */
    private  ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    /**
     * 省级地区ID列表
     */
    private ArrayList<String> provinceIds = new ArrayList<>();
    /**
     * 市级地区ID列表
     */
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();
    /**
     * 县级地区ID列表
     */
    private ArrayList<ArrayList<ArrayList<String>>> districtIds = new ArrayList<>();

    /**
     * 当前选中的省份索引
     */
    private int provinceIndex = 0;
    /**
     * 当前选中的市级索引
     */
    private int cityIndex = 0;
    /**
     * 当前选中的县级索引
     */
    private int districtIndex = 0;

    /**
     * The three IDs are seeded by setAddressData and replaced on each confirmed pick. The three
     * names are set only by a pick, so they are null until then.
     */
    private String province, city, district, provinceName, cityName, districtName;

    /**
     * Passes this presenter as the request callback, so the region reply arrives in
     * shouldHandleResult, onSuccess and onFailure below.
     */
    private final AddressRegionModel regionModel = new AddressRegionModel(this);

    public void setTwoLevel(boolean twoLevel) {
        this.twoLevel = twoLevel;
    }

    public void setAddressData(AddressDataBean addressData) {
        // A null seed keeps whatever IDs are already stored.
        if (addressData == null) {
            return;
        }

        this.province = addressData.getProvince();
        this.district = addressData.getDistrict();
        this.city = addressData.getCity();
    }

    public void loadRegions() {
        // Marks loading through the base presenter before the request starts.
        super.setLoading(true);
        regionModel.loadRegions();
    }

    /**
     * 恢复数据
     *
     * @param cache 应用缓存的地区数据
     */
    private void restoreCache(Map<String, Object> cache) {
        // These keys must match the ones cacheRegions writes. The fields are pointed at the cached
        // list objects themselves, not at copies.
        this.provinceNames = (ArrayList<String>) cache.get("options1Items");
        this.provinceIds = (ArrayList<String>) cache.get("options1Items1");
        this.cityNames = (ArrayList<ArrayList<String>>) cache.get("options2Items");
        this.cityIds = (ArrayList<ArrayList<String>>) cache.get("options2Items2");
        this.districtNames = (ArrayList<ArrayList<ArrayList<String>>>) cache.get("options3Items");
        this.districtIds = (ArrayList<ArrayList<ArrayList<String>>>) cache.get("options3Items3");
    }

    /**
     * 根据已选的地区ID定位选择器的默认索引
     */
    private void computeSelectedIndexes() {
        // Each level searches only the lists under the index chosen one level up. For example, a
        // province ID found at position 1 and a city ID found at position 3 of that province's
        // city list give indexes 1 and 3. With no seeded ID or an empty list, the index resets to
        // 0; with a non-empty list and no match, it keeps its earlier value.
        if (!TextUtils.isEmpty(province) && provinceIds.size() >= 1) {
            for (int i = 0; i < provinceIds.size(); ++i) {
                if (this.province.equals(provinceIds.get(i))) {
                    this.provinceIndex = i;
                    break;
                }
            }
        } else {
            this.provinceIndex = 0;
        }

        if (!TextUtils.isEmpty(city) && cityIds.get(this.provinceIndex).size() >= 1) {
            for (int i = 0; i < cityIds.get(this.provinceIndex).size(); ++i) {
                if (this.city.equals(cityIds.get(this.provinceIndex).get(i))) {
                    this.cityIndex = i;
                    break;
                }
            }
        } else {
            this.cityIndex = 0;
        }

        if (!TextUtils.isEmpty(district) && districtIds.get(this.provinceIndex).get(this.cityIndex).size() >= 1) {
            for (int i = 0; i < districtIds.get(provinceIndex).get(this.cityIndex).size(); ++i) {
                if (this.district.equals(districtIds.get(this.provinceIndex).get(this.cityIndex).get(i))) {
                    this.districtIndex = i;
                    break;
                }
            }
        } else {
            this.districtIndex = 0;
        }
    }

    public void showPicker(com.Brirovo.DaMiYinApp.view.CityPicker.lib.CityPicker dialog, final TextView addressView) {
        Map<String, Object> cache = MyApplication.getInstance().getRegionCache();

        // With no cached regions, the picker is not shown now. The load's success path calls
        // showCityPicker, which comes back here once the cache is filled.
        if (cache == null || cache.size() < 1) {
            loadRegions();
        } else {
            CityPicker.setBackgroundAlpha(ActivityUtil.getActivityFromView(addressView), 0.5f);

            this.restoreCache(cache);
            // 默认选中地区
            this.computeSelectedIndexes();

            // Two-level mode passes only the province and city columns, so districtIndex goes
            // unused.
            if (twoLevel) {
                dialog.setPicker(this.provinceNames, this.cityNames, true);
                dialog.setLabels("", "");
                dialog.setSelectOptions(this.provinceIndex, this.cityIndex);
            } else {
                dialog.setPicker(this.provinceNames, this.cityNames, this.districtNames, true);
                dialog.setLabels("", "", "");
                dialog.setSelectOptions(this.provinceIndex, this.cityIndex, this.districtIndex);
            }

            dialog.setOnOptionsSelectListener(new CityPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int provincePosition, int cityPosition, int districtPosition) {
                    // The positions index the same parallel lists that built the picker, so
                    // position p in a name list matches position p in the matching ID list.
                    String province = AddressSelectPresenter.this.provinceNames.get(provincePosition);
                    String city = AddressSelectPresenter.this.cityNames.get(provincePosition).get(cityPosition);

                    // Builds the text shown in addressView. It is "A B" in two-level mode and "A B
                    // C" otherwise, or "A B " when the chosen city has no districts.
                    String addressText = province +
                            " " +
                            city +
                            (twoLevel ? "" :
                            " " +
                            (AddressSelectPresenter.this.districtNames.get(provincePosition).get(cityPosition).size() < 1 ? "" :
                            AddressSelectPresenter.this.districtNames.get(provincePosition).get(cityPosition).get(districtPosition)))
                            ;

                    addressView.setText(addressText);
                    // 设置选择的值
                    AddressSelectPresenter.this.province = AddressSelectPresenter.this.provinceIds.get(provincePosition);
                    AddressSelectPresenter.this.city = AddressSelectPresenter.this.cityIds.get(provincePosition).get(cityPosition);
                    // In two-level mode, district and districtName keep their earlier values.
                    if (!twoLevel) {
                        AddressSelectPresenter.this.district = AddressSelectPresenter.this.districtIds.get(provincePosition).get(cityPosition).size() < 1 ? "" :
                                AddressSelectPresenter.this.districtIds.get(provincePosition).get(cityPosition).get(districtPosition);
                        AddressSelectPresenter.this.districtName = AddressSelectPresenter.this.districtNames.get(provincePosition).get(cityPosition).size() < 1 ? "" :
                                AddressSelectPresenter.this.districtNames.get(provincePosition).get(cityPosition).get(districtPosition);
                    }

                    AddressSelectPresenter.this.provinceName = province;
                    AddressSelectPresenter.this.cityName = city;

                    // Hands the IDs to the view, which forwards them to the fragment's callback if
                    // one is set.
                    AddressSelectPresenter.this.getView().onAddressSelected(AddressSelectPresenter.this.province, AddressSelectPresenter.this.city, AddressSelectPresenter.this.district);
                }
            });
            dialog.showAtLocation(addressView, Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void onSuccess(int tag, @NonNull BaseServerResult result) {
        super.onSuccess(tag, result);

        // After the base handling, a tag 1 success reopens the picker now that shouldHandleResult
        // has filled the cache. Nothing happens if the view has gone.
        if (!isViewAttached()) {
            return;
        }

        switch (tag) {
            case 1:
                getView().showCityPicker();
                break;
        }
    }

    @Override
    protected boolean shouldHandleResult(int tag, @Nullable BaseServerResult result) {
        // Caches the region tree only for a normal result while a view is attached, and then
        // defers to the base decision.
        if (!isViewAttached()) {
            return false;
        }

        switch (tag) {
            case 1:
                if (BaseServerResult.isNormal(result)) {
                    CityInfoServerResult serverResult = (CityInfoServerResult) result;
                    this.cacheRegions(serverResult.getCityInfo());
                }
                break;
        }

        return super.shouldHandleResult(tag, result);
    }

    /**
     * 缓存地区数据
     */
    private void cacheRegions(List<CityInfoDataBean> cities) {
        // Appends to the current lists without clearing them. Each province adds exactly one entry
        // to every list, empty when it has no cities, and each city adds one district list, so all
        // six lists stay index-aligned for the picker.
        for (int i = 0; i < cities.size(); i++) {
            CityInfoDataBean provinceItem = cities.get(i);

            provinceNames.add(provinceItem.getRegionName());
            provinceIds.add(provinceItem.getRegionId());

            if (provinceItem.getSon() != null) {
                ArrayList<String> cityNamesItem = new ArrayList<>();
                ArrayList<String> cityIdsItem = new ArrayList<>();
                ArrayList<ArrayList<String>> districtNamesItem = new ArrayList<>();
                ArrayList<ArrayList<String>> districtIdsItem = new ArrayList<>();

                List<CityInfoDataBean> citiesItem = provinceItem.getSon();
                for (int j = 0; j < citiesItem.size(); ++j) {
                    CityInfoDataBean cityItem = citiesItem.get(j);
                    cityNamesItem.add(cityItem.getRegionName());
                    cityIdsItem.add(cityItem.getRegionId());

                    if (cityItem.getSon() != null) {
                        List<CityInfoDataBean> districtItem = cityItem.getSon();
                        ArrayList<String> districtNamesItem2 = new ArrayList<>();
                        ArrayList<String> districtIdsItem2 = new ArrayList<>();

                        for (int k = 0; k < districtItem.size(); ++k) {
                            CityInfoDataBean districtData = districtItem.get(k);
                            districtNamesItem2.add(districtData.getRegionName());
                            districtIdsItem2.add(districtData.getRegionId());
                        }

                        districtNamesItem.add(districtNamesItem2);
                        districtIdsItem.add(districtIdsItem2);
                    } else {
                        districtNamesItem.add(new ArrayList<String>());
                        districtIdsItem.add(new ArrayList<String>());
                    }
                }

                cityNames.add(cityNamesItem);
                cityIds.add(cityIdsItem);
                districtNames.add(districtNamesItem);
                districtIds.add(districtIdsItem);
            } else {
                cityNames.add(new ArrayList<String>());
                cityIds.add(new ArrayList<String>());
                districtNames.add(new ArrayList<ArrayList<String>>());
                districtIds.add(new ArrayList<ArrayList<String>>());
            }
        }

        // Stores the lists in the application-wide cache under the keys that restoreCache reads,
        // which later showPicker calls check.
        Map<String, Object> cache = new HashMap<>();
        cache.put("options1Items", provinceNames);
        cache.put("options1Items1", provinceIds);
        cache.put("options2Items", cityNames);
        cache.put("options2Items2", cityIds);
        cache.put("options3Items", districtNames);
        cache.put("options3Items3", districtIds);
        MyApplication.getInstance().setRegionCache(cache);
    }


    @Override
    public void onFailure(int tag, @Nullable BaseServerResult result) {
        super.onFailure(tag, result);

        // A failure without a result body shows no message.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }

    /**
     * Returns the seeded or picked ID, or null when neither has been set.
     */
    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getDistrictName() {
        return districtName;
    }
}
