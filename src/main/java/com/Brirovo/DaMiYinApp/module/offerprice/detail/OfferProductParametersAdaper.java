/*
 * Binds one row per product parameter: the spec name, the chosen attribute's text or a hint, and a
 * mutex marker. Only the first attribute flagged as checked decides the row's text. For a
 * text-defined attribute, the shown custom text depends on the adapter-wide customized-on-demand
 * flag. Rows with attributes but none checked show a "choose" hint, worded by whether the
 * parameter is mandatory.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParameterValueGoodsAttrBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OfferProductParametersAdaper extends BaseListAdapter<OfferProductParametersDataBean,OfferProductParametersAdaper.ViewHolder> {

    /**
     * Set through setIsCustomizedOnDemand and read only in onBindViewHolder, so a change shows on
     * rows bound after it.
     */
    private boolean mIsCustomizedOnDemand;

    public class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.goods_spec)
        TextView goods_spec;
        @BindView(R.id.goods_mutex)
        TextView goods_mutex;
        @BindView(R.id.goods_attr)
        TextView goods_attr;
        @BindView(R.id.goods_spec_view)
        View goods_spec_view;

        public ViewHolder(LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }

    public OfferProductParametersAdaper(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.item_offer2);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable OfferProductParametersDataBean data, int position) {
        // With null data the row's views are not touched at all. With an empty attribute list the
        // value text and hint are cleared and the mutex marker is hidden.
        if (data != null) {
            viewHolder.goods_spec.setText(data.getGoods_spec());

            ArrayList<OfferProductParameterValueGoodsAttrBean> attrList = data.getGoods_attr();
            if (!ListUtils.isEmpty(attrList)) {
                // Stays true only when no attribute is checked; the block after the loop then
                // clears the text and shows a choose hint.
                boolean isRequired = true;
                for (int i = 0; i < attrList.size(); i++) {
                    if (attrList.get(i).isMyChecked()) {
                        // Clears any hint left from an earlier binding of this recycled row before
                        // the value is shown.
                        viewHolder.goods_attr.setHint("");
                        viewHolder.goods_attr.setText(attrList.get(i).getElevaluename());
                        // For a text-defined attribute, the value name set just above is replaced
                        // by custom text.
                        if (attrList.get(i).isTextDefined()) {
                            // Emptiness is judged by the customize name in both modes. When it is
                            // not empty and the on-demand flag is set, getCustomContent is shown
                            // instead of the customize name.
                            boolean isEmpty = TextUtils.isEmpty(attrList.get(i).getElevaluenameCustomize());

                            String text;
                            if(isEmpty){
                                text = "";
                            }else {
                                if(mIsCustomizedOnDemand){
                                    text = attrList.get(i).getCustomContent();
                                }else {
                                    text = attrList.get(i).getElevaluenameCustomize();
                                }
                            }
                            viewHolder.goods_attr.setText(text);

                            String hintStr = "";
                            if (data.isMandatory()) {
                                hintStr = AppParams.context.getString(R.string.offer_item_please_enter);
                            } else {
                                hintStr = AppParams.context.getString(R.string.offer_item_no_please_enter);
                            }
                            // The hint is kept only when there is no custom text. For example, a
                            // mandatory parameter with an empty customize name shows blank text
                            // with the please-enter hint.
                            hintStr = isEmpty ? hintStr : "";
                            viewHolder.goods_attr.setHint(hintStr);
                        }
                        isRequired = false;
                        // Stops at the first checked attribute, so any later checked ones are
                        // ignored.
                        break;
                    }
                }

                // Text is cleared here because a recycled row may still hold a previous value.
                if (isRequired) {
                    viewHolder.goods_attr.setText("");
                    String hintString;
                    if (data.isMandatory()) {
                        hintString = AppParams.context.getString(R.string.offer_item_please_choose);
                    } else {
                        hintString = AppParams.context.getString(R.string.offer_item_no_please_choose);
                    }
                    viewHolder.goods_attr.setHint(hintString);
                }

                // Visibility is set in both branches so a recycled row never keeps another row's
                // marker.
                if (data.isMutex()) {
                    viewHolder.goods_mutex.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.goods_mutex.setVisibility(View.GONE);
                }
            } else {
                viewHolder.goods_attr.setText("");
                viewHolder.goods_attr.setHint("");
                viewHolder.goods_mutex.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initDatas(List<OfferProductParametersDataBean> data) {
        super.initDatas(data);
    }


    public void setIsCustomizedOnDemand(boolean isCustomizedOnDemand) {
        this.mIsCustomizedOnDemand = isCustomizedOnDemand;
    }

    public boolean getIsCustomizedOnDemand() {
        return mIsCustomizedOnDemand;
    }
}
