/*
 * Sends requests to the backend over HttpURLConnection and hands the parsed JSON replies back on
 * the main thread. get, post and upload all pass through enqueue, which runs call on the shared
 * thread pool and then posts the result to mainHandler. A reply with code 200 goes to
 * onRequestSucesss, any other code goes to onRequestErro with its msg, and an I/O or JSON failure
 * goes to onRequestFail. The caller's int code is passed through unchanged, so one callback can
 * tell its requests apart.
 */
package com.zenbevia.server;

import android.os.Handler;
import android.os.Looper;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.version.WebUrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the backend at R.string.base_url. Replies are {"code":200,"msg":..,"data":..}.
 */
public class HttpHelper {

    /**
     * Bound to the main looper, so every callback runs where views may be touched.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String path, Map<String, String> params, RequestInterface cb, int code) {
        enqueue("GET", path, params, null, cb, code);
    }

    public static void post(String path, Object body, RequestInterface cb, int code) {
        enqueue("POST", path, null, body, cb, code);
    }

    public static void upload(String path, String filePath, RequestInterface cb, int code) {
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        // The file name travels as the query parameter "name", and the file's bytes form the body.
        params.put("name", file.getName());
        enqueue("POST", path, params, file, cb, code);
    }

    private static void enqueue(String method, String path, Map<String, String> params, Object body, RequestInterface cb, int code) {
        ThreadPoolUtil.getInstant().execute(() -> {
            try {
                JSONObject reply = call(method, path, params, body);
                mainHandler.post(() -> {
                    // optInt gives 0 when "code" is missing, so such a reply counts as an error.
                    if (reply.optInt("code") == 200) {
                        cb.onRequestSucesss(code, reply);
                    } else {
                        cb.onRequestErro(reply.optString("msg"), code);
                    }
                });
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> cb.onRequestFail(code));
            }
        });
    }

    /**
     * Sends one request and waits for the whole reply. A File body is sent as its bytes, a String
     * or JSONObject as it is, anything else as JSON.
     */
    public static JSONObject call(String method, String path, Map<String, String> params, Object body) throws IOException, JSONException {
        String base = WebUrl.BASE_URL;
        // For example, path "upload" with params {name=a.jpg} gives BASE_URL +
        // "upload?name=a.jpg", with the values URL-encoded.
        String url = params == null ? base + path : AbStrUtil.getUrl(base + path, params, true);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        if (body != null) {
            // A file is read whole into memory before it is sent.
            byte[] bytes = body instanceof File ? Files.readAllBytes(((File) body).toPath())
                    : (body instanceof String || body instanceof JSONObject ? body.toString() : TaskUtils.gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
        }
        // For statuses of 400 and up, the body is still read, from the error stream, so the
        // backend's JSON msg can reach the callback.
        int status = conn.getResponseCode();
        try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            // Reading stops at end of stream. A null stream leaves the buffer empty, and parsing
            // it then throws JSONException.
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            // Runs even when reading or parsing throws.
            conn.disconnect();
        }
    }
}
