/*
 * A prompt with the title 提示. The left button dismisses, and the right button calls
 * DeletInter.onDelet(0) and leaves the dialog open.
 */
package com.zenbevia.dialog;

import android.content.Context;

/**
 * 删除确认框：取消关闭，删除交给DeletInter
 */
public class DeletDialog2 extends FristDialog {

    public DeletDialog2(Context context, String content, DeletInter inter) {
        super(context, "提示", content, "取消", "删除", null);
        click = new ButtomClick() {
            @Override
            public void onLeftLienster() {
                dismiss();
            }

            @Override
            public void onRightLienster() {
                inter.onDelet(0);
            }
        };
    }

    public interface DeletInter {
        void onDelet(int type);
    }
}
