/*
 * Binds a list of receive-money types as selectable text items, exactly one of which is
 * highlighted. selectedPosition, starting at 0, decides the styling in bindViewHolder. A selected
 * item gets red, 17sp, fake-bold text and a button-colored 1dp border; other items get grey 12sp
 * text and a light border. A tap first reports the item's bean to the registered
 * OnTypeSelectedListener, then moves the selection and rebinds every row. itemWidth is derived
 * once in the constructor from the screen width.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class ReceiveMoneyTypeAdapter extends BaseViewAdapter<ReceiveMoneyTypeBean, ReceiveMoneyTypeAdapter.TypeViewHolder> {

    /**
     * Screen width minus 15dp on each side, split into three. For example, a 1080px screen where
     * 15dp is 45px gives (1080 - 90) / 3 = 330.
     */
    private float itemWidth;
    private OnTypeSelectedListener listener;
    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    private int selectedPosition = 0;

    public ReceiveMoneyTypeAdapter(@NonNull Context context) {
        super(context);
        itemWidth = (AppConfig.screenWidth - ResourceUtil.dp2px(15) * 2) / 3;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected TypeViewHolder createViewHolder(LayoutInflater inflater) {
        return new TypeViewHolder(inflater, R.layout.item_receive_money_type);
    }

    @Override
    protected void bindViewHolder(@NonNull TypeViewHolder holder, @Nullable ReceiveMoneyTypeBean typeBean, int position) {
        // A null item returns early, so the holder keeps whatever text and style it had before.
        if(typeBean == null) return ;

        holder.nameText.setText(typeBean.getName());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.nameText.getLayoutParams();

        boolean isSelected = selectedPosition == position;

        holder.nameText.setTextColor(Color.parseColor(isSelected ? "#CC3132" : "#999999"));
        holder.nameText.setTextSize(isSelected ? 17 : 12);

        // mutate() gives this view its own drawable state. Without it, changing the stroke could
        // alter other items that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) holder.nameText.getBackground().mutate();
        drawable.setStroke(ResourceUtil.dp2px(1), isSelected ?
                ResourceUtil.getColor(R.color.button) : Color.parseColor("#DDDDDD"));
        holder.nameText.getPaint().setFlags(isSelected ? Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG);
        // The position captured here is the one at bind time. After the tap, notifyDataSetChanged
        // rebinds all rows so only the new position is styled as selected.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onTypeSelected(typeBean);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    static class TypeViewHolder extends ViewHolder {

        @BindView(value = R.id.receive_money_type_name)
        private TextView nameText;


        public TypeViewHolder(@NonNull LayoutInflater inflater, int resource) {
            super(inflater, resource);
        }
    }

    /**
     * Receives the bean of the tapped item. It is called before the adapter's selection changes.
     */
    interface OnTypeSelectedListener {
        void onTypeSelected(ReceiveMoneyTypeBean typeBean);
    }

}
