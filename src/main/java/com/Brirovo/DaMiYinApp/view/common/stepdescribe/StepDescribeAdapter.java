/*
 * Binds each step string to a row built from common_step_describe_item_view, holding a 1-based
 * number, the text and a third view whose visibility depends on position. createViewHolder defers
 * to newViewHolder, so a subclass can override newViewHolder to supply a different holder.
 */
package com.Brirovo.DaMiYinApp.view.common.stepdescribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;

public class StepDescribeAdapter extends BaseViewAdapter<String, StepDescribeAdapter.StepDescribeViewHolder> {

    public StepDescribeAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull StepDescribeViewHolder holder, @Nullable String o, int position) {
        bindStepText(holder, o, position);
    }

    @NonNull
    protected StepDescribeViewHolder newViewHolder(final LayoutInflater inflater) {
        return new StepDescribeViewHolder(
                inflater, R.layout.common_step_describe_item_view);
    }

    @Override
    @NonNull
    protected StepDescribeViewHolder createViewHolder(final LayoutInflater inflater) {
        return newViewHolder(inflater);
    }

    /**
     * Rows are numbered from 1: with three steps, positions 0, 1 and 2 show 1, 2 and 3. liveView
     * is hidden only on the last row (position 2 equals getCount() - 1 = 2) and shown on every
     * other row, so a single step never shows it. A null string shows as empty text.
     */
    protected void bindStepText(@NonNull StepDescribeViewHolder holder, @Nullable String o, int position){
        holder.numberView.setText(String.valueOf(position+1));
        holder.messageView.setText(o);
        holder.liveView.setVisibility(position == getCount()-1 ? View.GONE : View.VISIBLE);
    }

    static class StepDescribeViewHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.step_describe_number_view)
        TextView numberView;
        @BindView(R.id.step_describe_message_view)
        TextView messageView;
        @BindView(R.id.step_describe_live_view)
        View liveView;

        public StepDescribeViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }

}
