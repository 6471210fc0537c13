/*
 * Each public request sets whether a loading indicator is needed, then hands off to the select
 * service. Replies arrive in onSuccess, onError or handlerAsyncAction, keyed by RequestType, and
 * reach the view only while it is attached. A parameter reply also stores the quote URL globally
 * and, when it carries a non-zero province, starts address resolution. Resolution keeps the
 * selected ids, loads the nationwide province/city/district lists from the application cache or by
 * a request, maps the ids to positions, and posts the joined names to the view. Category lists are
 * cached after on-demand products are dropped.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择参数
 */
public class OfferProductParametersPresenter extends BasePresenter<OfferProductParametersContract.IView> implements OfferProductParametersContract.IPresenter {
    /**
     * 1.记住选择的地址
     * 2.保存获取的全国地址
     */
    private String mSelectProvinceId;//选择的省
    /**
     * The selected ids are set by initAddressName and matched against the id lists in
     * initDefaultSelectOption. They are passed back to the view unchanged with the address text.
     */
    private String mSelectCityId;//选择的市

    private String mSelectDistrictId;


    /**
     * 所有省数据列表
     */
    private ArrayList<String> mAllProvinceNames = new ArrayList<>();
    /**
     * 所有市数据列表
     */
    private ArrayList<ArrayList<String>> mAllCityNames = new ArrayList<>();
    /**
     * 所有区数据列表
     */
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionNames = new ArrayList<>();
    /**
     * 所有省/市/区id列表
     */

    private ArrayList<String> mAllProvinceIds = new ArrayList<>();
    /**
     * The id lists run parallel to the name lists: mAllCityIds.get(p).get(c) is the id of the city
     * named mAllCityNames.get(p).get(c). initDefaultSelectOption finds positions in the id lists
     * and reads names at the same positions.
     */
    private ArrayList<ArrayList<String>> mAllCityIds = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionIds = new ArrayList<>();


    /**
     * Names found at the default positions, joined with spaces for the view.
     */
    private String mSelectedProvinceName;
    private String mSelectedCityName;
    private String mSelectedDistrictName;


    /**
     * Positions into the nested lists. Province and city fall back to 0 when the id is empty or
     * not found.
     */
    private int mDefaultProvinceIndex = 0;
    private int mDefaultCityIndex = 0;
    private int mDefaultDistrictIndex = 0;
    /**
     * Filled only by setCategoryData. Once it is non-empty, loadCategoryList serves it without a
     * request.
     */
    private List<OfferPriceGoodsBean> mOfferPriceGoodsBeans = new ArrayList<>();

