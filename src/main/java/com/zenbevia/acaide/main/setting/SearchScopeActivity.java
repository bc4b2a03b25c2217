package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;

/**
 * The unit search: the supervisor search's screen over unit rows, answering 0x6e with "seleted".
 * In batch mode ("produceBatchNum", with "num" already chosen) a full batch refuses the pick.
 */
public class SearchScopeActivity extends SearchsupervisoryActivity {

    @Override
    public void initView() {
        super.initView();
        ((TextView) findView(R.id.tv)).setText("未搜索到相关单元");
    }

    @Override
    public void initDate() {
        super.initDate();
        mSearchView.setEtSearchHint("输入 关键字 搜索");
        int max = getIntent().getIntExtra("produceBatchNum", 0);
        ((ListView) findView(R.id.auto_list)).setOnItemClickListener((parent, view, position, id) -> {
            if (max > 0 && getIntent().getIntExtra("num", 0) >= max) {
                ToastUtils.showToast(mcontext, "最多一次可选择" + max + "个单元生成报告");
                return;
            }
            setResult(0x6e, new Intent().putExtra("seleted", autolist.get(position)));
            finish();
        });
    }
}
