/*
 * A dialog that lists each JobListVo's name on its own numbered line, with a close view that
 * dismisses it.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * 问题类别详情：逐行列出一个问题的全部类别
 */
public class QuestionTypeDetailsPop extends Dialog {

    public QuestionTypeDetailsPop(Context context, List<JobListVo> list) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.question_type_details_pop);
        StringBuilder sb = new StringBuilder();
        // Numbering starts at 1 and no newline follows the last entry, so types A and B give 1、A,
        // a newline, then 2、B.
        for (int i = 0; i < list.size(); i++)
            sb.append(i + 1).append("、").append(list.get(i).getName()).append(i < list.size() - 1 ? "\n" : "");
        ((TextView) findViewById(R.id.tv_type_details)).setText(sb);
        findViewById(R.id.tv_type_close).setOnClickListener(v -> dismiss());
    }
}
