/*
 * Holds one problem of a record: its title, the categories chosen for it, the description and the
 * attached media. It is Serializable so it can travel as an Intent extra; DDBProblemActivity
 * receives it under "problem_maps_vo" and returns it under "info".
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * 记录中的一个存在问题：类别、描述与附件
 */
public class ProblemMapsVo implements Serializable {
    private String title;
    private int wardId;
    /**
     * DDBProblemActivity loops over this list without a null check, so it must be set before the
     * object is sent there.
     */
    private List<JobListVo> answerTypeList;
    /**
     * When DDBProblemActivity saves, this is replaced with the trimmed text of its edit box.
     */
    private String existProblem;
    private String customProblemContent;
    private List<LocalMedia> answerAttachmentList;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setWardId(int wardId) { this.wardId = wardId; }
    public List<JobListVo> getAnswerTypeList() { return answerTypeList; }
    public void setAnswerTypeList(List<JobListVo> answerTypeList) { this.answerTypeList = answerTypeList; }
    public String getExistProblem() { return existProblem; }
    public void setExistProblem(String existProblem) { this.existProblem = existProblem; }
    public String getCustomProblemContent() { return customProblemContent; }
    public void setCustomProblemContent(String customProblemContent) { this.customProblemContent = customProblemContent; }
    public List<LocalMedia> getAnswerAttachmentList() { return answerAttachmentList; }
    public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) { this.answerAttachmentList = answerAttachmentList; }
}
