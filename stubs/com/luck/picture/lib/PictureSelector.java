// Stand-in for the picture-selector library: a plain file picker over the device's DCIM folder and a preview screen.
package com.luck.picture.lib;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    public static final int TYPE_IMAGE = 1, TYPE_VIDEO = 2;
    private final Fragment fragment;
    private int mimeType = TYPE_IMAGE, maxNum = 9;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /**
     * The style argument is ignored and the gallery always looks the same, whereas in the library
     * it selects the theme the gallery screen is drawn with.
     */
    public PictureSelector themeStyle(int style) {
        return this;
    }

    public PictureSelector openGallery(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public PictureSelector maxSelectNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public void forResult(int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureSelectorActivity.class)
                .putExtra("mimeType", mimeType).putExtra("maxNum", maxNum), requestCode);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        fragment.startActivity(new Intent(fragment.getActivity(), PictureExternalPreviewActivity.class)
                .putExtra("position", position).putExtra("list", new ArrayList<>(medias)));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return (List<LocalMedia>) data.getSerializableExtra("selectList");
    }
}
