package com.Brirovo.DaMiYinApp.module.index;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;

/**
 * App启动Logo
 */
public class LogoView extends FrameLayout {

    private ImageView mLogoView;
    private TextView copyrightView;

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.color.white);
        mLogoView = new ImageView(getContext());
        // The logo's side is about 44.8% of the screen width. For example, a 1080 px wide screen
        // gives round(483.48) = 483 px.
        int logoSize = Math.round(AppConfig.screenWidth * 0.44766507F);
        // This places the logo's bottom edge at the midpoint of the height below the status bar.
        // For example, 1920 px high with a 72 px status bar and a 483 px logo gives 924 - 483 =
        // 441. The margin turns negative if the logo is taller than half that height.
        int topMargin = ((AppConfig.screenHeight - AppConfig.statusBarHeight) / 2 - logoSize);
        mLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLogoView.setImageResource(R.mipmap.splash_logo);
        LayoutParams lp = new LayoutParams(logoSize, logoSize);
        lp.setMargins(0, topMargin, 0, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mLogoView, lp);

        copyrightView = new TextView(getContext());
        copyrightView.setText(R.string.splash_copyright_info);
        copyrightView.setTextSize(11);
        copyrightView.setTextColor(Color.parseColor("#273037"));
        // The bottom gap is about 4.9% of the same height. For example, 1848 px gives round(90.39)
        // = 90 px.
        int bottomMargin = Math.round((AppConfig.screenHeight - AppConfig.statusBarHeight) * 0.048913043F);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, 0, 0, bottomMargin);
        lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(copyrightView,lp1);

    }


}
