/*
 * Shows an agreement or rule page chosen by the "type" intent extra. readFromBundle stores the
 * extra, and initView sets the title and shows either the ScrollView with local text or the
 * WebView. For types "2" to "5", initView also asks AgreementPresenter to fetch HTML. The
 * presenter later calls showAgreement with the request's tag, which picks one field of
 * AgreementDataBean for the WebView. Type "6" instead loads the URL from the "activityurl" extra
 * in initData.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

/**
 * 协议 / 规则说明页
 * 参数： name = type, value = "1" ~ "6"，决定显示的内容
 */
public class AgreementActivityTest extends BaseMvpActivity implements AgreementContract.ViewContract {
    @BindView(R.id.scrollView)
    private ScrollView scrollView;

    @BindView(R.id.webView)
    private WebView mWebView;

    @BindView(R.id.text2)
    private TextView descriptionText;

    /**
     * Raw "type" extra, set in readFromBundle; initView switches on it and initData compares it
     * with "6".
     */
    private String agreementType;

    protected BasePresenter2 initPresenter() {
        return createPresenter();
    }

    protected AgreementPresenter createPresenter() {
        return new AgreementPresenter();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        agreementType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {

        // "1" 显示本地文本，其余类型用 WebView 显示
        switch (agreementType) {
            case "1":
                setTitleRes(R.string.PlatformServerProtocol);
                scrollView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                descriptionText.setText(R.string.text_agreement);
                break;
            case "2":
                setTitleRes(R.string.PlatformPromotionProtocol);
                scrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                ((AgreementPresenter) mPresenter).requestProtocol(1);
                break;
            case "3":
                setTitleRes(R.string.PlatformPromotionRule);
                scrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                ((AgreementPresenter) mPresenter).requestProtocol(2);
                break;
            case "4":
                setTitleRes(R.string.SupplierJoinProtocol);
                scrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                ((AgreementPresenter) mPresenter).requestSupplierProtocol();
                break;
            case "5":
                setTitleRes(R.string.WithdrawRule);
                scrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                ((AgreementPresenter) mPresenter).requestDepositRule();

                break;
            case "6":
                setTitleRes(R.string.ActivityDescription);
                scrollView.setVisibility(View.GONE);
                // No request is made here; the page for type "6" is loaded from the "activityurl"
                // extra in initData.
                mWebView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }


    @Override
    protected void initData() {
        // Only type "6" loads a remote URL directly; the other WebView types get their HTML
        // through showAgreement.
        if ("6".equals(agreementType)) {
            String url = getIntent().getStringExtra("activityurl");
            mWebView.loadUrl(url);
            mWebView.getSettings().setJavaScriptEnabled(true);//支持js交互
            mWebView.loadUrl(url);
            // Loading the link in the same view and returning true keeps followed links inside
            // this WebView.
            mWebView.setWebViewClient(new WebViewClient() {

                //使用WebView加载显示url
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Override
    public void showAgreement(int type, AgreementDataBean data) {
        // Starts empty so that a tag with no case, such as 3, loads an empty document.
        String html = "";
        switch (type) {
            case 1:
                html = data.getProtocol();
                break;
            case 2:
                html = data.getAbout();
                break;
            case 4:
                html = data.getSupplierProtocol();
                break;
            case 5:
                html = data.getDepositRule();
                break;
            default:
        }
        // Loads the HTML string itself with no base URL, so relative links in it have no page to
        // resolve against.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
