// Backend stand-in: the check-sheet screens' lists (tool tabs, reports, samples, templates, common problems).
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class ChecklistRoutes {

    static void register(BackendServer s) {
        list(s, "checklist/tabs", "checklistTabs", "toolsId");
        list(s, "checklist/reports", "checklistReports", "toolsId");
        list(s, "checklist/samples", "checklistSamples", "toolsId");
        list(s, "checklist/templates", "checklistTemplates", "toolsId");
        list(s, "commonProblems", "commonProblems", "type");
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
