/*
 * WebView with JavaScript, zoom and fit-to-screen layout turned on, a thin progress bar across its
 * top, and downloads sent to other apps. UrlOverrideClient decides for each link whether to open
 * it externally or load it here. ProgressChromeClient feeds load progress into updateProgress. The
 * download listener passes file URLs out through an ACTION_VIEW intent.
 */
package com.Brirovo.DaMiYinApp.view.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ActivityUtil;

public class CommonWebView extends WebView {

    private ProgressBar progressBar;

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
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // WebView lays out its children as an AbsoluteLayout, so the bar sits at (0, 0) over the
        // page, at full width and 10 pixels high.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(params);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        // Stays hidden until a progress value below 100 arrives.
        progressBar.setVisibility(GONE);
        addView(progressBar);

        getSettings().setJavaScriptEnabled(true);

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true); // true：支持viewport属性，默认值为false，如果值为false,html会有自身固定的view显示，一般就是全屏显示。
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setLoadWithOverviewMode(true); // true：设定加载的页面的模式为 OverViews,自适应屏幕

        setWebViewClient(new UrlOverrideClient());
        setWebChromeClient(new ProgressChromeClient());
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {
                // Empty URLs are ignored and nothing is started.
                if (TextUtils.isEmpty(url)){
                    return;
                }
                // Any failure while parsing the URL or starting the activity is printed and
                // swallowed, so it never propagates out of the download callback.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ActivityUtil.startActivity(intent);
                } catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows and advances the bar while a page loads and hides it at 100. For example, 40 makes it
     * visible at 40, then 100 hides it until a lower value arrives again. The null check returns
     * early if the bar has not been created yet.
     */
    public void updateProgress(int progress){
        if (progressBar == null){
            return;
        }
        if (progress == 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE)
                progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(progress);
        }
    }
}
