/*
 * Renders order rows, each holding a nested, rebuilt list of goods lines plus action buttons whose
 * visibility depends on the order's status fields. A view holder is cached in the row's tag, so
 * recycled rows reuse their looked-up views. The goods container is emptied before each rebind.
 * Button taps do no work here; they pass the row position to a FreshImg1CallBack that must be
 * supplied through setImgShowFresh before any button is tapped.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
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
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

/**
 * Marked deprecated; rows come from the lists field of OrderDetailed2DTO.DataBean entries.
 */
@Deprecated
public class OrderDetailed2Adaper extends BaseListAdapter<OrderDetailed2DTO, GridView> implements Serializable {

    private List<OrderDetailed2DTO.DataBean> lists;
    private String orderid1;
    /**
     * Receives row positions from the detail and upload buttons. It is null until setImgShowFresh
     * is called.
     */
    private FreshImg1CallBack freshButtonBack;
    private String image = "http://";

    public OrderDetailed2Adaper(Context context, List<OrderDetailed2DTO.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }
    public void setImgShowFresh(FreshImg1CallBack imgShowFresh) {
        this.freshButtonBack = imgShowFresh;
    }


    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw data bean, with no bounds or null check on the list.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderDetailed2ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detailed2, null, false);
            // The holder is built once per inflated view and stored in the tag, so later binds
            // skip the findViewById lookups.
            holder = new OrderDetailed2ViewHolder();
            holder.orderSn = convertView.findViewById(R.id.tv_ordersn);
            holder.orderStatus = convertView.findViewById(R.id.tv_orderstatus);
            holder.orderCount = convertView.findViewById(R.id.tv_orderCount);
            holder.price = convertView.findViewById(R.id.tv_orderprice);
            holder.goodsListContainer = convertView.findViewById(R.id.list_relative);
            holder.detailsButton = convertView.findViewById(R.id.bt_view_details);
            holder.uploadButton = convertView.findViewById(R.id.bt_upload_documents);
            holder.riceCoinsButton = convertView.findViewById(R.id.bt_change_rice_coins);
            holder.buttonsLayout = convertView.findViewById(R.id.layout_buttons);
            // Kept in the holder so each bind can inflate goods lines without fetching an inflater
            // again.
            holder.inflater = LayoutInflater.from(context);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailed2ViewHolder) convertView.getTag();
            // Clears the goods lines of the previous entry, so a recycled row does not keep the
            // earlier lines and add new ones to them.
            holder.goodsListContainer.removeAllViewsInLayout();
        }
        // Hidden by default and made visible only in the upload case below, so recycled rows do
        // not keep a visible button bar.
        holder.buttonsLayout.setVisibility(View.GONE);
        holder.orderSn.setText(lists.get(position).getOrdersn());
        holder.orderStatus.setText(lists.get(position).getOrderstatus());
        holder.orderCount.setText("共"+lists.get(position).getGoodsnumber()+"件商品  "+ AppConfig.context.getString(R.string.the_total_amount_of_orders));
        holder.price.setText(lists.get(position).getMoney());

        //  商品详情信息
        if (lists.get(position).getGoodslist() != null) {
            // Adds one child view per goods entry, tagged with its index within the order. For
            // example, three goods give children tagged 0, 1 and 2.
            for (int i = 0; i < lists.get(position).getGoodslist().size(); i++) {
                View itemListView = holder.inflater.inflate(R.layout.item_list_relative, null);
                itemListView.setTag(i);
                holder.goodsListContainer.addView(itemListView);
                ImageView goodsImage = itemListView.findViewById(R.id.ig_goodsimg);
                TextView goodsName = itemListView.findViewById(R.id.tv_goodsname);
                TextView goodsPrice = itemListView.findViewById(R.id.tv_price);
                TextView goodsAttr = itemListView.findViewById(R.id.tv_spec);
                // Limits the attribute text to two lines so long specs do not stretch the goods
                // line.
                goodsAttr.setMaxLines(2);
                TextView goodsNumber = itemListView.findViewById(R.id.tv_price1);
                Glide.with(MyApplication.getAppContext())
                        .load(RequestSender.resolveUrl(lists.get(position).getGoodslist().get(i).getGoodsthumb()))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(goodsImage);
                goodsName.setText(lists.get(position).getGoodslist().get(i).getGoodsname());
                goodsPrice.setTextColor(AppContextHolder.getResources().getColor(R.color.user_text));
                // The quantity is shown in the price view as, for example, "x3".
                goodsPrice.setText("x" + lists.get(position).getGoodslist().get(i).getGoodsnumber());
                goodsPrice.setTextColor(AppContextHolder.getColor(R.color.user_text1));
                // The separate number view is hidden because the quantity already appears in the
                // price view.
                goodsNumber.setVisibility(View.GONE);
                goodsAttr.setText(NumberFormatUtil.cleanString(lists.get(position).getGoodslist().get(i).getGoodsattr()));
            }

        }

        // All buttons start hidden on every bind because the view may be recycled from a row that
        // showed them.
        holder.uploadButton.setVisibility(View.GONE);
        holder.riceCoinsButton.setVisibility(View.GONE);
        holder.detailsButton.setVisibility(View.GONE);

       // Status numbers 2, 0, 4 and 7 get no action buttons. Otherwise, an examine flag of "1"
       // with shipping status "0" shows the bar and the upload button. For example, status "3",
       // examine "1" and shipping "0" shows upload, while shipping "1" keeps the bar hidden.
       if ("2".equals(lists.get(position).getOrderstatusnum()) || "0".equals(lists.get(position).getOrderstatusnum())
                || "4".equals(lists.get(position).getOrderstatusnum()) || "7".equals(lists.get(position).getOrderstatusnum())) {
           holder.uploadButton.setVisibility(View.GONE);
           holder.riceCoinsButton.setVisibility(View.GONE);
        } else if("1".equals(lists.get(position).getExamine())){
                if ("0".equals(lists.get(position).getShippingstatus())) {
                    holder.buttonsLayout.setVisibility(View.VISIBLE);
                    holder.uploadButton.setVisibility(View.VISIBLE);
                }

                holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bound position to the callback, which must be set, or the tap
                        // fails on a null callback.
                        freshButtonBack.previewImg(position);
                    }
                });
                holder.uploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //上传凭证
                        freshButtonBack.updateGvImgShow(position);
                    }
                });

            } else{
           holder.uploadButton.setVisibility(View.GONE);
           holder.riceCoinsButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches row views plus an inflater for goods lines. It is attached to each row through
     * setTag.
     */
    class OrderDetailed2ViewHolder {
        TextView orderSn;
        TextView orderStatus;
        TextView orderCount;
        TextView price;
        LinearLayout goodsListContainer;
        LayoutInflater inflater;
        Button detailsButton, uploadButton, riceCoinsButton;
        LinearLayout buttonsLayout;
    }
}
