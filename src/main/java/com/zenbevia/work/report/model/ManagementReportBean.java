/*
 * A read-only report entry filled from the server reply. Unlisted state codes, such as 0 (the int
 * default) or 7, fall in the generating case.
 */
package com.zenbevia.work.report.model;

/** A generated report: state 3 done, 4 failed, 5 updating, 6 no data, else generating. */
public class ManagementReportBean {

    private int id;
    private String rptTitleAlias;
    private String dataFlashTimeStr;
    private String addUserCn;
    private int addUser;
    private int state;

    public int getId() {
        return id;
    }

    public String getRptTitleAlias() {
        return rptTitleAlias;
    }

    public String getDataFlashTimeStr() {
        return dataFlashTimeStr;
    }

    public String getAddUserCn() {
        return addUserCn;
    }

    public int getAddUser() {
        return addUser;
    }

    public int getState() {
        return state;
    }
}
