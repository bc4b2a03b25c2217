/*
 * Inflates left_list_dialog, sets the title, and exposes the list view to subclasses. The confirm
 * button goes to ListDialogInter.onComfirm. CheckAdapter is a list adapter whose rows are single
 * CheckBoxes filled by bind.
 */
package com.zenbevia.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 带标题、列表和确定按钮的选择框，操作交给ListDialogInter
 */
public abstract class BaseLeftListDialog extends Dialog {
    protected ListView listView;

    public BaseLeftListDialog(Context context, String title, ListDialogInter inter) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.left_list_dialog);
        ((TextView) findViewById(R.id.tv_list_title)).setText(title);
        listView = findViewById(R.id.lv_dialog);
        findViewById(R.id.btn_list_confirm).setOnClickListener(v -> inter.onComfirm());
    }

    /**
     * 勾选行的列表：每行一个不可点的CheckBox，由bind填写
     */
    public abstract static class CheckAdapter extends BaseAdapter {
        protected abstract void bind(CheckBox cb, int position);

        @Override
        public Object getItem(int position) {
            // Items are just their positions, and subclasses keep the data and read it by position
            // in bind.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView can be reused because every row is the same check_item CheckBox. bind
            // must set both the text and the checked state each time, or a reused row keeps
            // another row's values.
            CheckBox cb = (CheckBox) (convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.check_item, parent, false));
            bind(cb, position);
            return cb;
        }
    }

    public interface ListDialogInter {
        void onComfirm();

        void onItemClick(int position);

        void onReleset();

        void onAllBoolean(boolean isAll);
    }
}
