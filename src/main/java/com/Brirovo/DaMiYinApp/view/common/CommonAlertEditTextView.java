/*
 * Shows an edit panel that starts hidden and reports the user's choice through AlertEditListener.
 * The panel holds a title, an optional header, a content area and a text field, all from the
 * inflated layout. Callers set its text, buttons and content, then call show or showWithHint,
 * which clears the field, sets its hint, focuses it and opens the keyboard. Back, cancel and close
 * share one handler that clears the field, calls onCancel and hides the panel. Save hides the
 * panel only when onSave returns true or no listener is set. A KeyboardLayout in the layout
 * reports keyboard changes so that a registered bottom field can stay in view.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;

public class CommonAlertEditTextView extends FrameLayout implements KeyboardLayout.KeyboardListener
{
    private LinearLayout contentRootView;
    private KeyboardLayout keyboardLayout;
    /**
     * Set through setBottomEditText. A keyboard opening scrolls the content to its end only while
     * this field has focus.
     */
    private EditText bottomEditText;
    private ScrollView contentScrollView;
    private View headContentView;
    private EditText editView;
    private TextView cancelButton;
    private View backButton;
    private TextView saveButton;
    private View dividerView;
    private AlertEditListener listener;
    private TextView titleView;
    private View closeButton;
    private View userContentView;

    public void setBottomEditText(EditText bottomEditText)
    {
        this.bottomEditText = bottomEditText;
    }

    /**
     * Called by the KeyboardLayout on each shown/hidden transition. Only an opening while
     * bottomEditText is focused does anything: it scrolls the content ScrollView fully down so a
     * field at its end stays above the keyboard. The heights are ignored.
     */
    @Override
    public void onKeyboardStateChanged(boolean show, int totalHeight, int offscrollHeight)
    {
        if (bottomEditText != null && contentScrollView != null) {
            if (bottomEditText.isFocused() && show) {
                contentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    }

    public interface AlertEditListener
    {
        void onCancel(View view);

        boolean onSave(View view, String comment);
    }

    public CommonAlertEditTextView(Context context)
    {
        super(context);
        initView();
    }

    public CommonAlertEditTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from both constructors, and the view stays GONE until show is called. Every view looked
     * up here must exist in the inflated layout, because the setters and click handlers below use
     * them without null checks.
     */
    protected void initView()
    {
        setVisibility(View.GONE);
        inflate(getContext(), R.layout.common_alert_edit_text_view, this);
        this.dividerView = findViewById(R.id.common_alert_content_divider_view);
        this.contentRootView = findViewById(R.id.common_alert_content_root_view);

        this.keyboardLayout = findViewById(R.id.keyboard_layout);
        keyboardLayout.setKeyboardListener(this);

        this.contentScrollView = findViewById(R.id.common_alert_edit_view_content);
        this.headContentView = findViewById(R.id.common_alert_content_head_content_view);
        editView = findViewById(R.id.common_alert_edit_view);
        closeButton = findViewById(R.id.common_alert_dialog_delete);
        cancelButton = findViewById(R.id.common_alert_edit_view_cancel_button);
        backButton = findViewById(R.id.common_alert_edit_view_back_button);

        // Shared by back, cancel and close. The field is cleared before onCancel so a reopened
        // panel starts empty. The cast requires the view's context to be an Activity.
        OnClickListener cancelListener = new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (editView != null) {
                    editView.setText("");
                }
                if (listener != null) {
                    // Listeners receive the content ScrollView, not the button that was clicked.
                    listener.onCancel(contentScrollView);
                }
                setVisibility(GONE);
                KeyboardUtil.hideActivityKeyboard((Activity) getContext());
            }
        };
        backButton.setOnClickListener(cancelListener);
        cancelButton.setOnClickListener(cancelListener);
        closeButton.setOnClickListener(cancelListener);

        saveButton = findViewById(R.id.common_alert_edit_view_save_button);
        saveButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                boolean done;
                if (listener != null) {
                    // The return value of onSave decides whether the panel closes. False keeps it
                    // open with the typed text intact, for example when the listener rejects an
                    // empty comment. With no listener the panel always closes.
                    done = listener.onSave(contentScrollView, editView == null ? "" : editView.getText().toString());
                }
                else {
                    done = true;
                }
                if (done) {
                    setVisibility(GONE);
                    KeyboardUtil.hideActivityKeyboard((Activity) getContext());
                }
            }
        });
        titleView = findViewById(R.id.common_alert_edit_view_title);
    }

    public void hideHeadContent()
    {
        headContentView.setVisibility(GONE);
    }

    public void setCancelButtonText(String message)
    {
        cancelButton.setText(message);
    }

    public void setSaveButtonText(String message)
    {
        saveButton.setText(message);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setTitleTextSize(int textSize)
    {
        titleView.setTextSize(textSize);
    }

    public void setListener(AlertEditListener listener)
    {
        this.listener = listener;
    }

    public void setContentView(View contentView)
    {
        setContent(contentView, false);
    }

    /**
     * With expand false, the view replaces whatever the ScrollView held, since a ScrollView takes
     * one child. With expand true, the ScrollView is removed from the root and the view is added
     * to fill the root on a white background, so it no longer scrolls inside this class.
     */
    public void setContent(View contentView, boolean expand)
    {
        this.userContentView = contentView;
        if (expand) {
            contentRootView.removeView(contentScrollView);
            contentView.setBackgroundResource(R.color.white);
            contentRootView.addView(contentView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        else {
            contentScrollView.removeAllViews();
            contentScrollView.addView(contentView);
        }
    }

    /**
     * 同 setContent
     */
    public void setCustomContentView(View contentView, boolean expand)
    {
        setContent(contentView, expand);
    }

    /**
     * Works like expanded content, but the root shrinks to wrap the view and its top padding is
     * reset to 0, so the panel takes only the height its content needs.
     */
    public void setWrapContentView(View contentView)
    {
        this.userContentView = contentView;
        contentRootView.removeView(contentScrollView);
        contentView.setBackgroundResource(R.color.white);
        setTopMaskHeight(0);
        contentRootView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        contentRootView.addView(contentView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setContentView(@LayoutRes int contentViewId)
    {
        // Inflates with no parent, so the layout_* attributes on the layout's root are not applied
        // before the view goes into the ScrollView.
        setContentView(LayoutInflater.from(getContext()).inflate(contentViewId, null));
    }

    /**
     * Returns the ScrollView even after setContent with expand, or setWrapContentView, has taken
     * it out of the layout.
     */
    public ScrollView getContentView()
    {
        return contentScrollView;
    }

    public View getUserContentView()
    {
        return userContentView;
    }

    public void show()
    {
        showWithHint(null);
    }

    public void hide()
    {
        setVisibility(GONE);
    }

    public boolean isVisible()
    {
        return getVisibility() == VISIBLE;
    }

    /**
     * 展示框展开状态
     *
     * @param hint 输入框提示语，为空时使用默认提示
     */
    public void showWithHint(String hint)
    {
        // The field is emptied on every show, so text from an earlier save does not carry over. A
        // null or empty hint falls back to the default string resource.
        setVisibility(View.VISIBLE);
        if (editView != null) {
            editView.setText("");
            if (TextUtils.isEmpty(hint)) {
                editView.setHint(ResourceUtil.getString(R.string.input_comment_notice));
            }
            else {
                editView.setHint(hint);
            }

            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            editView.requestFocus();
            // The keyboard is requested 200 ms after the focus request rather than at once, and
            // KeyboardUtil is given the field itself.
            editView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    KeyboardUtil.showKeyboard(editView);

                }
            }, 200);
        }
    }

    public void setCloseButtonVisibility(boolean visibility)
    {
        closeButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Cancel and back are set as opposites: true shows cancel and hides back, false does the
     * reverse. The ...Only variants change a single button.
     */
    public void setCancelButtonVisibility(boolean visibility)
    {
        cancelButton.setVisibility(visibility ? VISIBLE : GONE);
        backButton.setVisibility(visibility ? GONE : VISIBLE);
    }

    public void setCancelButtonVisibilityOnly(boolean visibility)
    {
        cancelButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setBackButtonVisibility(boolean visibility)
    {
        backButton.setVisibility(visibility ? VISIBLE : GONE);
        cancelButton.setVisibility(visibility ? GONE : VISIBLE);
    }

    public void setBackButtonVisibilityOnly(boolean visibility)
    {
        backButton.setVisibility(visibility ? VISIBLE : GONE);
    }


    public void setSaveButtonVisibility(boolean visibility)
    {
        saveButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setDividerLineVisibility(boolean visibility)
    {
        dividerView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Sets the top padding of the content root; setWrapContentView sets it to 0.
     */
    public void setTopMaskHeight(int height)
    {
        contentRootView.setPadding(0, height, 0, 0);
    }
}
