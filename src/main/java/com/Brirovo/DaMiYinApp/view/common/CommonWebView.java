/*
 * A WebView with JavaScript enabled, caching turned off, and a thin horizontal progress bar added
 * as a child along its top edge. Load progress reported through updateProgress hides the bar at
 * 100 and otherwise shows it and moves it.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.Brirovo.DaMiYinApp.R;

public class CommonWebView extends WebView {

    private ProgressBar mProgressBar;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonWebView(Context context) {
        super(context);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        //进度条
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // WebView lays out its children with AbsoluteLayout params, so these place the bar at x 0,
        // y 0, at full width and 10 pixels high.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));;

        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);

        //打开JS
        getSettings().setJavaScriptEnabled(true);
        //不使用缓存
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 更新进度条
     * @param newProgress
     */
    public void updateProgress(int newProgress) {
        // Only exactly 100 hides the bar. Any other value makes it visible again, so a new page
        // load brings it back; for example, 35 shows the bar 35 percent full.
        if (newProgress == 100) {
            mProgressBar.setVisibility(GONE);
        }else{
            if (mProgressBar.getVisibility()==GONE) {
                mProgressBar.setVisibility(VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }
}
