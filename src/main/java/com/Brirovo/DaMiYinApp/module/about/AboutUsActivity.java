/*
 * Shows one of two web pages, chosen by the "mComeFrom" intent extra: the recharge and payment
 * instructions or the about-us page. Each page has its own title and a URL read from
 * ConfigSharedPref. initView picks the title and URL, then loadWebPage shows that URL in the
 * layout's WebView with JavaScript turned on.
 */
package com.Brirovo.DaMiYinApp.module.about;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

/**
 * 关于我们 / 充值说明
 */
public class AboutUsActivity extends BaseActivity {

    private String comeFrom;
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        comeFrom = getIntent().getStringExtra("mComeFrom");
        // Only "vouchcenter" and "string" set a title and a URL; any other value leaves url unset
        // before loadWebPage runs.
        switch (comeFrom) {
            case "vouchcenter":
                setTitleRes(R.string.recharge_and_payment_instructions);
                url = ConfigSharedPref.getInstance().getRechargeUrl();
                break;
            case "string":
                setTitleRes(R.string.activity_title_about_us);
                url = ConfigSharedPref.getInstance().getAboutUsUrl();
                break;
            default:
                break;
        }
        loadWebPage();
    }

    private void loadWebPage() {
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);//支持js交互

        // Loading the link in the same view and returning true keeps links the user follows inside
        // this WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_a;
    }

    @Override
    protected void initData() {

    }
}