    /**
     * Every request method below delegates to this one service instance.
     */
    private final OfferProductParametersSelectService mService = new OfferProductParametersSelectService(this);
    @Override
    public void onSuccess(int reqType, @NonNull BaseServerResult result) {
        // The base class handles the reply first; after that, nothing touches a detached view.
        super.onSuccess(reqType, result);
        if (!isViewAttached()) {
            return;
        }

        switch (reqType) {
            case OfferProductParametersContract.RequestType.Parameters:
                if (result instanceof OfferProductParametersServerResult) {

                    OfferProductParametersServerResult parametersServerResult = (OfferProductParametersServerResult) result;

                    // The quote URL is stored on the shared RequestApiManager singleton rather
                    // than in this presenter.
                    String rtqRul = parametersServerResult.getRtqurl();
                    RequestApiManager.getInstance().setRtqUrl(rtqRul);
                    String sourceData = parametersServerResult.getSourceData();
                    getView().initWhenTherePromotion(parametersServerResult.getActivitydesc(),parametersServerResult.getActivitytitle());
                    getView().initProductParameters(parametersServerResult, sourceData);
                    // A province that is empty or converts to 0.0 (the fallback value passed)
                    // counts as no address, so the view gets all nulls. For example, "0" gives
                    // nulls, while "12" goes on to initAddressName.
                    if(TextUtils.isEmpty(parametersServerResult.getProvince()) || ConvertUtil.convertToDouble(parametersServerResult.getProvince(),0.0) == 0.0){
                        getView().setdisplayDefaultAddress(null,null,null,null);
                    }else {
                        initAddressName(parametersServerResult.getProvince(),parametersServerResult.getCity(),parametersServerResult.getDistrict());
                    }

                }
                break;

            case OfferProductParametersContract.RequestType.PlatformQuote:
                if (result instanceof OfferPlatformQuoteResultsPageServerResult) {
                    OfferPlatformQuoteResultsPageServerResult platformData = (OfferPlatformQuoteResultsPageServerResult) result;
                   getView().initPlatformQuoteResultsPage(platformData.getData());
                }
                break;

            case OfferProductParametersContract.RequestType.MultiVendorQuote:
                if (result instanceof SelectingSuppliersServerResult) {
                    SelectingSuppliersServerResult supplierResult = (SelectingSuppliersServerResult) result;
                    SuppliersPriceDataBean vendorData = supplierResult.getData();
                    // Missing data shows a toast but the view is still called, with null.
                    if (vendorData == null) {
                        EmptyDataProcessing(supplierResult);
                    }
                    getView().initMultiVendorQuoteResultsPage(vendorData);
                }
                break;

            case OfferProductParametersContract.RequestType.CategoryList:
                if (result instanceof OfferPriceGoodsServerResult) {
                    OfferPriceGoodsServerResult goodsServerResult = (OfferPriceGoodsServerResult) result;
                    setCategoryData(goodsServerResult.getData());
                }
                break;

            case OfferProductParametersContract.RequestType.GetOfferPriceNum:
                // The view is told in every case, with null when data is missing. A toast with the
                // server message appears when data is null or havaGoods is false.
                OfferPriceNumServerResult numServerResult = (OfferPriceNumServerResult) result;
                OfferPriceNumDataBean resultBean = numServerResult.getData();
                if(resultBean == null || !resultBean.havaGoods()){
                    showToast(numServerResult.getMessage());
                }
                getView().onGetOfferPriceNumResult(resultBean);
                break;
            case OfferProductParametersContract.RequestType.GoOrder:
                if(result instanceof DiscussPriceOrderedServerResult){
                    DiscussPriceOrderedServerResult orderedServerResult = (DiscussPriceOrderedServerResult)result;
                    getView().initOrder(orderedServerResult.getOrderList());
                }
                break;
        }
    }

    /**
     * 报价数据为空时提示
     */
    private void EmptyDataProcessing(BaseServerResult result) {
        // Uses the server message when there is a result, and the generic data-error string
        // otherwise.
        if (result != null) {
            showToast(result.getMessage());
        } else {
            showToast(R.string.server_data_error);
        }
    }

    /**
     * A non-empty cache answers at once. If a reply held only on-demand products, the filtered
     * cache stays empty and each call asks the server again.
     */
    @Override
    public void loadCategoryList(String goodsId) {
        if (!ListUtils.isEmpty(mOfferPriceGoodsBeans)) {
            getView().initCategoryData(mOfferPriceGoodsBeans);
            return;
        }
        setNeedShowLoading(true);
        mService.loadCategoryList(goodsId);
    }

    @Override
    public void goOrder(Map<String, Object> param) {
        // The order request always shows the loading indicator.
        setNeedShowLoading(true);
        mService.goOrder(param);
    }

