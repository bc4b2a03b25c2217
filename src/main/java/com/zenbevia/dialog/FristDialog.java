/*
 * A two-button prompt built from frist_dialog, with title, content and button texts given by the
 * caller. Each button is forwarded to ButtomClick.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 提示框：标题、内容和左右两个按钮
 */
public class FristDialog extends Dialog {
    protected ButtomClick click;

    public FristDialog(Context context, String title, String content, String left, String right, ButtomClick click) {
        super(context, R.style.DialogStyle);
        this.click = click;
        setContentView(R.layout.frist_dialog);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView tvLeft = findViewById(R.id.tv_dialog_left);
        TextView tvRight = findViewById(R.id.tv_dialog_right);
        tvLeft.setText(left);
        tvRight.setText(right);
        // The listeners read the click field at click time, so a subclass may assign it after this
        // constructor, as DeletDialog2 does after passing null.
        tvLeft.setOnClickListener(v -> this.click.onLeftLienster());
        tvRight.setOnClickListener(v -> this.click.onRightLienster());
    }

    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }
}
