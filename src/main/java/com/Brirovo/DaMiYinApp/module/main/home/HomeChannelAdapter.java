/*
 * Renders home function tiles, each a channel with a name, an icon and a background, and sends
 * taps to a screen by channel type. The layout is chosen when a holder is created, and some icons
 * and the pay background are chosen when it is bound; both depend on AppConfig.isFirstLaunch, so
 * holders made before that flag changes keep their layout. Pay and receive channels open
 * ReceiveMoneyActivity, buy and sale channels open SaleOrderActivity, and any other channel goes
 * to the listener if one is set.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeChannelInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyActivity;
import com.Brirovo.DaMiYinApp.module.pay.sale.SaleOrderActivity;

/**
 * 首页功能渠道适配器
 *
 */
public class HomeChannelAdapter extends BaseViewAdapter<HomeChannelInfoBean, HomeChannelAdapter.ChannelViewHolder> {

    public interface ChannelClickListener {
        /**
         * 渠道点击事件回调
         */
        void onChannelClick(HomeChannelInfoBean channel);
    }

    /**
     * Only reached for channels that are neither pay, receive, buy nor sale.
     */
    private ChannelClickListener listener;

    public void setListener(ChannelClickListener listener) {
        this.listener = listener;
    }

    public HomeChannelAdapter(@NonNull Context context) {
        super(context);
    }

    // 渠道条目的ViewHolder类
    static class ChannelViewHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.channel_name_view)
        TextView nameView;

        @BindView(R.id.channel_name_right_view)
        TextView rightNameView;

        @BindView(R.id.home_channel_image_view)
        ImageView iconView;

        @BindView(R.id.home_channel_item_content_view)
        View contentView;

        public ChannelViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }

    @NonNull
    @Override
    protected ChannelViewHolder createViewHolder(LayoutInflater inflater) {
        // The layout is fixed per holder here; recycled holders keep it even if isFirstLaunch
        // changes later.
        ChannelViewHolder holder = new ChannelViewHolder(inflater, AppConfig.isFirstLaunch ? R.layout.item_home_channel_pay : R.layout.item_home_channel);
        // Both name views get the same text in bindViewHolder, so either layout shows the name.
        holder.nameView.setVisibility(View.VISIBLE);
        // Only the left name view shows, whichever layout was inflated.
        holder.rightNameView.setVisibility(View.GONE);
        return holder;
    }

    @Override
    protected void bindViewHolder(@NonNull ChannelViewHolder channelViewHolder, @Nullable HomeChannelInfoBean channel, int position) {
        channelViewHolder.nameView.setText(channel.getName());
        channelViewHolder.rightNameView.setText(channel.getName());
        channelViewHolder.iconView.setImageResource(getIconRes(channel));
        // Pay uses the pay background only when isFirstLaunch is false; receive always uses the
        // plain one; every other type, including scan and receive-code tiles, gets the sale
        // background.
        if (channel.isPayMoney()) {
            channelViewHolder.contentView.setBackgroundResource(!AppConfig.isFirstLaunch ? R.drawable.home_channel_pay_bg : R.drawable.home_channel_bg);
        } else if (channel.isReceiveMoney()) {
            channelViewHolder.contentView.setBackgroundResource(R.drawable.home_channel_bg);
        } else {
            channelViewHolder.contentView.setBackgroundResource(R.drawable.home_channel_sale_bg);
        }
        channelViewHolder.contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (channel.isPayMoney() || channel.isReceiveMoney()) {
                    // Both the type checks and the Activity cast happen at click time; the context
                    // must be an Activity.
                    ReceiveMoneyActivity.start((Activity) mContext, channel);
                } else if (channel.isBuyOrder() || channel.isSaleOrder()) {
                    SaleOrderActivity.start((Activity) mContext, channel);
                } else {
                    if (listener != null) {
                        listener.onChannelClick(channel);
                    }
                }
            }
        });
    }

    /**
     * Checks types in a fixed order and returns the first match, so a channel flagged as both
     * receive and pay gets the receive icon, even though the background in bindViewHolder checks
     * pay first.
     */
    private int getIconRes(@Nullable HomeChannelInfoBean channel) {
        if (channel == null) {
            return R.mipmap.icon_default_circle;
        }

        if (channel.isReceiveMoney()) {
            return R.mipmap.icon_receive_money;
        }

        if (channel.isPayMoney()) {
            return R.mipmap.icon_pay_money;
        }

        if (channel.isBuyOrder()) {
            // For buy and sale the icon set also depends on isFirstLaunch, matching the layout
            // chosen in createViewHolder.
            return AppConfig.isFirstLaunch ? R.mipmap.icon_buy_order_pay : R.mipmap.icom_buy_order;
        }

        if (channel.isSaleOrder()) {
            return AppConfig.isFirstLaunch ? R.mipmap.icon_sale_order_pay : R.mipmap.icon_offer_price;
        }

        if (channel.isScanQr()) {
            return R.mipmap.home_scan_icon;
        }

        if (channel.isReceiveMoneyCode()) {
            return R.mipmap.receive_money_code_icon;
        }

        // Unknown types and null share the default circle icon.
        return R.mipmap.icon_default_circle;
    }

}
