/*
 * Shows a custom-price order either as an editable form for creating a share or as a read-only
 * share detail, chosen by whether a share id came in the launch extras. Edit mode starts from an
 * order bean passed in; detail mode loads the bean through the presenter, whose
 * onShareDetailLoaded callback stores it and reruns initData. initData fills the views, then
 * refreshPriceSummary derives profit, earnings, final offer and unit price from the customer,
 * supplier and sale tool figures. A profit amount input and a markup percent input rewrite each
 * other and the customer price through text watchers that share one guard flag. Confirming sends
 * the form to the presenter, and a successful add reopens this screen in detail mode.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.DeleteDataEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.WebData;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceSaleToolDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.detailEdit.ShareDetailEditActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.ShareSelectSupplierActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.MaxPriceInputFilter;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is registered for event-bus delivery, which is how onMessageEvent receives
 * DeleteDataEvent. It also listens for soft keyboard changes through KeyboardLayout.
 */
@BindEventBus
public class CustomOrderShareActivity extends BaseMvpActivity implements CustomPriceShareContract.ShareViewContract, KeyboardLayout.KeyboardListener {

    /**
     * Opens the screen in edit mode. No share id is passed, so readFromBundle leaves
     * isShareDetailMode false.
     */
    public static void start(BaseActivity baseActivity, CustomPriceOrderDataBean customPriceOrderData)
    {
        Intent intent = new Intent(baseActivity, CustomOrderShareActivity.class);
        intent.putExtra("custom_price_order_data", (Parcelable)customPriceOrderData);
        // Launched for a result with request code 0, so whatever this screen hands back is routed
        // through the caller's own result handling.
        baseActivity.startActivityForResult(intent, 0);
    }

    /**
     * Opens the screen in detail mode. Only the id is passed, so initData must load the order data
     * before anything can be shown.
     */
    public static void startWithShareId(BaseActivity baseActivity, String shareId)
    {
        Intent intent = new Intent(baseActivity, CustomOrderShareActivity.class);
        intent.putExtra("share_id_key", shareId);
        baseActivity.startActivityForResult(intent, 0);
    }

    @Override
    protected void readFromBundle(Bundle bundle)
    {
        super.readFromBundle(bundle);
        // Both extras are read on every launch, but usually only one is present. The bean is null
        // after startWithShareId, and the id is null after start.
        mCustomPriceOrderData = (CustomPriceOrderDataBean)bundle.getParcelable("custom_price_order_data");
        mShareId = bundle.getString("share_id_key");
        // The mode is fixed here, before any view setup. initView, initData, getSaleToolProfit,
        // isUseSaleTool, fillGoodsInfo and refreshPriceSummary all branch on this flag.
        isShareDetailMode = !TextUtils.isEmpty(mShareId);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.custom_order_share_activity;
    }

    protected CustomPriceSharePresenter newPresenter()
    {
        return new CustomPriceSharePresenter();
    }

