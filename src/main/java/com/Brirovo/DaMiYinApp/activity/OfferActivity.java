/*
 * Shows the goods of one category in a grid with an auto-playing image banner above it. The
 * category id, title and banner images arrive as intent extras. initView binds the views, initData
 * sets up the banner, and assignData posts a "categories" request to index.php using the session
 * values kept in the "config" preferences. The reply reaches onSuccess, where processData fills
 * catnameList, the list the grid adapter reads, and installs a click handler that opens
 * CustomizeOnDemandActivity or Offer22Activity depending on the item's isondemand flag. Empty or
 * failed replies reveal the ll_no_order view.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OfferAdaper;
import com.Brirovo.DaMiYinApp.adapter.TestNormalAdapter;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.OfferDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferActivity extends  Activity implements View.OnClickListener,OkhttpBack {

    private TextView tv_title, imgbtn_back;
    private GridView gridview;
    private OfferAdaper offerAdaper;
    /**
     * This list is shared with OfferAdaper. It is cleared and refilled in place, so the adapter,
     * created once, sees new items after notifyDataSetChanged.
     */
    private List<OfferDTO.DataEntity> catnameList = new ArrayList<>();
    private String catid,catname, userid, certificate,url,usertype;
    private Activity context;
    private RollPagerView mRollViewPager;
    private LinearLayout ll_no_order;
    private List<HomeFragmentDTO.DataBean.CatdownimgBean> catdownimg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        context =this;
        initView();
    }

    protected void initView() {

        Intent intent =getIntent();
        catid = intent.getStringExtra("catid");
        catname = intent.getStringExtra("catname");
        // The list is null when the caller sent no images, a case initData handles.
        catdownimg = (List) intent.getSerializableExtra("catdownimg");
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order1);
        // Stays hidden until a reply reports nothing to show or the request fails.
        ll_no_order.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(catname);
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        mRollViewPager = (RollPagerView) findViewById(R.id.roll_view_pager);
        // Both calls rely on views bound above, so they must run after those views are found.
        initData();
        assignData();
    }

    private void initData() {
        //设置播放时间间隔
        mRollViewPager.setPlayDelay(3000);
        //设置动画时长
        mRollViewPager.setAnimationDurtion(500);
        //设置适配器
        if (catdownimg !=null && catdownimg.size()!=0){
            // A null or empty image list leaves the banner without an adapter and shows only a
            // placeholder drawable.
            TestNormalAdapter testNormalAdapter = new TestNormalAdapter(catdownimg);
            mRollViewPager.setAdapter(testNormalAdapter);
        }else{
            mRollViewPager.setBackgroundDrawable(getResources().getDrawable(R.mipmap.item_img));
        }
    }

    private void assignData() {
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "categories");
        map.put("certificate",certificate);
        map.put("catid", catid);
        // userid is always sent. For usertype "100" the same id is also sent as salesmanid; for
        // any other type the second put writes the same key with the same value.
        map.put("userid",userid);
        if ( "100".equals(usertype)){
            map.put("salesmanid",userid);
        }else{
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // The trailing 0 is the request type; onSuccess here parses every reply whatever its type.
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    private void processData(Response<String> result) {
        String body = result.body();
        OfferDTO offerDTO = JsonUtils.fromJson2(body, OfferDTO.class);
        if (offerDTO != null) {
            if (offerDTO.getError() == 1) {
                if (offerDTO.getData() != null) {
                    // Clearing before refilling stops repeated replies from duplicating items in
                    // the grid.
                    catnameList.clear();
                    for (int i = 0; i < offerDTO.getData().size(); i++) {
                        catnameList.add(offerDTO.getData().get(i));
                    }
                    if (offerAdaper==null){
                        offerAdaper = new OfferAdaper(context, catnameList);
                        gridview.setAdapter(offerAdaper);
                    }else{
                        offerAdaper.notifyDataSetChanged();
                    }

                    // The listener is installed again on each successful reply. It reads names
                    // from catnameList but the isondemand flag from this reply's offerDTO. Both
                    // hold the same items in the same order, so a position refers to the same item
                    // in each.
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String goodsid = catnameList.get(position).getGoodsid();
                            String goodname = catnameList.get(position).getGoodsname();
                            String goodsauto = catnameList.get(position).getGoodsauto();
                            String autotype = catnameList.get(position).getAutotype();
                            // isondemand equal to 1 opens the customisation screen and passes
                            // catid; any other value opens Offer22Activity and passes autotype
                            // instead.
                            if (offerDTO.getData().get(position).getIsondemand()==1){
                                Intent mIntent = new Intent(context, CustomizeOnDemandActivity.class);
                                mIntent.putExtra("goodsid", goodsid);
                                mIntent.putExtra("goodname", goodname);
                                mIntent.putExtra("goodsauto", goodsauto);
                                mIntent.putExtra("catid", catid);
                                context.startActivity(mIntent);
                            }else{
                                Intent mIntent = new Intent(context, Offer22Activity.class);
                                mIntent.putExtra("goodsid", goodsid);
                                mIntent.putExtra("goodname", goodname);
                                mIntent.putExtra("goodsauto", goodsauto);
                                mIntent.putExtra("autotype", autotype);
                                context.startActivity(mIntent);
                            }
                        }
                    });
                }else {
                    // Error 1 with null data is treated as an empty category: the banner is hidden
                    // and the empty view is shown.
                    mRollViewPager.setVisibility(View.GONE);
                    ll_no_order.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(context, offerDTO.getMessage());
                ll_no_order.setVisibility(View.VISIBLE);
                mRollViewPager.setVisibility(View.GONE);
            }
        } else {
            Okhttp.OkgoError(context,result);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Response<String> result) {
        // Unlike LoginActivity, every reply is parsed as a category reply, whatever its type.
        processData(result);
    }

    @Override
    public void onError(int position, Response<String> type) {
        // On failure the empty view is shown first, then Okhttp.ParseError is given the response.
        ll_no_order.setVisibility(View.VISIBLE);
        Okhttp.ParseError(context,type);
    }
}
