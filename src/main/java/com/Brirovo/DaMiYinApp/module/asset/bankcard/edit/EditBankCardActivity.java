/*
 * Shows one bank card's details and lets the user unbind it, start binding it, or set the card's
 * opening province and city. The card arrives as a Parcelable extra, initData asks the presenter
 * for fresh details, and each result comes back through showCardData, which replaces the card and
 * redraws the screen through initView and fillViews. Choosing an address sends the whole card back
 * through the presenter's update call. Request completions trigger a refresh or close the screen,
 * and a result from a launched screen also triggers a refresh and marks the screen so a later back
 * press finishes with action 1.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 编辑银行卡页面
 */
public class EditBankCardActivity extends BaseMvpActivity implements BankCardEditContract.EditBankCardView, AddressSelectFragment.Callback {
    /**
     * Key used both when putting the card into the start intent and when looking it up in
     * readFromBundle.
     */
    public static final String EXTRA_BANK_CARD_DETAIL = "bank_card_data_key";

    /**
     * Current card. It is replaced by every non-null card passed to showCardData and changed in
     * place by onAddressSelected.
     */
    private BankCardDataBean cardData;
    /**
     * Set by handleResult; tells handleBackPressed to finish with action 1.
     */
    private boolean resultReturned;
    @BindView(R.id.bank_card_number)
    private TextView cardNumberView;
    @BindView(R.id.bank_card_item_bank_name)
    private TextView bankNameView;
    @BindView(R.id.bank_card_icon_view)
    private ImageView bankIconView;
    @BindView(R.id.bank_card_type)
    private TextView cardTypeView;
    @BindView(R.id.bank_card_status_authorisation)
    private View authorisedStatusView;
    @BindView(R.id.bank_card_un_know_bank_name)
    private View unknownBankView;
    @BindView(R.id.bank_card_item_account_name)
    private TextView accountNameView;
    @BindView(R.id.bind_bank_card_submit_button)
    @BindClick
    private View submitButton;
    @BindView(R.id.bank_card_bind_suggest_message)
    private View bindSuggestView;
    @BindView(R.id.user_card__opening_an_account_content_view)
    @BindClick
    private View openingAccountView;
    @BindView(R.id.user_opening_an_account_please_choose_view)
    private TextView addressChooseView;
    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView pullRefreshView;
    @BindView(R.id.bind_bank_card_by_other_notice_message)
    private View byOtherNoticeView;



    /**
     * Created in fillViews, and only for cards that are not credit cards.
     */
    private AddressSelectFragment addressPicker;
    /**
     * Province and city ids handed to the picker; they are seeded from the card only when the card
     * has a non-empty city id.
     */
    private AddressDataBean addressData = new AddressDataBean();

    /**
     * Starts the screen with request code 0; the card extra is left out when cardDataBean is null.
     */
    public static void start(@NonNull final Activity activity, final BankCardDataBean cardDataBean) {
        Intent intent = new Intent(activity, EditBankCardActivity.class);
        if (cardDataBean != null) {
            intent.putExtra(EXTRA_BANK_CARD_DETAIL, (Parcelable) cardDataBean);
        }
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        // The card comes in the start extras; without the key cardData stays as it is.
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(EXTRA_BANK_CARD_DETAIL)) {
            cardData = savedInstanceState.getParcelable(EXTRA_BANK_CARD_DETAIL);
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newEditPresenter();
    }

    /**
     * Protected factory so a subclass can supply its own presenter. The rest of the screen casts
     * mPresenter to EditBankCardPresenterImpl, so any replacement must extend it.
     */
    protected EditBankCardPresenterImpl newEditPresenter() {
        return new EditBankCardPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_bank_card;
    }

