/*
 * Collects a handwritten signature. PadView records finger strokes into one Path. save draws that
 * path onto a white bitmap, writes it as a PNG in the cache directory, and returns its path
 * together with the checkbox state. The checkbox starts ticked only when "isSignCheck" is 1.
 */
package com.zenbevia.work.problems_xh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 手写签名：保存为图片文件，返回"imgUrl"和是否同步为默认签名"isSynSignatureDefault"
 */
public class SignActivity extends BaseActivity {
    PadView padView;
    CheckBox cbDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.setTitle("签名");
        topView.init(this);
        // The pad is created in code and fills fl_sign, so its size, and that of the saved image,
        // is whatever the frame gives it.
        padView = new PadView(this);
        ((FrameLayout) findView(R.id.fl_sign)).addView(padView);
        cbDefault = (CheckBox) findView(R.id.cb_default);
        cbDefault.setChecked(getIntent().getIntExtra("isSignCheck", 0) == 1);
        findView(R.id.btn_clear).setOnClickListener(v -> padView.clear());
        findView(R.id.btn_sure).setOnClickListener(v -> save());
    }

    private void save() {
        // An empty path means nothing has been drawn since opening or the last clear, so no file
        // is written.
        if (padView.path.isEmpty()) {
            ToastUtils.showToast(this, "请先签名");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(padView.getWidth(), padView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes before the strokes because the pad draws only the path; without it
        // the PNG would be transparent around them.
        canvas.drawColor(Color.WHITE);
        padView.draw(canvas);
        // The timestamp gives each save its own file name.
        File file = new File(getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // On a write failure the screen stays open and no result is set.
            ToastUtils.showToast(this, "签名保存失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("imgUrl", file.getAbsolutePath());
        intent.putExtra("isSynSignatureDefault", cbDefault.isChecked() ? 1 : 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 手指划过处画线
     */
    static class PadView extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PadView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            paint.setColor(Color.BLACK);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A down event starts a new stroke at the finger. Every other action, moves and lifts
            // included, extends the stroke with a straight segment. Returning true keeps the rest
            // of the gesture coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) path.moveTo(event.getX(), event.getY());
            else path.lineTo(event.getX(), event.getY());
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
