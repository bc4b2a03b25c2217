/*
 * Singleton entry point for backend operations. CommonUpload posts a file to the "upload" path
 * through HttpHelper, and the answer arrives on requestInterface tagged with requestCode.
 */
package com.zenbevia.server;

import android.content.Context;

public class MainBizImpl {

    private static final MainBizImpl instance = new MainBizImpl();

    public static MainBizImpl getInstance() {
        return instance;
    }

    /**
     * Uploads one file; the reply's data holds its "fileId".
     */
    public void CommonUpload(Context context, RequestInterface requestInterface, int requestCode, String filePath) {
        HttpHelper.upload("upload", filePath, requestInterface, requestCode);
    }
}
