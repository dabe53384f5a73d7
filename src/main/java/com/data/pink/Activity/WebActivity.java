/*
 * Shows one web page whose title and URL are read from the intent extras title and url when the
 * screen is created.
 */
package com.data.pink.Activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.data.pink.R;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;

/**
 * 网页（extra "url"、"title"）。
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        tpBar.setTitle(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps links opened inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
