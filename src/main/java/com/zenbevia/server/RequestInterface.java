package com.zenbevia.server;

import org.json.JSONObject;

/**
 * Answers of a backend request, always on the main thread.
 */
public interface RequestInterface {

    void onRequestSucesss(int requestCode, JSONObject jsonObject);

    void onRequestErro(String msg, int requestCode);

    void onRequestFail(int requestCode);
}
