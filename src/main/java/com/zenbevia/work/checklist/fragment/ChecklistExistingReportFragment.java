/*
 * Lists the reports fetched from "checklist/reports" for the tool named in the arguments, shown
 * through RepotMangerAdapter. Asking for a report's details opens its page by id.
 */
package com.zenbevia.work.checklist.fragment;

import android.widget.ListAdapter;

import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.report.adapter.RepotMangerAdapter;
import com.zenbevia.work.report.model.ManagementReportBean;

import org.json.JSONArray;

/**
 * The tool's existing reports (现有报告).
 */
public class ChecklistExistingReportFragment extends ServerListFragment implements RepotMangerAdapter.RepotMangerLisnter {

    public static ChecklistExistingReportFragment newInstance(int toolsId, String toolsCode) {
        return withTool(new ChecklistExistingReportFragment(), toolsId, toolsCode);
    }

    @Override
    protected String getPath() {
        return "checklist/reports";
    }

    @Override
    protected ListAdapter getAdapter(JSONArray data) {
        return new RepotMangerAdapter(getContext(), GsonUtils.getList(data.toString(), ManagementReportBean.class), this, false);
    }

    @Override
    public void LookDetails(ManagementReportBean bean, int pos) {
        // Details and lookReport both lead to the same page.
        lookReport(bean.getId());
    }

    @Override
    public void LookDelete(ManagementReportBean bean, int pos) {
    }

    @Override
    public void lookReport(int id) {
        // Opens REPORT_URL in WebMainActivity with the report id as its id parameter.
        openPage(WebUrl.REPORT_URL, id);
    }
}
