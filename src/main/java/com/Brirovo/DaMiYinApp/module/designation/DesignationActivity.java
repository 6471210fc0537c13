/*
 * Runs the factory designation screen. It loads printing parameters through DesignationPresenter,
 * then switches between a printing tab and a paper tab, each hosting a fragment in R.id.content.
 * onParamsLoaded stores the goods ids and the printing list before it opens the printing tab, so
 * the fragments can read them back through the public getters. The offer button serialises the
 * printing fragment's order parameters and the paper fragment's selection and passes both to
 * SelectingSuppliersActivity. The certification entry shows only when the crash report flag is off
 * and the user status is not 1.
 */
package com.Brirovo.DaMiYinApp.module.designation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.designation.bean.DesignationParamsBean;
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.StatusBarUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指定工厂
 *
 */

public class DesignationActivity extends BaseMvpActivity implements DesignationContract.ViewContract {

    /**
     * User status read from UserSharedPref in initView; the value 1 both unlocks the offer button
     * and hides the certification entry.
     */
    private String status;
    private String userid;
    private String usertype;
    /**
     * Starts empty, so the paper extra is an empty string when the paper tab was never opened.
     */
    private String paperSelection="";

    private String certificate;
    private TextView tv_title;
    private TextView backButton;
    private TextView printingTab;
    private TextView paperTab;
    private View printingIndicator;
    private View paperIndicator;
    private FragmentManager fragmentManager;
    private PaperFragment paperFragment;
    private PrintingFragment printingFragment;
    private Button offerButton;
    /**
     * Config flag that, like status 1, lets the offer button proceed.
     */
    private boolean isDownOrder;
    @BindView(R.id.designation_print_activity)
    private View printNoticeLayout;
    @BindView(R.id.designation_print_activity_content_view)
    private TextView printNoticeText;
    private String goodsid;
    private String goodsauto;
    /**
     * Starts as an empty list and is replaced by the server's zhizhang list in onParamsLoaded;
     * PaperFragment takes this reference once in onAttach.
     */
    private List<ZhizhangBean> printing =new ArrayList<>();
    private RelativeLayout certificationLayout;

    /**
     * 创建Presenter
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Protected factory that createPresenter delegates to, so overriding it changes the presenter
     * this screen uses.
     */
    protected DesignationPresenter newPresenter() {
        return new DesignationPresenter();
    }
    /**
     * 绑定布局文件id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_designation;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("指定工厂");
        backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        printingTab = findViewById(R.id.text1);
        paperTab = findViewById(R.id.text2);
        printingIndicator = findViewById(R.id.view1);
        paperIndicator = findViewById(R.id.view2);
        printingTab.setOnClickListener(this);
        paperTab.setOnClickListener(this);
        // The printing tab starts as the selected one, so it is disabled to ignore taps on the
        // active tab, in the same way as showPrintingTab.
        printingTab.setEnabled(false);
        certificationLayout = findViewById(R.id.rela_qurenzheng);
        certificationLayout.setOnClickListener(this);
        printingTab.setTextColor(getResources().getColor(R.color.button));
        offerButton = findViewById(R.id.offer_credentials);
        offerButton.setOnClickListener(this);
        isDownOrder = ConfigSharedPref.getInstance().isDownOrder();
        this.status = UserSharedPref.getInstance().getStatus();
        if (AppConfig.isCrashReportEnabled || "1".equals(status)) {
            certificationLayout.setVisibility(View.GONE);
        } else {
            certificationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * activity入口的第一个数据获取方法
     */
    @Override
    protected void initData() {
        ((DesignationPresenter) presenter).loadData();
    }

