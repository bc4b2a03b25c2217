/*
 * Loads the supervision settings first, then shows DiscoverProblemsXhFragment with them and the
 * intent's "data" record. The progress dialog covers the request and closes in whichever callback
 * arrives.
 */
package com.zenbevia.work.problems_xh;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.HttpHelper;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;

import org.json.JSONObject;

/**
 * 问题记录"data"的确认：取得督导设置后显示DiscoverProblemsXhFragment
 */
public class ProblemProgressXHAcivity extends BaseFragmentActivity implements RequestInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_progress_xh_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.setTitle("发现问题");
        topView.init(this);
        showprocessdialog();
        // Sends no parameters and uses request code 0; the reply comes back to this activity's
        // callbacks.
        HttpHelper.get("settings", null, this, 0);
    }

    @Override
    public void onRequestSucesss(int code, JSONObject json) {
        dismissdialog();
        // The reply's "data" object is read again by Gson as SettingsBean.
        SettingsBean bean = TaskUtils.gson.fromJson(json.optJSONObject("data").toString(), SettingsBean.class);
        ProblemDataXhVo vo = (ProblemDataXhVo) getIntent().getSerializableExtra("data");
        // replace, rather than add, leaves exactly one fragment in fl_progress, whatever was there
        // before.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_progress, DiscoverProblemsXhFragment.newInstance(vo, bean)).commit();
    }

    @Override
    public void onRequestErro(String msg, int code) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int code) {
        // Network failures and server errors both end with a toast and an empty container; nothing
        // retries.
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
