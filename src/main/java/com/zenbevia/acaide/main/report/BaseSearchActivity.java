/*
 * Base for search screens over the picker's rows. onCreate sets the subclass layout, calls
 * initView and then initDate, and only after those asks CellModel to load the picker data. The
 * success callback fills childList from one group of the parsed reply, and autolist is left for
 * subclasses to fill. Error and failure replies appear only as toasts.
 */
package com.zenbevia.acaide.main.report;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.viewmodel.CellModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A search over the picker's rows: childList holds the rows of TYPE "where" in the picker's tab
 * ("tabPos", or the group named "brandName"), loaded as the picker loads them ("type").
 */
public abstract class BaseSearchActivity extends BaseActivity {

    protected List<ChrangeTwoChildren> childList = new ArrayList<>();
    protected List<ChrangeTwoChildren> autolist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initDate();
        Intent intent = getIntent();
        // The type defaults to 1 when the extra is absent. childList is filled only inside the
        // success callback, so it is still empty while initView and initDate run.
        CellModel.load(intent.getIntExtra("type", 1), new RequestInterface() {
            @Override
            public void onRequestSucesss(int code, JSONObject json) {
                List<ChrangeBean.ChrangeChildren> groups = CellModel.parse(json).getChildren();
                // A null children list ends the loop at once. With "tabPos" present the group is
                // picked by index, so tabPos 2 keeps only groups.get(2). Otherwise every group
                // whose name equals "brandName" is picked. Each picked group is flattened and only
                // rows whose TYPE equals "where" are kept, so a missing "where" extra keeps none.
                for (int i = 0; groups != null && i < groups.size(); i++)
                    if (intent.hasExtra("tabPos") ? i == intent.getIntExtra("tabPos", 0) : groups.get(i).getName().equals(intent.getStringExtra("brandName")))
                        for (ChrangeTwoChildren row : CellModel.flat(groups.get(i).getChildren()))
                            if (row.getTYPE().equals(intent.getStringExtra("where")))
                                childList.add(row);
            }

            @Override
            public void onRequestErro(String msg, int code) {
                ToastUtils.showToast(mcontext, msg);
            }

            @Override
            public void onRequestFail(int code) {
                ToastUtils.showToast(mcontext, "网络连接失败");
            }
        });
    }

    public abstract void initView();

    public abstract void initDate();

    public abstract int getLayoutId();
}
