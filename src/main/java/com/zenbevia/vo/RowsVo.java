package com.zenbevia.vo;

/** A report row whose text marks highlighted parts with pairs of '#'. */
public class RowsVo {

    private String highlightStr;

    public String getHighlightStr() {
        return highlightStr;
    }
}
