/*
 * Read-only signature display. setData writes the signer's name and time, loads the image by file
 * id through SignView.showSign, and makes a tap on the image open the fragment's preview of that
 * one image.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.work.problems_xh.ProblemBaseXhFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 只读的签名：确认人、确认时间和签名图片，点图片预览
 */
public class SignLookView extends LinearLayout {

    public SignLookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sign_look_view, this);
    }

    public void setData(Context context, ProblemBaseXhFragment fragment, String name, String time, String fileId) {
        ((TextView) findViewById(R.id.tv_sign_name)).setText(name);
        ((TextView) findViewById(R.id.tv_sign_time)).setText(time);
        ImageView iv = findViewById(R.id.iv_sign_look);
        SignView.showSign(iv, fileId);
        // The preview gets a one-item list whose media id is the file id, opened at index 0.
        iv.setOnClickListener(v -> {
            List<LocalMedia> list = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setMediaId(fileId);
            list.add(media);
            fragment.perView(list, 0);
        });
    }
}
