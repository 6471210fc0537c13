/*
 * Loads the home tab's carousel, category and supplier-statistics data through HomeTabService and
 * hands each result to the attached view. The service is built with this presenter as its
 * callback, so every response comes back through handlerAsyncAction and onSuccess tagged with its
 * HomeTabContract.RequestType. handlerAsyncAction can swap a failed carousel or category response
 * for a copy parsed from ACache, so the view can still get data while offline. onSuccess then
 * casts the result to its request's class and calls the matching view initializer.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCarouselServerResult;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticServerResult;
import com.Brirovo.DaMiYinApp.util.ACache;

public class HomeTabPresenter extends BasePresenter<HomeTabContract.IView> implements HomeTabContract.IPresenter {
    private final HomeTabService mService;
    /**
     * Cache keys. carouselCacheKey holds the carousel (action 0) response and categoryCacheKey
     * the category (action 1) response.
     */
    private String carouselCacheKey="homeflash";
    private String categoryCacheKey="homecategories";
    /**
     * Passing this presenter into the service makes it the callback that receives every response
     * the service posts.
     */
    public HomeTabPresenter() {
        mService = new HomeTabService(this);
    }

    @Override
    public void loadCarouselData() {
        mService.loadCarouselData();
    }

    @Override
    public void loadCategoryData() {
        mService.loadCategoryData();
    }

    @Override
    public void loadSupplierStatisticData() {
        mService.loadSupplierStatisticData();
    }

    /**
     * Results reach the view only while one is attached, so a response that arrives after
     * detaching is dropped after the base class has handled it.
     */
    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (isViewAttached()) {
            switch (action) {
                case HomeTabContract.RequestType.LoadCarouselData:
                    // The instanceof guard skips the view call when the result is not the expected
                    // class, for example a cached copy parsed into another type.
                    if (result instanceof HomeCarouselServerResult) {
                        getView().initCarouseData(((HomeCarouselServerResult) result).getData());
                    }
                    break;
                case HomeTabContract.RequestType.LoadCategoryData:
                    if (result instanceof HomeCategoryServerResult) {
                        getView().initCategoryData(((HomeCategoryServerResult) result).getData());
                    }
                    break;
                case HomeTabContract.RequestType.LoadSupplierStatisticData:
                    if (result instanceof HomeSupplierStaticServerResult) {
                        getView().initSupplierStaticData(((HomeSupplierStaticServerResult) result).getData());
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Actions 0 and 1 are cached. A normal result's source data is stored, and any other result is
     * replaced by the cached copy parsed into its request's class. Action 2 passes through unchanged.
     */
    @Override
    protected boolean handlerAsyncAction(int action, @Nullable BaseServerResult result) {
        String cacheKey;
        // Every action except 0 maps to categoryCacheKey, but only 0 and 1 reach the cache.
        if (action == HomeTabContract.RequestType.LoadCarouselData) {
            cacheKey = carouselCacheKey;
        } else {
            cacheKey = categoryCacheKey;
        }
        // Supplier statistics skip this block, so a failed statistics response is never replaced
        // from the cache.
        if (action == HomeTabContract.RequestType.LoadCarouselData || HomeTabContract.RequestType.LoadCategoryData==action) {
            if (BaseServerResult.isNormal(result)) {//把数据写入本地
                // Storing the raw source data rather than the parsed object lets the fallback
                // branch re-parse it later with BaseServerResult.parseData.
                ACache.get(AppParams.context).put(cacheKey, result.getSourceData());
            } else {
                // fall back to the locally cached data
                String cachedJson = ACache.get(AppParams.context).getAsString(cacheKey);
                // The cached JSON is parsed into the class that the original request used, so
                // onSuccess's instanceof checks still match.
                result = action == HomeTabContract.RequestType.LoadCarouselData
                        ? BaseServerResult.parseData(cachedJson, HomeCarouselServerResult.class)
                        : BaseServerResult.parseData(cachedJson, HomeCategoryServerResult.class);
            }
        }
        // The possibly replaced result is what the base class sees and passes on.
        return super.handlerAsyncAction(action,result);
    }
}
