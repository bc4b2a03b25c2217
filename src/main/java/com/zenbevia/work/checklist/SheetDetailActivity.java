package com.zenbevia.work.checklist;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * The check sheet's top tab last picked: its name as the title and its entries, one a row.
 */
public class SheetDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_detail_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.commontopview);
        topView.init(this);
        topView.setTitle(tools.getValue("sheet_title"));
        // Nothing is stored until a tab has been picked once: the list is then empty.
        List<String> items = GsonUtils.getList(tools.getValue("sheet_items"), String.class);
        ListView listView = (ListView) findView(R.id.lv_content);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items == null ? new ArrayList<String>() : items));
    }
}
