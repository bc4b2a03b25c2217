package com.zenbevia.work.report.model;

/** A tool row whose text marks highlighted parts with pairs of '#'. */
public class ToolBean {

    private String highlightStr;

    public String getHighlightStr() {
        return highlightStr;
    }
}
