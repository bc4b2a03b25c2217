/*
 * Reads the full type list, the already chosen types and the current one from the extras, then
 * seeds checked from them. Every type is shown as a check row, and a click toggles checked. The
 * confirm button returns the result with RESULT_OK.
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择问题类别。多选("more")时勾选的类别即为全部所选"s_data"；
 * 单选时只改当前问题的类别"curJobVo"，其它问题已用的类别不可再选（"isAll"时可选），
 * 返回替换后的"s_data"和当前问题的"one_data"
 */
public class SelectTypeActivity extends BaseFragmentActivity {
    public static final int REQUEST = 0x3e9;
    List<JobListVo> list, sList;
    List<JobListVo> checked = new ArrayList<>();
    JobListVo curJobVo;
    boolean more, isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_type_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.setTitle("选择问题类别");
        topView.init(this);
        Bundle bundle = getIntent().getExtras();
        list = (List<JobListVo>) bundle.getSerializable("data");
        sList = (List<JobListVo>) bundle.getSerializable("s_data");
        if (sList == null) sList = new ArrayList<>();
        curJobVo = (JobListVo) bundle.getSerializable("curJobVo");
        more = bundle.getBoolean("more");
        isAll = bundle.getBoolean("isAll");
        // In single mode checked starts with only the current problem's type, or stays empty if
        // none was passed.
        if (more) checked.addAll(sList);
        else if (curJobVo != null) checked.add(curJobVo);
        ListView listView = (ListView) findView(R.id.lv_type);
        BaseLeftListDialog.CheckAdapter adapter = new BaseLeftListDialog.CheckAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isEnabled(int position) {
                JobListVo vo = list.get(position);
                // In single mode a row is pickable only if it is the current type or no other
                // problem uses it. JobListVo.equals decides what counts as the same type.
                return more || isAll || vo.equals(curJobVo) || !sList.contains(vo);
            }

            @Override
            protected void bind(CheckBox cb, int position) {
                cb.setText(list.get(position).getName());
                cb.setChecked(checked.contains(list.get(position)));
                cb.setEnabled(isEnabled(position));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            JobListVo vo = list.get(position);
            // In single mode the list is cleared first, so a click replaces the choice. Clicking
            // the chosen row again clears it and then re-adds it, so it stays picked. In multi
            // mode remove reports whether the type was present, so a click toggles it.
            if (!more) checked.clear();
            if (!checked.remove(vo)) checked.add(vo);
            adapter.notifyDataSetChanged();
        });
        findView(R.id.btn_type_sure).setOnClickListener(v -> sure());
    }

    private void sure() {
        if (checked.isEmpty()) {
            ToastUtils.showToast(this, "请选择问题类别");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Copies are stored, so later edits to checked do not touch the returned bundle.
        if (more) bundle.putSerializable("s_data", new ArrayList<>(checked));
        else {
            // Swaps the current type for the pick. For example, s_data [A, B] with curJobVo A and
            // pick C returns [B, C]. With no curJobVo the pick is simply appended.
            ArrayList<JobListVo> all = new ArrayList<>(sList);
            all.remove(curJobVo);
            all.add(checked.get(0));
            bundle.putSerializable("s_data", all);
            bundle.putSerializable("one_data", new ArrayList<>(checked));
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
