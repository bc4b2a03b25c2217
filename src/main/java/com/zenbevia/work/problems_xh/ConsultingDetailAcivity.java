/*
 * Shows one submitted consultation record as read-only text. onCreate requests the record's detail
 * using the intent's "id" (0 when absent) with request code 0, and onRequestSucesss turns the
 * reply into a single text block. The progress dialog opened in onCreate is closed by whichever of
 * the three callbacks arrives.
 */
package com.zenbevia.work.problems_xh;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;

import org.json.JSONObject;

/**
 * 咨询详情：提交咨询的问题记录（"id"，所在单元 "wardId"）
 */
public class ConsultingDetailAcivity extends BaseFragmentActivity implements RequestInterface {
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consulting_detail_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("咨询详情");
        tvContent = (TextView) findView(R.id.tv_consulting_content);
        showprocessdialog();
        ProblemSeverXhUtils.getInstace().getPdcaDetail(getIntent().getIntExtra("id", 0), this, 0);
    }

    @Override
    public void onRequestSucesss(int code, JSONObject result) {
        dismissdialog();
        // The reply's "data" object is read again by Gson into ProblemDataXhVo, so its field names
        // must match the JSON keys.
        ProblemDataXhVo vo = TaskUtils.gson.fromJson(result.optJSONObject("data").toString(), ProblemDataXhVo.class);
        // The text starts with ward and department joined by "-". Each problem then adds a blank
        // line, its title, its answer-type names separated by spaces, and its description on the
        // next line. The reformer and the deadline close the text.
        StringBuilder sb = new StringBuilder("单元：" + AbStrUtil.strContactStr(vo.getWardName(), "-", vo.getDeptName()));
        for (ProblemMapsVo mapsVo : vo.getProblemMaps()) {
            sb.append("\n\n").append(mapsVo.getTitle()).append("：");
            // Answer types are optional for each problem; a null list leaves the title with no
            // types after it.
            if (mapsVo.getAnswerTypeList() != null) {
                for (JobListVo job : mapsVo.getAnswerTypeList()) sb.append(job.getName()).append(" ");
            }
            sb.append("\n").append(AbStrUtil.getNotNullStr(mapsVo.getExistProblem()));
        }
        sb.append("\n\n整改人：").append(AbStrUtil.getNotNullStr(vo.getReformerName()));
        sb.append("\n整改期限：").append(AbStrUtil.getNotNullStr(vo.getReformDate()));
        tvContent.setText(sb);
    }

    @Override
    public void onRequestErro(String msg, int code) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
