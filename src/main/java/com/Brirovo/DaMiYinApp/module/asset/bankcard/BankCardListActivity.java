/*
 * Screen that lists the user's bank cards, either to manage them or, in select mode, to pick one
 * and return it as the activity result. Launch extras carry the select flag and an optional
 * preselected card; readFromBundle copies them into fields, which initView and initData use to set
 * the title, pull-to-refresh and the adapter. The adapter calls back into this screen to open
 * binding, editing or the two-level address picker. Results from BankCardListPresenter come back
 * through showCards, appendCards and setLoadComplete. A province and city picked in the address
 * picker are written into the card and saved through the presenter, and results from other screens
 * reload the list.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.edit.EditBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.help.BindBankCardHelpActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class BankCardListActivity extends BaseMvpActivity
        implements BankCardAdapter.BankCardItemListener,
        BankCardContract.BankCardView,
        AddressSelectFragment.Callback {

    @BindView(R.id.bank_card_list_view)
    private PullToRefreshListView bankCardListView;

    @BindClick
    @BindView(R.id.bank_card_helper_view)
    private View helperView;

    //适配器
    private BankCardAdapter adapter;

    //保存已经选择的银行卡信息
    private BankCardDataBean selectedCard;

    //保存当前的选择状态
    private boolean selectMode;

    private AddressSelectFragment addressPicker;
    /**
     * Remembers the card whose address is being picked, so that onAddressSelected knows which card
     * to update.
     */
    private BankCardDataBean editingCard;
    /**
     * Shared by every picker this screen opens; it is only overwritten when a card has a city id,
     * so a card without one reuses the previous selection.
     */
    private AddressDataBean address = new AddressDataBean();


    /**
     * Management mode with no preselected card and the "Other" source.
     */
    public static void start(@NonNull Activity activity) {
        startWithCard(activity, false, null);

    }

    public static void startWithCard(@NonNull Activity activity, boolean isSelect, @Nullable BankCardDataBean selected) {
        startWithCardAndSource(activity, isSelect, selected, "Other");
    }

    /**
     * The source goes to createIntent, and the screen is started with request code 0.
     */
    public static void startWithCardAndSource(@NonNull Activity activity, boolean isSelect, @Nullable BankCardDataBean selectedCard, String source) {
        Intent intent = createIntent(activity,BankCardListActivity.class, source);
        //如果数据不为空则传递当前的数据
        if (selectedCard != null) {
            // Cast because putExtra is overloaded; the bean must implement Parcelable or the cast
            // throws.
            intent.putExtra("selected_item_data_flag", (Parcelable) selectedCard);
        }
        intent.putExtra("is_select_flag", isSelect);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 恢复传入的状态
     */
    @Override
    protected void readFromBundle(@Nullable Bundle savedStatus) {
        super.readFromBundle(savedStatus);
        // Without a bundle the defaults stay: not select mode and no selected card.
        if (savedStatus == null) {
            return;
        }
        if (savedStatus.containsKey("selected_item_data_flag")) {
            //不为空的时候保存数据
            selectedCard = savedStatus.getParcelable("selected_item_data_flag");
        }

        if (savedStatus.containsKey("is_select_flag")) {
            //保存当前目前状态是否为选择状态
            selectMode = savedStatus.getBoolean("is_select_flag");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    protected BankCardListPresenter newPresenter() {
        return new BankCardListPresenter();
    }

    @Override
    protected void initView() {
        setTitleRes(selectMode ? R.string.my_bank_card_select : R.string.my_bank_card);

        if (selectMode) {
            helperView.setVisibility(View.GONE);
        }
        // The title bar's finish button acts as an "add" button; its click goes through
        // onFinishButtonClick to openBindCard.
        setFinishTextColor(Color.parseColor("#333333"));
        setFinishText(getString(R.string.my_client_add));
        showFinishButton();

        // Pulling down reloads from page 1, and pulling up asks the presenter for the next page.
        bankCardListView.setMode(PullToRefreshBase.Mode.BOTH);
        bankCardListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((BankCardListPresenter) mPresenter).refreshList(selectMode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((BankCardListPresenter) mPresenter).loadMore(selectMode);
            }
        });
    }


    @Override
    protected void onFinishButtonClick() {
        super.onFinishButtonClick();
        openBindCard();
    }

    @Override
    protected void initData() {
        // The adapter is fully configured before it is attached, and then the first page is
        // requested.
        adapter = new BankCardAdapter(this);
        adapter.setSelectedCard(selectedCard);
        adapter.setSelectMode(selectMode);
        adapter.setListener(this);
        adapter.setSource(fromKey);
        bankCardListView.setAdapter(adapter);

        ((BankCardListPresenter) mPresenter).refreshList(selectMode);
    }


    //显示银行卡数据
    @Override
    public void showCards(List<BankCardDataBean> data) {
        // Replaces the whole list; even an empty list still shows the adapter's add-card row.
        setNoDataVisible(false); //去掉没有数据的界面
        adapter.replaceAll(data);
    }

    @Override
    public void appendCards(List<BankCardDataBean> data) {
        // An empty further page changes nothing in the list.
        if (ListUtils.isEmpty(data)) {
            return;
        }
        adapter.addAll(data);
    }

    @Override
    public void setLoadComplete(int requestType, boolean finished) {
        // Stops the pull-to-refresh spinner for every request type; types 2 (only when finished)
        // and 8 also reload the list from page 1.
        super.setLoadComplete(requestType, finished);

        if (bankCardListView != null) {
            bankCardListView.onRefreshComplete();
        }
        switch (requestType) {
            case 2:
                if (finished) {
                    ((BankCardListPresenter) mPresenter).refreshList(selectMode);
                }
                break;
            case 8:
                ((BankCardListPresenter) mPresenter).refreshList(selectMode);
                break;
        }
    }

    //点击选择
    @Override
    public void onCardSelected(int index, BankCardDataBean card) {
        // In select mode the card is returned under "bank_card_info_key" unless its limit is full,
        // which shows a toast. The checks and result are the same whether or not the card has an
        // id. Outside select mode the card opens in the edit screen.
        if (selectMode) {
            if (card != null && !TextUtils.isEmpty(card.getId())) {
                if (!card.isCardLimitOk()) {//判断是否达到上限
                    showToastRes(R.string.bank_card_limit_full);
                    return;
                }

                Intent data = new Intent();
                data.putExtra("bank_card_info_key", (Parcelable) card);
                finishWithResult(data);
                return;
            }
            if (!card.isCardLimitOk()) { //超过卡上限
                showToastRes(R.string.bank_card_limit_full);
                return;
            }

            Intent data = new Intent();
            data.putExtra("bank_card_info_key", (Parcelable) card);
            finishWithResult(data);
        } else {
            //编辑卡
            EditBankCardActivity.start(this, card);
        }
    }

    @Override
    public void onCardLongClick(BankCardDataBean card) {
    }

    @Override
    public void openBindCard() {
        // The bind screen's source is "BalanceWithdrawal" in select mode, or "MiZhirong" when this
        // screen came from that key; in management mode it is "BankCardList".
        String source;
        if (selectMode) {
            source = "BalanceWithdrawal";
            if (isFromKey("MiZhirong")) {
                source = "MiZhirong";
            }

        } else {
            source = "BankCardList";
        }
        BindBankCardActivity.startWithFrom(this, BindBankCardActivity.class, source);
    }

    @Override
    public void onRebindCard(BankCardDataBean card) {
        BindBankCardActivity.start(this, card, "BankCardList");
    }

    @Override
    public void onShowAddressPicker(BankCardDataBean card, TextView statusText) {
        // Prefills the shared address with the card's province and city only when its city id is
        // non-empty, and limits the picker to two levels.
        editingCard = card;
        // 展示对应联系地址弹出框
        if (!TextUtils.isEmpty(card.getCityId())) {
            address.setProvince(card.getProvinceId());
            address.setCity(card.getCityId());
        }
        addressPicker = AddressSelectFragment.newInstance(statusText, address);
        addressPicker.setTwoLevel(true);
        addressPicker.setCallback(this);
        addressPicker.show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == helperView) {
            BindBankCardHelpActivity.start(this);
        }
    }

    @Override
    public void onAddressSelected(String province, String city, String region) {
        if (editingCard != null) {
            editingCard.setProvinceId(province);
            editingCard.setCityId(city);
            ((BankCardListPresenter) mPresenter).updateCard(editingCard);
        }
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        // Any screen that returns a result (code 100) reloads the list, whatever the request code.
        super.handleResult(requestCode, data);
        ((BankCardListPresenter) mPresenter).refreshList(selectMode);
    }
}
