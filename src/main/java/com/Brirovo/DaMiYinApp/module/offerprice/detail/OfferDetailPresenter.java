/*
 * Drives the offer detail screen. The public load methods set the loading state and forward to
 * OfferDetailModel, whose tagged responses return through onSuccess and onFailure and are routed
 * by request code to the view. The goods attribute response also carries the default address ids;
 * setRegion then either reuses the region tree cached in MyApplication or requests it. That
 * response is flattened into nested name and id lists in shouldHandleResult, cached, and matched
 * against the ids in updateSelection to build the address text. Category goods are kept in
 * goodsList so that repeat calls skip the request.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 平台报价和选供应商的加载报价数据的代理
 *
 */
public class OfferDetailPresenter extends BasePresenter<OfferDetailContract.View2> implements OfferDetailContract.Presenter {

    // 地址选择相关的数据
    private ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * The name and id lists are parallel and indexed the same way: [province], [province][city],
     * [province][city][district]. So cityIds.get(2).get(0) is the id of the first city of the
     * third province.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    private ArrayList<String> provinceIds = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtIds = new ArrayList<>();

    /**
     * Positions found by updateSelection. When an id is not found, an index keeps its previous
     * value.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;

    private String provinceName;
    private String cityName;
    private String districtName;

    /**
     * Ids of the address to select, as given to setRegion. updateSelection matches them against
     * the id lists.
     */
    private String province;
    private String city;
    private String district;

    /**
     * Cache of non-on-demand goods. While it is non-empty, loadCategoryGoods shows it without a
     * request.
     */
    private List<OfferPriceGoodsBean> goodsList = new ArrayList<>();
    private final OfferDetailModel model;

    public OfferDetailPresenter() {
        model = new OfferDetailModel(this);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // The base class runs first. A detached view makes all routing below a no-op.
        if (!isViewAttached()) {
            return;
        }
        switch (requestCode) {
            case OfferProductParametersContract.RequestType.Parameters:// 加载产品属性的数据
                if (result instanceof OfferProductParametersServerResult) {
                    OfferProductParametersServerResult serverResult = (OfferProductParametersServerResult) result;
                    // The rtqurl from this response is stored as the supplier price host on the
                    // shared ServerUrls singleton before the view is updated.
                    String rtqurl = serverResult.getRtqurl();
                    ServerUrls.getInstance().setSupplierPriceHost(rtqurl);
                    String type = serverResult.getSourceData();
                    getView().showActivity(serverResult.getActivitydesc(), serverResult.getActivitytitle());
                    getView().showProductParameters(serverResult, type);
                    // A province that is empty, unparsable or zero means there is no address. For
                    // example, "0" parses to 0.0 and clears the address, while "12" parses to 12.0
                    // and starts setRegion.
                    if (!TextUtils.isEmpty(serverResult.getProvince()) && NumberFormatUtil.parseDoubleOr(serverResult.getProvince(), 0.0) != 0.0) {
                        setRegion(serverResult.getProvince(), serverResult.getCity(), serverResult.getDistrict());
                    } else {
                        getView().showAddress(null, null, null, null);
                    }
                }
                break;
            case OfferProductParametersContract.RequestType.PlatformQuote:// 加载平台报价结果列表数据
                if (result instanceof OfferPlatformQuoteResultsPageServerResult) {
                    getView().showQuoteResults(((OfferPlatformQuoteResultsPageServerResult) result).getData());// 显示报价相关的信息
                }
                break;
            case OfferProductParametersContract.RequestType.MultiVendorQuote:// 加载选供应商商品的报价信息
                if (result instanceof SelectingSuppliersServerResult) {
                    SuppliersPriceDataBean data = ((SelectingSuppliersServerResult) result).getData();
                    // A null data object shows the server message, but showSupplierPrice is still
                    // called with null so the view can reset.
                    if (data == null) {
                        showErrorMessage(result);
                    }
                    getView().showSupplierPrice(data);
                }
                break;
            case OfferProductParametersContract.RequestType.CategoryList:// 加载分类下的商品数据
                if (result instanceof OfferPriceGoodsServerResult) {
                    handleGoodsList(((OfferPriceGoodsServerResult) result).getData());
                }
                break;
            case OfferProductParametersContract.RequestType.GetOfferPriceNum:// 立即下单等相关的数据
                OfferPriceNumDataBean dataBean = ((OfferPriceNumServerResult) result).getData();
                // A missing bean or one without goods gives a toast. The view still gets the bean,
                // possibly null.
                if (dataBean == null || !dataBean.havaGoods()) {
                    showToast2(result.getMessage());
                }
                getView().showPriceNum(dataBean);
                break;
            case OfferProductParametersContract.RequestType.GoOrder:// 检查订单信息
                if (result instanceof DiscussPriceOrderedServerResult) {
                    // Both the order check and the discuss-order submit end here.
                    DiscussPriceOrderedDataBean dataBeans = ((DiscussPriceOrderedServerResult) result).getData();
                    if (dataBeans != null) {
                        getView().showDiscussOrdered(dataBeans);
                    } else {
                        showToast2(result.getMessage());
                    }
                }

                break;
        }
    }

