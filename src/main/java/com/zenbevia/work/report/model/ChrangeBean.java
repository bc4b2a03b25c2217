/*
 * A read-only tree with getters only, filled by the parser. Each group's name keys the selection
 * in CellModel, and the group's rows make up one tab.
 */
package com.zenbevia.work.report.model;

import java.util.List;

/** The picker's tree: groups (tabs), each holding its category rows. */
public class ChrangeBean {

    private List<ChrangeChildren> children;

    public List<ChrangeChildren> getChildren() {
        return children;
    }

    public static class ChrangeChildren {

        private String name;
        private List<ChrangeTwoChildren> children;

        public String getName() {
            return name;
        }

        public List<ChrangeTwoChildren> getChildren() {
            return children;
        }
    }
}
