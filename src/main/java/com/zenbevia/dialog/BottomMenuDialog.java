/*
 * The Builder inflates the menu layout with a cancel row that dismisses. setTitle reveals the
 * title, and each addMenu appends an inflated row in call order. create pins the window to the
 * bottom at full width.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 底部菜单：可选标题、若干菜单项和取消
 */
public class BottomMenuDialog extends Dialog {

    /**
     * The constructor is private, so dialogs are made only through Builder, which sets the content
     * view that the other steps depend on.
     */
    private BottomMenuDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public static class Builder {
        private final BottomMenuDialog dialog;
        private final LinearLayout llMenu;
        private final TextView tvTitle;

        public Builder(Context context) {
            dialog = new BottomMenuDialog(context);
            dialog.setContentView(R.layout.bottom_menu_dialog);
            llMenu = dialog.findViewById(R.id.ll_menu);
            tvTitle = dialog.findViewById(R.id.tv_menu_title);
            dialog.findViewById(R.id.tv_menu_cancel).setOnClickListener(v -> dialog.dismiss());
        }

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder addMenu(String name, View.OnClickListener listener) {
            TextView item = (TextView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.bottom_menu_item, llMenu, false);
            item.setText(name);
            item.setOnClickListener(listener);
            llMenu.addView(item);
            return this;
        }

        public BottomMenuDialog create() {
            // Applies to the one dialog this builder owns, so calling create twice returns the
            // same dialog.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