    /**
     * Runs again from showCardData after each load, so every visibility here is set in both
     * directions rather than only turned on.
     */
    @Override
    protected void initView() {
        setTitleRes(R.string.bank_card_detail_title);
        setFinishTextColor(Color.parseColor("#333333"));
        setFinishText(getString(R.string.un_bind_bank_card));
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                ((EditBankCardPresenterImpl) mPresenter).refreshCard(cardData.getId());
            }
        });
        // Contract cards get no unbind button.
        if (cardData.isContractBankCard()) {
            hideFinishButton();
        } else {
            showFinishButton();
        }
        // INVISIBLE rather than GONE keeps the layout space for the bank name and icon while the
        // unknown-bank view is shown.
        unknownBankView.setVisibility(cardData.isUnKnowBank() ? View.VISIBLE : View.GONE);
        bankNameView.setVisibility(cardData.isUnKnowBank() ? View.INVISIBLE : View.VISIBLE);
        bankIconView.setVisibility(cardData.isUnKnowBank() ? View.INVISIBLE : View.VISIBLE);

        // Example: status "2" on a private, non-contract card shows the authorised badge, while
        // status "1" on a contract card hides the bind button and suggestion because
        // isHideQuickOpening is true.
        authorisedStatusView.setVisibility(cardData.isAuthoritation() && !cardData.isHideQuickOpening() ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(cardData.isUnAuthoritation() && !cardData.isHideQuickOpening() ? View.VISIBLE : View.GONE);// 显示填写界面
        bindSuggestView.setVisibility(cardData.isUnAuthoritation() && !cardData.isHideQuickOpening() ? View.VISIBLE : View.GONE);
        // Status "3" shows the bound-elsewhere notice and greys the account name and card number
        // text.
        byOtherNoticeView.setVisibility(cardData.isCardFailure() ? View.VISIBLE : View.GONE);
        accountNameView.setTextColor(Color.parseColor(cardData.isCardFailure() ? "#666666" : "#333333"));
        cardNumberView.setTextColor(Color.parseColor(cardData.isCardFailure() ? "#999999" : "#333333"));
    }

    @Override
    protected void onFinishButtonClick() {
        super.onFinishButtonClick();
        // 显示解绑提示
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitleRes(R.string.common_dialog_title)
                .setMessageRes(R.string.unbind_bank_card_confirm_message)
                .setGravity(Gravity.CENTER)
                .setPositiveButtonRes(R.string.common_dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 执行解绑逻辑
                        ((EditBankCardPresenterImpl) mPresenter).unbindCard(cardData.getId());
                    }
                })
                .setNegativeButtonRes(R.string.common_dialog_cancel, null)
                .buildAndShow();
    }

    /**
     * Loads the latest card details. The views are then filled from the card delivered to
     * showCardData, not from the card passed in at start.
     */
    @Override
    protected void initData() {
        ((EditBankCardPresenterImpl) mPresenter).refreshCard(cardData.getId());
    }



    /**
     * Hides the opening-address row first so that it stays hidden when cardData is null.
     */
    private void fillViews() {
        openingAccountView.setVisibility(View.GONE);
        if (cardData == null) {
            return;
        }

        cardNumberView.setText(cardData.getFormatCardNumber());

        bankNameView.setText(cardData.getBankName());

        accountNameView.setText(cardData.getAccountName());

        // 卡类型
        cardTypeView.setText(cardData.getType());
        Glide.with(this)
                .load(cardData.getIcon())
                .centerCrop()
                .placeholder(R.mipmap.icon_default_circle)
                .error(R.mipmap.icon_default_circle)
                .into(bankIconView);

        cardData.setProvinceId(cardData.getProvinceId());
        cardData.setCityId(cardData.getCityId());
        // The row shows only for non-credit cards whose rightaddr is not "1".
        openingAccountView.setVisibility(cardData.isCreditCard() || cardData.isAddressCorrect()
                ? View.GONE : View.VISIBLE);
        // Empty is checked before error, so a card with city id "0" and rightaddr "2" gets the
        // complete-address prompt, not the reselect prompt.
        if (cardData.isAddressEmpty()) {
            addressChooseView.setTextColor(getResources().getColor(R.color.button));
            addressChooseView.setText("请完善开户省市");
        } else if (cardData.isAddressError()) {
            addressChooseView.setText("开户省市有误，请重选");
            addressChooseView.setTextColor(getResources().getColor(R.color.button));
        } else {
            addressChooseView.setText(cardData.getCardAddress());
            addressChooseView.setTextColor(getResources().getColor(R.color.user_text));
        }
        // Builds a fresh two-level picker on every fill, bound to the prompt view and with this
        // activity as its callback.
        if (!cardData.isCreditCard()) {
            // 地址选择
            if (!TextUtils.isEmpty(cardData.getCityId())) {
                addressData.setProvince(cardData.getProvinceId());
                addressData.setCity(cardData.getCityId());
            }
            addressPicker = AddressSelectFragment.newInstance(addressChooseView, addressData);
            addressPicker.setTwoLevel(true);
            addressPicker.setCallback(this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == submitButton) {
            // Passes the card and a source tag to the bind screen; its result comes back through
            // handleResult.
            BindBankCardActivity.start(this, cardData, "BankCardDetail");
        }

        if (view == openingAccountView) {
            // 开户城市选择
            addressPicker.show(getSupportFragmentManager());
        }
    }

    @Override
    public void setLoadComplete(int operationId, boolean isSuccess) {
        super.setLoadComplete(operationId, isSuccess);
        if (pullRefreshView != null) {
            pullRefreshView.onRefreshComplete();
        }
        switch (operationId) {
            case 2:
                if (isSuccess) {
                    finishWithAction(1);
                }
                break;
            case 8:
                // 刷新银行卡信息
                ((EditBankCardPresenterImpl) mPresenter).refreshCard(cardData.getId());
                break;
        }
    }


    @Override
    public boolean handleBackPressed() {
        super.handleBackPressed();
        if (resultReturned) {
            // 处理结果是否返回
            finishWithAction(1);
        }
        return true;
    }

    @Override
    protected void handleResult(int resultCode, Intent data) {
        super.handleResult(resultCode, data);
        ((EditBankCardPresenterImpl) mPresenter).refreshCard(cardData.getId());
        resultReturned = true;
    }

    @Override
    public void showCardData(BankCardDataBean bankCardDataBean) {
        if (isFinishing()) {
            return;
        }
        if (bankCardDataBean != null) {
            cardData = bankCardDataBean;
            initView();
            fillViews();
        }
    }

    @Override
    public void onAddressSelected(String provinceId, String cityId, String districtId) {
        cardData.setProvinceId(provinceId);
        cardData.setCityId(cityId);
        addressChooseView.setTextColor(getResources().getColor(R.color.user_text));
        ((EditBankCardPresenterImpl) mPresenter).updateCard(cardData);
    }
}
