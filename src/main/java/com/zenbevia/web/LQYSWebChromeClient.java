/*
 * A chrome client that copies load progress into an optional bar and forwards page titles to a
 * hosting BaseYsWebActivity. While the page shows a custom view, such as full-screen video, it
 * puts that view in the full-screen box in place of the web view. customView and
 * customViewCallback hold the one shown view between onShowCustomView and onHideCustomView.
 */
package com.zenbevia.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows the page's load progress in a bar, and full-screen video in the given box over the page.
 */
public class LQYSWebChromeClient extends WebChromeClient {

    private final WebView webView;
    private final FrameLayout fullView;
    /**
     * Optional; while it is null, progress changes are ignored.
     */
    private ProgressBar progressBar;
    private View customView;
    private CustomViewCallback customViewCallback;

    public LQYSWebChromeClient(WebView webView, FrameLayout fullView) {
        this.webView = webView;
        this.fullView = fullView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar stays visible below 100 and disappears once loading reports 100.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles reach onTitle only when the web view's context is itself a BaseYsWebActivity.
        if (view.getContext() instanceof BaseYsWebActivity) {
            ((BaseYsWebActivity) view.getContext()).onTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused at once by telling its
        // callback the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is shown, so there is nothing to undo.
        if (customView == null) return;
        fullView.removeView(customView);
        fullView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        customViewCallback.onCustomViewHidden();
        // Clearing the field lets the next onShowCustomView be accepted.
        customView = null;
    }
}
