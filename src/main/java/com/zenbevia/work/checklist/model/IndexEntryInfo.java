package com.zenbevia.work.checklist.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An entry of a check sheet's index, e.g. "1.2 洗手时机", with the entries under it.
 */
public class IndexEntryInfo implements Serializable {
    private String orderNo;
    private String name;
    private ArrayList<IndexEntryInfo> children = new ArrayList<>();

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public ArrayList<IndexEntryInfo> getChildren() {
        return children;
    }
}
