package com.zenbevia.gk;

import android.app.Application;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.tencent.smtt.sdk.QbSdk;
import com.zenbevia.utils.Tools;

public class MyAppliaction extends Application {

    private static MyAppliaction instance;
    private static Tools tools;
    private VODSVideoUploadClient vodsVideoUploadClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tools = new Tools(this);
        // keeps the web SDK on the system WebView: it looks up no download host
        QbSdk.forceSysWebView();
    }

    public static MyAppliaction getInstance() {
        return instance;
    }

    public static Tools getTools() {
        return tools;
    }

    /** The video upload client, sending to the backend at R.string.base_url. */
    public synchronized VODSVideoUploadClient getVODSVideoUploadClient() {
        if (vodsVideoUploadClient == null) vodsVideoUploadClient = new VODSVideoUploadClient(getString(R.string.base_url));
        return vodsVideoUploadClient;
    }
}
