/*
 * An edit text that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a touch is released over that icon. init picks the icon, hides it, and
 * registers the view as its own focus and text listener. onFocusChange and onTextChanged share the
 * hasFocus flag to decide visibility, and setOnFocusChangeListener keeps that internal listener in
 * place while passing focus changes on to any caller-supplied one.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.Brirovo.DaMiYinApp.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    /**
     * Listener supplied by callers, stored apart so it never replaces the view's own focus
     * handling; it is called after the icon is updated.
     */
    private View.OnFocusChangeListener userFocusListener;
    /**
     * Last focus state seen by onFocusChange, so text edits show the icon only while the view is
     * focused.
     */
    private boolean hasFocus;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Index 2 is the right-hand compound drawable, so an icon set in the layout takes
        // precedence over the default resource.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(R.mipmap.abolish);

        // Bounds are needed because setCompoundDrawables draws with the drawable's existing bounds
        // rather than its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);

        setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Only the view itself reaches the platform listener; any other value, including null,
        // just replaces the stored caller listener.
        if (onFocusChangeListener == this)
            super.setOnFocusChangeListener(onFocusChangeListener);
        else
            userFocusListener = onFocusChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A non-null right drawable means the icon is currently shown, since
            // setClearIconVisible swaps it in and out of that slot.
            if (getCompoundDrawables()[2] != null) {
                int x = (int)event.getX();
                int y = (int)event.getY();
                int h = getCompoundDrawables()[2].getBounds().height();
                int top = (getHeight() - h) / 2;
                // The hit area lies between the start of the total right padding, which includes
                // the icon, and the plain padding edge; e.g. width 500, total right padding 80,
                // padding 20 gives x in (420, 480).
                boolean x_b = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
                // Assumes the icon is centred vertically: view height 100 and icon height 40 give
                // top 30, so y must fall in (30, 70).
                boolean y_b = y > top && y < top + h;
                if (x_b && y_b) {
                    setText("");
                }
            }
        }

        // The event still reaches the superclass so cursor placement and focus keep working after
        // a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        this.hasFocus = b;
        if (b)
            setClearIconVisible(getText().length() > 0);
        else
            setClearIconVisible(false);

        if (userFocusListener != null)
            userFocusListener.onFocusChange(view, b);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Left, top and bottom drawables are passed back unchanged; only the right slot toggles.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // While unfocused, text changes are ignored, so text set from code does not reveal the
        // icon.
        if (hasFocus)
            setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
