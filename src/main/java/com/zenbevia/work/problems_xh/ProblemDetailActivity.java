/*
 * Hosts ProblemDetailFragment under a "发现问题" title, passing the intent's "data" record and
 * "setting" to it unchanged.
 */
package com.zenbevia.work.problems_xh;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;

/**
 * 发现问题：填写一条问题记录，记录 "data" 与督导设置 "setting" 由打开者给出
 */
public class ProblemDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_detail_host_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("发现问题");
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Extras missing from the intent arrive at the fragment as null.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_problem_detail, ProblemDetailFragment.newInstance(
                    (ProblemDataXhVo) getIntent().getSerializableExtra("data"), (SettingsBean) getIntent().getSerializableExtra("setting"))).commit();
        }
    }
}
