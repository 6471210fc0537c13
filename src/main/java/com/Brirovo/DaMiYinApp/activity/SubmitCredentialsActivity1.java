/*
 * Lets the user submit a recharge voucher through three tabs (bank card, Alipay, POS), each a
 * fragment in the content11 container, while an account_info request fetches the collection
 * accounts shown in them. initView sends the request and then builds the tabs; existing tab
 * fragments are first looked up by tag so instances kept by the fragment manager are reused
 * instead of added again. Clicking a tab sets page, restyles the tab strip in updateTabStyle and
 * swaps fragments in onItemClick. Account details stored by onSuccess reach the Alipay and POS
 * fragments whenever their tab opens, and the bank fragment when the reply is handled.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.clientmanage.BankCardCredentialsFragment;
import com.Brirovo.DaMiYinApp.clientmanage.AlipayCredentialsFragment;
import com.Brirovo.DaMiYinApp.clientmanage.SubmitCredentialsFragment;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SubmitCredentialsActivity1 extends BaseActivity implements View.OnClickListener, ResponseCallback {
    private RelativeLayout productLayout;
    private LinearLayout companyLayout;
    /**
     * Annotated with BindView and never looked up with findViewById here, so it must already be
     * assigned when initTabs sets its listener.
     */
    @BindView(R.id.pos_card)
    private LinearLayout posCardLayout;
    private TextView rechargeRecordText, consumptionText;
    @BindView(R.id.pos_card_text)
    private TextView posCardText;
    private View leftLine, rightLine;
    @BindView(R.id.pos_card_view)
    private View posCardView;
    /**
     * Tab index: 0 bank card, 1 Alipay, 2 POS; the screen opens on the bank card tab.
     */
    private int page = 0;
    private FragmentTransaction fragmentTransaction;
    private BankCardCredentialsFragment bankFragment;
    private SubmitCredentialsFragment posFragment;
    private AlipayCredentialsFragment alipayFragment;
    /**
     * Filled by onSuccess; they stay null until a matching record arrives.
     */
    private String bankNumber, bankAccount, alipayNumber, alipayAccount, posNumber, posAccount;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_credentials;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        setTitleText("提交充值凭证");
        // Sent before the tabs exist; onSuccess only pushes bank details to a bank fragment that
        // already exists, while Alipay and POS details are read when those tabs are opened.
        requestAccountInfo();
        initTabs();
    }

    private void requestAccountInfo() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "account_info");
        params.put("type", 0);
        // Request code 1 is passed along, but onSuccess does not check it.
        new RequestSender().setCallback(this).post(url, this, this, params, 1);
    }

    private void initTabs() {
        rechargeRecordText = (TextView) findViewById(R.id.tv_recharge_record);
        consumptionText = (TextView) findViewById(R.id.tv_sum_of_consumption);
        productLayout = (RelativeLayout) findViewById(R.id.pruduct_layout);
        productLayout.setOnClickListener(this);
        companyLayout = (LinearLayout) findViewById(R.id.company_layout);
        companyLayout.setOnClickListener(this);
        posCardLayout.setOnClickListener(this);
        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        // These tags must match the ones used in onItemClick, otherwise a restored fragment would
        // not be found and a second copy would be added.
        bankFragment = (BankCardCredentialsFragment) getSupportFragmentManager().findFragmentByTag("submitCredentialsFragment");
        alipayFragment = (AlipayCredentialsFragment) getSupportFragmentManager().findFragmentByTag("submitCredentialsFragment1");
        posFragment = (SubmitCredentialsFragment) getSupportFragmentManager().findFragmentByTag("submitCredentialsFragment2");
        // Opens tab 0 without calling updateTabStyle, so the indicator keeps the layout's initial
        // styling.
        onItemClick(page);
    }

    /**
     * Each call builds and commits its own transaction. Every existing fragment is passed to
     * hideFragments first, then only the selected one is added under its own tag or shown.
     */
    private void onItemClick(int page) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        switch (page) {
            case 0:
                if (bankFragment == null) {
                    bankFragment = new BankCardCredentialsFragment();
                    fragmentTransaction.add(R.id.content11, bankFragment, "submitCredentialsFragment");
                } else {
                    fragmentTransaction.show(bankFragment);
                }
                break;
            case 1:
                if (alipayFragment == null) {
                    alipayFragment = new AlipayCredentialsFragment();
                    fragmentTransaction.add(R.id.content11, alipayFragment, "submitCredentialsFragment1");
                } else {
                    fragmentTransaction.show(alipayFragment);
                }
                // Passed on every opening, so details that arrive after the tab was first shown
                // reach it the next time the tab is selected.
                alipayFragment.setCollectionInfo(alipayNumber, alipayAccount);
                break;
            case 2:
                if (posFragment == null) {
                    posFragment = new SubmitCredentialsFragment();
                    fragmentTransaction.add(R.id.content11, posFragment, "submitCredentialsFragment2");
                } else {
                    fragmentTransaction.show(posFragment);
                }

            // Fall back to the bank card details when no POS account is known
            if(TextUtils.isEmpty(posAccount)){
                posAccount = bankAccount;
            }

            // The copy is written into the fields themselves, so it remains until onSuccess
            // handles a POS record.
            if(TextUtils.isEmpty(posNumber)){
                posNumber = bankNumber;
            }
            posFragment.setAccountInfo(posNumber, posAccount);
                break;
        }
        // Unlike commit, this does not throw once the activity's state has been saved; the tab
        // change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * All three fragments share content11, so every existing one is hidden before the selected one
     * is shown, otherwise they would overlap.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (alipayFragment != null) {
            transaction.hide(alipayFragment);
        }
        if (bankFragment != null) {
            transaction.hide(bankFragment);
        }
        if (posFragment != null) {
            transaction.hide(posFragment);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pruduct_layout:
                page = 0;
                // The type strings "1", "2" and "3" correspond to tabs 0, 1 and 2.
                updateTabStyle("1");
                onItemClick(page);
                break;
            case R.id.company_layout:
                page = 1;
                updateTabStyle("2");
                onItemClick(page);
                break;
            case R.id.pos_card:
                page = 2;
                updateTabStyle("3");
                onItemClick(page);
                break;
        }
    }
    /**
     * Shows one of the three indicator views with the button colour and its horizontal padding,
     * colours the selected label with button and the other two with text_voucher.
     */
    private void updateTabStyle(String type) {
        int[] leaocations = new int[2];
        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        int screenWidthPixs = met.widthPixels;
        rechargeRecordText.getLocationOnScreen(leaocations);
        int leftX = leaocations[0];
        int leftY = leaocations[1];
        // Centres the indicator under a label in half the screen, e.g. width 1080 and label width
        // 200 give (540 - 200) / 2 = 170 pixels on each side.
        int padding = (screenWidthPixs / 2 - (rechargeRecordText.getRight() - rechargeRecordText.getLeft())) / 2;

        if ("1".equals(type)) {
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            posCardView.setVisibility(View.GONE);
            leftLine.setPadding(padding, 0, padding, 0);
            leftLine.setBackgroundColor(getResources().getColor(R.color.button));
            rechargeRecordText.setTextColor(getResources().getColor(R.color.button));
            consumptionText.setTextColor(getResources().getColor(R.color.text_voucher));
            posCardText.setTextColor(getResources().getColor(R.color.text_voucher));
        } else if("2".equals(type)){
            rightLine.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.GONE);
            posCardView.setVisibility(View.GONE);
            rightLine.setPadding(padding, 0, padding, 0);
            rightLine.setBackgroundColor(getResources().getColor(R.color.button));
            rechargeRecordText.setTextColor(getResources().getColor(R.color.text_voucher));
            posCardText.setTextColor(getResources().getColor(R.color.text_voucher));
            consumptionText.setTextColor(getResources().getColor(R.color.button));
        }else{
            posCardView.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            posCardView.setPadding(padding, 0, padding, 0);
            posCardView.setBackgroundColor(getResources().getColor(R.color.button));
            consumptionText.setTextColor(getResources().getColor(R.color.text_voucher));
            rechargeRecordText.setTextColor(getResources().getColor(R.color.text_voucher));
            posCardText.setTextColor(getResources().getColor(R.color.button));
        }
    }

    /**
     * Only a normal reply with a non-empty list is used; each record is sorted by kind, and a
     * later record of the same kind overwrites the fields from an earlier one.
     */
    @Override
    public void onSuccess(int requestCode, Response<String> response) {
             String str = response.body();
             BankCardInformationResult json = BaseServerResult.parseData(response.body(), BankCardInformationResult.class);
             if(BaseServerResult.isNormal(json) && json.getBankCardInformationBean() != null &&   json.getBankCardInformationBean().size() >0){
                 for (int i = 0; i < json.getBankCardInformationBean().size(); i++) {
                     BankCardInformationBean beans = json.getBankCardInformationBean().get(i);
                     if(beans.IsItBankCard()){
                         bankAccount = beans.getCollectionaccount();
                         bankNumber = beans.getCollectionnum();
                         if(bankFragment != null){
                             bankFragment.setCollectionInfo(bankNumber, bankAccount);
                         }
                     }else if(beans.IsAlipay()){
                         alipayNumber =beans.getCollectionnum();
                         alipayAccount = beans.getCollectionaccount();
                     }else if(beans.IsPos()){
                         posAccount = beans.getCollectionaccount();
                         posNumber = beans.getCollectionnum();
                     }
                 }
             }
    }

    /**
     * On failure the account fields stay unset, so the Alipay tab gets null details and the POS
     * fallback has no bank details to copy.
     */
    @Override
    public void onError(int requestCode, Response<String> response) {

    }
}
