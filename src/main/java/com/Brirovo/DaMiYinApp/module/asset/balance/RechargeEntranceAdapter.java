/*
 * List adapter for recharge entrance rows. Each item is a RechargeEnteranceBean bound into a
 * holder inflated from adapter_recharge_entrance. The icon and text show only when the item has
 * copywriting. A recommendation badge shows for one entry once the app is past its first launch.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeEnteranceBean;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;

import java.util.List;

public class RechargeEntranceAdapter extends BaseViewAdapter {

    public RechargeEntranceAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected RechargeEntranceViewHolder createViewHolder(LayoutInflater mInflater) {
        // Inflation goes through inflateHolder, so a subclass can override that method to change
        // the holder without touching createViewHolder.
        return inflateHolder(mInflater);
    }


    @NonNull
    protected RechargeEntranceViewHolder inflateHolder(LayoutInflater mInflater) {
        return new RechargeEntranceViewHolder(mInflater, R.layout.adapter_recharge_entrance);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object item, int position) {
        // Both casts assume this adapter's own holder and items of RechargeEnteranceBean; other
        // item types throw ClassCastException. A null item gets through the cast and is skipped in
        // bindEntrance.
        bindEntrance((RechargeEntranceViewHolder) holder, (RechargeEnteranceBean) item, position);
    }

    protected void bindEntrance(@NonNull RechargeEntranceViewHolder holder, @Nullable RechargeEnteranceBean item, int position) {
        if (null == item){
            return;
        }
        // Null or empty copywriting hides both the icon and the text, which leaves a blank row.
        if (TextUtils.isEmpty(item.getCopywriting())){
            holder.icon.setVisibility(View.GONE);
            holder.copywriting.setVisibility(View.GONE);
        }else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.copywriting.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getIcon());
            holder.copywriting.setText(item.getCopywriting());
        }
        // The badge shows only when the copywriting equals that exact label and
        // AppConfig.isFirstLaunch is false; on any other row it is hidden so a reused view does
        // not keep it.
        holder.largeRecommendation.setVisibility(("银行卡转账".equals(item.getCopywriting()) && !AppConfig.isFirstLaunch) ? View.VISIBLE : View.GONE);
    }




    public class RechargeEntranceViewHolder extends ViewHolder{
        @BindView(R.id.image_icon)
        ImageView icon;

        @BindView(R.id.copywriting)
        TextView copywriting;

        @BindView(R.id.large_recommendation)
        View largeRecommendation;

        public RechargeEntranceViewHolder(LayoutInflater mInflater, int layoutRes) {
            super(mInflater, layoutRes);

        }
    }


    /**
     * Only forwards to the base class; items are not changed or checked here.
     */
    @Override
    public void replaceAll(List list) {
        super.replaceAll(list);
    }
}
