/*
 * Binds a list of order entries to rows that show the serial number, spec, total price, item
 * count, goods name, an order file image and a review-status badge. The badge text and style come
 * from two status strings on each entry. The constructor reads a user id and certificate from the
 * "config" preferences and keeps the page number. Tapping a row opens ViewDetails1Activity for
 * that order, passing the row's user id as "agent" and the page as "type". Row child views are
 * looked up again on every getView call, because no holder is stored on the view.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ViewDetails1Activity;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed1DTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

/**
 * Rows are read from the lists field of OrderDetailed1DTO.DataBean entries, not from the adapter's
 * declared element type.
 */
public class OrderDetailed1Adaper extends BaseListAdapter<OrderDetailedDTO, GridView> implements Serializable {
    private List<OrderDetailed1DTO.DataBean> lists;
    private int page;
    private String userid;
    private String certificate;
    private String image;
    private String orderid;
    private String orderstatus;
    private String paystatus;
    private String shippingstatus;
    /**
     * Status text colors as inflated from the layout, used to undo the approved color when a
     * recycled row is bound to a non-approved entry.
     */
    private ColorStateList defaultStatusColors;

    /**
     * Missing preference keys give empty strings. The page value is not used for display and is
     * only forwarded to the details screen.
     */
    public OrderDetailed1Adaper(Context context, List<OrderDetailed1DTO.DataBean> lists, int page) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.userid = sp.getString("userid","");
        this.certificate = sp.getString("certificate","");
        this.context = context;
        this.lists = lists;
        this.page = page;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated view still has its layout colors, so the default status colors
        // are captured here, before any setTextColor call changes them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detailed1, null, false);
            defaultStatusColors = ((TextView) convertView.findViewById(R.id.tv_orderstatus)).getTextColors();
        }
        final OrderDetailed1ViewHolder holder = new OrderDetailed1ViewHolder();
        holder.orderFileImage = convertView.findViewById(R.id.ig_orderfile);
        holder.orderSn = convertView.findViewById(R.id.tv_ordersn);
        holder.goodsSpec = convertView.findViewById(R.id.tv_orderspec);
        holder.price = convertView.findViewById(R.id.tv_orderprice);
        holder.orderCount = convertView.findViewById(R.id.tv_orderCount);
        holder.goodsName = convertView.findViewById(R.id.tv_goodsname);
        holder.orderStatus = convertView.findViewById(R.id.tv_orderstatus);
        holder.itemLayout = convertView.findViewById(R.id.relata);


        holder.orderSn.setText(lists.get(position).getOrdersn());

        // These fields are overwritten on each bind, so after a scroll they hold the values of the
        // last row bound, not of any particular row.
        orderstatus = lists.get(position).getOrderstatus();    // 订单状态
        Logger.logError("Test", "业务员订单详情--未确认="+position);
        paystatus = lists.get(position).getPaystatus(); //付款状态
        shippingstatus = lists.get(position).getShippingstatus(); //配送状态

        holder.goodsSpec.setText(lists.get(position).getOrderspec());
        holder.price.setText("订单总额：¥" + lists.get(position).getOrderprice());
        holder.orderCount.setText("共" + lists.get(position).getOrderCount() + "件商品");
        holder.goodsName.setText(lists.get(position).getGoodsname());

        // Reset on each bind so a row without an order file does not reuse the previous row's
        // image URL.
        image = null;
        if (lists.get(position).getOrderfile() != null) {
            image = RequestSender.resolveUrl(lists.get(position).getOrderfile());
        }

        String ordercertificatestatus = lists.get(position).getOrdercertificatestatus();
        String ordershipmentstatus = lists.get(position).getOrdershipmentstatus();

        // Both statuses "1" means approved, and either one "2" means rejected. Anything else is
        // pending. For example, ("1","1") is approved, ("1","2") is rejected and ("1","0") is
        // pending. The approved test runs first, so "2" is only checked once both are not "1".
        if ("1".equals(ordercertificatestatus) && "1".equals(ordershipmentstatus)) {
            holder.orderStatus.setText("审核通过");
            holder.orderStatus.setTextColor(context.getResources().getColor(R.color.text_voucher1));
            holder.orderStatus.setBackgroundResource(R.drawable.buttonstyle5);
        } else if ("2".equals(ordercertificatestatus) || "2".equals(ordershipmentstatus)) {
            holder.orderStatus.setText("审核不通过");
            // The default colors are restored explicitly because a recycled view may still carry
            // the approved color.
            holder.orderStatus.setTextColor(defaultStatusColors);
            holder.orderStatus.setBackgroundResource(R.drawable.buttonstyle4);
        } else {
            holder.orderStatus.setText("待审核");
            holder.orderStatus.setTextColor(defaultStatusColors);
            holder.orderStatus.setBackgroundResource(R.drawable.buttonstyle4);
        }


        // Loading with the application context ties the request to the app lifecycle rather than
        // to the hosting screen.
        Glide.with(MyApplication.getAppContext())
                .load(image)
                .centerCrop()
                .placeholder(R.mipmap.icon_default_gray)
                .into(holder.orderFileImage);

        // The listener is replaced on every bind. It reads the list at click time using the
        // captured position, so it uses whatever entry sits at that index when tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agent = lists.get(position).getUserid();
                String orderid = lists.get(position).getOrderid();
                Logger.logError("Test", "业务员订单详情--未确认="+position);
                Intent toOrderDetailsActivity = new Intent(context,
                        ViewDetails1Activity.class);
                toOrderDetailsActivity.putExtra("orderid", orderid);
                toOrderDetailsActivity.putExtra("agent", agent);
                // The page number is sent as a string extra.
                toOrderDetailsActivity.putExtra("type", String.valueOf(page));
                context.startActivity(toOrderDetailsActivity);
            }

        });
        return convertView;
    }


    class OrderDetailed1ViewHolder {
        TextView orderSn;
        TextView orderStatus;
        TextView goodsName;
        TextView goodsSpec;
        TextView price;
        TextView orderCount;
        ImageView orderFileImage;
        RelativeLayout itemLayout;
    }

}
