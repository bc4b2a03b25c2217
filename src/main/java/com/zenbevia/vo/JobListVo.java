/*
 * Problem category whose equality and hash go by id alone, so lists and sets treat entries with
 * the same id as one category.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 问题类别；同一 id 即同一类别（已选类别的增删按它比较）
 */
public class JobListVo implements Serializable {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }

    @Override
    public boolean equals(Object o) {
        return o instanceof JobListVo && id == ((JobListVo) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
