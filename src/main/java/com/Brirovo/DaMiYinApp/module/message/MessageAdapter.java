package com.Brirovo.DaMiYinApp.module.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.message.system.MessageSystemActivity;
import com.bumptech.glide.Glide;

/**
 * description：消息中心适配器
 */
public class MessageAdapter extends BaseViewAdapter {

    public MessageAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return createMessageViewHolder(inflater);
    }

    @NonNull
    protected MessageViewHolder createMessageViewHolder(LayoutInflater inflater) {
        return new MessageViewHolder(inflater, R.layout.message_center_item_view);
    }

    static class MessageViewHolder extends BaseViewAdapter.ViewHolder {

        @BindView(R.id.message_center_system_icon)
        private ImageView iconImage;

        @BindView(R.id.message_center_system_title)
        private TextView titleText;

        @BindView(R.id.message_center_system_time)
        private TextView timeText;

        @BindView(R.id.message_center_system_content)
        private TextView contentText;

        @BindView(R.id.message_center_system_message_content)
        private View contentLayout;

        @BindView(R.id.message_center_system_point)
        private View pointView;

        public MessageViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object item, int position) {
        bindMessage((MessageViewHolder) holder, (MessageDataBean) item, position);
    }

    protected void bindMessage(@NonNull MessageViewHolder holder, @Nullable final MessageDataBean bean, final int position) {
        if (bean == null) {
            return;
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageSystemActivity.start((BaseActivity) mContext, bean);
            }
        });
        holder.titleText.setText(bean.getTypeName());
        holder.contentText.setText(bean.getBody());
        holder.timeText.setText(bean.getCreateTime());

        Glide.with(mContext).load(getIconResource(bean.getType())).into(holder.iconImage);
        holder.pointView.setVisibility(bean.hasNew() ? View.VISIBLE : View.GONE);
    }

    public int getIconResource(String type) {
        if (TextUtils.isEmpty(type)) {
            return R.mipmap.icon_message_system;
        }
        switch (type) {
            case "2":
            case "5":
                return R.mipmap.icon_receive_money;
            case "6":
                //提现
                return R.mipmap.icon_message_withdraw;
            case "1":
            default:
                return R.mipmap.icon_message_system;
        }
    }
}
