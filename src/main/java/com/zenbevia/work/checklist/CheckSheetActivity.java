/*
 * Shows a tool's checklist screen: a colored top bar, an upper tab strip that SheetPresenterImpl
 * fills, and a lower tab strip whose tabs swap report fragments through the presenter. onCreate
 * reads the tool id, code, title, count and color from the launching intent. It then either builds
 * three fragments behind custom lower tabs (count above zero), or hides the lower strip and shows
 * only the production report fragment. Tab selection flows from the listener in initTabView to
 * selTab, which asks the presenter to switch fragments and keeps mCurrentFragment as the one
 * shown. The chosen tab index is stored under "who_sel" in tools and reselected when the screen is
 * built again.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.fragment.ChecklistExistingReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistProductionReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistSampleReportFragment;
import com.zenbevia.work.checklist.presenter.impl.SheetPresenterImpl;
import com.zenbevia.work.checklist.view.SheetBaseView;

import org.json.JSONObject;

public class CheckSheetActivity extends BaseFragmentActivity implements SheetBaseView {
    /**
     * Lower tab titles; set to null when the intent count is not positive and no lower tabs are
     * built.
     */
    String[] mTitleTop;
    public TabLayout mTablelay, mOrderTab;
    public CommonTopView mTopview;
    /**
     * Four icon resources handed to the presenter for the upper tab strip.
     */
    int[] imags = new int[]{R.drawable.data, R.drawable.record, R.drawable.remind, R.drawable.shouldmeet};
    ChecklistExistingReportFragment mExistingReportFragment;
    ChecklistSampleReportFragment mSamp;
    ChecklistProductionReportFragment mProductionReportFragment;
    private int toolsId;
    private String toolsCode;
    /**
     * Fragment currently shown; it is passed into every switchFragment call and replaced by that
     * call's return value.
     */
    Fragment mCurrentFragment;
    SheetPresenterImpl mSheetPresenter;
    FragmentManager mFragmentManager;
    /**
     * Holder for the tab view being styled; setTextStyle always acts on it, so callers point it at
     * a tab first.
     */
    ViewHolder mHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_sheet_activity);
        LocationUtils.setStatusBar(this, false, true);
        mFragmentManager = getSupportFragmentManager();
        mTopview = (CommonTopView) findView(R.id.commontopview);
        // toolsId falls back to -1 and color to 0 when the extras are missing; the color is used
        // as a background resource for both tab strips and the top bar.
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");
        String title = getIntent().getStringExtra("title");
        int count = getIntent().getIntExtra("count", 0);
        int colorId = getIntent().getIntExtra("color", 0);
        mTopview.init(this);
        mTopview.setTitleColor(this, R.color.white);
        mTablelay = (TabLayout) findView(R.id.tablelay);
        mOrderTab = (TabLayout) findView(R.id.order_tab);
        mTablelay.setBackgroundResource(colorId);
        mOrderTab.setBackgroundResource(colorId);
        mOrderTab.setSelectedTabIndicatorHeight(0);
        mTopview.setTitle(title);
        mTopview.setLeftImageResouce(R.drawable.btn_back_style);

        mTopview.setBackgroupColor(colorId);
        mSheetPresenter = new SheetPresenterImpl();
        mSheetPresenter.attachView(this);
        // Hands the upper tab strip, the icons, the tool code and the tool id to the presenter,
        // which fills that strip.
        mSheetPresenter.getTabsList(mTablelay, tools, imags, this, toolsCode, toolsId, 1, 1);
        // count decides the layout: above zero gives three lower tabs and fragments, zero or less
        // hides the lower strip.
        if (count > 0) {
            mExistingReportFragment = ChecklistExistingReportFragment.newInstance(toolsId, toolsCode);
            mSamp = ChecklistSampleReportFragment.newInstance(toolsId, toolsCode);
            mProductionReportFragment = ChecklistProductionReportFragment.newInstance(toolsId, toolsCode);
            mTitleTop = new String[]{"现有报告", "报告样例", "添加督导"};
            initTabView(mTitleTop);
            // A stored index above 0 is selected so the listener runs selTab. Otherwise the first
            // tab, which addTab selected before any listener existed, gets its fragment shown here
            // directly.
            if (tools.getValue_int("who_sel") > 0) {
                mOrderTab.getTabAt(tools.getValue_int("who_sel")).select();
            } else {
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mExistingReportFragment, mCurrentFragment);
            }

        } else {
            mProductionReportFragment = ChecklistProductionReportFragment.newInstance(toolsId, toolsCode);
            mTitleTop = null;
            mOrderTab.setVisibility(View.GONE);
            mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mProductionReportFragment, mCurrentFragment);

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 273 selects the third tab, which through the
        // listener shows the production report fragment and stores index 2.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            mOrderTab.getTabAt(2).select();
        }


    }

    /**
     * Builds one custom tab per title and styles the first as selected, because addTab selects the
     * first tab with no listener attached yet; the listener then restyles tabs, switches fragments
     * and records the index on each change.
     */
    private void initTabView(String[] names) {
        mHolder = null;

        for (int i = 0; i < names.length; i++) {
            final TabLayout.Tab tab = mOrderTab.newTab();
            tab.setCustomView(R.layout.tab_item);
            mHolder = new ViewHolder(tab.getCustomView());
            mHolder.mTabItemName.setText(names[i]);
            if (i == 0) {
                setTextStyle(R.drawable.cell_search_white_tv, 20, ContextCompat.getColor(this, R.color.top_color));
            }
            mOrderTab.addTab(tab);
        }
        mOrderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Point mHolder at this tab before setTextStyle, which styles whatever mHolder
                // holds.
                mHolder = new ViewHolder(tab.getCustomView());
                selTab(tab.getPosition());
                setTextStyle(R.drawable.cell_search_white_tv, 20, ContextCompat.getColor(CheckSheetActivity.this, R.color.top_color));
                tools.putValue("who_sel", tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mHolder = new ViewHolder(tab.getCustomView());
                // Background 0 clears the highlight drawable; padding stays 20 so the tab keeps
                // its size.
                setTextStyle(0, 20, ContextCompat.getColor(CheckSheetActivity.this, R.color.white));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Selects a lower tab from outside, and the listener does the switching; tabs exist only when
     * count was positive, so position must be 0 to 2.
     */
    public void startSmple(int position) {
        mOrderTab.getTabAt(position).select();
    }

    /**
     * Maps tab position to fragment: 0 existing reports, 1 sample, 2 production; any other value
     * leaves the current fragment shown.
     */
    public void selTab(int pos) {
        switch (pos) {
            case 0:
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mExistingReportFragment, mCurrentFragment);
                break;

            case 1:
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mSamp, mCurrentFragment);
                break;
            case 2:
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mProductionReportFragment, mCurrentFragment);
                break;

        }
    }

    /**
     * Applies background, text color and equal padding on all four sides to mHolder's label;
     * padding 20 gives 20 pixels on each side.
     */
    private void setTextStyle(int normal, int padding, int color) {
        mHolder.mTabItemName.setBackgroundResource(normal);
        mHolder.mTabItemName.setTextColor(color);
        mHolder.mTabItemName.setPadding(padding, padding, padding, padding);
    }
    @Override
    public void ViewStartActivity() {
        StartActivity(this, SheetDetailActivity.class);
    }
    @Override
    public void onRequestSucesss(int requesCode, JSONObject jsonObject) {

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
        // Network failures show one fixed message whatever the request code, while onRequestErro
        // shows the message it is given.
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String errorMsg, int requesCode) {
        ToastUtils.showToast(this, errorMsg);

    }

    @Override
    public void ViewshowDialogToast() {

    }


    class ViewHolder {
        TextView mTabItemName;

        public ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }
}
