// Backend stand-in: the check-sheet screens' lists (tool tabs, reports, samples, templates, common problems).
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
