/*
 * Shows a web page in a WebView inside the colophon_details_activity layout. initView binds the
 * web view, the top bar and the progress bar. initData then attaches a chrome client that drives
 * the progress bar and uses the videoview container for video, and it loads the "url" extra. Each
 * page title reported through onTitle becomes the top bar title.
 */
package com.zenbevia.acaide.main.fragment;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.BaseYsWebActivity;
import com.zenbevia.web.LQYSWebChromeClient;

/**
 * 网页：打开 "url"（"id" 是页面所示记录的 id），页面标题即标题栏
 */
public class WebMainActivity extends BaseYsWebActivity {
    CommonTopView topView;

    @Override
    public int getLayoutId() {
        return R.layout.colophon_details_activity;
    }

    @Override
    public void initView() {
        webView = (WebView) findView(R.id.webView);
        topView = (CommonTopView) findView(R.id.topView);
        mProgressBar = (ProgressBar) findView(R.id.progressbar);
        topView.init(this);
    }

    @Override
    protected void initData() {
        // Relies on initView having already assigned webView and mProgressBar, because both go
        // straight into the chrome client.
        LQYSWebChromeClient chromeClient = new LQYSWebChromeClient(webView, (FrameLayout) findView(R.id.videoview));
        chromeClient.setProgressBar(mProgressBar);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onPageFinish(WebView view, String url) {
    }

    @Override
    public void onTitle(WebView view, String title) {
        topView.setTitle(title);
    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }
}
