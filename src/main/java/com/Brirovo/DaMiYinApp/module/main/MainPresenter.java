/*
 * Loads two kinds of startup data for the main screen and reacts to them: an update check and a
 * region tree. requestUpdate and requestCityInfo each mark a request pending and ask the update
 * model, and replies come back through onSuccess, which picks handleUpdateResult or saveCityData
 * by the result's type. Update results write feature flags and URLs into AppConfig and
 * ConfigSharedPref and may ask the view to show an update dialog; startUpdateDownload then starts
 * the download service once storage permission is granted. AppConfig.isSplashShown is shared by
 * these paths: once it is true, later update results no longer show the dialog.
 */
package com.Brirovo.DaMiYinApp.module.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.UpdateDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.UpdateServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.update.UpdatePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.util.permission.BaseStateListener;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.update.UpdateVersionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的Presenter
 *
 */
public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.MainPresenterContract {
    /**
     * Region names as three index-aligned levels: provinceNames[i] is a province, cityNames[i][j]
     * a city in it, districtNames[i][j][k] a district in that city.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    /**
     * Region ids in the same shape as the name lists, so the same i, j, k index gives the id of
     * the name at that position.
     */
    private ArrayList<String> provinceIds = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtIds = new ArrayList<>();

    /**
     * The update model serves both the version check and the region load.
     */
    private final UpdatePresenter model;

    /**
     * The model is built with this presenter, and its replies are handled in onSuccess below.
     */
    MainPresenter() {
        model = UpdatePresenter.create(this);
    }

    @Override
    public void requestUpdate() {
        // The 10 here and the 11 in requestCityInfo go to markRequestPending, while onSuccess
        // tells the replies apart by result type rather than by requestId.
        markRequestPending(10);
        model.checkUpdate();
    }

    /**
     * 启动升级下载
     */
    @Override
    public void startUpdateDownload(@NonNull final BaseActivity activity, final String downloadUrl, final boolean isUpdate, final ProgressDialog pd) {
        // Starting the service is gated on WRITE_EXTERNAL_STORAGE; the listener below handles both
        // the granted and the refused outcome.
        activity.checkPermissionWithSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE, new BaseStateListener() {
            @Override
            public void onOpen() {
                // Setting this flag first means a later update result returns early in
                // handleUpdateResult instead of showing the dialog again.
                AppConfig.isSplashShown = true;

                Intent server = new Intent(activity, UpdateVersionService.class);
                server.putExtra("downloadUrl", downloadUrl);
                // The service gets the flag as the string "1" or "0", not as a boolean extra.
                server.putExtra("isupdate", isUpdate ? "1" : "0");
                activity.startService(server);
                // The view may already be detached by the time permission is granted, so the
                // dialog is only dismissed while it is attached.
                if (isViewAttached()) {
                    getView().dismissUpdateDialog();
                }
            }

            @Override
            public void onClose() {
                // On refusal only the progress dialog is cancelled; no download starts and
                // isSplashShown is left unchanged.
                pd.cancel();
            }
        }, R.string.permission_storage_message, true);
    }

    @Override
    public void requestCityInfo() {
        // Replies arrive in onSuccess as a CityInfoServerResult and are flattened by saveCityData.
        markRequestPending(11);
        model.loadRegions();
    }

    @Override
    public void onSuccess(int requestId, @NonNull BaseServerResult result) {
        // The base handling runs first; result types other than the two below are not acted on
        // here.
        super.onSuccess(requestId, result);
        if (result instanceof UpdateServerResult) {
            handleUpdateResult((UpdateServerResult) result);
        } else if (result instanceof CityInfoServerResult) {
            saveCityData(((CityInfoServerResult) result).getCityInfo());
        }
    }

    /**
     * Flattens the province, city and district tree into six parallel lists and publishes them
     * through MyApplication.setCityData. Each level adds exactly one entry per parent, even when
     * the parent has no children, so the indexes of all lists stay aligned.
     */
    private void saveCityData(List<CityInfoDataBean> cityInfo) {
        for (int i = 0; i < cityInfo.size(); i++) {
            CityInfoDataBean dataBean = cityInfo.get(i);
            provinceNames.add(dataBean.getRegionName());
            provinceIds.add(dataBean.getRegionId());
            // A province with no cities still gets empty city and district lists at index i, so
            // province i never takes another province's cities.
            if (dataBean.getSon() != null) {
                ArrayList<String> cityName_item = new ArrayList<>();
                ArrayList<String> cityId_item = new ArrayList<>();
                ArrayList<ArrayList<String>> districtName_item = new ArrayList<>();
                ArrayList<ArrayList<String>> districtId_item = new ArrayList<>();
                List<CityInfoDataBean> citys = dataBean.getSon();
                for (int j = 0; j < citys.size(); j++) {
                    CityInfoDataBean citysDataBean = citys.get(j);
                    cityName_item.add(citysDataBean.getRegionName());
                    cityId_item.add(citysDataBean.getRegionId());
                    // Likewise a city with no districts gets an empty district list, keeping
                    // districtNames[i][j] aligned with cityNames[i][j].
                    if (citysDataBean.getSon() != null) {
                        List<CityInfoDataBean> districts = citysDataBean.getSon();
                        ArrayList<String> districtName_item_item = new ArrayList<>();
                        ArrayList<String> districtId_item_item = new ArrayList<>();
                        for (int k = 0; k < districts.size(); k++) {
                            CityInfoDataBean districtsDataBean = districts.get(k);
                            districtName_item_item.add(districtsDataBean.getRegionName());
                            districtId_item_item.add(districtsDataBean.getRegionId());
                        }
                        districtName_item.add(districtName_item_item);
                        districtId_item.add(districtId_item_item);
                    } else {
                        districtName_item.add(new ArrayList<String>());
                        districtId_item.add(new ArrayList<String>());
                    }
                }
                cityNames.add(cityName_item);
                cityIds.add(cityId_item);
                districtNames.add(districtName_item);
                districtIds.add(districtId_item);
            } else {
                cityNames.add(new ArrayList<String>());
                cityIds.add(new ArrayList<String>());
                districtNames.add(new ArrayList<ArrayList<String>>());
                districtIds.add(new ArrayList<ArrayList<String>>());
            }
        }
        // The six lists go under fixed keys (options1Items for province names, options1Items1 for
        // their ids, and so on to options3Items3); whoever reads the city data must use these
        // exact keys.
        Map<String, Object> datas = new HashMap<>();
        datas.put("options1Items", provinceNames);
        datas.put("options1Items1", provinceIds);
        datas.put("options2Items", cityNames);
        datas.put("options2Items2", cityIds);
        datas.put("options3Items", districtNames);
        datas.put("options3Items3", districtIds);
        // The map holds the presenter's own list objects, so the lists in the application-wide
        // data are the ones filled above.
        MyApplication.getInstance().setCityData(datas);
    }


    /**
     * Applies an update reply in a set order: feature flags, then the download URL, then the saved
     * URLs, and only after that the dialog decision, so flags and URLs are refreshed even when no
     * dialog is shown.
     */
    private void handleUpdateResult(@NonNull UpdateServerResult updateServerResult) {
        UpdateDataBean updateData = updateServerResult.getUpdateData();
        // A reply without data changes nothing, not even the flags.
        if (updateData == null) {
            return;
        }
        AppConfig.isLegacyMode = updateData.isShowOnlinePay();
        AppConfig.isLegacyFlagOne = updateData.isShowWidthdraw();
        AppConfig.isLegacyFlagTwo = updateData.isShowAssignPrinting();
        // The relative URL path from the server is replaced by a full URL through ServerUrls
        // before the dialog can use it.
        updateData.setUrl(ServerUrls.getInstance().getUrlForPath(updateData.getUrl()));

        String aboutUsUrl = updateData.getAboutUsUrl();
        String rechargeUrl = updateData.getRechargeUrl();
        ConfigSharedPref.getInstance().setAboutUsUrl(aboutUsUrl);
        ConfigSharedPref.getInstance().setRechargeUrl(rechargeUrl);

        // Computed before the isSplashShown check, but only used by the dialog branch.
        boolean isNewVersion = isNewerVersion(updateData.getVersion());
        // Three outcomes: already shown means do nothing; a newer version with isShowDialog asks
        // the view for the dialog and leaves the flag unset, so the user can still act on it;
        // anything else marks the splash as shown.
        if (AppConfig.isSplashShown) {
            return;
        } else if (isNewVersion && updateData.isShowDialog()) {
            if (isViewAttached()) {
                getView().showUpdateDialog(updateData);
            }
        } else {
            AppConfig.isSplashShown = true;
        }
    }


    // 判断是否是新版本
    private boolean isNewerVersion(String latestVersion) {
        // Compares dot-separated numeric segments from left to right; non-numeric segments parse
        // with a fallback of 0, and a missing segment counts as 0, so "1.2" equals "1.2.0".
        String currentVersion = AppConfig.VERSION_NAME;
        if (TextUtils.isEmpty(latestVersion)) {
            return false;
        }
        // Example with current "1.2.3": latest "1.3" gives 1 = 1, then 3 > 2, so true; latest
        // "1.2" gives 1 = 1, 2 = 2, then 0 < 3, so false.
        String[] latestArr = latestVersion.split("\\.");
        String[] currentArr = currentVersion.split("\\.");
        int maxLength = Math.max(latestArr.length, currentArr.length);
        for (int i = 0; i < maxLength; i++) {
            int latest = i < latestArr.length ? NumberFormatUtil.parseIntOr(latestArr[i], 0) : 0;
            int current = i < currentArr.length ? NumberFormatUtil.parseIntOr(currentArr[i], 0) : 0;

            // 版本号段不小于20时不视为新版本
            if (latest >= 20) {
                // The check runs before the comparison and only on segments actually reached:
                // latest "1.20" against "1.2.3" returns false at the second segment, but "2.25"
                // against "1.0" returns true at the first.
                return false;
            }

            if (latest > current) {
                return true;
            } else if (latest < current) {
                return false;
            }
        }
        // Equal versions, or an empty current version against a zero latest, reach here and count
        // as not newer.
        return false;
    }
}