    /**
     * 绑定fragment隐藏
     */
    private void hideFragments() {
        // Hides whichever fragments exist, in a transaction of its own; a null fragment was never
        // created. commitAllowingStateLoss lets the commit go through even after the state has
        // been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (paperFragment != null) {
            transaction.hide(paperFragment);
        }
        if (printingFragment != null) {
            transaction.hide(printingFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.offer_credentials:
                // Only a status of 1 or the down-order flag lets the offer go through; otherwise
                // the tap does nothing.
                if ("1".equals(status) || isDownOrder) {
                    // Stops when the printing tab was never opened or its order parameters are
                    // empty, since no demand could be built.
                    if (printingFragment == null || printingFragment.buildOrderParams().size() <=0) {
                        return;
                    }
                    if (paperFragment != null) {
                        paperSelection = paperFragment.getPaperList();
                    }
                    // The printing parameters become the JSON demand string, and paperSelection
                    // holds the paper fragment's list string, or empty if that tab was never
                    // opened.
                    String demand = JsonUtils.toJson2(printingFragment.buildOrderParams()).toString();
                    Logger.logError("Test", "印刷="+printingFragment.buildOrderParams()+"\n纸张"+paperSelection);
                    String certificateurl = ApiConfig.fullBaseUrl+"demand.php";
                    Map<String,String>tag = new HashMap<>();
                    tag.put("act", "add_demand");
                    tag.put("certificate",certificate);
                    tag.put("userid",userid);
                    tag.put("userType", usertype);
                    tag.put("froms", "Android");
                    tag.put("demand", demand);
                    tag.put("paper", paperSelection);
                    Logger.logError("Test", "印刷="+ tag);
                    // The supplier selection screen receives the demand and paper strings as
                    // extras.
                    Intent intent1 = new Intent(this, SelectingSuppliersActivity.class);
                    intent1.putExtra("demand", demand);
                    intent1.putExtra("paper", paperSelection);
                    startActivity(intent1);
                }
                break;
            case R.id.text1:
                showPrintingTab();
                break;
            case R.id.text2:
                showPaperTab();
                break;
            // Opens the authentication screen with mark 3.
            case R.id.rela_qurenzheng:
                Intent intent = new Intent();
                intent.setClass(DesignationActivity.this, ACActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * 把标签页恢复默认
     */
    private void resetTabs() {
        // Puts both tabs into the unselected colour and re-enables them; showPrintingTab and
        // showPaperTab then disable and highlight the chosen one.
        printingTab.setTextColor(getResources().getColor(R.color.text_voucher));
        paperTab.setTextColor(getResources().getColor(R.color.text_voucher));
        printingTab.setEnabled(true);
        paperTab.setEnabled(true);
        printingIndicator.setVisibility(View.GONE);
        paperIndicator.setVisibility(View.GONE);


    }

    public String getGoodsid() {
        Logger.logError("Test", "指定印刷="+"goodsid");
        return goodsid;
    }

    public String getGoodsauto() {
        return goodsauto;
    }

    public List<ZhizhangBean> getPrintingList() {
        return printing;
    }

    /**
     * 显示印刷属性fragment
     */
    public void showPrintingTab() {
        // hideFragments commits first in its own transaction, so the other tab is hidden. The
        // printing fragment is then created, attached to this activity and added under the
        // printingFragment tag on its first show, and only shown on later ones.
        resetTabs();
        printingTab.setEnabled(false);
        printingTab.setTextColor(getResources().getColor(R.color.button));
        printingIndicator.setVisibility(View.VISIBLE);
        hideFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (printingFragment == null) {
            printingFragment = new PrintingFragment();
            printingFragment.attachActivity(this);
            transaction.add(R.id.content, printingFragment, "printingFragment");
        } else {
            transaction.show(printingFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示纸张属性fragment
     */
    public void showPaperTab() {
        resetTabs();
        paperTab.setTextColor(getResources().getColor(R.color.button));
        paperTab.setEnabled(false);
        paperIndicator.setVisibility(View.VISIBLE);
        hideFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (paperFragment == null) {
            // Unlike the printing fragment, this one gets the activity through onAttach, where it
            // reads getPrintingList.
            paperFragment = new PaperFragment();
            transaction.add(R.id.content, paperFragment, "paperFragment");
        } else {
            transaction.show(paperFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * @param bean 初始化获取第一批数据
     */
    @Override
    public void onParamsLoaded(DesignationParamsBean bean) {
        // A null bean returns early, so no tab content is opened and the goods ids stay null.
        if (bean == null) {
            return;
        }
        // Stores the ids the fragments read through getGoodsid and getGoodsauto, and replaces the
        // printing list before showPrintingTab creates the printing fragment.
        goodsid = bean.getYinshua().getGoodsid();
        goodsauto = bean.getYinshua().getGoodsauto();
        printing = bean.getZhizhang();
        showPrintingTab();
    }

    @Override
    public void showNotice(String packet, String text) {
        // An empty packet hides the notice banner and drops its listener. Otherwise packet becomes
        // the banner text. A non-empty text is opened in WebBrowserActivity under the title 活动说明
        // when the banner is tapped, while an empty text leaves the banner unclickable.
        if (TextUtils.isEmpty(packet)) {
            printNoticeLayout.setVisibility(View.GONE);
            printNoticeLayout.setOnClickListener(null);
        } else {
            printNoticeLayout.setVisibility(View.VISIBLE);
            printNoticeText.setText(packet);
            printNoticeLayout.setOnClickListener(TextUtils.isEmpty(text) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBrowserActivity.start(DesignationActivity.this, text, "活动说明");
                }
            });
        }
    }
}
