/*
 * Fills the base list dialog with a CheckAdapter over ReformVo rows, labelling each row with
 * getCnName and ticking it from isChecked.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.widget.CheckBox;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.vo.ReformVo;

import java.util.List;

/**
 * 勾选整改人：点击一行交给onItemClick切换勾选，单选时点击即确定
 */
public class BaseCheckBoxListDialog extends BaseLeftListDialog {
    private List<ReformVo> list;
    private boolean muti;
    private final CheckAdapter adapter = new CheckAdapter() {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        protected void bind(CheckBox cb, int position) {
            cb.setText(list.get(position).getCnName());
            cb.setChecked(list.get(position).isChecked());
        }
    };

    public BaseCheckBoxListDialog(Context context, String title, List<ReformVo> list, ListDialogInter inter) {
        super(context, title, inter);
        this.list = list;
        listView.setAdapter(adapter);
        // The dialog only redraws here, and changing the checked flags is left to
        // inter.onItemClick. That call must run first so the redraw shows the new state. In single
        // mode, where muti is false by default, a click also confirms.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            inter.onItemClick(position);
            adapter.notifyDataSetChanged();
            if (!muti) inter.onComfirm();
        });
    }

    public void refesh(List<ReformVo> list) {
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    public void setMuti(boolean muti) {
        this.muti = muti;
    }
}
