// Stand-in for the Aliyun VOD upload client: posts the video file (base64) to the upload address it was given.
package com.alibaba.sdk.android.vod.upload;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class VODSVideoUploadClient {
    private final String endpoint;

    public VODSVideoUploadClient(String endpoint) {
        this.endpoint = endpoint;
    }

    /** Uploads the file under the video id; throws when the address refuses it. */
    public void upload(String filePath, String uploadAddress, String uploadAuth, String videoId) throws IOException {
        URL url = new URL(new URL(endpoint), uploadAddress + "?videoId=" + URLEncoder.encode(videoId, "UTF-8") + "&auth=" + URLEncoder.encode(uploadAuth, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(Base64.getEncoder().encode(Files.readAllBytes(Paths.get(filePath))));
        }
        try (InputStream in = conn.getInputStream()) {
            String reply = new String(in.readAllBytes(), "UTF-8");
            if (!reply.contains("\"code\":200"))
                throw new IOException("upload refused: " + reply);
        } finally {
            conn.disconnect();
        }
    }
}
