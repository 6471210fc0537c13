/*
 * Shows one row per distribution customer: the real name or a fallback label, the phone number,
 * the recharge count and the order count. Tapping a row opens SpreadYJ1Activity with that customer
 * entry. The adapter inflates with its own mContext field rather than the base class context.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SpreadYJ1Activity;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 分销佣金页面的 适配器  -- 下单、充值功能
 */
public class SpreadyjAdapter extends BaseListAdapter<Spread1DTO, GridView> implements Serializable {
    /**
     * The caller's list, stored as is; getCount returns 0 when it is null.
     */
    private List<Spread1DTO.DataBean> mList;
    private Context mContext;

    public SpreadyjAdapter(Context mContext, List<Spread1DTO.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @SuppressWarnings( {"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = (LayoutInflater.from(mContext)).inflate(R.layout.item_view_spreadyj, null, false);
        } else {
            view = convertView;
        }

        // A new holder is built and its views looked up on every bind; it is not stored as the
        // view tag.
        SpreadViewHolder holder = new SpreadViewHolder();
        holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
        holder.tv_username2 = (TextView) view.findViewById(R.id.tv_username2);
        holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        holder.tv_chongzhi = (TextView) view.findViewById(R.id.tv_chongzhi);
        holder.tv_dingdan = (TextView) view.findViewById(R.id.tv_dingdan);
        holder.laly1 = (LinearLayout) view.findViewById(R.id.laly1);

        // A null or empty real name hides tv_username and shows tv_username2, whose text comes
        // from the layout; otherwise the name is shown in tv_username.
        if (TextUtils.isEmpty(mList.get(position).getRealname())) {
            holder.tv_username.setVisibility(View.GONE);
            holder.tv_username2.setVisibility(View.VISIBLE);
        } else {
            holder.tv_username.setVisibility(View.VISIBLE);
            holder.tv_username2.setVisibility(View.GONE);
            holder.tv_username.setText(mList.get(position).getRealname());
        }
        holder.tv_phone.setText(mList.get(position).getMobilephone());
        holder.tv_chongzhi.setText(mList.get(position).getRechargecount());
        holder.tv_dingdan.setText(mList.get(position).getOrdercount());

        // The listener is set again on every bind so a recycled row opens the entry at its current
        // position. The item is passed as a Serializable extra under "mList".
        holder.laly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug("Test","客户管理="+position);
                Intent intent = new Intent(mContext, SpreadYJ1Activity.class);
                intent.putExtra("mList", mList.get(position));
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the views of one row for a single bind.
     */
    class SpreadViewHolder {
        TextView tv_username, tv_username2;
        TextView tv_phone, tv_chongzhi;
        TextView tv_dingdan;
        LinearLayout laly1;
    }
}
