/*
 * Shows a list of top-level comments on a daily record. Each row also shows that comment's replies
 * as a stack of views built by hand inside a LinearLayout. BaseListAdapter creates the ViewHolder
 * rows and calls onBindViewHolder for each one. For each reply, onBindViewHolder calls
 * initReplyComment, which rebuilds the reply views from scratch. Clicking a reply passes that
 * reply's CommentDataBean to the RecordListener set by the host, if one is set.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;

public class DailyRecordCommentAdapter extends BaseListAdapter<CommentDataBean, DailyRecordCommentAdapter.ViewHolder>{
    /**
     * The listener is read when a click happens, not when a row is bound. Calling
     * setRecordListener after rows are shown still affects clicks on those rows.
     */
    private RecordListener mRecordListener;
    public DailyRecordCommentAdapter(@NonNull Context context) {
        super(context);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.mRecordListener = recordListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.record_comment_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable CommentDataBean item, int position) {
        // A null item leaves the row's views as they were.
        if (item == null) return;
        holder.CommentView.setText(item.getContent());
        holder.UserName.setText(item.getRealName());
        holder.DateTime.setText(item.getCreateTime());
        initReplyComment(holder,item.getReplyComments());
    }

    /**
     * Rows are reused, so removeAllViews must run first. Otherwise replies from an earlier bound
     * comment would build up in this row. A null or empty list hides the reply area and its
     * divider.
     */
    private void initReplyComment(ViewHolder holder, final ArrayList<CommentDataBean> commentList) {
        LinearLayout replyListView = holder.ReplyCommentView;
        View dividerView = holder.ReplyDividerView;
        replyListView.removeAllViews();
        if (ListUtils.isEmpty(commentList)) {
            replyListView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            return;
        }
        replyListView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        // Each reply gets a row, and a 1dp divider goes only between rows. For 3 replies this adds
        // 3 rows plus 2 dividers, 5 child views in all.
        for (int i=0; i<commentList.size(); i++) {
            final CommentDataBean item = commentList.get(i);
            // The row is inflated with no parent, and its layout params come from the addView call
            // below.
            View childView = mLayoutInflater.inflate(R.layout.reply_comment_item_view, null);
            TextView userName = (TextView) childView.findViewById(R.id.reply_comment_item_user_name);
            TextView time = (TextView)childView.findViewById(R.id.reply_comment_item_time);
            TextView content = (TextView)childView.findViewById(R.id.reply_comment_item_content);
            TextView replyName = (TextView)childView.findViewById(R.id.reply_comment_item_reply_name);
            replyName.setText("@" + item.getReplyRealname());
            userName.setText(item.getRealName());
            time.setText(item.getCreateTime());
            content.setText(item.getContent());
            // final is needed so the anonymous listener can capture this reply. A click reports
            // the reply itself, not the parent comment in the row.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecordListener != null) {
                        mRecordListener.onReplyComment(item);
                    }
                }
            });

            replyListView.addView(childView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (i != commentList.size()-1) {
                View divider = new View(mContext);
                divider.setBackgroundResource(R.color.beijing);
                replyListView.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.dp2px(1)));
            }
        }

    }

    class ViewHolder extends BaseViewHolder{
        @BindView(R.id.record_comment_item_content)
        TextView CommentView;
        @BindView(R.id.record_comment_item_reply_content)
        LinearLayout ReplyCommentView;
        @BindView(R.id.record_comment_item_time)
        TextView DateTime;
        @BindView(R.id.record_comment_item_user_name)
        TextView UserName;
        @BindView(R.id.record_comment_item_reply_divider)
        View ReplyDividerView;
        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    public interface RecordListener {
        /**
        * 回复评论
        * @param item 评论内容
        */
        void onReplyComment(CommentDataBean item);
    }
}
