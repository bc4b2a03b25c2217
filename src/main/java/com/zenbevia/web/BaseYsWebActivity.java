package com.zenbevia.web;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.base.BaseActivity;

/**
 * A screen around one web view: the subclass names its layout, finds its views in initView and
 * loads its page in initData; page events come back through onPageFinish and onTitle.
 */
public abstract class BaseYsWebActivity extends BaseActivity {

    protected WebView webView;
    protected ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageFinish(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitle(view, title);
            }
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        if (getParentView() != null) {
            getParentView().removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initData();

    public abstract void onPageFinish(WebView view, String url);

    public abstract void onTitle(WebView view, String title);

    /** The layout that holds the web view, or null when it needs no detaching. */
    public abstract LinearLayout getParentView();
}
