// Stand-in for the maker's HTTP API, which can't be had: a small JDK HTTP server answering each
// endpoint the app calls from an in-memory store seeded from stubs/seed.json.
package com.zenbevia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    public static final int PORT = 18080;

    /** One endpoint: what it answers goes under "data". */
    public interface Route {
        Object answer(Map<String, String> params, String body) throws Exception;
    }

    /** An error answer: {"code":500,"msg":...}. */
    public static class Refusal extends Exception {
        public Refusal(String msg) {
            super(msg);
        }
    }

    public final JsonObject store;
    /** Uploaded files by id. */
    public final Map<Integer, byte[]> files = new HashMap<>();
    private final HttpServer server;
    private final Gson gson = new Gson();
    private int lastId = 1000;

    private BackendServer(int port) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("study", (params, body) -> {
            JsonObject pages = store.getAsJsonObject("study");
            if (!pages.has(params.get("id"))) throw new Refusal("内容不存在");
            return pages.get(params.get("id"));
        });
        route("questionTypes", (params, body) -> store.get("questionTypes"));
        DiscoverRoutes.register(this);
        ProblemRoutes.register(this);
        ChecklistRoutes.register(this);
        ReportRoutes.register(this);
        server.createContext("/upload", exchange -> {
            int id = nextId();
            files.put(id, exchange.getRequestBody().readAllBytes());
            Map<String, Object> data = new HashMap<>();
            data.put("fileId", id);
            data.put("name", query(exchange).get("name"));
            data.put("url", "http://127.0.0.1:" + port + "/file?id=" + id);
            reply(exchange, 200, "ok", data);
        });
        server.createContext("/file", exchange -> {
            byte[] file = files.get(Integer.valueOf(query(exchange).get("id")));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) out.write(file);
            }
        });
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** The item of the store's list whose field equals value, or null. */
    public JsonObject find(String storeKey, String field, String value) {
        for (JsonElement item : store.getAsJsonArray(storeKey)) {
            JsonObject o = item.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    public void route(String path, Route route) {
        server.createContext("/" + path, exchange -> {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object data;
                synchronized (this) {
                    data = route.answer(query(exchange), body);
                }
                reply(exchange, 200, "ok", data);
            } catch (Refusal e) {
                reply(exchange, 500, e.getMessage(), null);
            } catch (Exception e) {
                reply(exchange, 500, String.valueOf(e), null);
            }
        });
    }

    /** A page the app's web views open: what route answers is sent as HTML. */
    public void page(String path, Route route) {
        server.createContext("/" + path, exchange -> {
            String html;
            try {
                synchronized (this) {
                    html = String.valueOf(route.answer(query(exchange), ""));
                }
            } catch (Exception e) {
                html = "<p>" + e.getMessage() + "</p>";
            }
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
