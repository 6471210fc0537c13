/*
 * Renders one row per order: the order number, one inflated sub-row per goods item (thumbnail,
 * name, attributes, price, quantity), then a status label, the order total and the item count.
 * Which action buttons a row shows depends on the user type read from the "config" preferences at
 * construction and on the order's status codes. Button clicks are passed to a StepListener set
 * through setImgShowFresh, which has to be set before any button is tapped because the handlers
 * call it directly. setStatusLabels turns status codes into display text held in fields shared by
 * all rows, so getView resets shippingstatus1 before each call to it.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.UploadDocumentsActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.Brirovo.DaMiYinApp.view.StepListener;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单页 - 带图片的 适配器
 */
@Deprecated
public class OrderDetailedAdaper extends BaseListAdapter<OrderDetailedDTO, GridView> implements Serializable {
    /**
     * The orders being shown. getCount returns its size and getView indexes it by position. The
     * caller's list is stored as is, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<OrderDetailedDTO.DataBean> lists;
    private ArrayList<String> imgList1 = new ArrayList<String>();
    /**
     * Set by setStatusLabels. getView shows shippingstatus1 as the status label when the order is
     * neither cancelled nor unpaid.
     */
    private String orderstatus1, paystatus1, shippingstatus1;//订单详情网络请求获得的数据，需要转换成文字显示 订单状态  付款状态 发货状态
    private int page;
    private String userid;
    private String certificate;
    private String usertype;
    /**
     * Raw status codes of the row bound most recently, overwritten on every getView call; orderid
     * is set only when the 修改凭证 button is clicked.
     */
    private String orderid, orderstatus, paystatus, shippingstatus;
    private String orderid1;
    private String image;

    //详情点击跳转的监听接口
    private StepListener imgShowFresh;

    /**
     * Reads the user id, certificate and user type from the private "config" preferences, each
     * defaulting to an empty string; a user type of "6" selects the 代客下单/cancel button set in
     * getView.
     */
    public OrderDetailedAdaper(Context context, List<OrderDetailedDTO.DataBean> lists, int page) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");

