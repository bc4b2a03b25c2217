package com.zenbevia.work.report.model;

/** A report template; commonTemplateId is set only for templates the user may delete. */
public class TemplateLabelBean {

    private int id;
    private String tpName;
    private String tpNote;
    private String cycleTypeName;
    private Integer commonTemplateId;

    public int getId() {
        return id;
    }

    public String getTpName() {
        return tpName;
    }

    public String getTpNote() {
        return tpNote;
    }

    public String getCycleTypeName() {
        return cycleTypeName;
    }

    public Integer getCommonTemplateId() {
        return commonTemplateId;
    }
}
