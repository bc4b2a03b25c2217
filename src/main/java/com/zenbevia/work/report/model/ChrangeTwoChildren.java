package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * One picker row: TYPE "ONE" is a category, "TWO" a unit (or a supervisor team) and "THREE" a
 * person. Rows are equal when TYPE and id match, whatever their checked state.
 */
public class ChrangeTwoChildren implements Serializable {

    private int id;
    private int unitId;
    private String name;
    private String cnName;
    private String TYPE;
    private boolean checked;
    private List<ChrangeTwoChildren> children;

    public String getName() {
        return name;
    }

    public String getCnName() {
        return cnName;
    }

    public String getTYPE() {
        return TYPE;
    }

    public int getUnitId() {
        return unitId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ChrangeTwoChildren> getChildren() {
        return children;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChrangeTwoChildren && id == ((ChrangeTwoChildren) o).id && String.valueOf(TYPE).equals(((ChrangeTwoChildren) o).TYPE);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
