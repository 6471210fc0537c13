/*
 * Shows a reusable dialog whose title, message, buttons, custom content and close rules all come
 * from a nested Builder. Callers fill the Builder, then build() or show() hands it to a new
 * CommonDialog through setBuilder. onCreateView later inflates the shared layout, applies the
 * window and cancel flags, and applyBuilder copies the Builder settings onto the views. Delete,
 * negative and positive clicks all end in close, which reports to the OnDialogCloseListener before
 * dismissing, with true only for the positive path. The Builder must be set before the view is
 * created, because the view setup reads it then.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class CommonDialog extends DialogFragment {

    /**
     * Settings shared with the Builder that made this dialog; when null, the dialog is left
     * unconfigured, with the delete button hidden and cancel off.
     */
    private Builder builder;
    private TextView titleView;
    /**
     * Rebound in onCreateView to the alternate message view when messageViewEnabled is set, so
     * later text, gravity, height and copy calls act on whichever view is shown.
     */
    private TextView messageView;
    private FrameLayout contentViewContainer;
    private Button negativeButton;
    private Button positiveButton;
    private View deleteButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the content view is returned, and the
        // transparent drawable removes the default window background so only the inflated layout
        // shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back and outside taps do not close it unless the builder allows it; otherwise only the
        // delete, negative and positive paths do.
        setCancelable(builder != null && builder.cancelable);
        // Outside taps close the dialog only when both flags are set; for example,
        // cancelable=false with canceledOnTouchOutside=true still passes false.
        getDialog().setCanceledOnTouchOutside(builder != null && builder.cancelable && builder.canceledOnTouchOutside);

        View view = inflater.inflate(R.layout.dialog_common_layout, container, false);
        titleView = view.findViewById(R.id.common_dialog_title);
        messageView = view.findViewById(R.id.common_dialog_content);
        contentViewContainer = view.findViewById(R.id.common_dialog_content_view);
        // The swap happens before applyBuilder, so the message text, gravity, max height and
        // long-click copy all go to the alternate view while the default content view stays
        // hidden.
        if (builder != null && builder.messageViewEnabled) {
            messageView.setVisibility(View.GONE);
            messageView = view.findViewById(R.id.common_dialog_message_view);
            messageView.setVisibility(View.VISIBLE);
        }
        negativeButton = view.findViewById(R.id.common_dialog_button_negative);
        positiveButton = view.findViewById(R.id.common_dialog_button_positive);

        deleteButton = view.findViewById(R.id.common_dialog_delete);
        // Delete always closes with false and skips both button listeners.
        deleteButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   close(false);
               }
        });
        deleteButton.setVisibility(builder != null && builder.deleteVisible ? View.VISIBLE : View.GONE);

        // Runs last, after every view field is bound, since applyBuilder writes through them.
        applyBuilder();
        return view;
    }

    /**
     * Copies the Builder onto the bound views. Order matters: setNegativeButton may make the
     * negative button visible, so the showCancel check must follow it to hide the button again.
     */
    private void applyBuilder() {
        if (builder == null) {
            return;
        }
        if (builder.maxHeightEnabled) {
            // Integer.MAX_VALUE lifts any height cap on the message view, so long text can grow
            // with its content.
            messageView.setMaxHeight(Integer.MAX_VALUE);
        }
        setTitle(builder.mTitle);

        setMessage(builder.message);

        setNegativeButton(builder.negativeText, builder.negativeListener);

        setPositiveButton(builder.positiveText, builder.positiveListener);

        if (!builder.showCancel) {
            negativeButton.setVisibility(View.GONE);
        }

        // A custom view replaces whatever the container held and fills it in both directions; the
        // message view is left untouched.
        if (builder.customView  != null) {
            contentViewContainer.removeAllViews();
            contentViewContainer.addView(builder.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        if (builder.copyOnLongClick) {
            messageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PackageUtil.copyToClipboard(messageView.getText().toString());
                    ToastUtils.showLongResToast(AppConfig.context, R.string.copy_success);
                    // Returning false leaves the long click unconsumed after the text is copied.
                    return false;
                }
             });
        }
    }

    /**
     * Called by Builder.build before the dialog is shown; onCreateView, show and the click
     * handlers all read this builder.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    private void setMessage(CharSequence content) {
        messageView.setText(content);
        // Gravity comes from the Builder and stays 0 unless setGravity was called.
        messageView.setGravity(builder.gravity);
    }

    /**
     * Empty or null text only skips the visibility change, leaving the button as the layout
     * inflated it. On click, the caller's listener runs first, then the dialog closes with false
     * unless dismiss was turned off in the Builder.
     */
    private void setNegativeButton(String text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (builder.negativeDismiss) {
                    close(false);
                }
            }
        });
    }

    /**
     * Mirrors setNegativeButton, but closing reports true to the close listener.
     */
    private void setPositiveButton(String text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (builder.positiveDismiss) {
                    close(true);
                }
            }
        });
    }

    /**
     * The close listener hears the result before dismissal; false comes from delete and negative,
     * true only from positive.
     */
    private void close(boolean positive) {
        if (builder.closeListener != null) {
            builder.closeListener.onDialogClose(positive);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Needs setBuilder first, since the FragmentManager comes from the builder; the tag matches
     * the one buildAndShow uses.
     */
    public void show() {
        this.show(builder.fragmentManager, "CommonDialog");
    }

    @Override
    public void dismiss() {
        // Routed to dismissAllowingStateLoss so dismissing after the host saved its state does not
        // throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    /**
     * Collects settings through chained setters. By default the dialog is not cancelable, delete
     * and cancel are shown, and both buttons dismiss.
     */
    public static class Builder {
        private FragmentManager fragmentManager;
        private String mTitle;
        private View customView;
        private boolean deleteVisible = true;

        private CharSequence message;
        private boolean messageViewEnabled;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean positiveDismiss = true;
        private boolean negativeDismiss = true;
        private OnDialogCloseListener closeListener;

        private boolean maxHeightEnabled;

        private int gravity;
        private boolean copyOnLongClick;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private boolean showCancel = true;

        public Builder(@NonNull FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /**
         * Uses the activity's support FragmentManager; the context must be a FragmentActivity.
         */
        public Builder(@NonNull Context context) {
            // A context that is not a FragmentActivity fails here with ClassCastException.
            this(((FragmentActivity) context).getSupportFragmentManager());
        }

        /**
         * 返回键和点击外部是否可以关闭，默认不可以
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 可关闭时，点击外部是否关闭
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 是否显示取消（negative）按钮
         */
        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setMaxHeightEnabled(boolean maxHeightEnabled) {
            this.maxHeightEnabled = maxHeightEnabled;
            return this;
        }

        public Builder setCloseListener(OnDialogCloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder setTitle2(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitleRes(int resId) {
            return setTitle2(ResourceUtil.getString(resId));
        }

        /**
         * Takes a CharSequence, so styled text keeps its spans when shown.
         */
        public Builder setMessage2(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 同 setMessage2
         */
        public Builder setMessage(String message) {
            return setMessage2(message);
        }

        public Builder setMessageViewEnabled(boolean enabled) {
            this.messageViewEnabled = enabled;
            return this;
        }

        public Builder setMessageRes(@StringRes int resId) {
            return setMessage2(ResourceUtil.getString(resId));
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setDeleteButtonVisible(boolean visible) {
            this.deleteVisible = visible;
            return this;
        }

        /**
         * With dismiss=false the dialog stays open after the listener runs, so the caller decides
         * when to close it.
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener, boolean dismiss) {
            this.negativeText = text;
            this.negativeListener = listener;
            negativeDismiss = dismiss;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            setNegativeButton(text, listener, true);
            return this;
        }

        public Builder setNegativeButtonRes(int textId, View.OnClickListener listener) {
            return setNegativeButton(ResourceUtil.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            setPositiveButton(text, listener, true);
            return this;
        }

        public Builder setPositiveButtonRes(int textId, View.OnClickListener listener) {
            return setPositiveButton(ResourceUtil.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener, boolean dismiss) {
            this.positiveText = text;
            this.positiveListener = listener;
            this.positiveDismiss = dismiss;
            return this;
        }

        /**
         * 同 setPositiveButton
         */
        public Builder setConfirmButton(String text, View.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setCopyOnLongClickEnabled(boolean copyOnLongClick) {
            this.copyOnLongClick = copyOnLongClick;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this Builder, so later setter calls reach any
         * such dialog whose view is not yet created.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        public CommonDialog buildAndShow() {
            CommonDialog dialog = build();
            dialog.show(fragmentManager, "CommonDialog");
            return dialog;
        }

        /**
         * 同 buildAndShow
         */
        public CommonDialog show() {
            return buildAndShow();
        }
    }

    /**
     * confirm is true only when the positive button closed the dialog.
     */
    public interface OnDialogCloseListener {
        void onDialogClose(boolean confirm);
    }
}
