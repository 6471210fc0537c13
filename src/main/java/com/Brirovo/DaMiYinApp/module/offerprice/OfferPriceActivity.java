/*
 * Shows the goods of one category as a looping banner of its subcategory images above a grid of
 * goods, and reloads when the user pulls down. The category arrives as a parcelable extra that
 * open writes and readFromBundle reads back. initView wires up pull-to-refresh and finds the
 * banner, and initData sets up the banner and grid and asks the presenter to load goods for
 * categoryId. Results return through showGoods, which fills the grid or shows the empty state, and
 * through setLoadComplete, which ends the refresh spinner. Tapping a goods item opens either the
 * on-demand customizing screen or the product parameters screen.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategorySubDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

import java.util.List;

@Deprecated
public class OfferPriceActivity extends BaseMvpActivity implements OfferPriceContract.OfferPriceContractView {
    @BindView(R.id.offer_price_refresh_list)
    private PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.gridview)
    private GridView goodsGridView;

    private OfferPriceAdapter adapter;

    /**
     * Set only by readFromBundle. If the extra is missing it stays null and is passed as it is to
     * setTitleText and to the goods request.
     */
    private String categoryId;
    private String categoryName;
    private RollPagerView rollPagerView;
    /**
     * Subcategories shown in the banner. When this is null or empty, initData shows a fixed
     * background image instead.
     */
    private List<CategorySubDataBean> subCategories;

    /**
     * Opens the offer screen for one category; loadArguments reads it back under the same key.
     */
    public static void open(CategoryInfoDataBean dataBean) {
        // The activity is started from the application context, not from an activity, so the
        // new-task flag added below is required.
        Intent intent = new Intent(AppConfig.context, OfferPriceActivity.class);
        intent.putExtra("roll_view_data_key", (Parcelable) dataBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConfig.context.startActivity(intent);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Protected hook that createPresenter delegates to. Overriding it supplies a different
     * presenter without touching createPresenter.
     */
    protected OfferPricePresenter newPresenter() {
        return new OfferPricePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer;
    }

    @Override
    protected void readFromBundle(Bundle extras) {
        super.readFromBundle(extras);
        // Read under the same key that open writes. A missing extra leaves categoryId,
        // categoryName and subCategories all null.
        CategoryInfoDataBean infoDataBean = extras.getParcelable("roll_view_data_key");
        if (infoDataBean == null) {
            return;
        }

        categoryId = infoDataBean.getCategoryId();
        categoryName = infoDataBean.getCategoryName();
        subCategories = infoDataBean.getSubCategory();
    }

    @Override
    protected void initView() {
        setTitleText(categoryName);
        // Only pulling from the start is enabled, so the pull-up callback below never fires. A
        // pull-down reruns the whole of initData.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // do nothing
            }
        });
        // initData dereferences rollPagerView, so it must be looked up before the first initData
        // call, which BaseActivity makes right after initView.
        rollPagerView = (RollPagerView) findViewById(R.id.roll_view_pager);
    }

    @Override
    protected void initData() {
        // 设置播放时间间隔
        rollPagerView.setPlayDelay(3000);
        // 设置动画时长
        rollPagerView.setAnimationDurtion(500);
        // 设置适配器
        if (subCategories == null || subCategories.size() == 0) {
            // With no subcategories no banner adapter is set, and the pager only shows this mipmap
            // as its background.
            rollPagerView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.item_img));
        } else {
            // A new banner adapter is built on each call and keeps its own copy of the subcategory
            // list.
            OfferPriceBannerAdapter offerPriceBannerAdapter = new OfferPriceBannerAdapter(rollPagerView);
            offerPriceBannerAdapter.initData(subCategories);
            rollPagerView.setAdapter(offerPriceBannerAdapter);
        }

        // Each call installs a fresh adapter and click listener, so every pull-down starts with an
        // empty grid. The method ends by casting the base presenter field to OfferPricePresenter
        // and loading goods for categoryId; the cast holds because createPresenter returns
        // newPresenter.
        adapter = new OfferPriceAdapter(this);
        goodsGridView.setAdapter(adapter);
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item ends the click without opening any screen.
                OfferPriceGoodsBean goodsBean = (OfferPriceGoodsBean) adapter.getItem(position);
                if (goodsBean == null) {
                    return;
                }
                String goodsid = goodsBean.getGoodsId();
                String goodsname = goodsBean.getGoodsName();
                String goodsauto = goodsBean.getGoodsAuto();
                String autotype = goodsBean.getAutoType();
                String opcat_id = goodsBean.getOpcat_id();
                // isOnDemand returns an int. Only the value 1 opens the customizing screen; any
                // other value, such as 0 or 2, opens product parameters.
                if (goodsBean.isOnDemand() == 1) {
                    Intent intent = new Intent(OfferPriceActivity.this, CustomizeOnDemandActivity.class);
                    // The category id sent here is this screen's categoryId, not a field of the
                    // goods item.
                    intent.putExtra("goodsid", goodsid);
                    intent.putExtra("goodname", goodsname);
                    intent.putExtra("goodsauto", goodsauto);
                    intent.putExtra("catid", categoryId);
                    startActivity(intent);
                } else {
                    // Only this path forwards autotype, opcat_id and the category demand flag,
                    // packed into a DiscussPriceOrderDataBean.
                    DiscussPriceOrderDataBean bean = new DiscussPriceOrderDataBean();
                    bean.setGoodsid(goodsid);
                    bean.setGoodsname(goodsname);
                    bean.setGoodsauto(goodsauto);
                    bean.setAutotype(autotype);
                    bean.setOpcat_id(opcat_id);
                    bean.setIs_cat_demand(goodsBean.getIs_cat_demand());
                    OfferProductParametersActivity.start(OfferPriceActivity.this, bean);
                }
            }
        });
        ((OfferPricePresenter) presenter).loadOfferPrices(categoryId);
    }

    @Override
    public void setLoadComplete(int requestCode, boolean isInit) {
        super.setLoadComplete(requestCode, isInit);
        // Stops the pull-down spinner for every request code, whether the load succeeded or not.
        refreshScrollView.onRefreshComplete();
        // When the goods request finishes with isInit false, the screen shows the empty view and
        // hides the banner, the same state showGoods sets for an empty list.
        if (requestCode == OfferPriceContract.RequestType.LoadGoodsList && !isInit) {
            setNoDataVisible(true);
            rollPagerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoods(List<OfferPriceGoodsBean> goods) {
        // For a null or empty list the grid adapter is left as it is; only the banner and empty
        // view change.
        if (ListUtils.isEmpty(goods)) {
            rollPagerView.setVisibility(View.GONE);
            setNoDataVisible(true);
            return;
        }

        // A non-empty result shows the banner again, undoing an earlier empty or failed load.
        rollPagerView.setVisibility(View.VISIBLE);
        setNoDataVisible(false);

        adapter.replaceAll(goods);
    }
}
