/*
 * A screen that edits one problem's description. It reads a ProblemMapsVo from the launching
 * Intent, shows its title and categories, and fills the text box with the current description. On
 * save it writes the trimmed text back into the object and returns it as the result.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemMapsVo;

/**
 * 作答：填写一个存在问题的问题描述，保存后以"info"返回
 */
public class DDBProblemActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddb_problem_activity);
        // The launching Intent must carry this extra; the title and the category list are then
        // read without null checks.
        ProblemMapsVo mapsVo = (ProblemMapsVo) getIntent().getSerializableExtra("problem_maps_vo");
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.setTitle(mapsVo.getTitle());
        topView.init(this);
        StringBuilder types = new StringBuilder("问题类别：");
        // With categories A and B the loop builds "问题类别：A B " and trim drops the trailing space.
        for (JobListVo vo : mapsVo.getAnswerTypeList())
            types.append(vo.getName()).append(" ");
        ((TextView) findView(R.id.tv_problem_types)).setText(types.toString().trim());
        EditText etProblem = (EditText) findView(R.id.et_problem);
        etProblem.setText(mapsVo.getExistProblem());
        // Only this button sets RESULT_OK; leaving by back returns no result.
        findView(R.id.btn_problem_save).setOnClickListener(v -> {
            mapsVo.setExistProblem(etProblem.getText().toString().trim());
            setResult(RESULT_OK, new Intent().putExtra("info", mapsVo));
            finish();
        });
    }
}
