/*
 * Binds each system message to a row showing its title, creation time, body, a type icon and an
 * unread dot. The base adapter calls createViewHolder and bindViewHolder, which forward to the
 * protected inflateViewHolder and bindItem.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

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
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 系统消息列表Adapter
 */

public class MessageSystemAdapter extends BaseViewAdapter<MessageDataBean, MessageSystemAdapter.ViewHolder> {


  @Override
  protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable MessageDataBean item, int position) {
    bindItem(holder, item, position);
  }

  @NonNull
  @Override
  protected ViewHolder createViewHolder(LayoutInflater inflater) {
    return inflateViewHolder(inflater);
  }

  public MessageSystemAdapter(@NonNull Context mContext) {
    super(mContext);
  }

  @NonNull
  protected ViewHolder inflateViewHolder(LayoutInflater inflater) {
    return new ViewHolder(inflater, R.layout.message_item_view);
  }

  protected void bindItem(@NonNull ViewHolder holder, @Nullable MessageDataBean itemObj, int position) {
    holder.titleView.setText(itemObj.getTitle());
    holder.timeView.setText(itemObj.getCreateTime());
    holder.contentView.setText(itemObj.getBody());
    // Glide loads the drawable resource chosen by getIconRes for the message type into the row's
    // image view.
    RequestManager requests = Glide.with(mContext);
    requests.load(getIconRes(itemObj.getType())).into(holder.iconView);
    // The unread dot stays visible until the item is marked read, for example by the list click
    // handler calling setIsRead.
    holder.pointView.setVisibility(itemObj.isRead() ? View.GONE : View.VISIBLE);
  }

  /**
   * 根据消息类型读取图片
   */
  public int getIconRes(String type) {
    // An empty or null type, type 1 and any unlisted type keep the system icon; types 2 and 5 get
    // the money icon and type 6 the withdraw icon. Example: type "3" matches no case and returns
    // the system icon.
    int res = R.mipmap.icon_message_system;
    if (TextUtils.isEmpty(type)) {
      return res;
    }

    switch (type) {
      case "5":
      case "2":
        res = R.mipmap.icon_receive_money;
        break;
      case "1":
        break;
      case "6":
        res = R.mipmap.icon_message_withdraw;
    }
    return res;
  }

  /**
   * Each field is tagged with its view id in the message_item_view row layout.
   */
  static class ViewHolder extends BaseViewAdapter.ViewHolder {

    @BindView(R.id.message_center_system_icon)
    private ImageView iconView;

    @BindView(R.id.message_item_title)
    private TextView titleView;

    @BindView(R.id.message_item_time)
    private TextView timeView;

    @BindView(R.id.message_item_content)
    private TextView contentView;

    @BindView(R.id.message_item_point)
    private View pointView;

    public ViewHolder(@NonNull LayoutInflater inflater,
                      int resource) {
      super(inflater, resource);
    }
  }
}
