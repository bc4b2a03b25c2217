/*
 * Shows every selected item from the picker's group map as one flat list, removes items on
 * request, and sends the possibly trimmed map back. Each deletion updates the flat list, every
 * group list and removeList together, and the title count follows.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the picker's selection ("data") and lets the user remove items. Back answers RESULT_OK
 * with "maps" and "removeList", so the picker only refreshes; confirm answers without
 * "removeList", so the picker returns the map.
 */
public class ForNumberActivity extends BaseActivity {

    private Map<String, List<ChrangeTwoChildren>> maps;
    private final List<ChrangeTwoChildren> rows = new ArrayList<>();
    /**
     * Every item removed on this screen; it is sent back only when the screen is left by going
     * back.
     */
    private final ArrayList<ChrangeTwoChildren> removeList = new ArrayList<>();
    private CommonTopView topView;
    /**
     * 1, the default, counts units in the title; 2 counts persons.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.for_number_activity);
        maps = ((BundleParData) getIntent().getSerializableExtra("data")).getMaps();
        type = getIntent().getIntExtra("type", 1);
        // Rows follow the map's iteration order, one group after another.
        for (List<ChrangeTwoChildren> list : maps.values())
            rows.addAll(list);
        topView = (CommonTopView) findView(R.id.common_view);
        // The top bar's back arrow goes through onBackPressed, so it answers the same way as the
        // system back key.
        topView.setLeftClick(v -> onBackPressed());
        setTitle();
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonRecyclerAdapter<ChrangeTwoChildren>(this, rows, R.layout.for_number_item) {
            @Override
            public void convert(CViewHolder viewHolder, ChrangeTwoChildren item, int position) {
                ((TextView) viewHolder.getView(R.id.tv_name)).setText(item.getName());
                viewHolder.getView(R.id.tv_delete).setOnClickListener(v -> {
                    // Equality is by TYPE and id, so removeAll clears every equal copy in every
                    // group, not just the tapped instance.
                    rows.remove(item);
                    for (List<ChrangeTwoChildren> list : maps.values())
                        list.removeAll(Collections.singleton(item));
                    removeList.add(item);
                    notifyDataSetChanged();
                    setTitle();
                });
            }
        });
        findView(R.id.comfirm_btn).setOnClickListener(v -> back(false));
    }

    private void setTitle() {
        // For example, three rows read 已选3人 with type 2 and 已选3个单元 with type 1.
        topView.setTitle("已选" + rows.size() + (type == 2 ? "人" : "个单元"));
    }

    private void back(boolean edited) {
        BundleParData parData = new BundleParData();
        parData.setMaps(maps);
        Intent intent = new Intent().putExtra("maps", parData);
        // Deletions are already applied to maps on both routes; removeList only adds which items
        // went.
        if (edited)
            intent.putExtra("removeList", removeList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(true);
    }
}
