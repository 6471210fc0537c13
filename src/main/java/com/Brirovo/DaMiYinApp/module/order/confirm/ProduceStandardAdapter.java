/*
 * Adapts production standard beans to list rows that show only the title. Each row inflates
 * item_platform_production_standard. The holder's titleView is bound to the
 * platform_production_standard id through @BindView. replaceAll only delegates to the base
 * adapter.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardDataBean;

import java.util.List;

/**
 *
 * 生产标准列表Adapter
 */
public class ProduceStandardAdapter extends BaseViewAdapter<ProduceStandardDataBean, ProduceStandardAdapter.ProduceStandardViewHolder> {

    public ProduceStandardAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ProduceStandardViewHolder createViewHolder(LayoutInflater inflater) {
        return new ProduceStandardViewHolder(inflater, R.layout.item_platform_production_standard);
    }

    @Override
    protected void bindViewHolder(@NonNull ProduceStandardViewHolder viewHolder, @Nullable ProduceStandardDataBean item, int position) {
        // Null items are skipped, leaving the row's text as it was.
        if (item == null) { return; }
        viewHolder.titleView.setText(item.getTitle());
    }

    @Override
    public void replaceAll(List<ProduceStandardDataBean> list) {
        super.replaceAll(list);
    }

    public static class ProduceStandardViewHolder extends BaseViewAdapter.ViewHolder {

        @BindView(R.id.platform_production_standard)
        private TextView titleView;

        public ProduceStandardViewHolder(@NonNull LayoutInflater layoutInflater, int resId) {
            super(layoutInflater, resId);
        }
    }
}
