package com.zenbevia.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.gk.R;
import com.zenbevia.vo.ReformVo;

import java.util.List;

/**
 * 勾选整改人：点击一行交给onItemClick切换勾选，单选时点击即确定
 */
public class BaseCheckBoxListDialog extends BaseLeftListDialog {
    private List<ReformVo> list;
    private boolean muti;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox cb = (CheckBox) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.check_item, parent, false));
            cb.setText(list.get(position).getCnName());
            cb.setChecked(list.get(position).isChecked());
            return cb;
        }
    };

    public BaseCheckBoxListDialog(Context context, String title, List<ReformVo> list, ListDialogInter inter) {
        super(context, title, inter);
        this.list = list;
        listView.setAdapter(adapter);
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
