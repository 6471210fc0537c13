/*
 * Renders a list of orders. Each row shows goods lines built at bind time, a price summary, an
 * optional platform service fee line, and action buttons that depend on the order status. The user
 * type read from the "config" preferences in the constructor decides which buttons appear and
 * whether a supplier-confirmed price replaces the order price. getView hides all buttons first and
 * onStatus then shows the ones that apply, so that order of steps keeps recycled rows correct.
 * Taps on the two buttons go, with the row position, to the callback set through setImgShowFresh,
 * which must be set before any button can be tapped.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.bean.SpecfiedPrintingDTO;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class SpecfiedPrintingAdapter extends MyBaseAdapter<OrderDetailed2DTO,GridView> implements Serializable {

    private String image="http://";
    private List<SpecfiedPrintingDTO.DataBean> lists;
    /**
     * Receives both button taps. It stays null until setImgShowFresh is called.
     */
    private FreshImg1CallBack freshButtonBack;
    /**
     * usertype is read once in the constructor and is an empty string when the preference is
     * absent. In that case no comparison with "3" or "5" matches, so no buttons are shown and the
     * plain order price is used.
     */
    private String orderid1,usertype;

    /**
     * 设置更新按钮显示的回调
     * @param callBack
     */
    public void setImgShowFresh(FreshImg1CallBack callBack){
        this.freshButtonBack=callBack;
    }

    public SpecfiedPrintingAdapter(Context context,List<SpecfiedPrintingDTO.DataBean> orderDataList) {
        this.context=context;
        this.lists=orderDataList;

        // Preferences are read only here, so a changed user type takes effect only in a newly
        // built adapter.
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", context.MODE_PRIVATE);
        usertype = sharedPreferences.getString("usertype", "");
    }
    @Override
    public int getCount() {
        return lists==null?0:lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the order entry itself, unlike getItemId, which returns the position.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpecfiedPrintingAdapter.ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_specfied_printing, null, false);
            viewHolder = new SpecfiedPrintingAdapter.ViewHolder();
            viewHolder.tv_xqnum = (TextView) convertView.findViewById(R.id.tv_xqnum);
            viewHolder.tv_goodscount = (TextView) convertView.findViewById(R.id.tv_goodscount);
            viewHolder.tv_orderprice = (TextView) convertView.findViewById(R.id.tv_orderprice);
            viewHolder.layout_validate = (LinearLayout) convertView.findViewById(R.id.list_relative);
            viewHolder.inflater = LayoutInflater.from(context);
            viewHolder.tv_orderstatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
            viewHolder.rela_button = (RelativeLayout) convertView.findViewById(R.id.rela_button);
            viewHolder.tv_tv_status = (TextView) convertView.findViewById(R.id.tv_tv_status);
            viewHolder.bt_cancel = (Button) convertView.findViewById(R.id.bt_cancel);
            viewHolder.bt_purchase_immediately = (Button) convertView.findViewById(R.id.bt_purchase_immediately);
            viewHolder.lin_goodscount = (LinearLayout) convertView.findViewById(R.id.lin_goodscount);
            viewHolder.text_pingtai = (TextView) convertView.findViewById(R.id.text_pingtai);
            viewHolder.view00 = convertView.findViewById(R.id.view00);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (SpecfiedPrintingAdapter.ViewHolder) convertView.getTag();
            // A recycled row still holds the goods views of its previous order. Clearing the
            // container before adding new ones stops them from piling up.
            viewHolder.layout_validate.removeAllViewsInLayout();
        }

        // Every bind starts with the buttons hidden. onStatus later shows only those that fit the
        // status and user type, so a recycled row never keeps buttons from an earlier order.
        viewHolder.rela_button.setVisibility(View.GONE);
        viewHolder.bt_cancel.setVisibility(View.GONE);
        viewHolder.bt_purchase_immediately.setVisibility(View.GONE);

        // One goods view is inflated per item in the order's goods list, and this happens again on
        // every bind.
        for ( int i =0;i < lists.get(position).getGoodslist().size();i++){
            View validateItem = viewHolder.inflater.inflate(R.layout.item_list_relative, null);
            // The tag holds the item's index within its order.
            validateItem.setTag(i);
            viewHolder.layout_validate.addView(validateItem);
            ImageView ig_goodsimg = (ImageView) validateItem.findViewById(R.id.ig_goodsimg);
            TextView tv_goodsname = (TextView) validateItem.findViewById(R.id.tv_goodsname);
            TextView tv_price = validateItem.findViewById(R.id.tv_price);
            TextView tv_spec = validateItem.findViewById(R.id.tv_spec);
            TextView tv_price1 = validateItem.findViewById(R.id.tv_price1);
            TextView tv_price2 = validateItem.findViewById(R.id.tv_price2);
            Glide.with(MyApplication.getApplication())
                    .load(Okhttp.JudgmentURL(lists.get(position).getGoodslist().get(i).getGoodsimg()))
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(ig_goodsimg);
            tv_price2.setVisibility(View.GONE);
            // An activity price above zero marks a discounted item. For example, activity price
            // "8" and price "10" show "¥8" with "10" struck through beside it. A value that cannot
            // be parsed counts as 0 through the default argument, so the regular price branch is
            // taken.
            if (ConvertUtil.convertToDouble(lists.get(position).getGoodslist().get(i).getActivity_price(), 0)>0){
                tv_price2.setVisibility(View.VISIBLE);
                tv_price.setText("¥"+lists.get(position).getGoodslist().get(i).getActivity_price());
                tv_price2.setText(lists.get(position).getGoodslist().get(i).getPrice());
                tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                // This second setFlags call replaces the first, leaving strike-through plus
                // anti-aliasing as the paint flags.
                tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //去除锯齿
            }else {
                // Without an activity price the regular price is shown exactly as given, with no
                // "¥" added here.
                tv_price.setText(lists.get(position).getGoodslist().get(i).getPrice());
            }
            tv_goodsname.setText(lists.get(position).getGoodslist().get(i).getGoodsname());
            tv_spec.setText(lists.get(position).getGoodslist().get(i).getSpec());
            tv_price1.setText("x" + lists.get(position).getGoodslist().get(i).getGoodsnum());

        }

        // The summary block is hidden here and shown again below before onStatus runs. onStatus
        // can then hide it for status 0.
        viewHolder.lin_goodscount.setVisibility(View.GONE);
        viewHolder.tv_xqnum.setText(lists.get(position).getXqnum());
        viewHolder.tv_goodscount.setText("共"+lists.get(position).getGoodscount()+"件商品  总额：");
        // The activity total wins when it is above zero. Otherwise, user type "3" shows the
        // supplier-confirmed price when it is non-empty and above zero after "¥" is stripped, and
        // falls back to the order price when it is not. For example, type "3" with activity total
        // "0" and supplier price "¥120" shows "¥120"; with "¥0" it shows the order price.
        if (ConvertUtil.convertToDouble(lists.get(position).getActivity_price_total(),0)>0){
            viewHolder.tv_orderprice.setText("¥"+lists.get(position).getActivity_price_total());
        }else {
            if ("3".equals(usertype)){
                if (!TextUtils.isEmpty(lists.get(position).getSupplierconfirmprice())
                        && ConvertUtil.convertToDouble(lists.get(position).getSupplierconfirmprice().replace("¥",""),0) > 0
                ){
                    viewHolder.tv_orderprice.setText(lists.get(position).getSupplierconfirmprice());
                }else {
                    viewHolder.tv_orderprice.setText(lists.get(position).getOrderprice());
                }

            }else{
                viewHolder.tv_orderprice.setText(lists.get(position).getOrderprice());
            }
        }
        viewHolder.text_pingtai.setVisibility(View.GONE);
        // The fee text and its divider view00 are shown together, and only when the service price
        // parses above zero.
        if (ConvertUtil.convertToDouble(lists.get(position).getServiceprice(),0)>0){
            viewHolder.text_pingtai.setVisibility(View.VISIBLE);
            viewHolder.text_pingtai.setText("含平台服务费:¥"+lists.get(position).getServiceprice());
            viewHolder.view00.setVisibility(View.VISIBLE);
        }else {
            viewHolder.text_pingtai.setVisibility(View.GONE);
            viewHolder.view00.setVisibility(View.GONE);
        }
        // This must come before the onStatus call, which hides the block again for status 0.
        viewHolder.lin_goodscount.setVisibility(View.VISIBLE);

        // onStatus both returns the status label and sets the button visibility for this row.
        viewHolder.tv_tv_status.setText(onStatus(lists.get(position).getStatus(),viewHolder));

        // Each listener captures its own final position. The first button reports through
        // updateGvImgShow and the second through openGallery.
        viewHolder.bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshButtonBack.updateGvImgShow(position);
            }
        });
        viewHolder.bt_purchase_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshButtonBack.openGallery(position);
            }
        });

        return convertView;
    }

    /**
     * Maps a status code to its label and, as a side effect, shows buttons by user type. Codes 2
     * and 3 share the same label, and 4 has its own. Any code outside 0 to 4 returns an empty
     * string and leaves every button hidden.
     */
    private String onStatus(int status,ViewHolder viewHolder){
        String status_string = "";
        switch (status){
            case 0: //未确认
                // For user type "3", both buttons are shown and relabelled for confirming and
                // changing the price. For user type "5", only the first button is shown.
                if ("3".equals(usertype)) {
                    viewHolder.rela_button.setVisibility(View.VISIBLE);
                    viewHolder.bt_cancel.setVisibility(View.VISIBLE);
                    viewHolder.bt_purchase_immediately.setVisibility(View.VISIBLE);
                    viewHolder.bt_cancel.setText("确认");
                    viewHolder.bt_purchase_immediately.setText("修改价格");
                } else if ("5".equals(usertype)) {
                    viewHolder.rela_button.setVisibility(View.VISIBLE);
                    viewHolder.bt_cancel.setVisibility(View.VISIBLE);
                }
                // For status 0, the goods count and total are hidden whatever the user type.
                viewHolder.lin_goodscount.setVisibility(View.GONE);
                status_string = "待确认";
                break;
            case 1: //已确认
                // For status 1, only user type "5" gets buttons, and it gets both.
                if ("5".equals(usertype)) {
                    viewHolder.rela_button.setVisibility(View.VISIBLE);
                    viewHolder.bt_cancel.setVisibility(View.VISIBLE);
                    viewHolder.bt_purchase_immediately.setVisibility(View.VISIBLE);
                }

                status_string = "已确认";
                break;
            case 2:
                status_string = "已取消";
                break;
            case 3:
                status_string = "已取消";
                break;
            case 4: //已下单
                status_string = "已下单";
        }

        return status_string;
    }

    class ViewHolder{
        LayoutInflater inflater;
        TextView tv_xqnum,tv_goodscount,tv_orderprice,tv_orderstatus,tv_price1,tv_tv_status,text_pingtai;
        LinearLayout layout_validate,lin_goodscount;
        RelativeLayout rela_button;
        Button bt_cancel,bt_purchase_immediately;
        View view00;
    }
}