    /**
     * 剔除按需定制的产品后赋值给mOfferPriceGoodsBeans
     */
    private void setCategoryData(List<OfferPriceGoodsBean> resultList) {
        // Cleared first so the cache reflects only the latest reply. When the reply is empty the
        // view is not notified and the cache stays empty.
        mOfferPriceGoodsBeans.clear();
        if (!ListUtils.isEmpty(resultList)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (!resultList.get(i).isonDemand()) {
                    mOfferPriceGoodsBeans.add(resultList.get(i));
                }
            }
            getView().initCategoryData(mOfferPriceGoodsBeans);
        }
    }


    @Override
    public void getProductParameters(String pid, String gid) {
        // The parameter request shows the loading indicator.
        setNeedShowLoading(true);
        mService.getProductParameters(pid,gid);
    }


    @Override
    public void initQuote(Map<String, Object> map,boolean mIsCustomized) {
        // The loading indicator shows only for non-customized quotes.
        setNeedShowLoading(!mIsCustomized);
        mService.initQuote(map,mIsCustomized);
    }

    @Override
    public void getOfferPriceNum(Map<String, Object> param) {
        // The quote count is fetched without a loading indicator.
        setNeedShowLoading(false);
        mService.getOfferPriceNum(param);
    }


     @Override
    protected boolean handlerAsyncAction(int reqType, @Nullable BaseServerResult result) {
        if (!isViewAttached()) {
            return false;
        }
         // The area-data reply is handled here rather than in onSuccess. The return value is still
         // left to the base class.
         if (reqType == OfferProductParametersContract.RequestType.GetCityInfo) {
            CityInfoServerResult serverResult = (CityInfoServerResult)result;
            handleCityInfoDatas(serverResult.getCityInfo());
        }
        return super.handlerAsyncAction(reqType, result);
    }

    /**
     * Walks the province, city and district tree into the parallel name and id lists, one outer
     * entry per province. For example, one province with two cities, where only the first has
     * districts d1 and d2, gives city names [[c1,c2]] and region names [[[d1,d2],[]]]. Entries are
     * appended to whatever the fields already hold.
     */
    private void handleCityInfoDatas(List<CityInfoDataBean> cityInfoResultsBeans) {
        for (int i = 0; i < cityInfoResultsBeans.size(); i++) {
            CityInfoDataBean province = cityInfoResultsBeans.get(i);
            mAllProvinceNames.add(province.getRegionName());

            mAllProvinceIds.add(province.getRegionId());
            // A province with no son list gets a name and an id, and empty city and region lists.
            if (province.getSon() == null) {
                mAllCityNames.add(new ArrayList<String>());
                mAllCityIds.add(new ArrayList<String>());
                mAllRegionNames.add(new ArrayList<ArrayList<String>>());
                mAllRegionIds.add(new ArrayList<ArrayList<String>>());
                continue;
            }

            ArrayList<String> provinceCityNames = new ArrayList<>();
            ArrayList<String> cityIds = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceRegionNames = new ArrayList<>();
            ArrayList<ArrayList<String>> regionIds = new ArrayList<>();
            List<CityInfoDataBean> cities = province.getSon();

            for (int j = 0; j < cities.size(); j++) {
                CityInfoDataBean city = cities.get(j);
                provinceCityNames.add(city.getRegionName());

                cityIds.add(city.getRegionId());
                // A city with no son list gets a name and an id, and empty region lists.
                if (city.getSon() == null) {
                    provinceRegionNames.add(new ArrayList<String>());
                    regionIds.add(new ArrayList<String>());
                    continue;
                }

                List<CityInfoDataBean> regions = city.getSon();
                ArrayList<String> cityRegions = new ArrayList<>();
                ArrayList<String> regionsId = new ArrayList<>();
                for (int k = 0; k < regions.size(); k++) {
                    CityInfoDataBean region = regions.get(k);
                    cityRegions.add(region.getRegionName());
                    regionsId.add(region.getRegionId());
                }

                provinceRegionNames.add(cityRegions);
                regionIds.add(regionsId);
            }

            mAllCityNames.add(provinceCityNames);
            mAllCityIds.add(cityIds);
            mAllRegionNames.add(provinceRegionNames);
            mAllRegionIds.add(regionIds);
        }
        // These six keys are read back in initCachedCityInfoData and must match exactly.
        Map<String,Object> map = new HashMap<>();
        map.put("options1Items",mAllProvinceNames);
        map.put("options1Items1",mAllProvinceIds);
        map.put("options2Items",mAllCityNames);
        map.put("options2Items2",mAllCityIds);
        map.put("options3Items",mAllRegionNames);
        map.put("options3Items3",mAllRegionIds);
        // Cached on the application so later initAddressName calls skip the area request.
        MyApplication.getApplication().setAddress(map);
        // Points the fields at the same lists again and resolves the default positions.
        initCachedCityInfoData(map);
    }

    @Override
    public void onError(int reqType, @Nullable BaseServerResult result) {
        super.onError(reqType, result);
        if (!isViewAttached()) {
            return;
        }

        switch (reqType) {
            // Only the quote-count request gets an explicit null callback, so the view can reset
            // its state.
            case OfferProductParametersContract.RequestType.GetOfferPriceNum:
                getView().onGetOfferPriceNumResult(null);
                break;
        }
        // Any failure with a result shows the server message. Without a result, only the two quote
        // requests show the generic error.
        if (result != null) {
            showToast(result.getMessage());
        } else {
            switch (reqType) {
                case OfferProductParametersContract.RequestType.PlatformQuote:
                case OfferProductParametersContract.RequestType.MultiVendorQuote:
                    showToast(R.string.server_data_error);
                    break;
            }
        }
    }



    /**
     * The ids are stored before loading so that initDefaultSelectOption, whether it runs now from
     * the cache or after the area request, can match them.
     */
    @Override
    public void initAddressName(String provinceId,String cityId,String districtId) {
        mSelectProvinceId = provinceId;
        mSelectCityId = cityId;
        mSelectDistrictId = districtId;
        Map<String, Object> cachedData = MyApplication.getApplication().getAddress();
        // A null or empty cache triggers the area request, whose reply is later handled in
        // handlerAsyncAction.
        if(cachedData == null || cachedData.size() < 1){
            mService.getAreaSelectData();
        }else{
            initCachedCityInfoData(cachedData);
        }
    }

    /**
     * The casts are unchecked. The map must hold all six keys with the nested shapes built in
     * handleCityInfoDatas.
     */
    private void initCachedCityInfoData(Map<String, Object> cachedData) {
        mAllProvinceNames = (ArrayList<String>) cachedData.get("options1Items");
        mAllProvinceIds = (ArrayList<String>) cachedData.get("options1Items1");
        mAllCityNames = (ArrayList<ArrayList<String>>) cachedData.get("options2Items");
        mAllCityIds = (ArrayList<ArrayList<String>>) cachedData.get("options2Items2");
        mAllRegionNames = (ArrayList<ArrayList<ArrayList<String>>>) cachedData.get("options3Items");
        mAllRegionIds = (ArrayList<ArrayList<ArrayList<String>>>) cachedData.get("options3Items3");
        initDefaultSelectOption();
    }

    /**
     * Each level is searched inside the level above it: the first province whose id matches, then
     * a city within that province, then a district within that city. For example, province ids
     * ["a","b"] with "b" selected give position 1. At least one province, and one city under the
     * chosen province, must exist, since names are read at position 0 when nothing matches.
     */
    @Override
    public void initDefaultSelectOption() {

        //匹配省份/直辖市
        if (TextUtils.isEmpty(mSelectProvinceId) || mAllProvinceIds.size() < 1) {
            mDefaultProvinceIndex = 0;
        } else {
            mDefaultProvinceIndex = 0;
            for (int i = 0; i < mAllProvinceIds.size(); i++) {
                if (mSelectProvinceId.equals(mAllProvinceIds.get(i))) {
                    mDefaultProvinceIndex = i;
                    break;
                }
            }
        }

        //匹配市
        if (TextUtils.isEmpty(mSelectCityId) || mAllCityIds.get(mDefaultProvinceIndex).size() < 1) {
            mDefaultCityIndex = 0;
        } else {
            mDefaultCityIndex = 0;
            for (int i = 0; i < mAllCityIds.get(mDefaultProvinceIndex).size(); i++) {
                if (mSelectCityId.equals(mAllCityIds.get(mDefaultProvinceIndex).get(i))) {
                    mDefaultCityIndex = i;
                    break;
                }
            }
        }

        //匹配区
        if (TextUtils.isEmpty(this.mSelectDistrictId) || mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size() < 1) {
            mDefaultDistrictIndex = 0;
        } else {
            for (int i = 0; i < mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size(); i++) {
                if (mSelectDistrictId.equals(mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).get(i))) {
                    mDefaultDistrictIndex = i;
                    break;
                }
            }
        }
        mSelectedProvinceName = mAllProvinceNames.get(mDefaultProvinceIndex);
        mSelectedCityName = mAllCityNames.get(mDefaultProvinceIndex).get(mDefaultCityIndex);
        // An empty district list gives an empty district name, so the text ends as "Province City
        // ".
        mSelectedDistrictName = mAllRegionNames.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size() < 1 ? "" :
                mAllRegionNames.get(mDefaultProvinceIndex).get(mDefaultCityIndex).get(mDefaultDistrictIndex);
        // Returns quietly when the view or its activity is gone; the resolved names stay stored.
        if(!isViewAttached() || getView().getBindActivity() == null){
            return;
        }
        // Posted through runOnUiThread so the view update runs on the main thread, whichever path
        // called this method.
        getView().getBindActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().setdisplayDefaultAddress(mSelectedProvinceName + " " + mSelectedCityName + " " + mSelectedDistrictName,mSelectProvinceId,mSelectCityId,mSelectDistrictId);
            }
        });
    }
}
