package com.zenbevia.work.checklist.presenter.impl;

import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.view.PreviewBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the index entries into a tree: each entry is a group, its children the sub-items.
 */
public class PreviewImpl {
    PreviewBaseView mView;

    public void attachView(PreviewBaseView view) {
        mView = view;
    }

    public void getDataTree(List<IndexEntryInfo> infos) {
        List<DataTree<IndexEntryInfo, IndexEntryInfo>> tree = new ArrayList<>();
        for (IndexEntryInfo info : infos) {
            tree.add(new DataTree<IndexEntryInfo, IndexEntryInfo>(info, info.getChildren()));
        }
        mView.getDataTree(tree);
    }
}
