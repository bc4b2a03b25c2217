// Stand-in for the maker's problem-record endpoints: reformers of a ward, saving a PDCA record, video upload and video info.
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public class ProblemRoutes {

    static void register(BackendServer s) {
        s.route("reformUsers", (params, body) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("reformers")) {
                if (e.getAsJsonObject().get("wardId").getAsString().equals(params.get("wardId"))) list.add(e);
            }
            return list;
        });
        // Keeps the record (new ones get an id, a confirmed one state 202) and names its reformers.
        s.route("pdca/save", (params, body) -> {
            JsonObject vo = JsonParser.parseString(body).getAsJsonObject();
            JsonObject old = s.find("pdcaRecords", "id", text(vo, "id"));
            if (old == null) vo.addProperty("id", s.nextId());
            else s.store.getAsJsonArray("pdcaRecords").remove(old);
            // the app posts the confirmation in state 201 and shows 202 once it is kept
            if (text(vo, "isConfirmProblem").equals("1") && text(vo, "superSubState").equals("201")) vo.addProperty("superSubState", "202");
            List<String> ids = Arrays.asList(vo.has("reformUsers") ? vo.get("reformUsers").getAsString().split(",") : new String[0]);
            JsonArray reformList = new JsonArray();
            StringBuilder names = new StringBuilder();
            for (JsonElement e : s.store.getAsJsonArray("reformers")) {
                if (ids.contains(e.getAsJsonObject().get("id").getAsString())) {
                    reformList.add(e);
                    names.append(names.length() > 0 ? "," : "").append(e.getAsJsonObject().get("cnName").getAsString());
                }
            }
            vo.add("reformList", reformList);
            vo.addProperty("reformerName", names.toString());
            s.store.getAsJsonArray("pdcaRecords").add(vo);
            return vo.get("id").getAsInt();
        });
        s.route("pdca/detail", (params, body) -> {
            JsonObject vo = s.find("pdcaRecords", "id", params.get("id"));
            if (vo == null) throw new BackendServer.Refusal("记录不存在");
            return vo;
        });
        // a shared record's page (WebUrl.NEED_DUCHA_XHDETIAL_URL)
        s.page("web/ducha_xh_detail.html", (params, body) -> {
            JsonObject vo = s.find("pdcaRecords", "id", params.get("entryTaskId"));
            if (vo == null) throw new BackendServer.Refusal("记录不存在");
            StringBuilder html = new StringBuilder("<html><body><h3>").append(text(vo, "wardName")).append("</h3>");
            for (JsonElement e : vo.getAsJsonArray("problemMaps")) {
                html.append("<p><b>").append(text(e.getAsJsonObject(), "title")).append("</b> ").append(text(e.getAsJsonObject(), "existProblem")).append("</p>");
            }
            return html.append("<p>整改人：").append(text(vo, "reformerName")).append("</p><p>整改期限：").append(text(vo, "reformDate")).append("</p></body></html>");
        });
        s.route("video/auth", (params, body) -> {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", "v" + s.nextId());
            video.addProperty("title", params.get("title"));
            video.addProperty("fileName", params.get("fileName"));
            video.addProperty("uploadAddress", "video/upload");
            video.addProperty("uploadAuth", UUID.randomUUID().toString());
            video.addProperty("status", "Uploading");
            s.store.getAsJsonObject("videos").add(video.get("videoId").getAsString(), video);
            return video;
        });
        // The upload client sends the file as base64 with the video id and its upload auth.
        s.route("video/upload", (params, body) -> {
            JsonObject video = s.store.getAsJsonObject("videos").getAsJsonObject(params.get("videoId"));
            if (video == null || !video.get("uploadAuth").getAsString().equals(params.get("auth"))) throw new BackendServer.Refusal("上传凭证无效");
            int fileId = s.nextId();
            s.files.put(fileId, Base64.getDecoder().decode(body));
            video.addProperty("fileId", fileId);
            video.addProperty("playURL", "file?id=" + fileId);
            video.addProperty("status", "Normal");
            return video.get("videoId").getAsString();
        });
        s.route("video/info", (params, body) -> {
            JsonArray list = new JsonArray();
            for (String id : params.get("ids").split(",")) {
                JsonObject video = s.store.getAsJsonObject("videos").getAsJsonObject(id);
                if (video != null) list.add(video);
            }
            return list;
        });
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
