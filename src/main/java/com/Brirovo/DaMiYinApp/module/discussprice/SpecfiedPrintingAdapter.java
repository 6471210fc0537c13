/*
 * Binds discussion-price order beans into order cards for a grid-typed list adapter. Each card
 * shows its goods rows, totals and status text, plus action buttons chosen by the order kind and
 * by the user type read at construction. Data arrives through initData or addData. getView reuses
 * recycled cards via ViewHolder, hides every button group, then reveals only those that apply.
 * Taps go either to the DiscussPriceListener with the item bean, or to the UpdateCallback with the
 * row position. The listener is null-checked; the callback is invoked directly.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.update.UpdateCallback;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecfiedPrintingAdapter extends BaseListAdapter
        <OrderDetailed2DTO, GridView> implements Serializable {
    private String image = "http://";
    private UpdateCallback freshButtonBack;

    /**
     * Backing list for every count and lookup. It is created here and only cleared or appended to,
     * never replaced.
     */
    private List<DiscussPriceOrderDataBean> lists=new ArrayList<>();

    /**
     * Read once, so later changes to the stored type are not seen by this adapter. getView treats
     * "3" as the supplier side and any other value as the buyer side.
     */
    private String usertype = UserSharedPref.getInstance().getUserType();
    private String orderid1;
    private DiscussPriceListener mDiscussPriceListener;

    private boolean isDiscussPriceType;

    /**
     * User types "5" and "3" get the discuss-price title on each newly inflated card.
     */
    public SpecfiedPrintingAdapter(){
        if ("5".equals(usertype)
                ||"3".equals(usertype)){
            isDiscussPriceType = true;
        }
    }

    /**
     * Appends to the current rows. Null or empty input is ignored.
     */
    public void addData(List<DiscussPriceOrderDataBean> data){
        if (data!=null && data.size()>0){
            lists.addAll(data);
        }
    }

    /**
     * Replaces the contents: a null or empty argument just leaves the list cleared.
     */
    public void initData(List<DiscussPriceOrderDataBean> data){
        lists.clear();
        if (data!=null && data.size()!=0){
            addData(data);
        }
    }

    /**
     * Bounds-checked lookup that returns null for an empty list or an out-of-range position, where
     * getItem would throw.
     */
    public DiscussPriceOrderDataBean getItemData(int position){
        if(lists == null || lists.size() == 0){
            return null;
        }
        if(position < 0 || position >= lists.size()){
            return null;
        }
        return lists.get(position);
    }

    public void setImgShowFresh(UpdateCallback freshButtonBack) {
        this.freshButtonBack = freshButtonBack;
    }

    @Override
    public int getCount() {
        return null == lists ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when rows are inserted ahead of them.
        return position;
    }

    @Override
    public View getView(final int position, View mConvertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;
        // A fresh card caches its views in a ViewHolder stored as the view's tag. Recycled cards
        // read it back instead of looking views up again.
        if (mConvertView == null) {
            view = LayoutInflater.from(AppConfig.context).inflate(R.layout.item_specfied_printing,
                    null, false);
            holder = new ViewHolder();
            holder.xqNum = (TextView) view.findViewById(R.id.tv_xqnum);
            holder.goodsCount = (TextView) view.findViewById(R.id.tv_goodscount);
            holder.orderPrice = (TextView) view.findViewById(R.id.tv_orderprice);
            holder.goodsListContainer = (LinearLayout) view.findViewById(R.id.list_relative);
            holder.inflater = LayoutInflater.from(AppConfig.context);
            holder.orderStatus = (TextView) view.findViewById(R.id.tv_orderstatus);
            holder.buttonLayout = (RelativeLayout) view.findViewById(R.id.rela_button);
            holder.statusText = (TextView) view.findViewById(R.id.tv_tv_status);
            holder.cancelButton = (Button) view.findViewById(R.id.bt_cancel);
            holder.okButton = (Button) view.findViewById(R.id.bt_ok);
            holder.purchaseButton = (Button) view.findViewById(R.id.bt_purchase_immediately);
            holder.goodsCountLayout = (LinearLayout) view.findViewById(R.id.lin_goodscount);
            holder.platformServiceFee = (TextView) view.findViewById(R.id.text_pingtai);
            holder.titleText = (TextView) view.findViewById(R.id.tv1);
            holder.discussPriceButtonLayout = view.findViewById(R.id.discuss_price_button);
            holder.discussPriceDiscussButton = (Button) view.findViewById(R.id.discuss_price_button_discuss);
            holder.discussPriceSubmitButton = (Button) view.findViewById(R.id.discuss_price_button_submit);
            holder.supplierPriceButtonLayout = view.findViewById(R.id.supplier_price_button);
            holder.supplierDiscussButton = (Button) view.findViewById(R.id.supplier_discuss_price_button_discuss);
            holder.supplierOkButton = (Button) view.findViewById(R.id.supplier_discuss_price_button_ok);
            holder.reBargainingButtonLayout = view.findViewById(R.id.discuss_price_re_negotiating_button);
            holder.reBargainingButton = (Button) view.findViewById(R.id.discuss_price_re_negotiating);
            holder.newFlagView = view.findViewById(R.id.discuss_price_order_new_flag);
            // Set only at inflation because the flag is fixed for the adapter's lifetime.
            if (isDiscussPriceType){
                holder.titleText.setText(AppConfig.context.getString(R.string.discuss_price_order_title));
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) mConvertView.getTag();
            view = mConvertView;
            // Goods rows are added on every bind, so the previous row's children must be removed
            // first or they would pile up.
            holder.goodsListContainer.removeAllViewsInLayout();
        }
        // A recycled card keeps the visibilities of its last binding, so every button group is
        // hidden here before the branches below reveal what this order needs.
        holder.buttonLayout.setVisibility(View.GONE);
        holder.discussPriceButtonLayout.setVisibility(View.GONE);
        holder.supplierPriceButtonLayout.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.okButton.setVisibility(View.GONE);
        holder.reBargainingButtonLayout.setVisibility(View.GONE);
        holder.purchaseButton.setVisibility(View.GONE);
        final DiscussPriceOrderDataBean itemData = lists.get(position);

        //未读显示
        boolean isRead = itemData.isRead();
        holder.newFlagView.setVisibility(isRead ? View.GONE : View.VISIBLE);

        // Listeners are reattached on every bind so each one captures this row's itemData,
        // replacing those left from the card's previous row.
        holder.discussPriceDiscussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDiscussPriceListener) {
                    mDiscussPriceListener.onDiscussPrice(itemData);
                }
            }
        });

        holder.discussPriceSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row position, not the bean, to the update callback's start hook.
                freshButtonBack.onUpdateStart(position);
            }
        });

        holder.supplierDiscussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDiscussPriceListener) {
                    mDiscussPriceListener.onDiscussPrice(itemData);
                }
            }
        });

        holder.supplierOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDiscussPriceListener) {
                    mDiscussPriceListener.onSupplierDiscussOk(itemData);
                }
            }
        });

        final List<GoodsDataBean> goods = itemData.getGoodslist();
        if (goods != null && goods.size() > 0) {
            for (int j = 0; j < goods.size(); j++) {
                final GoodsDataBean goodsBean;
                // One inflated row per goods item, tagged with its index in the goods list.
                final View goodsView = holder.inflater.inflate(R.layout.item_list_relative, null);
                goodsView.setTag(j);
                holder.goodsListContainer.addView(goodsView);

                ImageView imgView = (ImageView) goodsView.findViewById(R.id.ig_goodsimg);
                TextView name = (TextView) goodsView.findViewById(R.id.tv_goodsname);
                TextView price = (TextView) goodsView.findViewById(R.id.tv_price);
                ExpandTextView spec = (ExpandTextView) goodsView.findViewById(R.id.tv_spec);
                spec.setMaxLines(2);
                TextView num = (TextView) goodsView.findViewById(R.id.tv_price1);
                TextView price2 = (TextView) goodsView.findViewById(R.id.tv_price2);
                //原价
                price2.setVisibility(View.GONE);
                goodsBean = goods.get(j);
                if (goodsBean != null) {
                    //询价商品显示价格
                    if (itemData.isDiscussOrder() && j==0){
                        if (itemData.isShowPriceButton())
                            goodsBean.setPrice(itemData.getPrice());

                    }
                    //加载商品图片
                    Glide.with(MyApplication.getInstance())
                            .load(RequestSender.resolveUrl(goodsBean.getGoodsimg()))
                            .centerCrop()
                            .placeholder(R.mipmap.icon_default_gray)
                            .into(imgView);
                    //调整活动字体样式
                    //活动价
                    String activityPrice = goodsBean.getActivity_price();
                    // A positive activity price becomes the main price and the regular price is
                    // shown struck through. For example, activity "80" and price "100" give "¥80"
                    // beside a struck "100". Unparsable text counts as 0 here.
                    if(NumberFormatUtil.parseDoubleOr(activityPrice, 0) > 0){
                        price2.setVisibility(View.VISIBLE);
                        price.setText("\u00A5" + goodsBean.getActivity_price());
                        price2.setText(goodsBean.getPrice());
                        price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // Paint.setFlags replaces all flags, so this call alone leaves
                        // strike-through plus anti-aliasing.
                        price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }else{
                        price.setText(NumberFormatUtil.cleanStringDoubled(goodsBean.getPrice()));
                    }

                    // Discuss orders whose item price reads as zero or less, with 0 as the
                    // fallback, hide the price entirely.
                    if (itemData.isDiscussOrder()
                            && NumberFormatUtil.parseDoubleOr(goodsBean.getPrice(), 0)<=0){
                        price.setVisibility(View.GONE);
                    } else {
                        price.setVisibility(View.VISIBLE);
                    }
                    name.setText(goodsBean.getGoodsname());
                    spec.setText(NumberFormatUtil.cleanString(goodsBean.getSpec()));
                    String number = goodsBean.getGoodsnum();
                    // Quantities are not shown for discuss orders.
                    if (itemData.isDiscussOrder()){
                        num.setVisibility(View.GONE);
                    } else {
                        num.setVisibility(View.VISIBLE);
                        num.setText("x"+number);
                    }
                }
            }
        }
        holder.xqNum.setText(lists.get(position).getXqnum());

        holder.goodsCount.setText("共" + itemData.getGoodscount() + "件商品  总额：");

        // A positive activity total is shown first. Otherwise supplier users ("3") see the
        // supplier confirm price if it is non-empty and positive once "¥" is stripped, else the
        // order price. For example, "¥0" strips to "0" and falls back to the order price. All
        // other users always see the supplier confirm price.
        if (NumberFormatUtil.parseDoubleOr(itemData.getActivity_price_total(), 0) > 0){
            holder.orderPrice.setText("\u00A5" + itemData.getActivity_price_total());
        } else {
            if ("3".equals(usertype)){
                String confirmPrice = lists.get(position).getSupplierconfirmprice();
                if (!TextUtils.isEmpty(confirmPrice) && NumberFormatUtil
                        .parseDoubleOr(itemData.getSupplierconfirmprice().replace("\u00A5",""), 0) > 0){
                    holder.orderPrice.setText(itemData.getSupplierconfirmprice());
                } else {
                    holder.orderPrice.setText(itemData.getOrderprice());
                }
            } else {
                holder.orderPrice.setText(itemData.getSupplierconfirmprice());
            }
        }
        //平台服务费
        holder.platformServiceFee.setVisibility(View.GONE);
        // The fee line appears only for a positive service price.
        if (NumberFormatUtil.parseDoubleOr(itemData.getServiceprice(), 0) > 0){
            holder.platformServiceFee.setVisibility(View.VISIBLE);
            holder.platformServiceFee.setText("含平台服务费:\u00A5" + itemData.getServiceprice());
        } else {
            holder.platformServiceFee.setVisibility(View.GONE);
        }

        // Discuss orders hide the goods-count line. For ordinary orders, onStatus may hide it
        // again for status 0.
        if (itemData.isDiscussOrder()){
            holder.goodsCountLayout.setVisibility(View.GONE);
        } else {
            holder.goodsCountLayout.setVisibility(View.VISIBLE);
        }

        // Discuss orders take their status text from the bean's preformatted value. Ordinary
        // orders map a numeric code through onStatus, which also reveals buttons.
        if (itemData.isDiscussOrder()){
            holder.statusText.setText(itemData.getFormat_status());
            //供应商处理询价
            if ("3".equals(usertype)){
                if (itemData.isShowSupplierButton()) {
                    holder.supplierPriceButtonLayout.setVisibility(View.VISIBLE);
                    // The same button reads as a first or a repeated quote, depending on
                    // isDiscussPriceAgain.
                    holder.supplierDiscussButton.setText(AppConfig.context.getResources().getString(
                            itemData.isDiscussPriceAgain() ?
                                    R.string.supplier_discuss_price_again
                                    : R.string.supplier_discuss_price));
                }
            }
            //采购商处理询价
            else {
                // Within the buyer's button group, the discuss button is shown or hidden on its
                // own flag.
                if (itemData.isShowPriceButton()){
                    holder.discussPriceButtonLayout.setVisibility(View.VISIBLE);
                    holder.discussPriceDiscussButton.setVisibility(
                            itemData.isShowDiscussPriceButton() ? View.VISIBLE : View.GONE);
                }

                holder.reBargainingButtonLayout.setVisibility(
                        itemData.isShowReBargainingButton() ? View.VISIBLE : View.GONE);
                if (itemData.isShowReBargainingButton()){
                    // The listener is attached only when the button is shown. On other rows the
                    // layout is hidden, so any stale listener cannot be reached.
                    holder.reBargainingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mDiscussPriceListener) {
                                mDiscussPriceListener.onReBargain(itemData);
                            }
                        }
                    });
                }
            }
        } else {
            // A missing or unparsable status becomes -1. No case matches it, so the text is empty
            // and all buttons stay hidden.
            int orderStatus = NumberFormatUtil.parseIntOr(itemData.getStatus(), -1);
            String status = onStatus(orderStatus, holder);
            holder.statusText.setText(status);
        }

        // Cancel and ok both report to the finish hook. Purchase reports to the start hook, as the
        // discuss submit button does.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshButtonBack.onUpdateFinish(position);
            }
        });
        holder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshButtonBack.onUpdateFinish(position);
            }
        });
        holder.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshButtonBack.onUpdateStart(position);
            }
        });


        return view;
    }

    /**
     * Returns the label for a numeric order status and, as a side effect, reveals that status's
     * buttons on the holder. It relies on getView having hidden them first. Unknown codes return
     * an empty string.
     */
    private String onStatus(int status, ViewHolder holder) {
        String statusName = "";
        switch (status) {
            case 0:
                statusName = "待确认";
                // For status 0, suppliers get ok plus the purchase button relabelled to edit the
                // price. User type "5" gets only cancel.
                if ("3".equals(usertype)) {
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.purchaseButton.setVisibility(View.VISIBLE);
                    holder.okButton.setVisibility(View.VISIBLE);
                    holder.purchaseButton.setText("修改价格");
                } else if ("5".equals(usertype)) {
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.okButton.setVisibility(View.GONE);
                }
                holder.goodsCountLayout.setVisibility(View.GONE);
                break;
            case 1:
                statusName = "已确认";
                // For status 1, only user type "5" gets buttons: cancel and purchase.
                if ("5".equals(usertype)){
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.purchaseButton.setVisibility(View.VISIBLE);
                }
                break;
            // Codes 2 and 3 share one label and show no buttons.
            case 2:
            case 3:
                statusName = "已取消";
                break;
            case 4:
                statusName = "已下单";
                break;
        }
        return statusName;
    }

    public void setDiscussPriceListener(DiscussPriceListener listener){
        this.mDiscussPriceListener = listener;
    }

    /**
     * Per-card cache of child views, kept as the card's tag so a recycled card skips findViewById.
     */
    class ViewHolder {
        TextView xqNum, goodsCount, orderStatus, statusText, orderPrice, platformServiceFee, titleText;
        RelativeLayout buttonLayout;
        Button purchaseButton, okButton, cancelButton;
        LinearLayout goodsListContainer;
        LayoutInflater inflater;
        LinearLayout goodsCountLayout;

        //询价
        View discussPriceButtonLayout;
        Button discussPriceDiscussButton;
        Button discussPriceSubmitButton;
        //供应商询价
        View supplierPriceButtonLayout;
        Button supplierDiscussButton;
        Button supplierOkButton;
        //重新议价
        View reBargainingButtonLayout;
        Button reBargainingButton;

        View newFlagView;
    }

    /**
     * Receives the card actions that need the whole order bean. Each call passes the row's
     * DiscussPriceOrderDataBean.
     */
    public interface DiscussPriceListener{
        /** 采购商发起询价 */
        void onDiscussPrice(DiscussPriceOrderDataBean orderBean);

        /** 供应商报价 */
        void onSupplierDiscussOk(DiscussPriceOrderDataBean orderBean);
        /** 采购商重新议价 */
        void onReBargain(DiscussPriceOrderDataBean orderBean);
    }

}
