// Backend stand-in: the check-sheet screens' lists (tool tabs, reports, samples, templates, common problems),
// their pages (应知应会, 指南规范, 问答, a report, a template) and the template delete.
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class ChecklistRoutes {

    static void register(BackendServer s) {
        list(s, "checklist/tabs", "checklistTabs", "toolsId");
        list(s, "checklist/reports", "checklistReports", "toolsId");
        list(s, "checklist/samples", "checklistSamples", "toolsId");
        list(s, "checklist/templates", "checklistTemplates", "toolsId");
        list(s, "commonProblems", "commonProblems", "type");
        // the tool's 应知应会 page (WebUrl.NEED_KNOW_URL; "toolsCode" carries the tool's id)
        s.page("web/need_know.html", (params, body) -> {
            StringBuilder html = new StringBuilder("<html><body><h3>应知应会</h3><ul>");
            for (JsonElement tab : s.store.getAsJsonArray("checklistTabs")) {
                JsonObject t = tab.getAsJsonObject();
                if (t.get("toolsId").getAsString().equals(params.get("toolsCode")) && t.get("name").getAsString().equals("应知应会")) {
                    for (JsonElement item : t.getAsJsonArray("items")) html.append("<li>").append(item.getAsString()).append("</li>");
                }
            }
            return html.append("</ul></body></html>");
        });
        // MoreDataActivity's 指南规范 and 问答 tabs
        s.page("sys/web/work_index.html", (params, body) -> {
            StringBuilder html = new StringBuilder("<html><body><h3>指南规范</h3><ul>");
            for (JsonElement guide : s.store.getAsJsonArray("guides")) html.append("<li>").append(guide.getAsString()).append("</li>");
            return html.append("</ul></body></html>");
        });
        s.page("sys/web/question_index.html", (params, body) -> {
            StringBuilder html = new StringBuilder("<html><body><h3>问答</h3><dl>");
            for (JsonElement e : s.store.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                html.append("<dt>").append(q.get("question").getAsString()).append("</dt><dd>").append(q.get("answer").getAsString()).append("</dd>");
            }
            return html.append("</dl></body></html>");
        });
        // a report's page (WebUrl.REPORT_URL) and a template's (WebUrl.TEMPLATE_URL)
        s.page("web/report.html", (params, body) -> {
            JsonObject r = s.find("checklistReports", "id", params.get("id"));
            if (r == null) throw new BackendServer.Refusal("报告不存在");
            String state = STATES.getOrDefault(r.get("state").getAsInt(), "生成中");
            return page(r.get("rptTitleAlias").getAsString(), "更新时间：" + r.get("dataFlashTimeStr").getAsString(), "创建人：" + r.get("addUserCn").getAsString(), "状态：" + state);
        });
        s.page("web/template.html", (params, body) -> {
            JsonObject t = s.find("checklistTemplates", "id", params.get("id"));
            if (t == null) throw new BackendServer.Refusal("模板不存在");
            return page(t.get("tpName").getAsString(), t.get("tpNote").getAsString(), "周期：" + t.get("cycleTypeName").getAsString());
        });
        s.route("checklist/templates/delete", (params, body) -> {
            JsonObject t = s.find("checklistTemplates", "commonTemplateId", params.get("commonTemplateId"));
            if (t == null) throw new BackendServer.Refusal("模板不存在");
            return s.store.getAsJsonArray("checklistTemplates").remove(t);
        });
    }

    private static final Map<Integer, String> STATES = Map.of(3, "已生成", 4, "生成失败", 5, "更新中", 6, "无数据");

    /** A titled page of one paragraph a line. */
    private static String page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) html.append("<p>").append(line).append("</p>");
        return html.append("</body></html>").toString();
    }

    /** Answers path with the items of the store's list whose field equals the parameter of that name. */
    private static void list(BackendServer s, String path, String storeKey, String field) {
        s.route(path, (params, body) -> {
            JsonArray found = new JsonArray();
            for (JsonElement item : s.store.getAsJsonArray(storeKey)) {
                if (item.getAsJsonObject().get(field).getAsString().equals(params.get(field))) {
                    found.add(item);
                }
            }
            return found;
        });
    }
}
