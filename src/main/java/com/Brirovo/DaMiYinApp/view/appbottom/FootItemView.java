/*
 * One bottom-bar cell made of an icon, a title and a red-dot view, inflated from app_foot_item.
 * Only the two-argument constructor, used for XML inflation, reads the footItemTitle, footItemIcon
 * and footItemTextColor attributes. The other constructors leave the layout defaults in place, and
 * AppFootView later sets icon and colour through updateIconAndColor.
 */
package com.Brirovo.DaMiYinApp.view.appbottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.multipleClick.MultipleClickable;
import com.bumptech.glide.Glide;

public class FootItemView extends LinearLayout implements MultipleClickable {
    private ImageView iconView;
    private TextView titleView;
    private TextView newPointView;

    public FootItemView(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("NewApi")
    public FootItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public FootItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FootItem);
        String title = typedArray.getString(R.styleable.FootItem_footItemTitle);
        int ivBackground = typedArray.getResourceId(R.styleable.FootItem_footItemIcon, 0);
        // A missing colour attribute falls back to app_foot_text_defalut, and a missing icon
        // attribute gives 0.
        int tvColor = typedArray.getColor(R.styleable.FootItem_footItemTextColor, getResources().getColor(R.color.app_foot_text_defalut));
        typedArray.recycle();

        // Icon and colour are applied only when both are non-zero. For example, an icon with
        // colour #00000000 resolves tvColor to 0, so neither is applied.
        if (ivBackground != 0 && tvColor != 0) {
            setIvBackground(ivBackground);
            setTvTextColor(tvColor);
        }
        // Set unconditionally, so the title is null when the attribute is absent.
        setTvText(title);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.app_foot_item, this);
        iconView = (ImageView) findViewById(R.id.app_foot_item_iv);
        newPointView = (TextView) findViewById(R.id.app_foot_item_new_point);
        titleView = (TextView) findViewById(R.id.app_foot_item_tv);
    }

    /**
     * Takes a colour resource id and resolves it here, whereas setTvTextColor expects an already
     * resolved colour value.
     */
    public void updateIconAndColor(int iconRes, int colorRes) {
        setIvBackground(iconRes);
        setTvTextColor(getResources().getColor(colorRes));
    }

    public void setNewPointVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        newPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIvBackground(int ivBackground) {
        // Loads the drawable resource id through Glide without animation, using the currently
        // shown drawable as the placeholder until the new icon is set.
        Glide.with(getContext())
                .load(ivBackground)
                .dontAnimate()
                .placeholder(iconView.getDrawable())
                .into(iconView);
    }

    public void setTvTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTvText(String text) {
        titleView.setText(text);
    }

}
