/*
 * Serializable holder for one problem record: ward, department and person names, the tools type,
 * its problem entries, attachments, reform users and date, and signature values. It also holds
 * integer and boolean flags for confirmation, feedback, temporary saving and editing. Most fields
 * have plain accessors, but some have only a setter and others only a getter. answerAttachmentList
 * starts as an empty list, not null.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条问题记录（PDCA）：基础信息、存在问题、整改人与确认签名
 */
public class ProblemDataXhVo implements Serializable {
    /**
     * The only identity field with both a getter and a setter.
     */
    private int id;
    private int wardId;
    private String wardName;
    private String deptName;
    private String cnName;
    private String postName;
    private int toolsType;
    private String toolsShort;
    private String superSubState;
    /**
     * No default, so this stays null until set; callers must check it before iterating.
     */
    private List<ProblemMapsVo> problemMaps;
    /**
     * Starts empty, so callers can add to it without a null check; there is no setter, so the list
     * itself is the one edited.
     */
    private List<LocalMedia> answerAttachmentList = new ArrayList<>();
    private String customProblemContent;
    private String reformUsers;
    private String reformerName;
    /**
     * No default and no setter here, so this may be null.
     */
    private List<ReformVo> reformList;
    private String reformDate;
    /**
     * A Java default of 0 until set, like the other int flags below.
     */
    private int isDirectorConfirm;
    private int isFeedback;
    private int isTemporarySave;
    /**
     * Both booleans default to false and have only setters here.
     */
    private boolean share;
    private boolean ruselut;
    /**
     * A boxed Integer, so an unset value stays null rather than 0; unboxing it without a check
     * throws.
     */
    private Integer isEditor;
    private int isConfirmProblem;
    private String operName;
    private int operId;
    /**
     * Set and read as text; both signature fields are plain strings with getters and setters.
     */
    private String deptCmfirmSignature;
    private String userDefaultSignature;
    /**
     * Also boxed, so null (unset) stays distinct from 0.
     */
    private Integer isSynSignatureDefault;
    /**
     * The confirmation time and user name have only getters here, so they are filled from outside
     * this class's setters.
     */
    private String problemConfirmTime;
    private String problemConfirmUserName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getWardId() { return wardId; }
    public String getWardName() { return wardName; }
    public String getDeptName() { return deptName; }
    public String getCnName() { return cnName; }
    public String getPostName() { return postName; }
    public int getToolsType() { return toolsType; }
    public String getToolsShort() { return toolsShort; }
    public String getSuperSubState() { return superSubState; }
    public void setSuperSubState(String superSubState) { this.superSubState = superSubState; }
    public List<ProblemMapsVo> getProblemMaps() { return problemMaps; }
    public void setProblemMaps(List<ProblemMapsVo> problemMaps) { this.problemMaps = problemMaps; }
    public List<LocalMedia> getAnswerAttachmentList() { return answerAttachmentList; }
    public void setCustomProblemContent(String customProblemContent) { this.customProblemContent = customProblemContent; }
    public String getReformUsers() { return reformUsers; }
    public void setReformUsers(String reformUsers) { this.reformUsers = reformUsers; }
    public String getReformerName() { return reformerName; }
    public List<ReformVo> getReformList() { return reformList; }
    public String getReformDate() { return reformDate; }
    public void setReformDate(String reformDate) { this.reformDate = reformDate; }
    public int getIsDirectorConfirm() { return isDirectorConfirm; }
    public void setIsDirectorConfirm(int isDirectorConfirm) { this.isDirectorConfirm = isDirectorConfirm; }
    public void setIsFeedback(int isFeedback) { this.isFeedback = isFeedback; }
    public int getIsTemporarySave() { return isTemporarySave; }
    public void setIsTemporarySave(int isTemporarySave) { this.isTemporarySave = isTemporarySave; }
    public void setShare(boolean share) { this.share = share; }
    public void setRuselut(boolean ruselut) { this.ruselut = ruselut; }
    public Integer getIsEditor() { return isEditor; }
    public void setIsConfirmProblem(int isConfirmProblem) { this.isConfirmProblem = isConfirmProblem; }
    public void setOperName(String operName) { this.operName = operName; }
    public void setOperId(int operId) { this.operId = operId; }
    public String getDeptCmfirmSignature() { return deptCmfirmSignature; }
    public void setDeptCmfirmSignature(String deptCmfirmSignature) { this.deptCmfirmSignature = deptCmfirmSignature; }
    public String getUserDefaultSignature() { return userDefaultSignature; }
    public void setUserDefaultSignature(String userDefaultSignature) { this.userDefaultSignature = userDefaultSignature; }
    public Integer getIsSynSignatureDefault() { return isSynSignatureDefault; }
    public void setIsSynSignatureDefault(Integer isSynSignatureDefault) { this.isSynSignatureDefault = isSynSignatureDefault; }
    public String getProblemConfirmTime() { return problemConfirmTime; }
    public String getProblemConfirmUserName() { return problemConfirmUserName; }
}