    @Override
    protected void initView()
    {
        // Runs before initData, so detail mode can prepare the layout while the order bean is
        // still null.
        setTitleRes(isShareDetailMode ? R.string.share_detail_title : R.string.custom_price_share_title);
        keyboardLayout.setKeyboardListener(this);
        // Detail mode turns the form read-only. It hides the edit, select and confirm controls,
        // clears the hints and makes the four text fields unfocusable so they cannot be typed
        // into. It then shows the preview and share buttons and the detail add-price block.
        if(isShareDetailMode)
        {
            supplierNameTitleView.setTextSize(15F);
            customerNameTitleView.setTextSize(15F);
            editView.setVisibility(View.GONE);
            customerSelectView.setVisibility(View.GONE);
            supplierEditView.setVisibility(View.GONE);
            customerNameEdit.setHint("");
            customerNameEdit.setFocusable(false);
            customerNameEdit.setFocusableInTouchMode(false);
            supplierNameEdit.setHint("");
            supplierNameEdit.setFocusable(false);
            supplierNameEdit.setFocusableInTouchMode(false);
            contactNameEdit.setHint("");
            contactNameEdit.setFocusable(false);
            contactNameEdit.setFocusableInTouchMode(false);
            phoneEdit.setHint("");
            phoneEdit.setFocusable(false);
            phoneEdit.setFocusableInTouchMode(false);
            confirmButton.setVisibility(View.GONE);
            detailButtonContentView.setVisibility(View.VISIBLE);
            // shareHelper is only created on this branch, and the share button it serves sits in
            // detailButtonContentView, which is only made visible here.
            shareHelper = ShareHelper.createDefault(this).setTitleRes(R.string.custom_order_share_title);
            saleToolContentView.setVisibility(View.GONE);
            detailAddPriceInfoView.setVisibility(View.VISIBLE);
            detailAddPriceLineView.setVisibility(View.GONE);
            shareEditContentView.setVisibility(View.GONE);
        }
        // Users the shared preferences mark as suppliers get no supplier picker. Every other user
        // can pick a supplier from a list.
        supplierSelectView.setVisibility(!UserSharedPref.getInstance().isSupplier() ? View.VISIBLE : View.GONE);
        editTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Only pull-down refresh is enabled. In detail mode it reloads the share, and
        // setLoadComplete later ends the spinner. In edit mode there is nothing to reload, so the
        // spinner is stopped at once.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase)
                    {
                        if(isShareDetailMode)
                        {
                            ((CustomPriceSharePresenter)mPresenter).loadShareDetail(mShareId);
                        } else
                        {
                            scrollView.onRefreshComplete();
                        }
                    }
                }
        );
        // Toggling the sale tool restyles the customer price and recomputes the summary. When the
        // tool is on, the price is drawn plain in lighter grey, because part of it goes to the
        // sale tool. When off, it is drawn fake-bold in darker grey.
        saleToolSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
                    {
                        customerPriceView.getPaint().setFlags(isChecked ? Paint.ANTI_ALIAS_FLAG : Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        customerPriceView.setTextColor(Color.parseColor(isChecked ? "#666666" : "#333333"));
                        refreshPriceSummary();
                    }

                }
        );
    }

    @Override
    protected void initData()
    {
        // When detail mode arrives with only an id, the fields cannot be filled yet. The load is
        // started and this method returns; onShareDetailLoaded calls it again once the bean is
        // set.
        if(isShareDetailMode && mCustomPriceOrderData == null)
        {
            ((CustomPriceSharePresenter)mPresenter).loadShareDetail(mShareId);
            return;
        }
        // Contact fields come from the stored share in detail mode. In edit mode they are
        // prefilled from the signed-in user's real name and account name, with the cursor placed
        // at the end so the user can keep typing.
        if(isShareDetailMode)
        {
            contactNameEdit.setText(mCustomPriceOrderData.getContactName());
            phoneEdit.setText(mCustomPriceOrderData.getContactMobilePhone());
        } else
        {
            String s = UserSharedPref.getInstance().getRealName();
            if(!TextUtils.isEmpty(s))
            {
                contactNameEdit.setText(s);
                contactNameEdit.setSelection(s.length());
            }
            s = UserSharedPref.getInstance().getAccountName();
            if(!TextUtils.isEmpty(s))
            {
                phoneEdit.setText(s);
                phoneEdit.setSelection(s.length());
            }
        }
        // Ends any pull-to-refresh spinner, since this method is also reached after a reload
        // triggered by pulling.
        scrollView.onRefreshComplete();
        supplierNameEdit.setText(mCustomPriceOrderData.getSupplierName());
        customerNameEdit.setText(mCustomPriceOrderData.getCustomerName());
        // Prices are shown with a "¥" prefix. Later code reads customerPriceView back as the
        // current customer price, so whatever is written here becomes the input to the summary
        // math.
        customerPriceView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatStringAmount(mCustomPriceOrderData.getCustomerPrice())).toString());
        String s2 = mCustomPriceOrderData.getSupplierPrice();
        supplierPriceView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatStringAmount(s2)).toString());
        // Resetting the switch here fires its listener if the state changes, so the price styling
        // always matches the mode before the branch below sets it.
        saleToolSwitch.setChecked(false);
        // Detail mode shows the stored markup instead of editable inputs. For example, customer
        // price 120 and supplier price 100 give an add price of ¥20 and a percent of 20 / 100 ×
        // 100 = 20%. A supplier price of 0 or less shows "0.00" so no division by zero happens.
        if(isShareDetailMode)
        {
            saleToolSwitch.setChecked(isUseSaleTool());
            double d = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getCustomerPrice(), 0.0D);
            double d1 = NumberFormatUtil.parseDoubleOr(s2, 0.0D);
            double d2 = d - d1;
            TextView textview = (TextView)findViewById(R.id.custom_price_order_share_detail_customer_add_price);
            TextView textview2 = (TextView)findViewById(R.id.custom_price_order_share_detail_customer_add_price_percent);
            TextView textview3 = (TextView)findViewById(R.id.custom_price_order_share_detail_customer_sale_tool_price);
            View view = findViewById(R.id.custom_price_order_share_detail_customer_sale_tool_price_content);
            textview2.setText((new StringBuilder()).append(d1 <= 0.0D ? "0.00" : NumberFormatUtil.formatMoney(d2 / d1 * 100D)).append("%").toString());
            textview.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatMoney(d2)).toString());
            textview3.setText((new StringBuilder()).append("¥").append(getSaleToolProfit()).toString());
            // The sale tool price row depends only on the stored flag, not on the switch.
            view.setVisibility(mCustomPriceOrderData.isUseSaleTool() ? View.VISIBLE : View.GONE);
        } else
        {
            // In edit mode the sale tool section appears only when the order carries sale tool
            // data. isUseSaleTool also checks that visibility, so a hidden section counts as not
            // in use.
            CustomPriceSaleToolDataBean customPriceSaleToolData = mCustomPriceOrderData.getSaleToolData();

            if(customPriceSaleToolData != null)
            {
                saleToolContentView.setVisibility(View.VISIBLE);

                // The switch was just set off above, so in practice the else branch runs and the
                // platform profit starts at ¥0.00.
                double d3 = getCustomerPriceValue();
                if(saleToolSwitch.isChecked())
                {
                    platProfitView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatMoney(mCustomPriceOrderData.getSaleToolPrice(d3))).toString());
                } else
                {
                    platProfitView.setText((new StringBuilder()).append("¥").append("0.00").toString());
                }
                saleToolTitleView.setText(customPriceSaleToolData.getSaleToolTitle());
                saleToolMoneyView.setText(customPriceSaleToolData.getSaleToolName());
                // Kept for the info icon's click, which shows this text in a dialog.
                saleToolDescribe = customPriceSaleToolData.getSaleToolDescribe();
            } else
            {
                saleToolContentView.setVisibility(View.GONE);
            }
            saleToolSwitch.setChecked(false);
        }
        // Order matters here. Goods info must be filled before refreshPriceSummary, which parses
        // goodsNumberView to work out the unit price.
        fillGoodsInfo();
        refreshPriceSummary();
        setupProfitInputs();
    }

    private void fillGoodsInfo()
    {
        // Detail mode shows the demand format saved with the share. Edit mode shows the goods
        // attribute format of the order being shared.
        TextView textview = goodsParamView;
        String s;
        if(isShareDetailMode)
        {
            s = mCustomPriceOrderData.getDemandFormat();
        } else
        {
            s = mCustomPriceOrderData.getGoodsAttrThumbFormat();
        }
        textview.setText(s);
        goodsNumberView.setText(NumberFormatUtil.formatStringAmount(mCustomPriceOrderData.getGoodsNumber()));
        // Unit price starts from the bean, but in edit mode refreshPriceSummary overwrites it with
        // a value derived from the customer price.
        goodsPriceView.setText(NumberFormatUtil.formatStringAmount(mCustomPriceOrderData.getUnitPrice()));
        containTaxView.setText(mCustomPriceOrderData.isContainTaxString());
        containPostageView.setText(mCustomPriceOrderData.isContainPostageString());
        containRemarkView.setText(mCustomPriceOrderData.getRemark());
    }

    /**
     * Called at the end of both input watchers. It strips the "¥" prefix from the displayed
     * customer price and stores the plain number string in the bean, so the confirm dialog later
     * sends the value the user arrived at. It then refreshes the summary.
     */
    void saveCustomerPrice()
    {
        String s = customerPriceView.getText().toString().replaceAll("¥", "");
        double profitForCost = NumberFormatUtil.parseDoubleOr(profitMoneyEdit.getText().toString(), 0.0D);
        double addPrice = NumberFormatUtil.parseDoubleOr(addPercentEdit.getText().toString(), 0.0D);
        double p2 = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getPlantPrice(), 0.0D);
        double customPrice = NumberFormatUtil.parseDoubleOr(s, 0.0D);
        mCustomPriceOrderData.setCustomerPrice(s);
        refreshPriceSummary();
    }

    /**
     * Wires the two linked markup inputs. The views are looked up directly instead of bound, and
     * each gets a max-value filter, a touch hook that records it as lastFocusedEdit, and a watcher
     * that rewrites the other input and the customer price.
     */
    private void setupProfitInputs()
    {
        double d = getCustomerPriceValue();
        double d1 = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getPlantPrice(), 0.0D);
        getSaleToolProfit();
        addPercentEdit = (EditText)findViewById(R.id.share_modify_add_percent);
        profitMoneyEdit = (EditText)findViewById(R.id.share_modify_profit_money);
        // The profit amount is capped at 99,999,999.99, the same ceiling the watcher applies to
        // the resulting customer price.
        profitMoneyEdit.setFilters(new InputFilter[] {

                new MaxPriceInputFilter(9.999999999E07D)
            }
        );
        // Returning false lets the touch continue to the EditText as normal. The hook only
        // remembers which field the keyboard should refocus.
        profitMoneyEdit.setOnTouchListener(new android.view.View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionevent)
                    {
                        lastFocusedEdit = profitMoneyEdit;
                        return false;
                    }

                }
        );
        profitMoneyEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                    {
                        // This guard stops the two watchers from feeding each other. Before
                        // setting addPercentEdit from code, the watcher sets the flag false. The
                        // other watcher then sees false, sets it back to true and returns without
                        // recomputing. The flag starts true, so the first real edit is handled.
                        if(!suppressWatcher)
                        {
                            suppressWatcher = true;
                            return;
                        }
                        double customPrice = NumberFormatUtil.parseDoubleOr(profitMoneyEdit.getText().toString(), 0.0D);
                        double supplierPrice = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getSupplierPrice(), 0.0D);
                        // Customer price = supplier price + profit amount, rounded. For example,
                        // supplier 100 plus profit 20 gives ¥120. A sum above 99,999,999.99 is
                        // clamped to that value and a limit toast is shown.
                        double maxProfit = NumberFormatUtil.roundAmount(supplierPrice + customPrice);
                        if(maxProfit > 9.999999999E07D)
                        {
                            suppressWatcher = false;
                            maxProfit = 9.999999999E07D;
                            showToastRes(R.string.custom_price_limit_max);
                        }
                        customerPriceView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatMoney(maxProfit)).toString());
                        suppressWatcher = false;
                        double saleToolProfit = getSaleToolProfit();
                        double plantPrice = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getPlantPrice(), 0.0D);
                        profitView.setText((new StringBuilder()).append(NumberFormatUtil.formatMoney((maxProfit - saleToolProfit - plantPrice) / plantPrice * 100D)).append("%").toString());
                        // Derives the markup percent from the amount. With profit 20 on supplier
                        // 100 this is 20 / 100 × 100 = 20. A supplier price of 0 or less writes
                        // "0.00" instead of dividing.
                        addPercentEdit.setText(supplierPrice <= 0.0D ? "0.00" : NumberFormatUtil.formatMoney(customPrice / supplierPrice * 100D));
                        saveCustomerPrice();
                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                    {
                    }

                }
        );
        // The percent cap is whatever markup would push the customer price to the overall ceiling.
        // For supplier 100 this is (99,999,999.99 − 100) / 100 × 100 = 99,999,899.99. When the
        // supplier price is 0 or less, -1 is passed to the filter.
        double supplierPrice = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getSupplierPrice(), 0.0D);
        double profitMultiplier = supplierPrice <= 0.0D ? -1D : (9.999999999E07D - supplierPrice) / supplierPrice * 100D;
        addPercentEdit.setFilters(new InputFilter[] {

                new MaxPriceInputFilter(profitMultiplier)
            }
        );
        addPercentEdit.setOnTouchListener(new android.view.View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionevent)
                    {
                        lastFocusedEdit = addPercentEdit;
                        return false;
                    }

                }
        );
        addPercentEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                    {
                        // Same guard as the profit watcher. It skips the one change that the
                        // profit watcher triggers when it sets this field from code.
                        if(!suppressWatcher)
                        {
                            suppressWatcher = true;
                            return;
                        }
                        double customProfit = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getSupplierPrice(), 0.0D);
                        // The percent becomes a fraction, and customer price = supplier × (1 +
                        // fraction), clamped to 99,999,999.99. For example, 15 on supplier 100
                        // gives 1.15 × 100 = ¥115, and the profit amount field is rewritten to
                        // 0.15 × 100 = 15.
                        double estimatedMoney = NumberFormatUtil.parseDoubleOr(addPercentEdit.getText().toString(), 0.0D) / 100D;
                        double maxProfit = 1.0D + estimatedMoney;
                        double finalCustomerPrice = maxProfit * customProfit;
                        maxProfit = finalCustomerPrice <= 9.999999999E07D ? finalCustomerPrice : 9.999999999E07D;
                        // Cleared just before profitMoneyEdit.setText so the profit watcher skips
                        // the change made here.
                        suppressWatcher = false;
                        double saleToolProfit = getSaleToolProfit();
                        double plantPrice = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getPlantPrice(), 0.0D);
                        profitView.setText((new StringBuilder()).append(NumberFormatUtil.formatMoney((maxProfit - saleToolProfit - plantPrice) / plantPrice * 100D)).append("%").toString());
                        profitMoneyEdit.setText(NumberFormatUtil.formatMoney(estimatedMoney * customProfit));
                        customerPriceView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatMoney(maxProfit)).toString());
                        saveCustomerPrice();
                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                    {
                    }
                }
        );
    }

    /**
     * The displayed customer price is the single source of truth for the current price. Text that
     * cannot be parsed counts as 0.
     */
    private double getCustomerPriceValue()
    {
        return NumberFormatUtil.parseDoubleOr(InputUtils.getTextValue(customerPriceView), 0.0D);
    }

    /**
     * Gives the sale tool's cut of the price. In detail mode it is the stored plan profit. In edit
     * mode the bean computes it from the current customer price, but only while isUseSaleTool
     * holds; otherwise it is 0.
     */
    private double getSaleToolProfit()
    {
        if(isShareDetailMode)
        {
            return NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getPlanProfit(), 0.0D);
        } else
        {
            double d = getCustomerPriceValue();
            return isUseSaleTool() ? mCustomPriceOrderData.getSaleToolPrice(d) : 0.0D;
        }
    }

    /**
     * Recomputes every derived price display from the customer price, supplier price and sale tool
     * cut. It returns early when no bean is loaded yet, which covers the switch listener firing in
     * detail mode before the load finishes.
     */
    private void refreshPriceSummary()
    {
        if(mCustomPriceOrderData == null)
        {
            return;
        }
        double customerPrice = getCustomerPriceValue();
        double supplierPrice = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getSupplierPrice(), 0.0D);
        double saleToolProfit = getSaleToolProfit();
        if(saleToolSwitch.isChecked())
        {
            platProfitView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatMoney(mCustomPriceOrderData.getSaleToolPrice(customerPrice))).toString());
        } else
        {
            platProfitView.setText((new StringBuilder()).append("¥").append("0.00").toString());
        }
        // Profit excludes the sale tool cut. For example, customer 120, tool 5 and supplier 100
        // give profit 15, a percent of 15 / 100 × 100 = 15% and earnings of ¥15. The percent shows
        // "0.00" when the supplier price is 0 or less.
        double profit = customerPrice - saleToolProfit - supplierPrice;
        profitView.setText((new StringBuilder()).append(supplierPrice <= 0.0D ? "0.00" : NumberFormatUtil.formatMoney(profit / supplierPrice * 100D)).append("%").toString());
        earnView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatMoney(profit)).toString());
        double goodsNumber = NumberFormatUtil.parseDoubleOr(goodsNumberView.getText().toString(), 0.0D);
        TextView textview = goodsPriceView;
        String s;
        // Detail mode keeps the stored unit price. Edit mode divides the final offer by the
        // quantity, so (120 − 5) / 10 gives 11.5. A quantity of 0, or one that cannot be parsed,
        // leaves the field blank instead of dividing.
        if(isShareDetailMode)
        {
            s = mCustomPriceOrderData.getUnitPrice();
        } else
        if(goodsNumber == 0.0D)
        {
            s = "";
        } else
        {
            s = NumberFormatUtil.formatMoney((customerPrice - saleToolProfit) / goodsNumber);
        }
        textview.setText(s);
        // The final offer is what the buyer pays minus the sale tool cut: 120 − 5 = ¥115 in the
        // example above.
        finalOfferPriceView.setText((new StringBuilder()).append("¥").append(NumberFormatUtil.formatMoney(customerPrice - saleToolProfit)).toString());
    }

    /**
     * Delivered on the main thread because it edits views. Type 0 names match against the supplier
     * field and type 1 names against the customer field.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(DeleteDataEvent deletedataevent)
    {
        // The branches are exclusive: one event clears at most one field, with the supplier
        // checked first. Clearing the customer also drops the phone taken from the customer
        // picker.
        if(deletedataevent.matchesNameForType0(supplierNameEdit.getText().toString()))
        {
            supplierNameEdit.setText("");
            mCustomPriceOrderData.setSupplierName("");
        } else
        if(deletedataevent.matchesNameForType1(customerNameEdit.getText().toString()))
        {
            customerNameEdit.setText("");
            mCustomPriceOrderData.setCustomerName("");
            mCustomerPhone = "";
        }
    }

    /**
     * Results from the supplier picker, the customer picker and the detail edit screen all arrive
     * here. Each extra is checked on its own, so one result can update any mix of them.
     */
    @Override
    protected void handleResult(int i, Intent intent)
    {
        super.handleResult(i, intent);
        ShareSelectSupplierDataBean shareSelectSupplierData = (ShareSelectSupplierDataBean)intent.getParcelableExtra("share_select_supplier_data");
        ShareSelectSupplierDataBean shareSelectCustomerData = (ShareSelectSupplierDataBean)intent.getParcelableExtra("share_select_customer_data");
        if(shareSelectSupplierData != null)
        {
            supplierNameEdit.setText(shareSelectSupplierData.getSupplierName());
            mCustomPriceOrderData.setSupplierName(shareSelectSupplierData.getSupplierName());
        }
        if(shareSelectCustomerData != null)
        {
            customerNameEdit.setText(shareSelectCustomerData.getCustomerName());
            mCustomPriceOrderData.setCustomerName(shareSelectCustomerData.getCustomerName());
            mCustomerPhone = shareSelectCustomerData.getCustomerPhone();
        }
        // A returned order bean replaces the current one entirely, and the goods fields and
        // summary are refilled from it. The linked markup inputs are not rewritten.
        CustomPriceOrderDataBean customPriceOrderData = (CustomPriceOrderDataBean)intent.getParcelableExtra("custom_price_order_data");
        if(customPriceOrderData != null)
        {
            mCustomPriceOrderData = customPriceOrderData;
            fillGoodsInfo();
            refreshPriceSummary();
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // Routes clicks from every @BindClick view. The order of these checks does not matter,
        // since each view matches only its own branch.
        if(view == saleToolIconView)
        {
            CommonDialogFactory.create(0, getSupportFragmentManager()).setMessage(saleToolDescribe).buildAndShow();
        } else
        if(view == supplierSelectView)
        {
            ShareSelectSupplierActivity.start(this);
        } else
        if(view == supplierClearView)
        {
            // Clearing the supplier name also switches the field to free typing. It makes the
            // field focusable, focuses it and opens the keyboard, so a name not in the picker list
            // can be entered.
            supplierNameEdit.setText("");
            supplierNameEdit.setFocusableInTouchMode(true);
            supplierNameEdit.setFocusable(true);
            supplierNameEdit.requestFocus();
            KeyboardUtil.showKeyboard(supplierNameEdit);
        } else
        if(view == customerSelectView)
        {
            // The same picker activity is reused. The extra true argument opens it for customers,
            // whose result comes back under the customer extra in handleResult.
            ShareSelectSupplierActivity.start(this, true);
        } else
        if(view == editView)
        {
            ShareDetailEditActivity.start(this, mCustomPriceOrderData);
        } else
        if(view == previewButton)
        {
            WebData webdata = new WebData();
            webdata.setUrl(mCustomPriceOrderData.getPreviewShareUrl());
            WebBrowserActivity.start(this, webdata, "CustomOrderShare");
        } else
        if(view == shareButton)
        {
            // Share text and URL only exist after a share detail load. Without them the share is
            // refused with a toast instead of opening the share sheet.
            if(TextUtils.isEmpty(mShareContent) || TextUtils.isEmpty(mShareUrl))
            {
                showToastRes(R.string.share_param_error);
                return;
            }
            shareHelper.openShareLink(mShareTitle, mShareContent, mShareUrl, mShareImage);
        } else
        if(confirmButton == view)
        {
            // Checks run in order (supplier name, then contact name, then phone), and only the
            // first empty field is reported before returning.
            final String newSupplierName = supplierNameEdit.getText().toString();
            if(TextUtils.isEmpty(newSupplierName))
            {
                showToastRes(R.string.supplier_share_not_empty);
                return;
            }
            final String newContactName = contactNameEdit.getText().toString();
            if(TextUtils.isEmpty(newContactName))
            {
                showToastRes(R.string.share_contact_name);
                return;
            }
            final String newContactPhone = phoneEdit.getText().toString();
            if(TextUtils.isEmpty(newContactPhone))
            {
                showToastRes(R.string.share_contact_phone);
                return;
            }
            final double plantPrice = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getPlantPrice(), 0.0D);
            final double offerPrice = NumberFormatUtil.parseDoubleOr(mCustomPriceOrderData.getCustomerPrice(), 0.0D);
            // The order is only sent after the user confirms in a dialog. The customer name is
            // read again when the button is pressed, but the supplier name and contact fields were
            // fixed when the confirm button was clicked.
            new CommonDialog.Builder(getActivity()).setTitleRes(R.string.update_dialog_ok).setMessageRes(R.string.custom_price_share_ensure_message).setGravity(Gravity.CENTER).setNegativeButtonRes(R.string.custom_price_share_cancel, null).setPositiveButtonRes(R.string.custom_price_share_ensure, new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            ((CustomPriceSharePresenter)mPresenter).addShareOrder(mCustomPriceOrderData.getqId(), newSupplierName, customerNameEdit.getText().toString(), mCustomerPhone, mCustomPriceOrderData.getCustomerPrice(), mCustomPriceOrderData.getGoodsNumber(), goodsParamView.getText().toString(), mCustomPriceOrderData.isContainTax(), mCustomPriceOrderData.isContainPostage(), mCustomPriceOrderData.getRemark(), newContactName, newContactPhone,
                           isUseSaleTool());
                        }
                    }
            ).buildAndShow();
        }
    }

    /**
     * In edit mode the sale tool counts as used only when its section is visible, meaning the
     * order has sale tool data, and the switch is on.
     */
    private boolean isUseSaleTool()
    {
        if(isShareDetailMode)
        {
            return mCustomPriceOrderData.isUseSaleTool();
        } else
        {
            return saleToolContentView.getVisibility() == View.VISIBLE && saleToolSwitch.isChecked();
        }
    }

    @Override
    public void setLoadComplete(int i, boolean flag)
    {
        // Always stops the pull-to-refresh spinner. The null check covers a callback arriving when
        // the view is not bound.
        super.setLoadComplete(i, flag);
        if(scrollView != null)
        {
            scrollView.onRefreshComplete();
        }
        // A load-complete code of 0 closes this screen.
        if(i == 0)
        {
            finish();
        }
    }

    /**
     * The share fields must be stored before initData, because the share button reads them.
     * initData must also run after mCustomPriceOrderData is set, or it would just start another
     * load.
     */
    @Override
    public void onShareDetailLoaded(CustomPriceOrderDataBean customPriceOrderData)
    {
        mCustomPriceOrderData = customPriceOrderData;
        mShareUrl = customPriceOrderData.getShareUrl();
        mShareContent = customPriceOrderData.getShareContent();
        mShareTitle = customPriceOrderData.getShareTitle();
        initData();
        // Only statuses "0" and "1" keep the bottom buttons. Any other status, including null,
        // hides the preview and share actions.
        if(!"0".equals(customPriceOrderData.getStatus()) && !"1".equals(customPriceOrderData.getStatus()))
        {
            bottomButtonContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareAdded(CustomPriceOrderDataBean customPriceOrderData)
    {
        // A null result is ignored. Otherwise a new instance opens in detail mode for the created
        // share's id, which loads it from the presenter.
        if(customPriceOrderData == null)
        {
            return;
        } else
        {
            startWithShareId(this, customPriceOrderData.getSid());
            return;
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean visible, int keyboardType, int keyboardHeight)
    {
        // Runs only when the keyboard appears and a markup field was touched before. The 100 ms
        // delay lets the layout settle after resizing before focus is restored to that field.
        if(lastFocusedEdit != null && visible)
        {
            lastFocusedEdit.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            lastFocusedEdit.setFocusable(true);
                            lastFocusedEdit.setFocusableInTouchMode(true);
                            lastFocusedEdit.requestFocus();
                        }
                    }
            , 100L);
        }
    }

    @BindView(R.id.custom_price_order_share_bottom_button_content)
    private View bottomButtonContent;
    @BindView(R.id.share_edit_scroll_view)
    private PullToRefreshScrollView scrollView;
    @BindView(R.id.customer_order_share_button)
    @BindClick
    private Button shareButton;
    @BindView(R.id.custom_price_order_share_supplier_name)
    private EditText supplierNameEdit;
    @BindView(R.id.custom_price_order_share_supplier_price)
    private TextView supplierPriceView;
    @BindView(R.id.custom_price_order_share_goods_number)
    private TextView goodsNumberView;
    @BindView(R.id.custom_price_order_share_customer_name)
    private EditText customerNameEdit;
    @BindView(R.id.custom_price_order_share_supplier_clear)
    @BindClick
    private View supplierClearView;
    @BindView(R.id.custom_price_order_share_supplier_name_title)
    private TextView supplierNameTitleView;
    @BindView(R.id.custom_price_order_share_customer_name_title)
    private TextView customerNameTitleView;
    @BindView(R.id.custom_price_order_phone)
    private EditText phoneEdit;
    @BindView(R.id.custom_price_order_contact_name)
    private EditText contactNameEdit;
    @BindView(R.id.offer_price_share_sale_tool_content_view)
    private View saleToolContentView;
    @BindView(R.id.offer_price_share_sale_tool_switch)
    private Switch saleToolSwitch;
    /**
     * The order being shown. It starts null in detail mode until onShareDetailLoaded sets it.
     * Picker results, the saveCustomerPrice edits and delete events all write into it.
     */
    private CustomPriceOrderDataBean mCustomPriceOrderData;
    private String mShareId;
    private boolean isShareDetailMode;
    private String mShareUrl;
    /**
     * Phone of the customer chosen in the picker. It is cleared by a matching delete event and
     * sent with the new share order.
     */
    private String mCustomerPhone;
    private String mShareTitle;
    private String mShareImage;
    private String mShareContent;
    private EditText addPercentEdit;
    private EditText profitMoneyEdit;
    /**
     * The markup field the user last touched. The keyboard listener uses it to give focus back
     * once the keyboard is shown.
     */
    private EditText lastFocusedEdit;
    // When false, the next text change (set from code) is skipped once
    private boolean suppressWatcher = true;
    @BindView(R.id.offer_price_share_sale_tool_content_icon)
    @BindClick
    private View saleToolIconView;
    private String saleToolDescribe;
    @BindView(R.id.custom_price_order_share_detail_customer_add_price_info)
    private View detailAddPriceInfoView;
    @BindView(R.id.customer_detail_add_price_line)
    private View detailAddPriceLineView;
    @BindView(R.id.customer_share_edit_content_view)
    private View shareEditContentView;
    @BindClick
    @BindView(R.id.custom_price_order_share_supplier_select)
    private View supplierSelectView;
    @BindView(R.id.custom_price_order_share_supplier_edit)
    private View supplierEditView;
    @BindView(R.id.custom_price_order_share_customer_select)
    @BindClick
    private View customerSelectView;
    @BindView(R.id.custom_price_order_share_customer_price)
    private TextView customerPriceView;
    @BindView(R.id.custom_price_order_share_plat_profit)
    private TextView platProfitView;
    @BindView(R.id.custom_price_order_final_offer_price)
    private TextView finalOfferPriceView;
    @BindView(R.id.offer_price_share_sale_tool_title)
    private TextView saleToolTitleView;
    @BindView(R.id.offer_price_share_sale_tool_money)
    private TextView saleToolMoneyView;
    @BindView(R.id.custom_price_order_share_profit)
    private TextView profitView;
    @BindView(R.id.custom_price_order_share_earn)
    private TextView earnView;
    @BindView(R.id.custom_price_order_share_goods_param)
    private TextView goodsParamView;
    @BindView(R.id.custom_price_order_share_goods_price)
    private TextView goodsPriceView;
    @BindView(R.id.custom_price_order_share_contain_tax)
    private TextView containTaxView;
    @BindView(R.id.custom_price_order_share_contain_postage)
    private TextView containPostageView;
    @BindView(R.id.custom_price_order_share_contain_remarks)
    private TextView containRemarkView;
    @BindView(R.id.customer_order_preview_button)
    @BindClick
    private Button previewButton;
    @BindView(R.id.share_detail_button_content_view)
    private View detailButtonContentView;
    @BindView(R.id.custom_price_order_share_edit)
    @BindClick
    private View editView;
    @BindView(R.id.custom_price_order_share_edit_text)
    private TextView editTextView;
    @BindView(R.id.daily_record__add_comment_button_view)
    @BindClick
    private Button confirmButton;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    private ShareHelper shareHelper;

    /**
     * Delegates to newPresenter, so mPresenter is always a CustomPriceSharePresenter, which is
     * what the casts elsewhere rely on.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }
}
