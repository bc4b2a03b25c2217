// Stand-in for the picture-selector library's preview: shows one attachment at a time (a local file,
// or the backend's file by media id), a tap shows the next.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.view.SignView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A tap on the image moves to the next item and wraps from the last back to the first, whereas the
 * library's preview pages through the items by swiping.
 */
public class PictureExternalPreviewActivity extends Activity {
    private List<LocalMedia> list;
    private int position;
    private ImageView image;
    private TextView text;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (List<LocalMedia>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        text = new TextView(this);
        image = new ImageView(this);
        image.setOnClickListener(v -> show((position + 1) % list.size()));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text);
        root.addView(image, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        show(position);
    }

    private void show(int pos) {
        position = pos;
        LocalMedia media = list.get(pos);
        String path = media.getPath();
        text.setText((pos + 1) + "/" + list.size() + "  " + (path != null ? new File(path).getName() : media.getMediaId()));
        if (path == null) {
            SignView.showSign(image, media.getMediaId()); // a server file, shown as the signature is
            return;
        }
        try (InputStream in = new FileInputStream(path)) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            image.setImageBitmap(null);
        }
    }
}
