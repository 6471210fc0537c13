/*
 * Shows the user's client list as two tabs, each backed by a fragment that is swapped into one
 * container. initView reads the stored user type to decide whether the tab row is visible, wires
 * the back, search and tab clicks, and loads the first tab. onClick then restyles the tabs through
 * resetTabs before calling onItemClick with the chosen index. The selected tab is kept disabled,
 * so tapping it again does nothing.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.clientmanage.PartnerClientFragment;
import com.Brirovo.DaMiYinApp.clientmanage.SalesmanClientFragment;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;

@Deprecated
public class ClientManagementActivity extends FragmentActivity implements View.OnClickListener {
    private Context context;
    private int page = 1;
    private int pageSize = 20;
    private SalesmanClientFragment clientManagement1Fragment;
    private PartnerClientFragment clientManagement2Fragment;
    private String usertype;
    private TextView tabTextOne, tabTextTwo;
    private View indicatorOne, indicatorTwo;
    private FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    private TextView searchView, tv_title, backButton;
    private LinearLayout roleLayout;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_client_management);
        context = this;
        initView();
    }

    private void initView() {
        // usertype comes from the "config" preferences; an absent value reads as the empty string,
        // which hides the tab row just like any value other than "100" or "6".
        SharedPreferences sharedPre = getSharedPreferences("config", MODE_PRIVATE);
        usertype = sharedPre.getString("usertype", "");
        roleLayout = findViewById(R.id.line1);
        if ("100".equals(usertype) || "6".equals(usertype)) {
            roleLayout.setVisibility(View.VISIBLE);
        } else {
            roleLayout.setVisibility(View.GONE);
        }
        tv_title = findViewById(R.id.tv_title1);//标题
        tv_title.setText("我的客户");
        backButton = (TextView) findViewById(R.id.imgbtn_back);//返回
        backButton.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();

        searchView = (TextView) findViewById(R.id.tv_search);//搜索
        searchView.setOnClickListener(this);
        tabTextOne = (TextView) findViewById(R.id.text1);
        tabTextTwo = (TextView) findViewById(R.id.text2);
        indicatorOne = findViewById(R.id.view1);
        indicatorTwo = findViewById(R.id.view2);
        tabTextOne.setOnClickListener(this);
        tabTextTwo.setOnClickListener(this);
        // Starts with the first tab selected: disabling it blocks re-clicks and the colour marks
        // it active; the indicator views keep whatever visibility the layout gives them until a
        // tab is clicked.
        tabTextOne.setEnabled(false);
        tabTextOne.setTextColor(getResources().getColor(R.color.button));
        onItemClick(0);
    }

    /**
     * Builds a fresh fragment on every call and replaces whatever sits in content11, so switching
     * tabs discards the previous fragment's state; an index other than 0 or 1 commits an empty
     * transaction.
     */
    public void onItemClick(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                this.clientManagement1Fragment = new SalesmanClientFragment();
                this.fragmentTransaction.replace(R.id.content11, this.clientManagement1Fragment, "clientManagement1Fragment");
                break;
            case 1:
                this.clientManagement2Fragment = new PartnerClientFragment();
                this.fragmentTransaction.replace(R.id.content11, this.clientManagement2Fragment, "clientManagement2Fragment");
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, at the cost that such a change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_search: //搜索
                intent = new Intent(ClientManagementActivity.this, ClientManagement1Activity.class);
                // The search screen receives "type" as the string "1", not an int.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.text1:
                // resetTabs first re-enables and greys both tabs and hides both indicators, so
                // only the clicked tab ends up coloured, disabled and underlined.
                resetTabs();
                tabTextOne.setEnabled(false);
                tabTextOne.setTextColor(getResources().getColor(R.color.button));
                indicatorOne.setVisibility(View.VISIBLE);
                onItemClick(0);
                break;
            case R.id.text2:
                resetTabs();
                tabTextTwo.setTextColor(getResources().getColor(R.color.button));
                tabTextTwo.setEnabled(false);
                indicatorTwo.setVisibility(View.VISIBLE);
                onItemClick(1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns both tabs to the unselected look; every caller then marks exactly one tab as
     * selected.
     */
    private void resetTabs() {
        tabTextOne.setTextColor(getResources().getColor(R.color.text_voucher));
        tabTextTwo.setTextColor(getResources().getColor(R.color.text_voucher));
        tabTextOne.setEnabled(true);
        tabTextTwo.setEnabled(true);
        indicatorOne.setVisibility(View.GONE);
        indicatorTwo.setVisibility(View.GONE);
    }
}
