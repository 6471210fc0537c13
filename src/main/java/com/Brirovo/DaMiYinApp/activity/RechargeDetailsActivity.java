/*
 * Shows one account record passed in the "data" intent extra, and lets the user pay a record that
 * is still pending. initView fills the text fields, shows a grid of voucher images when the
 * portrait value is a list, and reveals the payment row only for one exact pay status text.
 * Tapping an image opens a full-screen ViewPager of PhotoViews with a dot indicator; back or a tap
 * on the picture fades it out. The submit button posts account_pay to alipay.php, and onSuccess
 * hands the returned string to AlipayHandler.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ViewDetails1Adaper;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.bean.DestoonDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.AlipayHandler;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeDetailsActivity extends Activity implements View.OnClickListener, OkhttpBack {
    /**
     * The PhotoView of the page being shown; it is updated by the pager adapter and used by
     * onBackPressed and the page click to animate out.
     */
    public PhotoView p;
    /**
     * Taken from a new PhotoView that is never attached, and passed to animaFrom and animaTo.
     */
    public Info mInfo;
    private RechargeDetailsActivity context;
    private TextView tv_title;
    private TextView imgbtnBack;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    /**
     * The record from the intent; initView reads it without a null check, so the "data" extra must
     * be present.
     */
    private Account2DTO.DataBean mList;
    private String userid;
    private String certificate;
    private String usertype;
    private String accountnumber;
    private GridView gv_ordercertificate1;
    private Button submit_credentials;
    /**
     * Image addresses used by both the grid and the pager; they are replaced by the portrait list
     * when there is one, and stay empty otherwise.
     */
    private ArrayList<String> lists = new ArrayList<>();
    public RelativeLayout mDetailRelativeLayout;
    private LinearLayout laly_voucher;
    public LinearLayout mDetailLinearLayout;
    private ViewPager mDetailViewPager;
    private ViewDetails1Adaper viewDetails1Adaper;
    private LinearLayout line2;
    /**
     * Fade animations shared by every opening and closing of the image overlay.
     */
    public AlphaAnimation in = new AlphaAnimation(0, 1);
    public AlphaAnimation out = new AlphaAnimation(1, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_details);
        context = this;
        initView();
    }

    private void initView() {
        mList = (Account2DTO.DataBean) getIntent().getSerializableExtra("data");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("记录详情");

        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        laly_voucher = (LinearLayout) findViewById(R.id.laly_voucher);
        line2 = (LinearLayout) findViewById(R.id.line2);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        gv_ordercertificate1 = (GridView) findViewById(R.id.gv_ordercertificate1);

        submit_credentials.setOnClickListener(this);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);
        text8 = (TextView) findViewById(R.id.text8);

        text1.setText(mList.getSerialnumber());
        text2.setText(mList.getAmount());
        text3.setText(mList.getBackmoney());
        text4.setText(mList.getType());
        text5.setText(mList.getAddtime());
        text6.setText(mList.getPaidtime());
        text7.setText(mList.getPaystatus());
        text8.setText(mList.getAdminnote());

        mDetailRelativeLayout = (RelativeLayout) findViewById(R.id.showdetail);
        mDetailViewPager = (ViewPager) findViewById(R.id.showdetail_viewpager);
        mDetailLinearLayout = (LinearLayout) findViewById(R.id.showdetail_linearlayout);


        // The portrait is checked at runtime, and the cast then requires it to be an ArrayList of
        // strings.
        if (mList.getPortrait() instanceof List) {
            lists = (ArrayList<String>) mList.getPortrait();
            laly_voucher.setVisibility(View.VISIBLE);
            ViewDetails1Adaper viewDetails1Adaper = new ViewDetails1Adaper(context, lists);
            gv_ordercertificate1.setAdapter(viewDetails1Adaper);
            gv_ordercertificate1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photoView(position);
                }
            });
        } else {
            laly_voucher.setVisibility(View.GONE);
        }
        // The payment row is made visible only here, and only for this exact status text.
        if ("待支付".equals(mList.getPaystatus())) {
            line2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new pager adapter each time, jumps to the tapped image, fades the overlay in and
     * rebuilds the dot row. With three images and index 1 tapped, three dots appear: the second is
     * focused, and the second and third get a 20-pixel left margin. A single image hides the dot
     * row but keeps its space.
     */
    private void photoView(int position) {
        PhotoView iv1 = new PhotoView(context);
        this.mInfo = iv1.getInfo();
        mDetailViewPager.setAdapter(new DetailPagerAdapter(lists));
        mDetailViewPager.setCurrentItem(position);
        mDetailRelativeLayout.startAnimation(in);
        mDetailRelativeLayout.setVisibility(View.VISIBLE);

        mDetailLinearLayout.removeAllViews();
        if (mDetailLinearLayout.getChildCount() == 0) {
            if (lists.size() == 1) {
                mDetailLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                mDetailLinearLayout.setVisibility(View.VISIBLE);
                for (int j = 0; j < lists.size(); j++) {
                    ImageView iv = new ImageView(context);
                    iv.setImageResource(R.mipmap.dot_normal);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (j != 0) {
                        param.leftMargin = 20;
                    }
                    if (j == position) {
                        iv.setImageResource(R.mipmap.dot_focus);
                    }
                    mDetailLinearLayout.addView(iv, param);
                }
            }
        }
        // Moves the focused dot to the selected page; with one image the row has no children, so
        // nothing changes.
        mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int m = 0; m < mDetailLinearLayout.getChildCount(); m++) {
                    ImageView v = (ImageView) mDetailLinearLayout.getChildAt(m);
                    v.setImageResource(position == m ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_credentials:
                onFinance();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    /**
     * Reads the credentials at click time and posts the payment request with id 0, sending the
     * record's accountid.
     */
    private void onFinance() {
        String accountid = mList.getAccountid();
        SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        accountnumber = mList.getAccountnumber();
        String url = ConstValue.SERVR_URL + "alipay.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "account_pay");
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("accountid", accountid);
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * A reply that cannot be parsed is reported as a generic error. An error value of 1 sets
     * result code 1 before starting AlipayHandler, so the opening screen can reload. Other values
     * only show the server message.
     */
    @Override
    public void onSuccess(int requestId, Response<String> response) {
        String body = response.body();
        DestoonDTO destoonDTO = JsonUtils.fromJson2(body, DestoonDTO.class);
        if (destoonDTO == null) {
            Okhttp.OkgoError(context, response);
        } else {
            int error = destoonDTO.getError();
            if (error == 1) {
                setResult(1);
                // The data's response string is passed on to AlipayHandler with 0 as its last
                // argument.
                final String response1 = destoonDTO.getData().getResponse();
                new AlipayHandler(context, response1, 0);
            } else {
                ToastUtils.showToast(context, destoonDTO.getMessage());
            }
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        Okhttp.ParseError(context, response);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open image overlay; only when none is showing does back
        // leave the screen.
        if (mDetailRelativeLayout.getVisibility() == View.VISIBLE) {
            mDetailRelativeLayout.startAnimation(out);
            mDetailRelativeLayout.setVisibility(View.GONE);
            mDetailRelativeLayout.setVisibility(View.GONE);
            if (p != null) {
                p.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pages one PhotoView per image address and loads each through Glide from the address returned
     * by Okhttp.JudgmentURL.
     */
    class DetailPagerAdapter extends PagerAdapter {
        private ArrayList<String> al;

        public DetailPagerAdapter(ArrayList<String> al) {
            this.al = al;
        }

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // p is set here as each page is created, and setPrimaryItem then points it at the
            // page currently shown.
            p = new PhotoView(context);
            p.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than this activity's.
            Glide.with(MyApplication.getApplication())
                    .load(Okhttp.JudgmentURL(al.get(position)))
                    .into(p);
            p.enable();
            container.addView(p);
            p.animaFrom(mInfo);

            p.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDetailRelativeLayout.startAnimation(out);
                    mDetailRelativeLayout.setVisibility(View.GONE);
                    if (p != null) {
                        p.animaTo(mInfo, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            return p;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough to
            // match them.
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            p = (PhotoView) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page's view when the ViewPager drops that page.
            container.removeView((View) object);
        }
    }
}
