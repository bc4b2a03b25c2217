/*
 * A person in charge of a unit's rectification, with a checked flag; id and postId play no part in
 * equality.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 单元的整改人；同名即同一人（按姓名回选已保存的整改人）
 */
public class ReformVo implements Serializable {
    private int id;
    private String cnName;
    private int postId;
    private boolean checked;

    public int getId() { return id; }
    public String getCnName() { return cnName; }
    public void setCnName(String cnName) { this.cnName = cnName; }
    public int getPostId() { return postId; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null name into "null", so two unnamed instances are equal and
        // hashCode stays consistent with equals.
        return o instanceof ReformVo && String.valueOf(cnName).equals(String.valueOf(((ReformVo) o).cnName));
    }

    @Override
    public int hashCode() {
        return String.valueOf(cnName).hashCode();
    }
}
