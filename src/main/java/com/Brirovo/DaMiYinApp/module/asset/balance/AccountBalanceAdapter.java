/*
 * List adapter for the recharge entrance rows: it inflates adapter_recharge_entrance for each row
 * and binds a RechargeEnteranceBean's icon and text, plus the large_recommendation view, into the
 * views held by its ViewHolder.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeEnteranceBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;

import java.util.List;

public class AccountBalanceAdapter extends BaseListAdapter<RechargeEnteranceBean, AccountBalanceAdapter.ViewHolder> {
    public AccountBalanceAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.adapter_recharge_entrance);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable RechargeEnteranceBean data, int position) {
        // A null item leaves the row's views as they were.
        if (data == null) {
            return;
        }
        // Rows without text hide both icon and text, so the icon is only set when there is text to
        // go with it.
        if (TextUtils.isEmpty(data.getCopywriting())) {
            holder.mImageIcon.setVisibility(View.GONE);
            holder.mCopywriting.setVisibility(View.GONE);
        } else {
            holder.mImageIcon.setVisibility(View.VISIBLE);
            holder.mCopywriting.setVisibility(View.VISIBLE);
            holder.mImageIcon.setImageResource(data.getIcon());
            holder.mCopywriting.setText(data.getCopywriting());
        }
        // Shown only when the text equals this exact string; an empty or different text, including
        // the hidden case above, keeps it gone.
        holder.mLargeRecommendation.setVisibility("银行卡转账".equals(data.getCopywriting())?View.VISIBLE:View.GONE);
    }

    @Override
    public void initDatas(List<RechargeEnteranceBean> datas) {
        super.initDatas(datas);
    }

    public class ViewHolder extends BaseViewHolder{

        @BindView(R.id.image_icon)
        ImageView mImageIcon;
        @BindView(R.id.copywriting)
        TextView mCopywriting;
        @BindView(R.id.large_recommendation)
        View mLargeRecommendation;

        public ViewHolder(LayoutInflater layoutInflater, int resId) {
            super(layoutInflater, resId);
        }
    }
}
