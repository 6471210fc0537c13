/*
 * Builds a home screen with a banner carousel, a category grid and four order figures, each filled
 * by its own server request. initData sends three requests through Okhttp.OnHttps1, tagged 2 for
 * the banner, 0 for categories and 1 for supplier figures, and registers this fragment as the
 * receiver. onSuccess and onError route each response by that code to a processData method. Banner
 * and category bodies are kept in ACache so that a failed request can redraw from the last good
 * body. The swipe-to-refresh gesture re-runs initData after a fixed delay through a Handler, and
 * onDestroyView clears that pending message.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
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

public class Home2Fragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,OkhttpBack {
    private RelativeLayout common_title;
    private TextView tv_title;
    private HomeGridviewAdaper homeGridviewAdaper;
    /**
     * Backing list for the category grid; it is cleared and refilled in place, so the adapter
     * built on the first success keeps working with this same list object.
     */
    private List<HomeFragmentDTO.DataBean> catnameList = new ArrayList<HomeFragmentDTO.DataBean>();
    private View view;
    private GridView gridview;
    private RollPagerView mRollViewPager;
    private Drawable bgNavBarDrawable;
    private long startTime;
    private PullToRefreshListView lv_trade_details,main_scrollview;
    private PullToRefreshLayout refresh_view;
    private VpSwipeRefreshLayout mSwipeLayout;
    private PullableScrollView rl_pullScrollView;
    private TextView text_today_order,text_today_transaction_volume,text_month_order,text_month_transaction_volume;
    /**
     * Banner image paths without a scheme; this same list object is passed to every new
     * TestNormalAdapter, so it is rebuilt in place rather than replaced.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Layout that gets refreshFinish when the banner request ends; loadPageAdv copies it from the
     * argument of initData, and when it is null nothing is notified.
     */
    private PullToRefreshLayout pullToRefreshLayout1;
    /**
     * ACache keys under which the last usable banner and category bodies are stored, and from
     * which onError reads them back.
     */
    private String bannerCacheKey = "homeflash";
    private String categoryCacheKey = "homecategories";


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view recreations and reused on a later onCreateView;
        // initView still runs every time, so it binds the widgets again and sends every request
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home2, container, false);
        }
        initView();
        return view;
    }

    private boolean showTop = true;

    private SimpleImageBanner mDefaultIndicator;


    private void initView() {

        cookie = MyApplication.getApplication().getCookie();
        common_title = (RelativeLayout) view.findViewById(R.id.common_title);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("商品报价");
        view.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);
        gridview = (GridView) view.findViewById(R.id.gridview);
        //设置轮播图
        mRollViewPager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();//获取屏幕信息
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRollViewPager.getLayoutParams();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Sizes the banner to full screen width with a 750:343 aspect; on a 1080 px wide screen
        // the height is 1080 * 343 / 750 = 493 px after integer division. The cast requires the
        // banner's parent to be a LinearLayout.
        params.width = screenWidth;
        params.height = screenWidth * 343 / 750;
        mRollViewPager.setLayoutParams(params);
        //刷新控件的使用

        mSwipeLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        // The progress circle scales in, starting 100 px from the top and resting at 200 px; a
        // pull of 100 px is enough to call onRefresh.
        mSwipeLayout.setProgressViewOffset(true, 100, 200);
        mSwipeLayout.setDistanceToTriggerSync(100);

        mSwipeLayout.setOnRefreshListener(this);

        text_today_order = (TextView) view.findViewById(R.id.text_today_order);
        text_today_transaction_volume = (TextView) view.findViewById(R.id.text_today_transaction_volume);
        text_month_order = (TextView) view.findViewById(R.id.text_month_order);
        text_month_transaction_volume = (TextView) view.findViewById(R.id.text_month_transaction_volume);

        // Runs only after every widget is bound, so the response handlers find their views set.
        initData(null);

    }

    /**
     * Sets autoplay to one slide every 5000 ms with a 500 ms animation, then sends the banner,
     * category and supplier requests. loadPageAdv must come first, because it loads userid,
     * certificate and usertype from preferences, and assignData and assignData1 read those values.
     */
    private void initData(PullToRefreshLayout pullToRefreshLayout) {
        mRollViewPager.setPlayDelay(5000);
        mRollViewPager.setAnimationDurtion(500);
        loadPageAdv(pullToRefreshLayout);

        assignData();
        assignData1();


    }

    private void loadPageAdv(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout1 = pullToRefreshLayout;
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.userid = pref.getString("userid", "");
        this.certificate = pref.getString("certificate", "");
        this.usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "flash");
        map.put("certificate", certificate);
        map.put("type", "1");
        // A usertype of "100" sends the id as salesmanid; any other value, including the empty
        // default, sends it as userid.
        if("100".equals(usertype)){
            map.put("salesmanid", userid);
        }else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Request code 2 marks the banner response in onSuccess and onError; setOnSuccess is
        // called on the Okhttp class itself, and each request method sets it to this fragment.
        new Okhttp().OnHttps1(url, context, context, map, 2);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Parses a banner body and replaces the paths and the adapter only when error is 1 and data is
     * present; in any other case the current banner stays. Handles both live responses and the
     * cached body that onError replays.
     */
    private void processData1(String body) {
        HomeFlashDTO homeFlashDTO = JsonUtils.fromJson2(body, HomeFlashDTO.class);
        if (null != homeFlashDTO) {
            if (homeFlashDTO.getError() == 1 && homeFlashDTO.getData() != null) {
                list.clear();
                for (int i = 0; i < homeFlashDTO.getData().size(); i++) {
                    list.add(homeFlashDTO.getData().get(i).getSrc());
                }

                mRollViewPager.setAdapter(new TestNormalAdapter(list));


            }
        }
    }

    /**
     * Asks supplier.php for the day and month order figures under request code 1; this request
     * always sends userid whatever usertype is, and it has no cache fallback.
     */
    private void assignData1() {
        String url = ConstValue.SERVR_URL + "supplier.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "supplier_index");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps1(url, context, context, map, 1);
        Okhttp.setOnSuccess(this);
    }

    /**
     * When error is 1, writes the two counts and the two amounts straight into their TextViews.
     * Any other error value shows the server message as a toast, and a body that does not parse
     * shows a fixed format-error toast.
     */
    private void processData2(String body) {
        Home1DTO home1DTO = JsonUtils.fromJson2(body, Home1DTO.class);
        if (null != home1DTO) {
            if (home1DTO.getError() == 1) {
                String todayorderfinishedcount = home1DTO.getData().getTodayorderfinishedcount();
                String todayorderfinishedamount = home1DTO.getData().getTodayorderfinishedamount();
                String monthorderfinishedcount = home1DTO.getData().getMonthorderfinishedcount();
                String monthorderfinishedamount = home1DTO.getData().getMonthorderfinishedamount();
                text_today_order.setText(todayorderfinishedcount);
                text_today_transaction_volume.setText(todayorderfinishedamount);
                text_month_order.setText(monthorderfinishedcount);
                text_month_transaction_volume.setText(monthorderfinishedamount);

            } else {
                ToastUtils.showToast(context, home1DTO.getMessage());
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }
    }

    /**
     * 获取数据
     */
    private void assignData() {
        String url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "categories");
        // userid is always sent. For usertype "100" salesmanid is added with the same value;
        // otherwise userid is put a second time with the same value.
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("catid", "0");
        if("100".equals(usertype)){
            map.put("salesmanid", userid);
        }else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Request code 0 routes the response to processData.
        new Okhttp().OnHttps1(url, context, context, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Only a successful response with non-null data is cached under categoryCacheKey, so onError
     * can replay the last good category list.
     */
    private void processData(String body) {
        HomeFragmentDTO homeFragmentDTO = JsonUtils.fromJson2(body, HomeFragmentDTO.class);
        if (homeFragmentDTO != null) {
            if (homeFragmentDTO.getError() == 1) {
                if (homeFragmentDTO.getData() != null) {
                    ACache.get(context).put(categoryCacheKey, body);
                    catnameList.clear();
                    for (int i = 0; i < homeFragmentDTO.getData().size(); i++) {
                        catnameList.add(homeFragmentDTO.getData().get(i));
                    }
                    // The adapter is built on the first successful response; later responses
                    // refill catnameList and only notify it.
                    if (homeGridviewAdaper == null) {
                        homeGridviewAdaper = new HomeGridviewAdaper(context, catnameList);
                        gridview.setAdapter(homeGridviewAdaper);
                    } else {
                        homeGridviewAdaper.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtils.showToast(context, homeFragmentDTO.getMessage());
            }
        }
    }

    /**
     * 图片轮播适配器
     */
    private class TestNormalAdapter extends StaticPagerAdapter {
        private final List<String> list;

        public TestNormalAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            Glide.with(MyApplication.getApplication()).load("https://" + list.get(position)).fitCenter()
                    .placeholder(R.mipmap.icon_default_gray).into(view);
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
        }
    }

    @Override
    public void onRefresh() {
        // Does not fetch at once: after 2000 ms the handler re-runs initData and hides the
        // spinner. The spinner therefore stops when the requests are sent, not when their
        // responses arrive.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onDestroyView() {
        // Drops a pending refresh so the handler does not re-run initData against a view that is
        // being torn down.
        mHandler.removeMessages(REFRESH_COMPLETE);
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
        super.onDestroyView();
    }

    /**
     * Message id that onRefresh posts and handleMessage matches.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Passes null, so a refresh started here notifies no pull layout.
                    initData(null);
                    mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * loadPageAdv fills these from the config preferences, and every request builder reads them;
     * until the first loadPageAdv call they are null.
     */
    private String userid, certificate, usertype, url,cookie;

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Codes match those passed to OnHttps1: 0 for categories, 1 for supplier figures, 2 for
        // the banner.
        switch (requestCode) {
            case 0:
                processData(response.body());
                break;
            case 1:
                processData2(response.body());
                break;
            case 2:
                String body2 = response.body();
                if (pullToRefreshLayout1 != null) {
                    // The pull layout is finished before parsing, so it stops even when the body
                    // turns out to be unusable.
                    pullToRefreshLayout1.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                processData1(body2);
                // The banner body is cached only when its error value is 1, after it has been applied.
                HomeFlashDTO flashDTO = JsonUtils.fromJson2(body2, HomeFlashDTO.class);
                if (flashDTO != null && flashDTO.getError() == 1) {
                    ACache.get(context).put(bannerCacheKey, body2);
                }
                break;

        }

    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Categories and banner fall back to their cached body when one exists and is non-empty;
        // the supplier request only reports the failure through Okhttp.ParseError.
        switch (requestCode) {
            case 0:
                String s = ACache.get(context).getAsString(categoryCacheKey);
                if(!TextUtils.isEmpty(s)){
                    // Replaying the cached body through processData also writes it back to the
                    // cache under the same key.
                    processData(s);
                }
                break;
            case 1:
                Okhttp.ParseError(context, response);
                break;
            case 2:
                if (pullToRefreshLayout1 != null) {
                    pullToRefreshLayout1.refreshFinish(PullToRefreshLayout.FAIL);
                }
                String s1 = ACache.get(context).getAsString(bannerCacheKey);
                if(!TextUtils.isEmpty(s1)){
                    processData1(s1);
                }
                break;

        }

    }


}
