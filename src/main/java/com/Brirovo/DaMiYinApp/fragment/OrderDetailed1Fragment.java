/*
 * Shows the "my orders" screen as four text tabs above one child container, with the selected
 * tab's order list held in that container. Creating the view binds the tabs, highlights the first
 * one and loads the all-orders list. Each tab click calls resetTabs to return every tab to the
 * unselected look, marks the clicked tab, and calls onItemClick to swap a newly built child
 * fragment into R.id.content11. The search label opens ClientManagement1Activity instead of
 * changing tabs.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip.MyJazzyViewPager;
import com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip.PagerSlidingTabStrip;

/**
 * 我的订单--按状态切换订单列表
 */
public class OrderDetailed1Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * view caches the inflated layout across onCreateView calls; view1 to view5 are indicator
     * views made visible only under the selected tab.
     */
    private View view, view1, view2, view4, view5;
    private TextView tv_title;
    private TextView tv_search;
    private TextView text1, text2, text4, text5;
    private TextView imgbtnBack;

    public FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private QuanBuFragment quanbuFragment; // 全部
    private ShenHWTGFragment weiquerenFragment;
    private DaiFaHuoFragment daifahuoFragment; // 待发货
    private YiChengJiaoFragment yiwanchengJiaoFragment; // 已完成
    private DaiShouHuoFragment daifukuanFragment; // 待收货

    private DisplayMetrics dm;
    private PagerSlidingTabStrip tabs;
    private MyJazzyViewPager pager;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only once, but inteView runs on every call, so each recreation of the
        // view resets the tabs to the first one and reloads the all-orders list.
        if (view == null) {
            view = inflater.inflate(R.layout.my_center_trade1, container, false);
        }
        inteView();
        return view;
    }

    private void inteView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title1);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_title.setText("我的订单");
        imgbtnBack = (TextView) view.findViewById(R.id.imgbtn_back);
        imgbtnBack.setVisibility(View.GONE);


        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        text4 = (TextView) view.findViewById(R.id.text4);
        text5 = (TextView) view.findViewById(R.id.text5);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view4 = view.findViewById(R.id.view4);
        view5 = view.findViewById(R.id.view5);

        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);

        // A selected tab is shown by text color, a visible indicator view and a disabled label;
        // because the label is disabled, a second tap on it fires no click and no reload.
        resetTabs();
        text1.setEnabled(false);
        text1.setTextColor(getResources().getColor(R.color.button));
        view1.setVisibility(View.VISIBLE);
        onItemClick(0);
    }

    /**
     * position picks the child list: 0 all, 1 awaiting shipment, 2 DaiShouHuoFragment, 3
     * completed. Each call builds a new instance, so the previous list's state is dropped rather
     * than reused. A position outside 0 to 3 commits an empty transaction and leaves the current
     * child in place.
     */
    public void onItemClick(int position) {
        transaction = getChildFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                quanbuFragment = new QuanBuFragment();
                transaction.replace(R.id.content11, quanbuFragment, "quanbuFragment");
                break;
            case 1:
                daifahuoFragment = new DaiFaHuoFragment();
                transaction.replace(R.id.content11, daifahuoFragment, "daifahuoFragment");
                break;
            case 2:
                daifukuanFragment = new DaiShouHuoFragment();
                transaction.replace(R.id.content11, daifukuanFragment, "daifukuanFragment");
                break;
            case 3:
                yiwanchengJiaoFragment = new YiChengJiaoFragment();
                transaction.replace(R.id.content11, yiwanchengJiaoFragment, "yiwanchengJiaoFragment");
                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the host's state has been
        // saved, though the change is then not kept if that state is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        // Labels do not map to positions in order: text1 goes to 0, text4 to 1, text2 to 2 and
        // text5 to 3. In the text1 case onItemClick runs before the highlight, which makes no
        // difference because the two steps touch separate views.
        switch (v.getId()) {
            case R.id.text1:
                onItemClick(0);
                resetTabs();
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                break;
            case R.id.text2:
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                onItemClick(2);
                break;
            case R.id.text5:
                resetTabs();
                text5.setTextColor(getResources().getColor(R.color.button));
                view5.setVisibility(View.VISIBLE);
                text5.setEnabled(false);
                onItemClick(3);
                break;
            case R.id.text4:
                resetTabs();
                text4.setTextColor(getResources().getColor(R.color.button));
                view4.setVisibility(View.VISIBLE);
                text4.setEnabled(false);
                onItemClick(1);
                break;
            case R.id.tv_search:
                // The search screen is told which caller opened it only through the "type" extra
                // "4".
                Intent intent = new Intent(context, ClientManagement1Activity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
        }

    }

    /**
     * Clears every tab so the caller only has to mark one tab afterwards.
     */
    private void resetTabs() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text4.setTextColor(getResources().getColor(R.color.text_voucher));
        text5.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        text4.setEnabled(true);
        text5.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
    }
}
