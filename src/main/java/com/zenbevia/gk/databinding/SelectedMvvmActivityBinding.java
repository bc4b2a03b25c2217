/*
 * Binds the selected_mvvm_activity layout: the constructor looks up each view by id into public
 * final fields, and the view model, once set, supplies the name shown in tvTips. Setting the model
 * or calling invalidateAll marks the binding dirty and asks the framework to rebind.
 * executeBindings then clears the flag and writes the tips text.
 */
package com.zenbevia.gk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.design.TabLayout;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.viewmodel.CellModel;

/**
 * The binding of selected_mvvm_activity, as the data binding compiler would write it: one field
 * per view with an id, and the view model's ward (sChildrenBean) bound into the tips bar.
 */
public class SelectedMvvmActivityBinding extends ViewDataBinding {

    public final CommonTopView commonView;
    public final LinearLayout llTips, llTmep, llReset;
    public final TextView tvTips, tvNum, tvSearch, tvNumber;
    public final ImageView ivClose, close;
    public final TabLayout tab;
    public final RecyclerView recyclerview, recyclerviewSon;
    public final Button resetBtn, comfirmBtn;
    /**
     * The model whose sChildrenBean name fills tvTips; while it is null, tvTips keeps the text the
     * layout gave it.
     */
    private CellModel mViewModel;
    /**
     * True from an invalidation until the next executeBindings runs; hasPendingBindings reports it
     * to the framework.
     */
    private boolean dirty;

    public SelectedMvvmActivityBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        commonView = root.findViewById(R.id.common_view);
        llTips = root.findViewById(R.id.ll_tips);
        tvTips = root.findViewById(R.id.tv_tips);
        ivClose = root.findViewById(R.id.iv_close);
        llTmep = root.findViewById(R.id.ll_tmep);
        tvNum = root.findViewById(R.id.tv_num);
        close = root.findViewById(R.id.close);
        tvSearch = root.findViewById(R.id.tv_search);
        tab = root.findViewById(R.id.tab);
        recyclerview = root.findViewById(R.id.recyclerview);
        recyclerviewSon = root.findViewById(R.id.recyclerview_son);
        tvNumber = root.findViewById(R.id.tv_number);
        llReset = root.findViewById(R.id.ll_reset);
        resetBtn = root.findViewById(R.id.reset_btn);
        comfirmBtn = root.findViewById(R.id.comfirm_btn);
        // Tags the root view so the data binding framework can find this binding from it.
        setRootTag(root);
        // Schedules the first bind; with no model set yet, that bind writes nothing.
        invalidateAll();
    }

    public void setViewModel(CellModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // The model and its sChildrenBean must both be non-null, or tvTips keeps its previous
        // text.
        if (mViewModel != null && mViewModel.getsChildrenBean() != null)
            tvTips.setText("当前单元：" + mViewModel.getsChildrenBean().getName());
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted through the generic path; the model is set only through
        // setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so model changes show only after setViewModel or
        // invalidateAll.
        return false;
    }
}
