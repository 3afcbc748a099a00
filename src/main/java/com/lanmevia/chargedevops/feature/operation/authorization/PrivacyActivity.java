/*
 * Shows the page at LICENSE_URL in a WebView with JavaScript and DOM storage turned on and zoom
 * turned off, and keeps every link the user follows inside that same view.
 */
package com.lanmevia.chargedevops.feature.operation.authorization;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    private WebView mWebView;

    public static final String LICENSE_URL = "http://business.example/charge/privacy";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        initToolBar();
        mWebView = findViewById(R.id.mywebview);
        // If the layout has no mywebview, the settings and the page load are skipped.
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);

            //在当前浏览器中直接打开此页，而不需跳转到第三方浏览器
            mWebView.setWebViewClient(new WebViewClient(){
                // Loading the URL here and returning true keeps the navigation in this WebView
                // instead of passing the link to another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    view.loadUrl(url);
                    return true;
                }
            });
            mWebView.loadUrl(LICENSE_URL);
        }

    }

    @Override
    public int getContentViewId() {
        // BaseActivity uses this layout id, which must contain the mywebview id looked up in
        // setupView.
        return R.layout.activity_privacy;
    }

    private void setupData() {
        mWebView.loadUrl(LICENSE_URL);
    }

}
