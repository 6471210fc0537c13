/*
 * Binds product parameter rows for the platform quote. Each row shows the spec name, the text of
 * the first checked attribute value or an input or choose hint, and a mutex marker. The
 * showCustomContent flag, set from outside, decides which text is shown for text-defined
 * attributes; it is read only while binding.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParameterValueGoodsAttrBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 平台报价产品参数的适配器
 *
 */
public class OfferParameterAdapter extends BaseViewAdapter<OfferProductParametersDataBean, OfferParameterAdapter.ParameterViewHolder> {

    /** 是否显示自定义属性内容 */
    private boolean showCustomContent;

    public OfferParameterAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ParameterViewHolder createViewHolder(LayoutInflater inflater) {
        return new ParameterViewHolder(inflater, R.layout.item_offer2);
    }

    @Override
    protected void bindViewHolder(@NonNull ParameterViewHolder holder, @Nullable OfferProductParametersDataBean obj, int position) {
        if (obj == null) {
            return;
        }
        // The spec text is always set, even when the attribute list is empty.
        holder.specView.setText(obj.getGoods_spec());
        final ArrayList<OfferProductParameterValueGoodsAttrBean> attrList = obj.getGoods_attr();
        // With an empty or null attribute list the spec is set and attrView and mutexView are
        // cleared.
        if (!ListUtils.isEmpty(attrList)) {
            // Stays true until a checked value is found; only the first checked value is used
            // because of the break.
            boolean showHint = true;
            for (int j = 0; j < attrList.size(); j++) {
                if (attrList.get(j).isMyChecked()) {
                    // Clears any hint left on the view from an earlier bind before the checked
                    // value's name is set.
                    holder.attrView.setHint("");
                    holder.attrView.setText(attrList.get(j).getElevaluename());
                    if (attrList.get(j).isTextDefined()) {// 如果是自定义文字内容的话，就显示成输入类型而不是选择类型
                        // If the customized value is empty, the text is cleared and a hint is
                        // shown. Otherwise the flag chooses between the custom content and the
                        // customized value.
                        boolean showHintString = TextUtils.isEmpty(attrList.get(j).getElevaluenameCustomize());
                        String text = showHintString ? "" :
                                showCustomContent ? attrList.get(j).getCustomContent() : attrList.get(j).getElevaluenameCustomize();
                        holder.attrView.setText(text);
                        // 如果返回的自定义文字内容为空，就显示hint
                        String hint2 = obj.isMandatory() ? AppConfig.context.getString(R.string.offer_item_please_enter) : AppConfig.context.getString(R.string.offer_item_no_please_enter);
                        holder.attrView.setHint(showHintString ? hint2 : "");
                    }
                    showHint = false;
                    break;
                }
            }
            // When nothing is checked, the row shows a choose hint instead, and it also differs
            // between mandatory and optional parameters.
            if (showHint) {
                holder.attrView.setText("");
                String hint = obj.isMandatory() ? AppConfig.context.getString(R.string.offer_item_please_choose) : AppConfig.context.getString(R.string.offer_item_no_please_choose);
                holder.attrView.setHint(hint);
            }
            // The mutex marker depends only on the parameter's flag, not on which value is
            // checked.
            if (obj.isMutex()) {
                holder.mutexView.setVisibility(View.VISIBLE);// 显示互斥属性
            } else {
                holder.mutexView.setVisibility(View.GONE);// 去掉互斥属性
            }
        } else {
            holder.attrView.setText("");
            holder.attrView.setHint("");
            holder.mutexView.setVisibility(View.GONE);
        }
    }

    @Override
    public void replaceAll(List<OfferProductParametersDataBean> list) {
        super.replaceAll(list);
    }

    /**
     * 设置是否显示自定义属性内容
     *
     * @param show ==true，显示自定义属性内容；反之，显示自定义属性值
     */
    public void setShowCustomContent(boolean show) {
        // Does not refresh the rows; the new value only affects rows bound after this call.
        showCustomContent = show;
    }

    /** 产品参数的ViewHolder */
    public class ParameterViewHolder extends BaseViewAdapter.ViewHolder {

        @BindView(R.id.goods_spec)
        TextView specView;

        @BindView(R.id.goods_attr)
        TextView attrView;

        @BindView(R.id.goods_mutex)
        TextView mutexView;

        public ParameterViewHolder(LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
