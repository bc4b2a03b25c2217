/*
 * Shows a list of IndexEntryInfo items as a tree in a RecyclerView. onCreate reads the list and
 * the is_expro flag from the intent extras, then PreviewImpl builds the tree and hands it back
 * through getDataTree, which installs the adapter. When is_expro is true, tapping a sub-item
 * returns its order number to the caller and closes the screen.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.adapter.tree.RecyclerAdapter;
import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.presenter.impl.PreviewImpl;
import com.zenbevia.work.checklist.view.PreviewBaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PreviewActivity extends BaseActivity implements PreviewBaseView, RecyclerAdapter.OnItemClcik {
    RecyclerView mRecyclerView;
    CommonTopView mCommonTopView;
    boolean isExpro;
    List<IndexEntryInfo> mIndexEntryInfos;
    PreviewImpl mPreview;
    private List<DataTree<IndexEntryInfo, IndexEntryInfo>> mDatas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);
        mCommonTopView = (CommonTopView) findView(R.id.commontopview);
        mRecyclerView = (RecyclerView) findView(R.id.rlv_content);
        mCommonTopView.init(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Extras must be present and hold a serializable list under "list"; is_expro defaults to
        // false.
        Bundle extras = getIntent().getExtras();
        mIndexEntryInfos = (List<IndexEntryInfo>) extras.getSerializable("list");
        isExpro = extras.getBoolean("is_expro", false);
        mPreview = new PreviewImpl();
        mPreview.attachView(this);
        mPreview.getDataTree(mIndexEntryInfos);
    }


    @Override
    public void getDataTree(List<DataTree<IndexEntryInfo, IndexEntryInfo>> dataTreeList) {
        // Appends rather than replaces, so each callback adds to the data shown; a new adapter is
        // created each time with this activity as its click listener.
        mDatas.addAll(dataTreeList);
        RecyclerAdapter adapter = new RecyclerAdapter(this, this, isExpro);
        adapter.setData(mDatas);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requesCode) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");

    }

    @Override
    public void onRequestErro(String errorMsg, int requesCode) {
        ToastUtils.showToast(this, errorMsg);
    }



    @Override
    public void onSubItemClick(IndexEntryInfo mIndexEntryInfo) {
        // Without is_expro the tap does nothing, so the screen only previews the entries.
        if (!isExpro) {
            return;
        }
        Intent intent = new Intent();
        // The caller receives the tapped entry's order number under "sub_num" with RESULT_OK.
        intent.putExtra("sub_num", mIndexEntryInfo.getOrderNo());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onRequestSucesss(int requesCode, JSONObject jsonObject) {

    }
}
