/*
 * Wraps a BottomMenuDialog with one row for each attachment kind. A click dismisses the menu,
 * records the row index as type, and passes it to the listener.
 */
package com.zenbevia.dialog;

import android.content.Context;

/**
 * 添加附件的方式：0 照片、1 视频、2 录音；getType() 是最近一次的选择
 */
public class TakePhotoDialog {
    private BottomMenuDialog dialog;
    private int type;

    public TakePhotoDialog(Context context, OnSelectListener listener) {
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(context).setTitle("添加附件");
        String[] names = {"照片", "视频", "录音"};
        for (int i = 0; i < names.length; i++) {
            // The loop index is copied into a local the lambda can capture, so each row keeps its
            // own index.
            int which = i;
            builder.addMenu(names[i], v -> {
                dialog.dismiss();
                type = which;
                listener.onSelect(which);
            });
        }
        dialog = builder.create();
    }

    public int getType() {
        return type;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSelectListener {
        void onSelect(int type);
    }
}
