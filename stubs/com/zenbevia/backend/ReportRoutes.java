// Backend stand-in: the report picker's endpoints, the unit and supervisor trees built from the seed's flat lists.
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ReportRoutes {

    private static final String[] TYPES = {"ONE", "TWO", "THREE"};

    static void register(BackendServer s) {
        s.route("report/units", (params, body) -> tree(s.store.getAsJsonArray("reportUnits"), "category"));
        s.route("report/supervisors", (params, body) -> tree(s.store.getAsJsonArray("reportSupervisors"), "category", "team"));
    }

    /** Groups the rows by "group" (the tabs), then by each level key into ONE, TWO rows; the rows are the leaves. */
    static JsonObject tree(JsonArray rows, String... levels) {
        JsonObject root = new JsonObject();
        int[] seq = {0};
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject node = child(root, row.get("group").getAsString(), null, seq);
            for (int d = 0; d < levels.length; d++)
                node = child(node, row.get(levels[d]).getAsString(), TYPES[d], seq);
            JsonObject leaf = row.deepCopy();
            leaf.addProperty("TYPE", TYPES[levels.length]);
            children(node).add(leaf);
        }
        return root;
    }

    private static JsonObject child(JsonObject parent, String name, String type, int[] seq) {
        for (JsonElement e : children(parent))
            if (name.equals(e.getAsJsonObject().get("name").getAsString()))
                return e.getAsJsonObject();
        JsonObject node = new JsonObject();
        node.addProperty("id", ++seq[0]);
        node.addProperty("name", name);
        node.addProperty("cnName", name);
        if (type != null)
            node.addProperty("TYPE", type);
        children(parent).add(node);
        return node;
    }

    private static JsonArray children(JsonObject node) {
        if (!node.has("children"))
            node.add("children", new JsonArray());
        return node.getAsJsonArray("children");
    }
}
