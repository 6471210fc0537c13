/*
 * Shows one daily record with its comments and lets the user comment, reply, delete comments, edit
 * the record or delete it. The bean from the launching intent is drawn at once, and then the
 * presenter fetches the detail. Its replies come back through showDetail, showComments and
 * appendComments, and setLoadComplete ends the pull-to-refresh and reloads after a comment is
 * added or deleted. dataBean, logId and ownerUserId are set in readFromBundle, and initView and
 * initData read them, so they rely on it having run first. Deleting the record, or result code 100
 * from a started screen, closes this screen through finishWithResult.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd.DailyRecordAddActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.CommentAdapter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyListView;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.MenuDialog;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public class DailyRecordDetailsActivity extends BaseMvpActivity
        implements DailyRecordDetailsContract.View2 {
    /**
     * The record being shown. Each non-null bean passed to showDetail replaces it, so later
     * replies, reloads and edits use the latest server copy.
     */
    private DailyRecordListInfoDataBean dataBean;
    /**
     * Taken once from the intent bean and never changed by showDetail; deleteLog and the edit
     * screen use it.
     */
    private String logId;
    /**
     * Owner id from the intent bean, compared with the current user in initView to decide whether
     * the edit and delete buttons show.
     */
    private String ownerUserId;
    private CommentAdapter commentAdapter;

    /**
     * Opens the comment editor for a new top-level comment; onClick handles the tap.
     */
    @BindClick
    @BindView(R.id.daily_record__add_comment_button_view)
    private View addCommentButton;

    /**
     * One editor serves both new comments and replies. Whichever path opened it last has set the
     * listener that receives the saved text.
     */
    @BindView(R.id.daily_record__add_comment_edit_view)
    private CommonAlertEditTextView addCommentEditView;


    @BindView(R.id.daily_record__scroll_view)
    private PullToRefreshScrollView scrollView;

    private ImageView headPortrait;

    @BindView(R.id.client_name)
    private TextView clientName;

    @BindView(R.id.communication_date)
    private TextView communicationDate;

    @BindView(R.id.daily_record_title)
    private TextView titleView;
    @BindView(R.id.daily_record_content)
    private TextView contentView;


    @BindView(R.id.daily_record_type)
    private TextView typeView;

    @BindView(R.id.visit_pictures)
    private LinearLayout visitPictures;


    @BindView(R.id.daily_record_item_comment)
    private TextView commentCountView;

    @BindView(R.id.daily_record_detail_comment_list_view)
    private MyListView commentListView;


    /**
     * Starts this screen for result with request code 1, so the caller can refresh once this
     * screen closes through finishWithResult. The bean goes under "customer_info_data", the key
     * readFromBundle reads back.
     */
    public static void start(Activity context
            , DailyRecordListInfoDataBean customerDataBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_info_data", customerDataBean);
        Intent intent = new Intent(context, DailyRecordDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.daily_record_details;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createDetailsPresenter();
    }

    protected DailyRecordDetailsPresenter createDetailsPresenter() {
        return new DailyRecordDetailsPresenter();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        // Precondition: the intent must carry the bean under this key, and the bean must have a
        // non-null owner, since both are dereferenced directly.
        dataBean = bundle.getParcelable("customer_info_data");
        logId = dataBean.getLog_id();
        ownerUserId = dataBean.getOwner().getUserid();
    }


    /**
     * The toolbar permission check reads ownerUserId, so readFromBundle must already have run.
     */
    @Override
    protected void initView() {
        setTitleRes(R.string.daily_record_details);

        // 只有部门经理或日志所属人可以编辑、删除
        if (UserSharedPref.getInstance().isDepartmentManager() ||
                UserSharedPref.getInstance().getUserId().equals(ownerUserId)) {
            showTitleButton(R.string.common_toolbar_button_edit);
            showTitle2(R.string.common_toolbar_button_delete);
        } else {
            hideTitleButton();
            hideTitle2();
        }

        headPortrait = findViewById(R.id.head_portrait);
        visitPictures = findViewById(R.id.visit_pictures);

        // Only pull-down is enabled, so onPullUpToRefresh does nothing. A pull reloads the detail
        // and first comment page with the loading indicator.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((DailyRecordDetailsPresenter) presenter).loadDetail(dataBean.getLog_id(), true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

        commentAdapter = new CommentAdapter(this);
        // The reply control in a row and a tap on the row itself open the same menu for that
        // comment.
        commentAdapter.setOnReplyClickListener(new CommentAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(CommentDataBean comment) {
                showCommentMenu(comment);
            }
        });
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommentDataBean comment = (CommentDataBean) commentAdapter.getItem(position);
                showCommentMenu(comment);
            }

        });

        addCommentEditView.setSaveButtonText(ResourceUtil.getString(R.string.release));


    }


    /**
     * Builds a menu of one or two items. Delete appears when the current user id equals the
     * record's role_id or the comment's author. Reply appears only for other users' comments. So
     * the user's own comment gives Delete alone, and another user's comment gives Reply, plus
     * Delete when the user matches the role_id.
     */
    private void showCommentMenu(final CommentDataBean comment) {

        ArrayList<String> menuItems = new ArrayList<>();

        //当前用户与日志的 role_id 或评论者相同时才可以删除评论
        String rId = UserSharedPref.getInstance().getUserId();
        // Falls back to an empty string when no bean is held, so the equals check below fails
        // instead of throwing.
        String cId = dataBean == null ? "" : dataBean.getRole_id();

        if (rId.equals(cId) || UserSharedPref.getInstance().getUserId().equals(comment.getUserId())) {
            menuItems.add(getString(R.string.menu_delete));
        }
        if (!UserSharedPref.getInstance().getUserId().equals(comment.getUserId())) {
            menuItems.add(getString(R.string.menu_reply));
        }


        MenuDialog menuDialog = MenuDialog.newInstance(menuItems, new MenuDialog.OnMenuItemClickListener() {
            @Override
            public void onItemSelected(int position, String menuText) {
                // Items are matched by their displayed text, so these strings must be the same
                // resources used to build the list above.
                if (getString(R.string.menu_reply).equals(menuText)) {
                    // Reply mode: the text is sent to the comment's author as to_role_id, with the
                    // comment's id as the parent.
                    addCommentEditView.setListener(new CommonAlertEditTextView.AlertEditListener() {
                        @Override
                        public boolean onSave(View v, String text) {
                            // Empty text shows a toast and returns false; true is returned only
                            // after the text has gone to the presenter.
                            if (TextUtils.isEmpty(text)) {
                                showToast(R.string.comment_not_empty);
                                return false;
                            }
                            ((DailyRecordDetailsPresenter) presenter).addComment(dataBean.getLog_id(),
                                    comment.getUserId(),
                                    comment.getCommentId(),
                                    text);
                            return true;
                        }

                        @Override
                        public void onCancel(View v) {
                        }
                    });

                    // The hint becomes "@" plus the author's name when the author has a real name;
                    // otherwise the empty or null name is passed as it is.
                    String replyText = comment.getRealName();
                    if (!TextUtils.isEmpty(replyText)) {
                        replyText = "@" + comment.getRealName();
                    }
                    addCommentEditView.showWithHint(replyText);
                } else if (getString(R.string.menu_delete).equals(menuText)) {
                    // Deletion waits for confirmation. When the server reports success,
                    // setLoadComplete reloads the list.
                    new CommonDialog.Builder(getSupportFragmentManager())
                            .setTitle2("温馨提示")
                            .setMessage2("确认删除？")
                            .setGravity(Gravity.CENTER)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((DailyRecordDetailsPresenter) presenter).deleteComment(comment.getCommentId());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .buildAndShow();
                }
            }
        });

        menuDialog.show(getSupportFragmentManager(), "");

    }


    @Override
    protected void initData() {
        // Passing null makes showDetail draw the bean from the intent, so the page has content
        // before the server replies. The fetch then shows the loading indicator.
        showDetail(null);
        ((DailyRecordDetailsPresenter) presenter).loadDetail(dataBean.getLog_id(), true);
    }

    @Override
    public void reloadData() {
        // Called after the record is deleted. It returns to the caller through finishWithResult
        // instead of reloading here.
        finishWithResult(null);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == addCommentButton) {
            // New top-level comment: it goes to the record's role_id with no parent comment id.
            addCommentEditView.setListener(new CommonAlertEditTextView.AlertEditListener() {
                @Override
                public boolean onSave(View v, String text) {
                    if (TextUtils.isEmpty(text)) {
                        showToast(R.string.comment_not_empty);
                        return false;
                    }
                    ((DailyRecordDetailsPresenter) presenter).addComment(dataBean.getLog_id(),
                            dataBean.getRole_id(),
                            null,
                            text);
                    return true;
                }

                @Override
                public void onCancel(View v) {
                }
            });
            addCommentEditView.showWithHint(null);
        }
    }


    @Override
    public void showComments(ArrayList<CommentDataBean> comments) {
        // An empty or null list clears the adapter, so comments from an earlier load disappear.
        if (ListUtils.isEmpty(comments)) {
            commentAdapter.clear();
            return;
        }
        commentAdapter.replaceAll(comments);
    }

    @Override
    public void appendComments(ArrayList<CommentDataBean> comments) {
        // Nothing arrived for the next page, so the current list stays as it is.
        if (ListUtils.isEmpty(comments)) {
            return;
        }
        commentAdapter.addAll(comments);
    }

    @Override
    public void showDetail(DailyRecordListInfoDataBean data) {
        // A null argument keeps the current bean. Any non-null result replaces it, including the
        // log id that later reloads use.
        if (data != null) {
            dataBean = data;
        }

        titleView.setText(dataBean.getSubject());
        contentView.setText(dataBean.getContent());
        // Date and category are joined by three spaces; category_id is also shown on its own in
        // typeView.
        communicationDate.setText(dataBean.getCreate_date() + "   " + dataBean.getCategory_id());
        clientName.setText(dataBean.getOwner().getRealname());
        typeView.setText(dataBean.getCategory_id());
        commentCountView.setText("评论数:" + dataBean.getCommentCount());

        // The list adapter's shared helper builds the views for the record's pictures inside
        // visitPictures.
        DailyRecordListAdapter.addImages(this, visitPictures, dataBean.getImgaeList());


    }

    @Override
    public void setLoadComplete(int requestType, boolean success) {
        super.setLoadComplete(requestType, success);
        // Every finished request stops the pull-to-refresh spinner, including requests not started
        // by a pull.
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
        // After a successful add or delete, the detail and first comment page are fetched again
        // without the loading indicator. Failures leave the list untouched.
        if (requestType == DailyRecordDetailsPresenter.REQUEST_TYPE_ADD_COMMENT
                || requestType == DailyRecordDetailsPresenter.REQUEST_TYPE_DELETE_COMMENT) {
            if (success) {
                //删除评论和添加评论成功后，刷新数据
                ((DailyRecordDetailsPresenter) presenter).loadDetail(dataBean.getLog_id(), false);
            }
        }
    }


    @Override
    protected void onTitle2Click() {
        super.onTitle2Click();
        // Deleting the record needs confirmation. On success the presenter shows the server
        // message and calls reloadData, which closes this screen.
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle2(getString(R.string.dialog_tile_notice))
                .setMessage2(getString(R.string.crm_customer_delete_confirm))
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DailyRecordDetailsPresenter) presenter).deleteLog(logId);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .buildAndShow();
    }

    @Override
    protected void onTitleButtonClick() {
        super.onTitleButtonClick();
        // Opens the add screen with the current bean, so an edit starts from the latest copy that
        // showDetail has drawn.
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer_info_data", dataBean);
        bundle.putString("customer_id_key", logId);
        bundle.putString("subject_name", dataBean.getSubject());
        bundle.putInt("type", dataBean.isVisitLog() ? 2 : 4);
        DailyRecordAddActivity.start(this, bundle);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 closes this screen with a result; other codes are ignored.
        if (resultCode == 100) {
            finishWithResult(null);
        }
    }
}
