package com.zenbevia.work.checklist.view;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import java.util.List;

/**
 * The preview screen as its presenter sees it: it is handed the index as a tree.
 */
public interface PreviewBaseView extends RequestInterface {

    void getDataTree(List<DataTree<IndexEntryInfo, IndexEntryInfo>> dataTreeList);

    void showDialog();

    void dismissDialog();
}
