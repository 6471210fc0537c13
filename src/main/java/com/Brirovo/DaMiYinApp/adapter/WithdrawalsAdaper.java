/*
 * Shows withdrawal order rows in a grid. Each row has the order number, goods name, cleaned spec
 * text, goods count with the total-amount label, the amount, the currently convertible value and a
 * thumbnail. Row text comes from Witedrawals.DataBean entries, while each check box takes its
 * state from the Good at the same index in a second list. The check boxes are disabled, so rows
 * only display a selection made elsewhere.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Good;
import com.Brirovo.DaMiYinApp.bean.Witedrawals;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class WithdrawalsAdaper extends BaseListAdapter<Witedrawals, GridView> implements Serializable {

    /**
     * Supplies each row's text and image, and its size sets the row count.
     */
    private List<Witedrawals.DataBean> lists;
    /**
     * Read only for the check box states, at the same position as lists, so it must hold at least
     * as many entries as lists.
     */
    private List<Good> list;

    public WithdrawalsAdaper(Context activity, List<Witedrawals.DataBean> lists, List<Good> list) {
        // context is not declared in this class, so this sets the field inherited from
        // BaseListAdapter, which getView then uses for inflating.
        this.context = activity;
        this.lists = lists;
        this.list = list;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawals, null, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_goodsname);
            viewHolder.goodsSpec = (TextView) convertView.findViewById(R.id.tv_orderspec);
            viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.tv_orderCount);
            viewHolder.money = (TextView) convertView.findViewById(R.id.tv_orderprice);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.ig_orderfile);
            viewHolder.convertibility = (TextView) convertView.findViewById(R.id.text_current_convertibility);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The box mirrors Good.getBo() and is disabled, so taps cannot change it here.
        viewHolder.checkBox.setChecked(list.get(position).getBo());
        viewHolder.checkBox.setEnabled(false);
        // Labels are read through AppConfig.context rather than the adapter's own context.
        viewHolder.textView.setText(AppConfig.context.getString(R.string.order_number) + lists.get(position).getOrdersn());

        viewHolder.goodsName.setText(lists.get(position).getGoodsname());
        viewHolder.goodsSpec.setText(NumberFormatUtil.cleanString(lists.get(position).getGoodsattr()));
        // The goods count and the total-amount label share one view; the amount itself goes into
        // the separate money view.
        viewHolder.goodsCount.setText("共" + lists.get(position).getGoodsnumber() + "件商品  " + AppConfig.context.getString(R.string.the_total_amount_of_orders));
        viewHolder.money.setText(lists.get(position).getMoney());
        viewHolder.convertibility.setText("当前可兑换大米币："+lists.get(position).getMaychangericegold());
        // The thumbnail path is passed through RequestSender.resolveUrl before Glide loads it,
        // center-cropped, with a gray placeholder.
        Glide.with(MyApplication.getContext()).load(RequestSender.resolveUrl(lists.get(position).getGoodsthumb())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(viewHolder.goodsImage);

        return convertView;
    }

    class ViewHolder {
        TextView goodsName;
        TextView money;
        TextView goodsSpec;
        TextView goodsCount;
        ImageView goodsImage;
        TextView convertibility;
        TextView textView;
        CheckBox checkBox;
    }


}
