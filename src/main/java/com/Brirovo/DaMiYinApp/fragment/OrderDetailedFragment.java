/*
 * Shows a three-tab screen for reviewing orders, where the selected tab's label and indicator line
 * are styled and a new child fragment is swapped into one container. inteView wires the header and
 * tabs and selects the first tab on every onCreateView. onClick restyles the tabs through
 * resetTabs and asks onItemClick for the matching page, while the search label opens another
 * activity. Selection state lives only in the enabled flags, colours and indicator visibility of
 * the three labels.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip.PagerSlidingTabStrip;

/**
 * 订单详情
 */

public class OrderDetailedFragment extends BaseFragment implements View.OnClickListener {
    public FragmentTransaction transaction;
    private DisplayMetrics dm;
    private TextView text1, text2, text3, imgbtnBack, tv_title, tv_search;
    /**
     * view is the cached root; it is inflated only while null, so a later onCreateView returns the
     * same hierarchy.
     */
    private View view, view1, view2, view3;
    private String usertype;
    //tab 内容
    private FragmentManager fragmentManager;
    private ShenHeTongGuoFragment shenhetongguoFragment;
    private ShenHWTGFragment shenheweitongguoFragment;
    private PagerSlidingTabStrip tabs;
    private DaiShenHeFragment daishenheFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.my_center_trade, container, false);

        }
        // Runs on every onCreateView, even when the cached root is reused, so listeners are
        // rebound and the first tab is reselected each time.
        inteView();
        return view;
    }

    private void inteView() {
        SharedPreferences share_use = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        usertype = share_use.getString("usertype", "");
        tv_title = view.findViewById(R.id.tv_title1);
        tv_search = view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_title.setText("审核订单");
        imgbtnBack = (TextView) view.findViewById(R.id.imgbtn_back);
        imgbtnBack.setVisibility(View.GONE);
        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        text3 = (TextView) view.findViewById(R.id.text3);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        resetTabs();
        text1.setEnabled(false);
        text1.setTextColor(getResources().getColor(R.color.button));
        view1.setVisibility(View.VISIBLE);
        onItemClick(0);
    }

    /**
     * Builds a new child fragment for position 0, 1 or 2 and replaces whatever content11 holds,
     * tagged by name; any other position commits an empty transaction.
     */
    public void onItemClick(int position) {
        // The child fragment manager scopes these pages to this fragment rather than the activity.
        transaction = getChildFragmentManager().beginTransaction();

        switch (position) {
            case 0:
                daishenheFragment = new DaiShenHeFragment();
                transaction.replace(R.id.content11, daishenheFragment, "daishenheFragment");
                break;
            case 1:
                shenhetongguoFragment = new ShenHeTongGuoFragment();
                transaction.replace(R.id.content11, shenhetongguoFragment, "shenhetongguoFragment");
                break;
            case 2:
                shenheweitongguoFragment = new ShenHWTGFragment();
                transaction.replace(R.id.content11, shenheweitongguoFragment, "shenheweitongguoFragment");
                break;
        }
        // commitAllowingStateLoss lets the swap run even after the host has saved its state, at
        // the cost that it may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Every tab click follows the same pattern. resetTabs clears all tabs, then the clicked
        // one is coloured, disabled and gets its indicator shown.
        switch (v.getId()) {
            case R.id.text1:
                // The page is requested before resetTabs here, unlike the other tabs; the order
                // does not change the result because the two calls touch different things.
                onItemClick(0);
                resetTabs();
                // A disabled label does not fire its click listener, so tapping the selected tab
                // again does not rebuild its page.
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                break;
            case R.id.text2:
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                onItemClick(1);
                break;
            case R.id.text3:
                resetTabs();
                text3.setTextColor(getResources().getColor(R.color.button));
                text3.setEnabled(false);
                view3.setVisibility(View.VISIBLE);
                onItemClick(2);
                break;
            case R.id.tv_search:
                  Intent intent=new Intent(context, ClientManagement1Activity.class);
                  intent.putExtra("type","3");
                  startActivity(intent);
                break;
        }
    }


    /**
     * Returns all three labels to the unselected state; each caller then marks exactly one tab as
     * selected.
     */
    private void resetTabs() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text3.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        text3.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
    }
}
