/*
 * A fragment whose whole view is a WebView from the smtt SDK, inflated from more_data_fragment,
 * with JavaScript on, loading the URL given in its "url" argument.
 */
package com.zenbevia.work.checklist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenbevia.gk.R;

/**
 * The web page at the "url" argument. Links open in place, so back can step through its history.
 */
public class MoreDataFragment extends Fragment {

    /**
     * The bundle must hold "url"; a fragment created without this method has no arguments, and
     * onCreateView would fail on them.
     */
    public static MoreDataFragment newInstance(Bundle bundle) {
        MoreDataFragment fragment = new MoreDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of more_data_fragment must be the WebView itself for this cast.
        WebView webView = (WebView) inflater.inflate(R.layout.more_data_fragment, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links load inside this view instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