    /**
     * Uses the server's own message when there is a result, and the generic server error text only
     * when the result is null.
     */
    private void showErrorMessage(BaseServerResult result) {
        if (result != null) {
            showToast2(result.getMessage());// 显示数据返回错误的情况
        } else {
            showToast(R.string.server_data_error);
        }
    }

    public void loadCategoryGoods(String goodsCategord) {
        // A cached list is shown whatever category id is passed; only an empty cache triggers the
        // request and the loading state.
        if (!ListUtils.isEmpty(goodsList)) {
            getView().showGoodsList(goodsList);
            return;
        }
        setLoading(true);
        model.loadCategoryGoods(goodsCategord);
    }

    public void loadCheckOrder(Map<String, Object> params) {
        setLoading(true);
        model.loadCheckOrder(params);
    }

    public void submitDiscussOrder(Map<String, Object> params) {
        setLoading(true);
        model.submitDiscussOrder(params);
    }

    /**
     * 处理加载到的商品列表数据
     *
     * @param data 商品列表数据
     */
    private void handleGoodsList(List<OfferPriceGoodsBean> data) {
        // The cache is cleared first, so an empty response leaves it empty and the view is not
        // called. The next loadCategoryGoods therefore requests again.
        goodsList.clear();
        if (!ListUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                // On-demand goods are left out. If every item is on demand, the view receives an
                // empty list.
                if (!data.get(i).isonDemand()) {
                    goodsList.add(data.get(i));
                }
            }
            getView().showGoodsList(goodsList);
        }
    }

    /**
     * 根据传入的商品自增id加载商品的参数
     *
     * @param goodsId   商品自增id
     * @param goodsAuto 商品id
     */
    public void loadGoodsAttributes(String goodsId, String goodsAuto) {
        setLoading(true);
        model.loadGoodsAttributes(goodsId, goodsAuto);
    }

    /**
     * 加载平台和供应商报价的阶梯价格
     *
     * @param params   商品数据
     * @param suppiler ==true,加载供应商报价；反之，加载平台报价
     */
    public void loadLadderPrice(Map<String, Object> params, boolean suppiler) {
        // Only the platform quote shows the loading dialog; the supplier quote loads without it.
        setLoading(!suppiler);// 如果加载供应商的阶梯价格，不需要loading对话框
        model.loadLadderPrice(params, suppiler);
    }

    /**
     * Region data is built here, before the base class decides whether to dispatch, because
     * onSuccess has no GetCityInfo branch. This only happens when the view is attached and
     * BaseServerResult.isNormal accepts the result.
     */
    @Override
    protected boolean shouldHandleResult(int requestCode, @Nullable BaseServerResult result) {
        if (!isViewAttached()) {
            return false;
        }
        if (requestCode == OfferProductParametersContract.RequestType.GetCityInfo && BaseServerResult.isNormal(result)) {
            CityInfoServerResult cityResult = (CityInfoServerResult) result;
            buildCityData(cityResult.getCityInfo());
        }
        // The base class still decides the return value; region building only happens as a side
        // effect.
        return super.shouldHandleResult(requestCode, result);
    }

    /**
     * Appends to the current list fields, builds the six-key map the address picker reads, caches
     * it app-wide and then applies it. applyCityData swaps the fields for the same list objects
     * held in the map.
     */
    private void buildCityData(List<CityInfoDataBean> obj) {
        // 添加省份数据
        for (int a = 0; a < obj.size(); a++) {
            CityInfoDataBean provinceData = obj.get(a);
            // A province with a null son list is skipped completely, so the indexes of the id and
            // name lists only count provinces that have a city list.
            if (provinceData.getSon() != null) {
                provinceNames.add(provinceData.getRegionName());
                provinceIds.add(provinceData.getRegionId());// 省份ID
                // 对于某个省的 城市列表
                ArrayList<String> cityNameList = new ArrayList<>();
                ArrayList<String> cityIdsItem = new ArrayList<>();
                ArrayList<ArrayList<String>> districtNamesTemp = new ArrayList<>();// 用来存放该省各城市的区县名称列表
                ArrayList<ArrayList<String>> districtIdsTemp = new ArrayList<>();// 用来存放该省各城市的区县id列表
                // 该省的所有城市列表
                List<CityInfoDataBean> cityDatas = provinceData.getSon();
                for (int b = 0; b < cityDatas.size(); b++) {
                    CityInfoDataBean nameData = cityDatas.get(b);
                    // A city with a null son list is skipped. An empty son list still adds the
                    // city, with an empty district list.
                    if (nameData.getSon() != null) {
                        cityNameList.add(nameData.getRegionName());
                        cityIdsItem.add(nameData.getRegionId());
                        // 该城市下的区县信息
                        List<CityInfoDataBean> districtList = nameData.getSon();
                        // 用来存放该城市下的区县名称
                        ArrayList<String> districtNameList = new ArrayList<>();
                        // 用来存放该城市下的区县id
                        ArrayList<String> districtIdList = new ArrayList<>();
                        for (int c = 0; c < districtList.size(); c++) {
                            CityInfoDataBean districtData = districtList.get(c);
                            // 获取某个市内其下的区县信息
                            districtNameList.add(districtData.getRegionName());
                            districtIdList.add(districtData.getRegionId());
                        }
                        districtNamesTemp.add(districtNameList);
                        districtIdsTemp.add(districtIdList);
                    }
                }
                // The city and district lists for each kept province are added at the same
                // position, so the four outer lists stay aligned.
                cityNames.add(cityNameList);
                cityIds.add(cityIdsItem);
                districtNames.add(districtNamesTemp);
                districtIds.add(districtIdsTemp);
            }
        }
        Map<String, Object> cityInfo = new HashMap<>();
        cityInfo.put("options1Items", provinceNames);
        cityInfo.put("options1Items1", provinceIds);
        cityInfo.put("options2Items", cityNames);
        cityInfo.put("options2Items2", cityIds);
        cityInfo.put("options3Items", districtNames);
        cityInfo.put("options3Items3", districtIds);
        // 保存城市数据
        MyApplication.getInstance().setCityData(cityInfo);
        // 处理数据
        applyCityData(cityInfo);
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        // The price view gets null so it can reset before any toast.
        if (requestCode == OfferProductParametersContract.RequestType.GetOfferPriceNum) {
            getView().showPriceNum(null);
        }
        if (result != null) {
            showToast2(result.getMessage());// 显示数据返回错误的情况
        } else {
            // With no result, only the two quote requests show the generic error text; other
            // failures stay silent.
            if (requestCode == OfferProductParametersContract.RequestType.PlatformQuote || requestCode == OfferProductParametersContract.RequestType.MultiVendorQuote) {
                showToast(com.Brirovo.DaMiYinApp.R.string.server_data_error);
            }
        }
    }

    /**
     * 设置选择地址的初始值
     *
     * @param province2 省份id
     * @param city2     城市id
     * @param district2 区县id
     */
    public void setRegion(String province2, String city2, String district2) {
        // The ids are stored first because both paths below end in updateSelection, which reads
        // them. On the request path that happens later, when the GetCityInfo response arrives.
        province = province2;
        city = city2;
        district = district2;
        Map<String, Object> map = MyApplication.getInstance().getCityData();
        // A missing or empty app-wide cache means the region tree is fetched; otherwise the cached
        // lists are reused without a request.
        if (map == null || map.size() < 1) {
            model.loadRegions();
        } else {
            applyCityData(map);
        }

    }

    /**
     * 读取地址数据并更新选中的地址
     *
     * @param map 地址数据
     */
    private void applyCityData(Map<String, Object> map) {
        // 获取初始化数据
        provinceNames = (ArrayList<String>) map.get("options1Items");
        // The fields now point at the same list objects held in the app-wide cache.
        provinceIds = (ArrayList<String>) map.get("options1Items1");
        cityNames = (ArrayList<ArrayList<String>>) map.get("options2Items");
        cityIds = (ArrayList<ArrayList<String>>) map.get("options2Items2");
        districtNames = (ArrayList<ArrayList<ArrayList<String>>>) map.get("options3Items");
        districtIds = (ArrayList<ArrayList<ArrayList<String>>>) map.get("options3Items3");
        // 更新地址选择
        updateSelection();
    }

    /**
     * 根据地区id获取选中地区在列表中的位置，并显示地址
     */
    public void updateSelection() {
        // Finds the list position of each stored id level by level, each search using the position
        // found above. For example, province "5" at provinceIds index 3 makes the city search scan
        // cityIds.get(3).
        if (!TextUtils.isEmpty(province) && provinceIds.size() >= 1) {
            for (int i = 0; i < provinceIds.size(); i++) {
                if (province.equals(provinceIds.get(i))) {
                    provinceIndex = i;
                    break;
                }
            }
        } else {
            provinceIndex = 0;
        }
        // An empty city id resets cityIndex to 0, and an empty district id resets districtIndex to
        // 0.
        if (!TextUtils.isEmpty(city) && cityIds.get(provinceIndex).size() >= 1) {
            for (int j = 0; j < cityIds.get(provinceIndex).size(); j++) {
                if (city.equals(cityIds.get(provinceIndex).get(j))) {
                    cityIndex = j;
                    break;
                }
            }
        } else {
            cityIndex = 0;
        }
        if (!TextUtils.isEmpty(district) && districtIds.get(provinceIndex).get(cityIndex).size() >= 1) {
            for (int m = 0; m < districtIds.get(provinceIndex).get(cityIndex).size(); m++) {
                if (district.equals(districtIds.get(provinceIndex).get(cityIndex).get(m))) {
                    districtIndex = m;
                    break;
                }
            }
        } else {
            districtIndex = 0;
        }

        provinceName = provinceNames.get(provinceIndex);
        cityName = cityNames.get(provinceIndex).get(cityIndex);
        // A city without districts gives an empty district name instead of an index lookup.
        districtName = districtNames.get(provinceIndex).get(cityIndex).size() < 1 ? "" :
                districtNames.get(provinceIndex).get(cityIndex).get(districtIndex);

        // showAddress is posted with runOnUiThread so the view is updated on the UI thread
        // whichever thread reached this point; the Runnable reads the name fields when it runs.
        if (isViewAttached() && getView().getHostActivity() != null) {
            getView().getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getView().showAddress(provinceName + " " + cityName + " " + districtName, province, city, district);
                }
            });
        }

    }
}
