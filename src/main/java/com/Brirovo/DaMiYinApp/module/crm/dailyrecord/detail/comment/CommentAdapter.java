/*
 * Binds comment beans into list rows, each showing the comment's author, time and text plus a
 * nested list of replies built by hand inside a LinearLayout. The base adapter's holder-creation
 * and binding hooks are overridden to route into comment-specific methods, so every holder is a
 * CommentViewHolder and every item is expected to be a CommentDataBean. Reply rows can be tapped
 * and report the tapped reply through an optional OnReplyClickListener. The listener field is read
 * at click time, so it can be set after rows are bound.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;

public class CommentAdapter extends BaseViewAdapter {
    /**
     * Callback for a tap on a reply row; it receives the reply bean, not its parent comment.
     */
    public static interface OnReplyClickListener {
        void onReplyClick(CommentDataBean commentData);
    }

    private OnReplyClickListener replyClickListener;

    public CommentAdapter(@NonNull Context ctx) {
        super(ctx);
    }

    public void setOnReplyClickListener(OnReplyClickListener l) {
        this.replyClickListener = l;
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object obj, int position) {
        // The casts rely on createViewHolder producing a CommentViewHolder and on the items being
        // CommentDataBean; any other type throws ClassCastException here.
        bindComment((CommentViewHolder) holder, (CommentDataBean) obj, position);
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return createCommentViewHolder(inflater);
    }

    @NonNull
    protected CommentViewHolder createCommentViewHolder(LayoutInflater inflater) {
        return new CommentViewHolder(inflater, R.layout.record_comment_item_view);
    }

    protected void bindComment(@NonNull CommentViewHolder holderView, @Nullable CommentDataBean bean, final int position) {
        // A null item leaves the holder's views showing whatever an earlier bind put there.
        if (bean == null) {
            return;
        }
        holderView.contentView.setText(bean.getContent());
        holderView.realNameView.setText(bean.getRealName());
        holderView.createTimeView.setText(bean.getCreateTime());
        bindReplies(holderView, bean.getReplyComments());
    }

    private void bindReplies(CommentViewHolder holderView, ArrayList<CommentDataBean> replies) {
        // Holders are reused across positions, so the previous comment's reply rows must be
        // cleared first, or they would pile up under the new comment.
        holderView.replyContainer.removeAllViews();
        // A null or empty reply list hides both the container and its divider.
        if (ListUtils.isEmpty(replies)) {
            holderView.replyContainer.setVisibility(View.GONE);
            holderView.replyDivider.setVisibility(View.GONE);
            return;
        }
        holderView.replyContainer.setVisibility(View.VISIBLE);
        holderView.replyDivider.setVisibility(View.VISIBLE);
        for (int i = 0, size = replies.size(); i < size; i++) {
            final CommentDataBean reply = replies.get(i);
            // Inflated with no parent, so the row gets its layout params only when it is added to
            // the container below.
            View replyView = mLayoutInflater.inflate(R.layout.reply_comment_item_view, null);
            TextView realNameView = (TextView) replyView.findViewById(R.id.reply_comment_item_user_name);
            TextView createTimeView = (TextView) replyView.findViewById(R.id.reply_comment_item_time);
            TextView contentView = (TextView) replyView.findViewById(R.id.reply_comment_item_content);
            TextView tomobilephoneView = (TextView) replyView.findViewById(R.id.reply_comment_item_reply_name);
            // Shows who is being replied to; getReplyRealname falls back to the phone number when
            // the name is empty.
            tomobilephoneView.setText("@" + reply.getReplyRealname());
            realNameView.setText(reply.getRealName());
            createTimeView.setText(reply.getCreateTime());
            contentView.setText(reply.getContent());
            // Each row captures its own reply in the final local, so a tap reports that row's
            // bean.
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyClickListener != null) {
                        replyClickListener.onReplyClick(reply);
                    }

                }
            });
            holderView.replyContainer.addView(replyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // a one-pixel divider between replies, not after the last one
            if (i != size - 1) {
                // For example, three replies give five children: reply, divider, reply, divider,
                // reply.
                View divider = new View(mContext);
                divider.setBackgroundResource(R.color.beijing);
                holderView.replyContainer.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ResourceUtil.dp2px(1)));
            }
        }
    }

    /**
     * Each field carries the id of its view in the comment row layout through BindView; nothing in
     * this class assigns the fields directly.
     */
    class CommentViewHolder extends ViewHolder {
        @BindView(R.id.record_comment_item_user_name)
        TextView realNameView;
        @BindView(R.id.record_comment_item_time)
        TextView createTimeView;
        @BindView(R.id.record_comment_item_content)
        TextView contentView;
        @BindView(R.id.record_comment_item_reply_content)
        LinearLayout replyContainer;

        @BindView(R.id.record_comment_item_reply_divider)
        View replyDivider;

        public CommentViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
