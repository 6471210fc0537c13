/*
 * Shows a page in an in-app web view, loading either a URL or an HTML string carried in a WebData
 * parcel. Depending on the caller's key, it can also show a bottom button. The static starters
 * build WebData and put it in the intent under "web_view_load_data". readFromBundle reads it back,
 * initView configures the button from fromKey, and initData installs the chrome client, sets the
 * title and loads content. A passed-in title takes precedence; otherwise the page's own title
 * fills the bar once it is received.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.ShareInfo;
import com.Brirovo.DaMiYinApp.module.base.WebData;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.Brirovo.DaMiYinApp.view.common.webview.CommonWebView;
import com.Brirovo.DaMiYinApp.view.common.webview.ProgressChromeClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebBrowserActivity extends BaseActivity {
    private WebData webData;
    private CommonWebView webView;
    private String url;
    private String mTitle;
    private ShareInfo shareInfo;

    @BindView(R.id.web_browser_back_button_content)
    private View backButtonContent;
    @BindView(R.id.web_browser_back_button)
    private Button backButton;

    public static void start(@NonNull Context context, @NonNull String url){
        startWithTitle(context, url, null);
    }

    /**
     * Same as startWithTitle: a URL page with its title.
     */
    public static void start(@NonNull Context context, @NonNull String url, String title){
        startWithTitle(context, url, title);
    }

    public static void startWithTitle(@NonNull Context context, @NonNull String url, String title){
        // Uses "Other" as the source key, which matches no case in initView, so the bottom button
        // stays hidden.
        startFrom(context, url, title, "Other");
    }

    public static void startFrom(@NonNull Context context, @NonNull String url, String title, String
            fromWhereKey){
        // A null or empty URL returns without launching anything.
        if (TextUtils.isEmpty(url)){
            return;
        }
        WebData webData = new WebData();
        webData.setUrl(url);
        webData.setTitle(title);
        start(context, webData, fromWhereKey);
    }

    public static void start(@NonNull Context context, WebData webData, String fromWhereKey){
        Intent intent = createIntent(context, WebBrowserActivity.class, fromWhereKey);
        // WebData is cast to Parcelable for the extra and read back with getParcelable under the
        // same key.
        intent.putExtra("web_view_load_data", (Parcelable) webData);
        context.startActivity(intent);
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        // Without a bundle, webData stays null and initData stops after installing the chrome
        // client.
        if (null != bundle){
            webData = bundle.getParcelable("web_view_load_data");
        }
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_browser_webView);
        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        View.OnClickListener onClickShareListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!ShareHelper.create(WebBrowserActivity.this,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS)
                        .share(shareInfo)) {
                    showToastRes(R.string.share_params_error);
                }
            }
        };
        backButton.setOnClickListener(onClickListener);
        // The source key decides the bottom button. It is shown as a back button for custom order
        // sharing, shown as a share button for version information, and hidden otherwise.
        switch (fromKey){
            case "CustomOrderShare":
                backButtonContent.setVisibility(View.VISIBLE);
                break;
            case "ContactMyService":
                backButtonContent.setVisibility(View.GONE);
                break;
            case "VersionInformation":
                backButtonContent.setVisibility(View.VISIBLE);
                // The back button is rewired to share to WeChat, Moments, QQ or SMS. A false
                // result from share shows an error toast.
                backButton.setOnClickListener(onClickShareListener);
                backButton.setText(R.string.share_to_friend);
                break;
            default:
                backButtonContent.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the contact-service entry gets the menu carrying the call button.
        if(isFromKey("ContactMyService")){
            getMenuInflater().inflate(R.menu.contact_us_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Opens the call dialog with the service number from resources, then falls through to the
        // base handling.
        if(item.getItemId() == R.id.contact_uc_phone_button){
            CallPermissionAlert.showCallDialog(this, getString(R.string.server_phone_number),
                    getString(R.string.contact_service));
        }
        return super.onMenuItemClick(item);
    }

    @Override
    protected void initData() {
        // Installed before the null check so a page title can still arrive, and before any load so
        // the first title callback is not missed.
        setupWebChromeClient();
        if (null == webData){
            return;
        }

        url = webData.getUrl();
        mTitle = webData.getTitle();
        shareInfo = webData.getShareInfo();
        updateTitle();

        String htmlString = webData.getData();
        // Inline HTML takes precedence over the URL and is loaded with a null base URL as UTF-8.
        if (!TextUtils.isEmpty(htmlString)){
            webView.loadDataWithBaseURL(null, htmlString, "text/html;charset=utf-8", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * An empty string is set when no title was given, so a page title can fill it later.
     */
    private void updateTitle() {

        if (!TextUtils.isEmpty(mTitle)) {
            setTitleText(mTitle);
        } else {
            setTitleText("");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebChromeClient() {

        webView.setWebChromeClient(new ProgressChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when no title was passed in, and an empty page
                // title is ignored.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browser;
    }

}
