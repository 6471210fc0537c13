/*
 * Builds a merchant home screen with an auto-playing image banner and a panel of order statistics,
 * each loaded by its own request. initData starts both: loadPageAdv reads the stored credentials
 * into fields and requests index.php with code 1, then assignData reuses those fields to request
 * supplier.php with code 0. onSuccess routes by code to processData1 for the banner or processData
 * for the statistics, and caches each body whose error is 1 in ACache; onError falls back to the
 * cached body for that code. A swipe refresh reloads both after two seconds, and showing the
 * fragment again reloads only the statistics.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.BillingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.OrderDetailedActivity;
import com.Brirovo.DaMiYinApp.adapter.HomeGridviewAdaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.Home1DTO;
import com.Brirovo.DaMiYinApp.bean.HomeFlashDTO;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.ACache;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.FlycoPageIndicator.SimpleImageBanner;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.VpSwipeRefreshLayout;
import com.Brirovo.DaMiYinApp.view.pulltorefresh.PullToRefreshLayout;
import com.Brirovo.DaMiYinApp.view.pulltorefresh.PullableScrollView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家的首页
 */
public class Home1Fragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OkhttpBack {
    private View view;
    private String userid;
    private String certificate;
    private String usertype;
    private String url;
    private TextView tv_title;
    private RelativeLayout common_title;
    private PullToRefreshListView lv_trade_details;
    private HomeGridviewAdaper homeGridviewAdaper;
    private List<HomeFragmentDTO.DataBean> catnameList = new ArrayList<>();
    private RollPagerView mRollViewPager;
    /**
     * Layout told via refreshFinish when the banner request ends; every shown call of initData
     * passes null, so that step is skipped.
     */
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView rl_pullScrollView;
    private List<String> list = new ArrayList<>();
    /**
     * ACache keys: bannerCacheKey holds the last banner body, and statisticsCacheKey is read when
     * the statistics request fails.
     */
    private String bannerCacheKey="homeflash1";
    private String statisticsCacheKey="homecategories1";
    private SimpleImageBanner mDefaultIndicator;
    private LinearLayout text_daijiesuan;
    private RelativeLayout text_daifahuo;
    private PullToRefreshListView main_scrollview;
    private TextView text_waitissend;
    private TextView text_today_order;
    private TextView text_today_transaction_volume;
    private TextView text_month_order;
    private TextView text_month_transaction_volume;
    private TextView text_settlement_order;
    private TextView text_amount_settled;
    private PullToRefreshLayout refresh_view;
    private VpSwipeRefreshLayout mSwipeLayout;
    /**
     * Message code for the delayed reload that a swipe refresh schedules.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private boolean Refresh =false;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home1, container, false);
        }
        initView();
        return view;
    }
    private void initView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("首页");
        view.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);
        common_title = (RelativeLayout) view.findViewById(R.id.common_title);
        mRollViewPager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        // Passing null means no pull layout is notified when the banner load finishes.
        initData(null);

        mSwipeLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        // The progress circle scales in between offsets 100 and 200 pixels, and a pull of 100
        // pixels triggers onRefresh.
        mSwipeLayout.setProgressViewOffset(true, 100, 200);
        mSwipeLayout.setDistanceToTriggerSync(100);
        mSwipeLayout.setOnRefreshListener(this);
        text_waitissend = (TextView) view.findViewById(R.id.text_waitissend);
        text_today_order = (TextView) view.findViewById(R.id.text_today_order);
        text_today_transaction_volume = (TextView) view.findViewById(R.id.text_today_transaction_volume);
        text_month_order = (TextView) view.findViewById(R.id.text_month_order);
        text_month_transaction_volume = (TextView) view.findViewById(R.id.text_month_transaction_volume);
        text_settlement_order = (TextView) view.findViewById(R.id.text_settlement_order);
        text_amount_settled = (TextView) view.findViewById(R.id.text_amount_settled);

        text_daifahuo = (RelativeLayout) view.findViewById(R.id.text_daifahuo);
        text_daifahuo.setOnClickListener(this);
        text_daijiesuan = (LinearLayout) view.findViewById(R.id.text_daijiesuan);
        text_daijiesuan.setOnClickListener(this);
    }


    //加载顶部广告和首页数据
    private void initData(PullToRefreshLayout pullToRefreshLayout) {
        // The banner advances every 3000 ms with a 500 ms page animation.
        mRollViewPager.setPlayDelay(3000);
        mRollViewPager.setAnimationDurtion(500);
        loadPageAdv(pullToRefreshLayout);
        assignData();
    }
    //设置顶部图片
    private void loadPageAdv(PullToRefreshLayout pullToRefreshLayout) {
        // Kept so that the code 1 branches of onSuccess and onError can report the refresh result
        // to this layout.
        this.pullToRefreshLayout =pullToRefreshLayout;
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");


        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> flashMap = new HashMap<>();
        flashMap.put("act", "flash");
        flashMap.put("certificate", certificate);
        flashMap.put("type", "2");
        // A usertype of "100" sends the id as salesmanid; any other value sends it as userid.
        if ("100".equals(usertype)) {
            flashMap.put("salesmanid",userid);
        } else {
            flashMap.put("userid",userid);
        }
        flashMap.put("userType", usertype);
        flashMap.put("froms", "Android");
        // Request code 1 marks banner responses in onSuccess and onError.
        new Okhttp().OnHttps1(url, context,context, flashMap,1);
        Okhttp.setOnSuccess(this);
    }
    //顶部图片数据
    private void processData1(String result) {
        HomeFlashDTO homeFlashDTO = JsonUtils.fromJson2(result, HomeFlashDTO.class);
        // The banner is replaced only when the body parses with error 1 and has data; otherwise
        // the adapter already set stays in place.
        if (homeFlashDTO != null && homeFlashDTO.getError() == 1 && homeFlashDTO.getData() != null) {
            list.clear();
            for (int i = 0; i < homeFlashDTO.getData().size(); i++) {
                list.add(homeFlashDTO.getData().get(i).getSrc());
            }
            // A new adapter is set on each successful load, wrapping the list field refilled just
            // above.
            mRollViewPager.setAdapter(new TestNormalAdapter(list));
        }
    }
    /**
     * Statistics request with code 0; it always sends userid, whatever the user type, using the
     * credentials loadPageAdv last read into the fields.
     */
    private void assignData() {
        Refresh=false;
        url = ConstValue.SERVR_URL + "supplier.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "supplier_index");
        map.put("userid",userid);
        map.put("certificate", certificate);
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps1(url, context, context, map,0);
        Okhttp.setOnSuccess(this);
    }
    /**
     * 解析首页统计数据并显示
     */
    private void processData(String body) {
        // With error 1, each statistic is shown as the text the server sent. Any other error code
        // shows the server's message, and an unparsable body shows a fixed format-error toast.
        Home1DTO home1DTO = JsonUtils.fromJson2(body, Home1DTO.class);
        if (home1DTO != null ) {
            if (home1DTO.getError() == 1) {
                String todayorderfinishedcount = home1DTO.getData().getTodayorderfinishedcount();
                String todayorderfinishedamount = home1DTO.getData().getTodayorderfinishedamount();
                String monthorderfinishedcount = home1DTO.getData().getMonthorderfinishedcount();
                String monthorderfinishedamount = home1DTO.getData().getMonthorderfinishedamount();
                String waitfinancecheckcount = home1DTO.getData().getWaitfinancecheckcount();
                String waitfinancecheck = home1DTO.getData().getWaitfinancecheck();
                String waitissend = home1DTO.getData().getWaitissend();
                text_waitissend.setText(waitissend);
                text_today_order.setText(todayorderfinishedcount);
                text_today_transaction_volume.setText(todayorderfinishedamount);
                text_month_order.setText(monthorderfinishedcount);
                text_month_transaction_volume.setText(monthorderfinishedamount);
                text_settlement_order.setText(waitfinancecheckcount);
                text_amount_settled.setText(waitfinancecheck);
            } else {
                ToastUtils.showToast(context, home1DTO.getMessage());
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }
    }

    private class TestNormalAdapter extends StaticPagerAdapter {
        private final List<String> list;

        public TestNormalAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // Glide is bound to the application context, so the load is tied to the application
            // lifecycle rather than to this fragment.
            Glide.with(MyApplication.getApplication()).load("https://" + list.get(position))
                    .fitCenter()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cards open their list screens with type "1".
            case R.id.text_daifahuo://待发货
                Refresh=true;
                Intent intent1 = new Intent(context, OrderDetailedActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.text_daijiesuan://待结算
                Refresh=true;
                Intent intent = new Intent(context, BillingDetailsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The reload itself runs in mHandler after 2000 ms, and the swipe spinner stays on until
        // then.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onDestroyView() {
        // Any pending delayed refresh is dropped so that handleMessage does not reload after the
        // view is gone, and the spinner is stopped.
        mHandler.removeMessages(REFRESH_COMPLETE);
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
        super.onDestroyView();
    }
    /**
     * Handler bound to the looper of the thread that builds the fragment; REFRESH_COMPLETE reloads
     * the banner and statistics and stops the swipe spinner.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    initData(null);
                    mSwipeLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onSuccess(int i, Response<String> response) {
        switch (i) {
            case 0:
                String body = response.body();
                processData(body);
                // The body is parsed a second time to decide on caching; only bodies with error 1
                // are stored for the onError fallback.
                Home1DTO home1DTO = JsonUtils.fromJson2(body, Home1DTO.class);
                if (home1DTO != null && home1DTO.getError() == 1) {
                    ACache.get(context).put(statisticsCacheKey, body);
                }
                break;
            case 1:
                String flashBody = response.body();
                if(pullToRefreshLayout !=null){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED); //刷新的状态
                }
                processData1(flashBody);
                // Only a body with error 1 is cached, so a failed banner request can fall back to
                // the last good one received.
                HomeFlashDTO homeFlashDTO = JsonUtils.fromJson2(flashBody, HomeFlashDTO.class);
                if (homeFlashDTO != null && homeFlashDTO.getError() == 1) {
                    ACache.get(context).put(bannerCacheKey, flashBody);
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        switch (requestCode){
            case 0:
                // On failure the statistics are filled from the statistics cache, but only if something
                // is stored there.
                String result = ACache.get(context).getAsString(statisticsCacheKey);
                if(!TextUtils.isEmpty(result)){
                    processData(result);
                }
                break;
            case 1:
                // Failure passes FAIL to refreshFinish, where success passes SUCCEED.
                if(pullToRefreshLayout !=null){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL); //刷新的状态
                }
                // As with the statistics, the banner falls back to its cached body only when one
                // is stored.
                String flashResult = ACache.get(context).getAsString(bannerCacheKey);
                if(!TextUtils.isEmpty(flashResult)){
                    processData1(flashResult);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, only the statistics are reloaded, not the banner.
        if(!hidden){
            assignData();
        }
    }
}
