/*
 * Shows a rich-text page in a WebView, taking its content from the "viersionExplain" intent extra.
 * The extra is either an HTML fragment, which is loaded directly, or a key sent to
 * ChecklistSeverUtils, whose reply comes back through the RequestInterface callbacks. Both paths
 * end in initData(String), which wraps the fragment in a full HTML page before loading it.
 * initData() uses topView and webView, so it depends on initView() having assigned them first.
 */
package com.zenbevia.acaide.main.setting;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.BaseYsWebActivity;
import com.zenbevia.web.LQYSWebChromeClient;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;

import org.json.JSONObject;

public class ColophonDetilsActivity extends BaseYsWebActivity implements RequestInterface {

    @Override
    protected void initData() {
        // A missing extra gives null, which the isEmpty check below stops before any view is
        // touched except the title.
        String vUrl = getIntent().getStringExtra("viersionExplain");


        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            topView.setTitle(title);
        }


        if (AbStrUtil.isEmpty(vUrl))return;
        // The chrome client is given the full-screen container so video can leave the page, and
        // the progress bar so loading is shown. It is only installed when there is content to
        // show.
        LQYSWebChromeClient mLQYSWebChromeClient = new LQYSWebChromeClient(webView, video_fullView);
        mLQYSWebChromeClient.setProgressBar(mProgressBar);
        webView.setWebChromeClient(mLQYSWebChromeClient);


        // long values are HTML content itself, short ones are ids to fetch
        if (vUrl.length()>50){
            initData(vUrl);
        }else {
            ChecklistSeverUtils.getInstace().getRecommendedStudy(vUrl,RECOMMENDED_STUDY,this);
        }


    }




    CommonTopView topView;

    FrameLayout video_fullView;

    @Override
    public void initView() {
        webView  = (WebView) findView(R.id.webView);
        topView = (CommonTopView) findView(R.id.topView);
        mProgressBar = (ProgressBar) findView(R.id.progressbar);
        video_fullView = (FrameLayout) findView(R.id.videoview);

        topView.init(this);


    }

    public static final int RECOMMENDED_STUDY = 1314;


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * webview  去展示html
     */
    private String getHtmlData(String htmlData) {
        // The viewport locks the scale at 1.0 so the page cannot be zoomed. Format detection stops
        // numbers and addresses from becoming links. The image rule shrinks wide images to the
        // screen width.
        String head = "<html><head>"
                + "<meta name=\"viewport\" content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\">"
                + "<meta name=\"format-detection\" content=\"telephone=no,email=no,date=no,address=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                +"</head><body>";
        String foot = "</body></html>";
        return head + htmlData + foot;
    }

    @Override
    public void onPageFinish(WebView view, String url) {

    }

    @Override
    public void onTitle(WebView view, String title) {

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jo) {
        // optString returns an empty string when "data" is absent, so the page shell then loads
        // with an empty body. The request code is not checked, because only RECOMMENDED_STUDY
        // requests are made.
        String data = jo.optString("data");
        initData(data);

    }

    public void initData(String htmlData){
        // With a null base URL, relative links and images in the fragment have no host to resolve
        // against.
        webView.loadDataWithBaseURL(null, getHtmlData(htmlData), "text/html", "utf-8", null);


    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(this,"亲,您的网络不顺畅哦!");

    }

    @Override
    public int getLayoutId() {
        return R.layout.colophon_details_activity;
    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }
}
