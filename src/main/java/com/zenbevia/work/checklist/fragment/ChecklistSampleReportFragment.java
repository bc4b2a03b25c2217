/*
 * Fetches "checklist/samples" for the tool named in the arguments and shows each returned item's
 * "title" as a plain row; an item with no title shows as an empty row.
 */
package com.zenbevia.work.checklist.fragment;

import android.widget.ListAdapter;

import org.json.JSONArray;

/**
 * The tool's sample reports (报告样例), one title a row.
 */
public class ChecklistSampleReportFragment extends ServerListFragment {

    public static ChecklistSampleReportFragment newInstance(int toolsId, String toolsCode) {
        return withTool(new ChecklistSampleReportFragment(), toolsId, toolsCode);
    }

    @Override
    protected String getPath() {
        return "checklist/samples";
    }

    @Override
    protected ListAdapter getAdapter(JSONArray data) {
        return getTextAdapter(data, "title");
    }
}