        this.context = context;
        this.lists = lists;
        this.page = page;

    }

    @Override
    public int getCount() {

        //if null, return 0
        return null == lists ? 0 : lists.size();
    }

    @SuppressWarnings("unused")
    @SuppressLint( {"CutPasteId", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final OrderViewHolder holder;
        // A new row inflates the layout and caches its views in a holder stored as the view tag. A
        // recycled row reuses that holder and clears its goods sub-rows, so items from the order
        // it showed before don't pile up under the new one.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_detailed, null, false);
            holder = new OrderViewHolder();
            holder.bt_upload_documents = (Button) view.findViewById(R.id.bt_upload_documents);
            holder.bt_upload_documents.setVisibility(View.GONE);
            holder.bt_view_details = (Button) view.findViewById(R.id.bt_view_details);
            holder.tv_ordersn = (TextView) view.findViewById(R.id.tv_ordersn);
            holder.tv_orderstatus = (TextView) view.findViewById(R.id.tv_orderstatus);
            holder.tv_orderprice = (TextView) view.findViewById(R.id.tv_orderprice);
            holder.tv_orderCount = (TextView) view.findViewById(R.id.tv_orderCount);
            holder.goodsListRelative = (LinearLayout) view.findViewById(R.id.list_relative);
            holder.inflater = (LayoutInflater.from(context));
            holder.locking_balance = (TextView) view.findViewById(R.id.locking_balance);
            holder.bt_cancel_order = (Button) view.findViewById(R.id.bt_cancel_order);
            holder.layout_buttons = (LinearLayout) view.findViewById(R.id.layout_buttons);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderViewHolder) view.getTag();
            holder.goodsListRelative.removeAllViewsInLayout();
        }

        // Both button areas are hidden on every bind and the branches below turn on only the ones
        // that apply, so a recycled row does not keep the previous order's buttons.
        holder.bt_cancel_order.setVisibility(View.GONE);
        holder.layout_buttons.setVisibility(View.GONE);

        //订单号
        holder.tv_ordersn.setText(lists.get(position).getOrdersn());
        //商品信息
        if (lists.get(position).getGoodslist() != null) {
            // One sub-row per goods item, added in list order; each sub-row's tag is its item
            // index.
            for (int i = 0; i < lists.get(position).getGoodslist().size(); i++) {
                View view2 = holder.inflater.inflate(R.layout.item_list_relative, null);
                view2.setTag(i);
                holder.goodsListRelative.addView(view2);
                //获取商品列表item的每个数据
                ImageView iv_goodsimg = (ImageView) view2.findViewById(R.id.ig_goodsimg);// 图片
                TextView tv_goodsname = (TextView) view2.findViewById(R.id.tv_goodsname);// 文字
                TextView tv_price = (TextView) view2.findViewById(R.id.tv_price);// 价格
                ExpandTextView tv_spec = (ExpandTextView) view2.findViewById(R.id.tv_spec);// 规格 --- 不要用TextView
                tv_spec.setMaxLines(2);
                TextView tv_price1 = (TextView) view2.findViewById(R.id.tv_price1);
                TextView tv_price2 = (TextView) view2.findViewById(R.id.tv_price2);// 原价格
                Glide.with(MyApplication.getAppContext())
                        .load(RequestSender.getImageUrl(lists.get(position).getGoodslist().get(i).getGoodsthumb()))
                        .centerCrop().placeholder(R.mipmap.icon_default_gray).into(iv_goodsimg);
                tv_goodsname.setText(lists.get(position).getGoodslist().get(i).getGoodsname());
                tv_spec.setText(NumberFormatUtil.formatAttr(lists.get(position).getGoodslist().get(i).getGoodsattr()));
                tv_price2.setVisibility(View.GONE);
                Logger.debug("Test","订单页面--跳转详情=="+ NumberFormatUtil.parseDouble(lists.get(position).getGoodslist().get(i).getActivity_price(), 0.00));
                // The activity price is parsed with a 0.00 fallback. For "88" the row shows "¥88"
                // with the formatted goods price struck through as the original price. An empty,
                // "0" or unparsable value shows only the formatted goods price.
                if (NumberFormatUtil.parseDouble(lists.get(position).getGoodslist().get(i).getActivity_price(), 0.00) > 0.00) {
                    tv_price2.setVisibility(View.VISIBLE);
                    tv_price.setText("¥"+lists.get(position).getGoodslist().get(i).getActivity_price());
                    tv_price2.setText(lists.get(position).getGoodslist().get(i).getFormatedgoodsprice());
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  // 中间有个横线
                    // Paint.setFlags replaces the whole flag set, so this call sets strike-through
                    // together with anti-aliasing.
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    tv_price.setText(lists.get(position).getGoodslist().get(i).getFormatedgoodsprice());
                }
                tv_price1.setText("x" + lists.get(position).getGoodslist().get(i).getGoodsnumber());    // 数量
            }
        }
        orderstatus = lists.get(position).getOrderstatus();
        paystatus = lists.get(position).getPaystatus();
        shippingstatus = lists.get(position).getShippingstatus();

        // Fills shippingstatus1 for the status label below. A code not listed there leaves the
        // label empty.
        shippingstatus1 = "";
        setStatusLabels(orderstatus, paystatus, shippingstatus);
        holder.bt_upload_documents.setVisibility(View.GONE);

        // Agent users (type "6") get 代客下单 and cancel buttons only when pushcustomer parses to 0 or
        // less (unparsable counts as 0). A cancelled order (status "2") hides both buttons again
        // even if the first check showed them.
        if ("6".equals(usertype)) {
            if (NumberFormatUtil.parseDouble(lists.get(position).getPushcustomer(), 0.00) <= 0.00) {
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setText("代客下单");
                holder.bt_cancel_order.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // 代客下单 reports the row position through onStepChanged, and cancel reports
                        // it through onStepFinished.
                        imgShowFresh.onStepChanged(position);
                    }
                });
                // 取消下单
                holder.bt_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgShowFresh.onStepFinished(position);
                    }
                });
            }
            if ("2".equals(orderstatus)) {
                holder.bt_upload_documents.setVisibility(View.GONE);
                holder.bt_cancel_order.setVisibility(View.GONE);
            }
        } else {
            // For other users, a finished shipment (shipping status "2") whose certificate or
            // shipment status is "2" gets 修改凭证. It opens UploadDocumentsActivity with the order
            // item, its id, "saty" = "2" and the button label as extras.
            if ("2".equals(shippingstatus) && (
                    "2".equals(lists.get(position).getOrdercertificatestatus())
                            ||
                            "2".equals(lists.get(position).getOrdershipmentstatus())
            )) {
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setText("修改凭证");
                holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        orderid = lists.get(position).getOrderid();
                        Intent intent = new Intent(context, UploadDocumentsActivity.class);
                        intent.putExtra("result", lists.get(position));
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("saty", "2");
                        intent.putExtra("redentials", "修改凭证");
                        context.startActivity(intent);
                    }
                });
            }

            // An unpaid order that is not cancelled reuses the same button as a pay button,
            // replacing any 修改凭证 text and listener set above. A positive surplus such as "12.50"
            // shows "*已锁定金额 ¥ 12.50".
            if ("0".equals(lists.get(position).getPaystatus()) && !"2".equals(orderstatus)) {
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setText(R.string.pay_order);
                if (NumberFormatUtil.parseDouble(lists.get(position).getSurplus(), 0.00) > 0.00) {
                    holder.locking_balance.setVisibility(View.VISIBLE);
                    holder.locking_balance.setText("*已锁定金额 ¥ " + lists.get(position).getSurplus());
                } else {
                    holder.locking_balance.setVisibility(View.GONE);
                }
                //支付
                holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        imgShowFresh.onStepStarted(position);
                    }
                });
            } else {
                holder.bt_view_details.setVisibility(View.GONE);
                holder.locking_balance.setVisibility(View.GONE);
            }

            // Shipping status "1" turns the same button into 确认收货, and this replaces the text and
            // listener set above. For example, paystatus "0" with shippingstatus "1" ends with
            // 确认收货. The click stores the order id in orderid1 and then calls onStepFinished.
            if ("1".equals(shippingstatus)) {
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setText("确认收货");
                holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        orderid1 = lists.get(position).getOrderid();
                        imgShowFresh.onStepFinished(position);
                    }
                });
            }
        }

        // Label priority is cancelled first, then unpaid, then the shipping label. For example,
        // orderstatus "1", paystatus "2" and shippingstatus "3" shows 配货中, while an unknown
        // shipping code shows an empty label.
        if ("2".equals(orderstatus)) {
            holder.tv_orderstatus.setText("已取消");
        } else {
            if ("0".equals(paystatus)) {
                holder.tv_orderstatus.setText("未付款");
            } else {
                holder.tv_orderstatus.setText(shippingstatus1);
            }
        }
        // The total uses activity_price_total when it parses above zero and falls back to
        // orderprice; both are prefixed with the total-amount string resource.
        if (NumberFormatUtil.parseDouble(lists.get(position).getActivity_price_total(), 0.00) > 0.00) {
            holder.tv_orderprice.setText(AppConfig.context.getString(R.string.the_total_amount_of_orders) +
                    NumberFormatUtil.formatPrice(lists.get(position).getActivity_price_total()));
        } else {
            holder.tv_orderprice.setText(AppConfig.context.getString(R.string.the_total_amount_of_orders) +
                    NumberFormatUtil.formatPrice(lists.get(position).getOrderprice()));
        }

        holder.tv_orderCount.setText("共" + lists.get(position).getOrderCount() + "件商品");

        return view;
    }


    /**
     * Each if-chain assigns its field only when a code matches, so an unmatched code leaves that
     * field holding the previous row's text. Shipping codes "1" and "4" both map to 已发货.
     */
    private void setStatusLabels(String orderstatus, String paystatus, String shippingstatus) {
        if ("0".equals(orderstatus)) {
            orderstatus1 = "未确认";
        } else if ("1".equals(orderstatus)) {
            orderstatus1 = "已确认";
        } else if ("2".equals(orderstatus)) {
            orderstatus1 = "取消";
        } else if ("3".equals(orderstatus)) {
            orderstatus1 = "无效";
        } else if ("4".equals(orderstatus)) {
            orderstatus1 = "退货";
        } else if ("5".equals(orderstatus)) {
            orderstatus1 = "已分单";
        } else if ("6".equals(orderstatus)) {
            orderstatus1 = "部分分单";
        } else if ("7".equals(orderstatus)) {
            orderstatus1 = "已退回";
        } else if ("8".equals(orderstatus)) {
            orderstatus1 = "已下发生产";
        }

        if ("0".equals(paystatus)) {
            paystatus1 = "未付款";
        } else if ("1".equals(paystatus)) {
            paystatus1 = "付款中";
        } else if ("2".equals(paystatus)) {
            paystatus1 = "已付款";
        }
        if ("0".equals(shippingstatus)) {
            shippingstatus1 = "未发货";
        } else if ("1".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("2".equals(shippingstatus)) {
            shippingstatus1 = "已完成";
        } else if ("3".equals(shippingstatus)) {
            shippingstatus1 = "配货中";
        } else if ("4".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("5".equals(shippingstatus)) {
            shippingstatus1 = "发货中";
        }
    }

    /**
     * The listener receives the row position: onStepStarted for pay, onStepChanged for 代客下单, and
     * onStepFinished for cancel or 确认收货.
     */
    public void setImgShowFresh(StepListener imgShowFresh) {
        this.imgShowFresh = imgShowFresh;
    }

    /**
     * 只有支付和查看详情两个回调的页面：支付走 onRePayment，其余按钮都打开订单详情（取消、确认收货在详情页完成）
     */
    public void setImgShowFresh(final RePayment rePayment) {
        // Each callback forwards the row position unchanged, so RePayment gets an index into this
        // adapter's list.
        this.imgShowFresh = new StepListener() {
            @Override
            public void onStepStarted(int index) {
                rePayment.onRePayment(index);
            }

            @Override
            public void onStepChanged(int index) {
                rePayment.onViewTheDetails(index);
            }

            @Override
            public void onStepFinished(int index) {
                rePayment.onViewTheDetails(index);
            }
        };
    }

    /**
     * Created once per inflated row and kept as its tag; inflater is kept here to inflate the
     * goods sub-rows on each bind.
     */
    class OrderViewHolder {
        Button bt_upload_documents, bt_view_details;
        TextView tv_orderstatus;    // 订单状态
        TextView tv_orderprice, locking_balance;    // 商品价格信息
        TextView tv_ordersn;        // 订单sn
        TextView tv_orderCount;     // 商品总数
        LinearLayout goodsListRelative;
        LayoutInflater inflater;
        Button bt_cancel_order;
        LinearLayout layout_buttons;
    }
}
