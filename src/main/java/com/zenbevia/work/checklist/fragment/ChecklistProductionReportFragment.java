/*
 * Lists the templates fetched from "checklist/templates" for the tool, shown through
 * CreatReportAdapter. Details open the template's page. Delete asks the server to remove the
 * template and, when that succeeds, reloads the list.
 */
package com.zenbevia.work.checklist.fragment;

import android.widget.ListAdapter;

import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.report.adapter.CreatReportAdapter;
import com.zenbevia.work.report.model.TemplateLabelBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The report templates a new supervision of the tool is made from (添加督导).
 */
public class ChecklistProductionReportFragment extends ServerListFragment implements CreatReportAdapter.CreatLisnter {
    /**
     * Request code that tells the delete reply apart from the list load, which uses 1.
     */
    private static final int DELETE = 2;

    public static ChecklistProductionReportFragment newInstance(int toolsId, String toolsCode) {
        return withTool(new ChecklistProductionReportFragment(), toolsId, toolsCode);
    }

    @Override
    protected String getPath() {
        return "checklist/templates";
    }

    @Override
    protected ListAdapter getAdapter(JSONArray data) {
        return new CreatReportAdapter(getContext(), GsonUtils.getList(data.toString(), TemplateLabelBean.class), this);
    }

    @Override
    public void LookDetails(TemplateLabelBean bean, int pos) {
        // The page is opened by getId, while deletion below uses getCommonTemplateId.
        openPage(WebUrl.TEMPLATE_URL, bean.getId());
    }

    @Override
    public void LookDelete(TemplateLabelBean bean, int pos) {
        // The reply comes back to this fragment under DELETE.
        ChecklistSeverUtils.getInstace().deleteTemplate(bean.getCommonTemplateId(), DELETE, this);
    }

    /** After a delete the list is fetched again. */
    @Override
    public void onRequestSucesss(int requesCode, JSONObject jsonObject) {
        // Any other code, including the list load's 1, goes to the parent, which fills the list.
        if (requesCode == DELETE) load();
        else super.onRequestSucesss(requesCode, jsonObject);
    }
}
