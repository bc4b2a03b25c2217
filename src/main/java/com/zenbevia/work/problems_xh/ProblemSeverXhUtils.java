/*
 * Wraps the problem-record endpoints behind one shared instance. Each method builds its query and
 * hands the reply to the given callback with its request code. getToken is the exception: it calls
 * synchronously and returns the credentials.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.server.HttpHelper;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.vo.ProblemDataXhVo;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题记录的接口：保存记录、单元整改人、视频上传凭证与视频信息
 */
public class ProblemSeverXhUtils {
    private static final ProblemSeverXhUtils instance = new ProblemSeverXhUtils();

    public static ProblemSeverXhUtils getInstace() {
        return instance;
    }

    /** 保存记录，回答的 data 是记录的 id */
    public void addPdcaFlow(ProblemDataXhVo vo, RequestInterface cb, int code) {
        HttpHelper.post("pdca/save", vo, cb, code);
    }

    public void getPdcaDetail(int id, RequestInterface cb, int code) {
        // Integer ids are sent as decimal strings, so 42 becomes "42".
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        HttpHelper.get("pdca/detail", params, cb, code);
    }

    public void getReformUser(int wardId, RequestInterface cb, int code) {
        Map<String, String> params = new HashMap<>();
        params.put("wardId", "" + wardId);
        HttpHelper.get("reformUsers", params, cb, code);
    }

    /** 同步取视频上传凭证（videoId、uploadAddress、uploadAuth），取不到时为 null */
    public JSONObject getToken(LocalMedia media, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        // Only the file's last path part is sent, so /storage/a/clip.mp4 gives clip.mp4.
        params.put("fileName", new File(media.getPath()).getName());
        try {
            JSONObject reply = HttpHelper.call("GET", "video/auth", params, null);
            // Blocks the calling thread. A reply code other than 200, a missing data object or a
            // thrown exception all give null, so callers must check the result.
            return reply.optInt("code") == 200 ? reply.optJSONObject("data") : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onVideoRequest(Activity activity, List<String> ids, RequestInterface cb, int code) {
        Map<String, String> params = new HashMap<>();
        // Ids are joined with commas, so [12, 15] gives "12,15"; an empty list sends an empty
        // value.
        params.put("ids", String.join(",", ids));
        HttpHelper.get("video/info", params, cb, code);
    }
}
