package com.zenbevia.gk;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;
import com.zenbevia.utils.Tools;

public class MyAppliaction extends Application {

    private static MyAppliaction instance;
    private static Tools tools;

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
}
