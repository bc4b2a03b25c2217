/*
 * Editable signature view: tapping the image or the delete label calls the SignListener, and the
 * image is loaded from the backend by file id. showSign is shared with the read-only view. It
 * clears the image, fetches and decodes the bitmap on the thread pool, then sets it back through
 * the view's UI thread.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.version.WebUrl;

import java.io.InputStream;
import java.net.URL;

/**
 * 可编辑的签名：点图片弹出操作，右上角删除
 */
public class SignView extends FrameLayout {
    private final ImageView ivSign;
    private SignListener listener;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sign_view, this);
        ivSign = findViewById(R.id.iv_sign);
        // The listener is read at click time, so setListener must be called before the first tap.
        ivSign.setOnClickListener(v -> listener.onEditListener());
        findViewById(R.id.tv_sign_delete).setOnClickListener(v -> listener.onDeleteListener());
    }

    public void setListener(SignListener listener) {
        this.listener = listener;
    }

    public void setIvSign(Context context, String fileId) {
        showSign(ivSign, fileId);
    }

    /**
     * 按文件id从服务器取签名图片显示，id为空时清空
     */
    public static void showSign(ImageView iv, String fileId) {
        iv.setImageBitmap(null);
        if (AbStrUtil.isEmpty(fileId)) return;
        // For example, file id 42 gives BASE_URL + "file?id=42".
        String url = WebUrl.BASE_URL + "file?id=" + fileId;
        ThreadPoolUtil.getInstant().execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                iv.post(() -> iv.setImageBitmap(bitmap));
            } catch (Exception e) {
                // Failures are only logged, and the image stays cleared.
                e.printStackTrace();
            }
        });
    }

    public interface SignListener {
        void onEditListener();

        void onDeleteListener();
    }
}
