/*
 * Renders the home tab in one of three modes chosen by AppConfig flags. In normal mode everything
 * can show; in update-required mode news, channels, category order and head goods are hidden; on
 * first launch a pay-focused layout shows a pay item list and sale channels. initView sets toolbar
 * and visibility for the mode, and initData2 builds fresh adapters and asks HomePresenter to load,
 * which calls back showHomeData or showPayItems. Pull-to-refresh, a login change and a MarkerEvent
 * all reload, and setLoadComplete stops the refresh indicator. Channel clicks open QR scanning
 * behind a camera permission, or the receive-money code behind a real-name check.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.MarkerEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeChannelInfoBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomePayItemDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.category.CategoryListActivity;
import com.Brirovo.DaMiYinApp.module.news.NewsListActivity;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.module.scan.ReceiveMoneyQrActivity;
import com.Brirovo.DaMiYinApp.module.scan.ScanActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.share.ShareFriendsActivity;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareTypeInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyListView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as HomePresenter's view and as click listener for both adapter kinds. The BindEventBus
 * marker goes with the MarkerEvent subscriber near the end.
 */
@BindEventBus
public class HomeTabFragment extends BaseFragment
        implements HomeChannelAdapter.ChannelClickListener, HomeGoodsAdapter.GoodsClickListener, HomeContract.View2 {

    @BindView(R.id.home_tab_category_gridview)
    private GridView categoryGridView;
    /**
     * The goods and channel adapters are created in initData2 and replaced on every call, so they
     * are null until it first runs.
     */
    private HomeGoodsAdapter categoryAdapter;

    @BindView(R.id.home_tab_head_goods_gridview)
    private GridView headGoodsGridView;
    private HomeGoodsAdapter headGoodsAdapter;

    @BindView(R.id.home_tab_head_channel_gridview)
    private GridView headChannelGridView;
    @BindView(R.id.home_tab_head_channel_title_view)
    private View headChannelTitleView;
    private HomeChannelAdapter headChannelAdapter;
    @BindView(R.id.home_tab_head_channel_title_text_view)
    private TextView headChannelTitleText;
    @BindView(R.id.home_tab_head_sale_gridview)
    private GridView headSaleGridView;
    @BindView(R.id.home_tab_head_sale_title_view)
    private View headSaleTitleView;
    /**
     * Filled only in first-launch mode, because showSaleChannels returns early in the other modes.
     */
    private HomeChannelAdapter headSaleAdapter;

    @BindView(R.id.home_tab_share_friend_title_view)
    private View shareFriendTitleView;
    @BindView(R.id.home_tab_share_friend_content_view)
    @BindClick
    private View shareFriendContentView;

    @BindView(R.id.home_tab_refresh_list)
    private PullToRefreshScrollView refreshList;
    /**
     * Holds the share data from the latest home data. It is null until showHomeData runs and is
     * passed as is to ShareFriendsActivity on click.
     */
    private ShareTypeInfoBean shareData;

    @BindView(R.id.home_tab_category_order_content_view)
    private View categoryOrderContentView;

    @BindView(R.id.home_tab_top_news_content_view)
    private View topNewsContentView;
    @BindView(R.id.home_tab_news_title_view)
    private TextView newsTitleView;
    @BindView(R.id.home_tab_news_title_prefix)
    private TextView newsTitlePrefix;
    @BindView(R.id.home_tab_news_more_content)
    @BindClick
    private View newsMoreContent;
    @BindView(R.id.home_send_offer_price_content)
    @BindClick
    private View sendOfferPriceContent;
    @BindView(R.id.home_tab_head_goods_title_view)
    private View headGoodsTitleView;

    @BindView(R.id.home_tab_pay_about)
    @BindClick
    private View payAboutView;
    @BindView(R.id.home_pay_list_view)
    private MyListView payListView;
    /**
     * Holds the URL from the latest home data. It is null before then and is opened in the web
     * browser when the pay-about view is clicked.
     */
    private String payAboutUrl;
    private HomePayAdapter payAdapter;

    @Override
    protected BasePresenter2 createPresenter() {
        return createHomePresenter();
    }

    /**
     * Kept apart from createPresenter so the concrete type is returned. initData2 and
     * onMessageEvent cast mPresenter to HomePresenter, so an override must still return one.
     */
    protected HomePresenter createHomePresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        // First launch swaps in a separate pay layout; normal and update-required modes share the
        // regular layout.
        return AppConfig.isFirstLaunch ? R.layout.fragment_home_tab_pay : R.layout.fragment_home_tab;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.home_tab_name);
        hideBackButton();
        // Normal and update-required modes get a colored toolbar with white title, while first
        // launch keeps the default toolbar and adds a bottom line.
        if (!AppConfig.isFirstLaunch) {
            setToolbarBackground(R.color.button);
            setTitleColor(R.color.white);
        } else {
            showToolbarBottomLine();
        }
        // The pay views start hidden in every mode, and only the first-launch branch below shows
        // the list again.
        payAboutView.setVisibility(View.GONE);
        payListView.setVisibility(View.GONE);


        // The head goods grid follows the foreground flag here. Both mode branches below hide it
        // again, so at this point it stays visible only in normal mode while the app is in the
        // foreground.
        headGoodsGridView.setVisibility(AppConfig.isAppInForeground ? View.VISIBLE : View.GONE);

        // Only pulling from the top is enabled. It calls initData2, which rebuilds the adapters
        // and reloads.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });


        // Checked before first launch, so when both flags are set the pay list and sale-section
        // setup below is skipped.
        if (AppConfig.isUpdateRequired) {
            topNewsContentView.setVisibility(View.GONE);
            headChannelTitleView.setVisibility(View.GONE);
            headChannelGridView.setVisibility(View.GONE);
            categoryOrderContentView.setVisibility(View.GONE);
            headGoodsGridView.setVisibility(View.GONE);
        } else if (AppConfig.isFirstLaunch) {
            topNewsContentView.setVisibility(View.GONE);
            categoryOrderContentView.setVisibility(View.GONE);
            headGoodsGridView.setVisibility(View.GONE);
            categoryGridView.setVisibility(View.GONE);
            headGoodsTitleView.setVisibility(View.GONE);
            headChannelTitleView.setVisibility(View.GONE);
            headChannelGridView.setVisibility(View.GONE);

            headSaleTitleView.setVisibility(View.GONE);
            headSaleGridView.setVisibility(View.GONE);
            shareFriendTitleView.setVisibility(View.GONE);
            shareFriendContentView.setVisibility(View.GONE);

            // The pay list and its adapter are created only in this branch. The adapter is given
            // this fragment, which implements the channel click callback.
            payListView.setVisibility(View.VISIBLE);
            payAdapter = new HomePayAdapter(mContext);
            payAdapter.setChannelHandler(this);
            payListView.setAdapter(payAdapter);

            // The channel section title is reused here for the receive-money channels that
            // showHomeData passes to showChannels in this mode.
            headChannelTitleText.setText("收付款");
            headChannelTitleText.setTextColor(Color.parseColor("#e2be81"));
        }
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        // Re-running initView resets the toolbar and visibility for the current flags before
        // initData2 rebuilds the adapters and reloads.
        initView();
        initData2();
    }

    @Override
    protected void initData2() {
        // New adapters drop whatever the grids showed, so the sections stay empty until the reload
        // answers.
        headChannelAdapter = new HomeChannelAdapter(mContext);
        headChannelAdapter.setListener(this);
        headChannelGridView.setAdapter(headChannelAdapter);

        headSaleAdapter = new HomeChannelAdapter(mContext);
        headSaleGridView.setAdapter(headSaleAdapter);

        headGoodsAdapter = new HomeGoodsAdapter(mContext);
        // Only the head goods grid uses the special style, and only the category grid reports
        // goods clicks back to this fragment.
        headGoodsAdapter.setSpecial(true);
        headGoodsGridView.setAdapter(headGoodsAdapter);

        categoryAdapter = new HomeGoodsAdapter(mContext);
        categoryAdapter.setListener(this);
        categoryGridView.setAdapter(categoryAdapter);

        ((HomePresenter) mPresenter).loadData();
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view by identity against the BindClick views. Each match opens a
        // screen, and any other view does nothing.
        if (v == payAboutView) {
            // payAboutUrl is whatever the last showHomeData stored, which may still be null if no
            // data has arrived.
            WebBrowserActivity.start(mContext, payAboutUrl, "关于米智付");
        } else if (v == sendOfferPriceContent) {
            CategoryListActivity.start(mContext);
        } else if (v == newsMoreContent) {
            NewsListActivity.start(mContext);
        } else if (v == shareFriendContentView) {
            ShareFriendsActivity.launchWithType(mActivity, shareData);
        }
    }

    @Override
    public void showHomeData(HomeGoodsDataBean data) {
        // Null data still reaches both goods adapters as a null list. Everything after the early
        // return, such as news, channels and sales, keeps what it showed before.
        List datas = null;
        if (data != null) {
            datas = data.getHeadShowGoods();
        }
        headGoodsAdapter.replaceAll(datas);
        // The adapter receives the grid itself. The same call runs again whenever the tab becomes
        // visible, in onHiddenChanged.
        headGoodsAdapter.updateSpecialVisibility(headGoodsGridView);

        datas = null;
        if (data != null) {
            datas = data.getHomeShowGoods();
        }
        categoryAdapter.replaceAll(datas);
        if (data == null) {
            return;
        }

        final NewsDataBean newsData = data.getNewsData();
        // The news row shows only in normal mode with a non-empty title; every other case hides
        // it, for example a null newsData or an empty title. The click handler captures this
        // reply's newsData.
        if (!AppConfig.isUpdateRequired && !AppConfig.isFirstLaunch && newsData != null && !TextUtils.isEmpty(newsData.getTitle())) {
            topNewsContentView.setVisibility(View.VISIBLE);
            newsTitleView.setText(newsData.getTitle());
            newsTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBrowserActivity.start(mContext, newsData.getArticleUrl(), newsData.getTitle());
                }
            });
        } else {
            topNewsContentView.setVisibility(View.GONE);
        }

        payAboutUrl = data.getPayAboutUrl();
        shareData = data.getPayShareData();
        // First launch puts the receive-money channels in the channel grid, and normal mode puts
        // the home channels there. showChannels ignores both under update-required, and
        // showSaleChannels acts only on first launch.
        showChannels(AppConfig.isFirstLaunch ? data.getPayReceiveMoneyChannelDatas() : data.getHomeChannelDatas());
        showSaleChannels(data.getPaySaleChannelDatas());
    }

    @Override
    public void showPayItems(List<HomePayItemDataBean> dataBeans) {
        // A null or empty list returns before the adapter is touched, so the previous pay items
        // stay on screen.
        if (ListUtils.isEmpty(dataBeans)) {
            return;
        }
        if (AppConfig.isFirstLaunch) {
            // Each item flagged for advertising overwrites the bulletin row, so the last flagged
            // item in the list is the one shown. If no item is flagged, the row keeps its earlier
            // state.
            for (final HomePayItemDataBean bei : dataBeans) {
                if (bei.isShowMizhifuAdvertising()) {
                    topNewsContentView.setVisibility(bei.isShowMizhifuAdvertising() ? View.VISIBLE : View.GONE);
                    newsTitlePrefix.setText(R.string.bulletin_board);
                    newsTitleView.setText(bei.getTitle());
                    newsTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebBrowserActivity.start(mContext, bei.getArticleUrl(), bei.getTitle());
                        }
                    });
                }
            }
        }
        // payAdapter is null when update-required mode took precedence over first launch in
        // initView.
        if (payAdapter != null) {
            payAdapter.replaceAll(dataBeans);
        }
    }

    /**
     * [展示channels]
     */
    private void showChannels(List<HomeChannelInfoBean> channels) {
        // Under update-required the channel section stays hidden, as initView left it.
        if (AppConfig.isUpdateRequired) {
            return;
        }
        // An empty list hides the title and the grid. A non-empty list shows both and replaces the
        // adapter items.
        if (ListUtils.isEmpty(channels)) {
            headChannelTitleView.setVisibility(View.GONE);
            headChannelGridView.setVisibility(View.GONE);
            return;
        }
        headChannelTitleView.setVisibility(View.VISIBLE);
        headChannelGridView.setVisibility(View.VISIBLE);
        headChannelAdapter.replaceAll(channels);
    }

    private void showSaleChannels(List<HomeChannelInfoBean> channels) {
        // Sale channels exist only in the first-launch layout, where initView hid them until data
        // arrives.
        if (!AppConfig.isFirstLaunch) {
            return;
        }
        if (ListUtils.isEmpty(channels)) {
            headSaleTitleView.setVisibility(View.GONE);
            headSaleGridView.setVisibility(View.GONE);
            return;
        }
        headSaleTitleView.setVisibility(View.VISIBLE);
        headSaleGridView.setVisibility(View.VISIBLE);
        headSaleAdapter.replaceAll(channels);
    }


    @Override
    public void setLoadComplete(int requestCode, boolean isSuccess) {
        super.setLoadComplete(requestCode, isSuccess);
        // Ends the pull-to-refresh state whatever the outcome, so the indicator also stops after a
        // failed load.
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only once the content view exists and the tab is being shown. The head goods
        // visibility is then worked out again against the grid.
        if (mContentView != null && !hidden) {
            headGoodsAdapter.updateSpecialVisibility(headGoodsGridView);
        }
    }


    /**
     * Delivered on the main thread because the reload updates views. Unlike initData2, this keeps
     * the existing adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MarkerEvent event) {
        ((HomePresenter) mPresenter).loadData();
    }

    @Override
    public void onOpenCategory(String cid) {
        // A category id reported by the category goods grid opens the category list started with
        // that id.
        CategoryListActivity.startWithCategoryId(mContext, cid);
    }

    @Override
    public void onChannelClick(HomeChannelInfoBean channelInfo) {
        // Only scan-QR and receive-money channels react, and any other channel click is ignored.
        // The camera permission result arrives asynchronously, and its subscription is kept
        // through addDisposable.
        if (channelInfo.isScanQr()) {
            addDisposable(rxPermissions.request("android.permission.CAMERA")
                    .subscribe(granted -> onCameraPermissionResult(granted)));
        } else if (channelInfo.isReceiveMoneyCode()) {
            // Without a passed real-name check, a dialog offers to go verify instead of opening
            // the code screen.
            if (!UserSharedPref.getInstance().isAcStatusPass()) {
                CommonDialogFactory.create(0, getFragmentManager())
                        .setMessage("实名认证后才能使用收款码功能哦")
                        .setConfirmButton("去认证", view -> onAuthClick(view))
                        .show();
            } else {
                ReceiveMoneyQrActivity.start((Activity) mContext, ReceiveMoneyQrActivity.class);
            }
        }
    }

    /**
     * Declared to throw Exception so the subscribe lambda can call it. A denied permission only
     * shows a toast.
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            ScanActivity.start((Activity) mContext);
        } else {
            showToast("请打开相机权限");
        }
    }

    private void onAuthClick(View view) {
        // Runs from the dialog's confirm button and opens the authentication screen.
        ACActivity.start(mActivity, "5");
    }
}
