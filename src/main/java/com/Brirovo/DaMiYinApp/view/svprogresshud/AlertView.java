/*
 * Builds an alert from two layouts in the constructor and shows it by adding its root view to the
 * Activity's content frame, as an overlay rather than a separate window. Buttons are ordered
 * cancel first, then destructive labels, then the others. Up to two buttons share a row; more go
 * into a ListView. A tap maps the button index to a listener position, and the root view is
 * removed again unless autoDismiss is off.
 */
package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提示对话框：标题、内容和一组按钮，盖在Activity的内容之上
 * 点击按钮回调其位置（取消按钮为 -1，其余按 destructive、others 的顺序从 0 起）
 */
public class AlertView {
    public enum Style {
        Alert
    }

    /**
     * The most buttons, cancel included, that go in the horizontal row.
     */
    private static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;

    protected final Context context;
    private final ViewGroup rootView;
    private final ViewGroup contentContainer;
    private final ViewGroup loAlertHeader;
    /**
     * Labels after cancel, destructive first and then the others; an index into this list is the
     * position that listeners receive.
     */
    private final List<String> mDatas = new ArrayList<>();
    /**
     * Passed to the button adapter alongside the labels.
     */
    private final List<String> mDestructive = new ArrayList<>();
    /**
     * Null means there is no cancel button.
     */
    private final String cancel;
    private OnItemClickListener onItemClickListener;
    private ItemEventListener itemEventListener;
    //点击按钮后是否自动关闭
    private boolean autoDismiss = true;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener onItemClickListener) {
        this(title, msg, cancel, destructive, others, context);
        this.onItemClickListener = onItemClickListener;
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, ItemEventListener itemEventListener) {
        this(title, msg, cancel, destructive, others, context);
        this.itemEventListener = itemEventListener;
    }

    private AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context) {
        this.context = context;
        this.cancel = cancel;
        if (destructive != null) {
            mDestructive.addAll(Arrays.asList(destructive));
            // Added first, so destructive labels get the lowest positions.
            mDatas.addAll(mDestructive);
        }
        if (others != null) {
            mDatas.addAll(Arrays.asList(others));
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; show attaches it later.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_alertview, null);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // The body is inflated straight into contentContainer, so the header, title, message and
        // button views are looked up from there.
        inflater.inflate(R.layout.layout_alertview_alert, contentContainer);
        loAlertHeader = (ViewGroup) contentContainer.findViewById(R.id.loAlertHeader);
        setText((TextView) contentContainer.findViewById(R.id.tvAlertTitle), title);
        setText((TextView) contentContainer.findViewById(R.id.tvAlertMsg), msg);
        initButtons();
    }

    private void setText(TextView textView, String text) {
        // Null hides the TextView, while an empty string still shows it.
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private void initButtons() {
        List<String> buttons = new ArrayList<>(mDatas);
        if (cancel != null) {
            buttons.add(0, cancel);
        }
        // Cancel is shown first but reported as -1. With cancel "No" and others ["Yes"], the
        // offset is 1: "No" at index 0 gives -1 and "Yes" at index 1 gives 0.
        final int offset = cancel != null ? 1 : 0;
        // Cancel counts toward the limit: cancel plus one other fits in the row, cancel plus two
        // goes to the list.
        if (buttons.size() <= HORIZONTAL_BUTTONS_MAXCOUNT) {
            //两个以内横向排列
            LinearLayout loAlertButtons = (LinearLayout) contentContainer.findViewById(R.id.loAlertButtons);
            AlertButtonAdapter adapter = new AlertButtonAdapter(buttons, mDestructive);
            for (int i = 0; i < buttons.size(); i++) {
                View itemView = adapter.getView(i, null, loAlertButtons);
                // Each click listener keeps its own position.
                final int position = i - offset;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(position);
                    }
                });
                // Width 0 with weight 1 splits the row evenly among the buttons.
                loAlertButtons.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        } else {
            //多于两个纵向列表
            ListView alertButtonListView = (ListView) contentContainer.findViewById(R.id.alertButtonListView);
            alertButtonListView.setVisibility(View.VISIBLE);
            alertButtonListView.setAdapter(new AlertButtonAdapter(buttons, mDestructive));
            alertButtonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // AlertView.this is needed because this listener's own onItemClick shadows the
                    // outer method.
                    AlertView.this.onItemClick(i - offset);
                }
            });
        }
    }

    /**
     * Both listeners are called if both are set, then the alert closes unless
     * setAutoDismiss(false) was called, in which case the caller must call dismiss.
     */
    private void onItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
        if (itemEventListener != null) {
            itemEventListener.onItemEvent(this, position);
        }
        if (autoDismiss) {
            dismiss();
        }
    }

    /**
     * 在标题和内容下方加入自定义视图
     */
    public AlertView addExtView(View extView) {
        // Returns this so calls can be chained.
        loAlertHeader.addView(extView);
        return this;
    }

    /**
     * 设置弹窗的底部边距
     */
    public void setMarginBottom(int marginBottom) {
        // The cast requires the container's layout params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        params.bottomMargin = marginBottom;
        contentContainer.setLayoutParams(params);
    }

    /**
     * 点击按钮后是否自动关闭
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void show() {
        // The check keeps the root from being added while it already has a parent, which addView
        // rejects.
        if (isShowing()) {
            return;
        }
        // The context must be an Activity for this cast; the root goes into android.R.id.content,
        // above the page already there.
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(rootView);
    }

    public boolean isShowing() {
        // Showing means the root has a parent, so this becomes false if anything else removes the
        // view.
        return rootView.getParent() != null;
    }

    public void dismiss() {
        // Does nothing when the alert is not attached.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 立即关闭
     */
    public void dismiss1() {
        // Does the same as dismiss and takes effect at once.
        dismiss();
    }
}
