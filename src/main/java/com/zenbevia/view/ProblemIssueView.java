/*
 * Shows one problem entry: its title, selected categories, description and attachment grid, with
 * delete and answer actions. setData fills the views and builds a new attachment adapter.
 * setListener routes the answer, delete and category clicks to one shared listener. setViewEnabled
 * sets visibility and whether attachments can be added through the adapter made by setData, so
 * setData must run first.
 */
package com.zenbevia.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemMapsVo;

/**
 * 一个存在问题：标题与删除、问题类别、问题描述与作答、附件
 */
public class ProblemIssueView extends LinearLayout {
    private final TextView tvTitle, tvDelete, tvType, tvProblem, tvAnswer;
    private final LinearLayout llProblemType;
    private final RecyclerView rvAttachment;
    private ImagWithAddAdapter imgAdapter;

    public ProblemIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.problem_issue_view, this);
        tvTitle = findViewById(R.id.tv_title);
        tvDelete = findViewById(R.id.tv_delete);
        llProblemType = findViewById(R.id.ll_problem_type);
        tvType = findViewById(R.id.tv_problem_type);
        tvProblem = findViewById(R.id.tv_exist_problem);
        tvAnswer = findViewById(R.id.tv_answer);
        rvAttachment = findViewById(R.id.rv_attachment);
        // Attachments show four per row.
        rvAttachment.setLayoutManager(new GridLayoutManager(context, 4));
    }

    public void setData(int position, ProblemMapsVo vo, ImagWithAddAdapter.AdapterInter inter) {
        tvTitle.setText(vo.getTitle());
        StringBuilder types = new StringBuilder();
        if (vo.getAnswerTypeList() != null) {
            // Category names are joined with "、", so categories A and B show as "A、B".
            for (JobListVo job : vo.getAnswerTypeList()) types.append(types.length() > 0 ? "、" : "").append(job.getName());
        }
        // With no categories, the text shows a prompt to pick one.
        tvType.setText(types.length() > 0 ? types : "请选择问题类别");
        boolean answered = !AbStrUtil.isEmpty(vo.getExistProblem());
        tvProblem.setText(answered ? vo.getExistProblem() : "请填写问题描述");
        // The colour shows whether a description exists; the prompt uses the list content colour.
        tvProblem.setTextColor(getResources().getColor(answered ? R.color.content_title_black : R.color.list_content));
        // Each call makes a new adapter that replaces the previous one.
        imgAdapter = new ImagWithAddAdapter(getContext(), vo.getAnswerAttachmentList(), inter);
        rvAttachment.setAdapter(imgAdapter);
    }

    public void setListener(OnClickListener listener) {
        tvAnswer.setOnClickListener(listener);
        tvDelete.setOnClickListener(listener);
        llProblemType.setOnClickListener(listener);
    }

    /** 可编辑时能增删附件；单类别且不止一个问题时能删除问题；isSugget 时只读也能作答 */
    public void setViewEnabled(int size, boolean isEndle, boolean more, boolean isSugget) {
        // Delete shows only when the entry is editable, more is false and size is at least 2; for
        // example, size 1 hides it, so the last problem stays.
        tvDelete.setVisibility(isEndle && !more && size > 1 ? VISIBLE : GONE);
        tvAnswer.setVisibility(isEndle || isSugget ? VISIBLE : GONE);
        imgAdapter.setCanAdd(isEndle);
    }
}
