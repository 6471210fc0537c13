/*
 * Builds a home screen with a banner carousel and a category grid, both loaded from index.php,
 * plus an icon that opens DesignationActivity for one user type and status. initView reads the
 * user fields from the config preferences, sizes the banner and calls initData. initData sends the
 * banner request with code 1 and the category request with code 0 through Okhttp.OnHttps1.
 * onSuccess and onError route each response by that code; both bodies are cached in ACache and
 * replayed when their request fails. A swipe refresh re-runs initData through a delayed Handler
 * message.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import com.Brirovo.DaMiYinApp.activity.DesignationActivity;
import com.Brirovo.DaMiYinApp.adapter.HomeGridviewAdaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.HomeFlashDTO;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.ACache;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.FlycoPageIndicator.SimpleImageBanner;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.VpSwipeRefreshLayout;
import com.Brirovo.DaMiYinApp.view.pulltorefresh.PullToRefreshLayout;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OkhttpBack {
    private RelativeLayout common_title;
    private TextView tv_title;
    private HomeGridviewAdaper homeGridviewAdaper;
    private List<HomeFragmentDTO.DataBean> catnameList = new ArrayList<HomeFragmentDTO.DataBean>();
    private View view;
    private GridView gridview;
    private RollPagerView mRollViewPager;
    private Drawable bgNavBarDrawable;
    private long startTime;
    private PullToRefreshListView lv_trade_details, main_scrollview;
    private PullToRefreshLayout refresh_view;
    private VpSwipeRefreshLayout mSwipeLayout;
    /**
     * Banner image paths without a scheme; the same list object is handed to each new
     * TestNormalAdapter, so it is rebuilt in place.
     */
    private List<String> list = new ArrayList<String>();
    private ImageView img_icon;
    /**
     * Layout finished by the banner response; loadPageAdv copies it from its argument, and when it
     * is null nothing is notified.
     */
    private PullToRefreshLayout pullToRefreshLayout;
    private String bannerCacheKey = "homeflash";
    private String categoryCacheKey = "homecategories";
    private int assignprinting;
    private String userid, certificate, status, usertype, url,cookie;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused; initView runs on every onCreateView, so widgets
        // are bound again and both requests are sent again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        initView();
        return view;
    }

    private boolean showTop = true;

    private SimpleImageBanner mDefaultIndicator;


    private void initView() {
        // Preferences are read before initData, so the request builders see the stored userid,
        // certificate and usertype; a missing key becomes an empty string.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.userid = pref.getString("userid", "");
        this.certificate = pref.getString("certificate", "");
        this.usertype = pref.getString("usertype", "");
        this.status = pref.getString("status", "");
        assignprinting = MyApplication.getApplication().getAssignprinting();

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
        params.width = screenWidth;
        // Full-width banner with a 750:343 aspect; a 720 px wide screen gives 720 * 343 / 750 =
        // 329 px after integer division. The cast requires the banner's parent to be a
        // LinearLayout.
        params.height = screenWidth * 343 / 750;
        mRollViewPager.setLayoutParams(params);
        // Requests go out before the swipe layout is set up; that is fine because neither response
        // handler touches it.
        initData(null);
        //刷新控件的使用
        mSwipeLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        mSwipeLayout.setProgressViewOffset(true, 100, 200);
        mSwipeLayout.setDistanceToTriggerSync(100);

        mSwipeLayout.setOnRefreshListener(this);

        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        // The icon shows only when usertype is "5" and status is "1". The click listener is
        // attached in both cases, but a GONE view receives no clicks.
        if ("5".equals(usertype) && "1".equals(status)) {
            img_icon.setVisibility(View.VISIBLE);
        } else {
            img_icon.setVisibility(View.GONE);
        }
        img_icon.setOnClickListener(this);


    }

    /**
     * Sets autoplay to one slide every 5000 ms with a 500 ms animation, then sends the banner
     * request followed by the category request.
     */
    private void initData(PullToRefreshLayout pullToRefreshLayout) {
        mRollViewPager.setPlayDelay(5000);
        mRollViewPager.setAnimationDurtion(500);
        loadPageAdv(pullToRefreshLayout);
        assignData();


    }

    private void loadPageAdv(PullToRefreshLayout pullToRefreshLayout1) {
        // Stored so that onSuccess and onError can finish this layout when the banner response
        // arrives.
        pullToRefreshLayout = pullToRefreshLayout1;

        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "flash");
        map.put("certificate", certificate);
        map.put("type", "1");
        // A usertype of "100" sends the id as salesmanid; any other value, including an empty one,
        // sends it as userid.
        if("100".equals(usertype)){
            map.put("salesmanid", userid);
        }else {
            map.put("userid", userid);
        }

        map.put("userType", usertype);
        map.put("froms", "Android");
        // Request code 1 marks the banner response in onSuccess and onError.
        new Okhttp().OnHttps1(url, context, context, map, 1);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Replaces the banner paths and installs a fresh adapter only when the body parses, error is 1
     * and data is present; otherwise the current banner stays. Handles both live and cached
     * bodies.
     */
    private void processData1(String body) {
        HomeFlashDTO homeFlashDTO = JsonUtils.fromJson2(body, HomeFlashDTO.class);
        if (homeFlashDTO != null && homeFlashDTO.getError() == 1 && homeFlashDTO.getData() != null) {
            list.clear();
            for (int i = 0; i < homeFlashDTO.getData().size(); i++) {
                list.add(homeFlashDTO.getData().get(i).getSrc());
            }
            mRollViewPager.setAdapter(new TestNormalAdapter(list));
        }
    }

    /**
     * 获取数据
     */
    private void assignData() {
        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "categories");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("catid", "0");
        Logger.logError("Test", "充值记录=" + url);
        // userid is always sent; for usertype "100" salesmanid is added with the same value,
        // otherwise userid is put again.
        if("100".equals(usertype)){
            map.put("salesmanid", userid);
        }else {
            map.put("userid", userid);
        }

        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps1(url, context, context, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Caches the body only when error is 1 and data is present, so onError can replay the last
     * usable list. Other error values show the server message as a toast, and a body that does not
     * parse is ignored silently.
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
                    // The adapter is built on the first success; later responses refill
                    // catnameList and only notify it.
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
            // Reachable only when the icon is visible, that is, for usertype "5" with status "1".
            case R.id.img_icon:
                Intent intent = new Intent();
                intent.setClass(context, DesignationActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Waits 2000 ms before the handler re-runs initData and hides the spinner, so the spinner
        // stops when the requests are sent rather than when they complete.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onDestroyView() {
        // Removes a pending refresh so initData is not re-run while the view is being destroyed.
        mHandler.removeMessages(REFRESH_COMPLETE);
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
        super.onDestroyView();
    }

    private Bitmap getHttpBitmap(String url) {
        return null;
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
                    // Passes null, so no pull layout is notified for this refresh.
                    initData(null);
                    mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    };


    @Override
    public void onSuccess(int requestCode, Response<String> response) {

        // Codes match those passed to OnHttps1: 0 for categories, 1 for the banner.
        switch (requestCode) {
            case 0:
                processData(response.body());
                break;
            case 1:
                String body2 = response.body();
                // Finishing the pull layout before parsing means it stops even when the body is
                // unusable.
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }

                processData1(body2);
                // Cached only when its error value is 1, after it has been applied.
                HomeFlashDTO flashDTO = JsonUtils.fromJson2(body2, HomeFlashDTO.class);
                if (flashDTO != null && flashDTO.getError() == 1) {
                    ACache.get(context).put(bannerCacheKey, body2);
                }
                break;

        }

    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Each failed request falls back to its cached body, when one exists and is non-empty; the
        // banner also finishes its pull layout with FAIL first.
        switch (requestCode) {
            case 0:
                String s = ACache.get(context).getAsString(categoryCacheKey);
                if(!TextUtils.isEmpty(s)){
                    processData(s);
                }
                break;
            case 1:
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }

                String s1 = ACache.get(context).getAsString(bannerCacheKey);
                if(!TextUtils.isEmpty(s1)){
                    processData1(s1);
                }
                break;

        }

    }


}
