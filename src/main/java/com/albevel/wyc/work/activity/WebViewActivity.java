/*
 * Shows one web page in a WebView with JavaScript on, under a back-enabled title bar. initViews
 * configures the WebView, and initData then loads the URL passed in the "url" extra.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;

/**
 * Loads the page given in the "url" extra; links open inside the same WebView.
 */
public class WebViewActivity extends ThemeActivity {

    public TitleBar title;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = findViewById(R.id.title);
        webView = findViewById(R.id.web_view);
        // The title text is left empty, since the page itself carries the content.
        title.showTitleWithBack(this, "");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient is enough to keep navigation in this view instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
