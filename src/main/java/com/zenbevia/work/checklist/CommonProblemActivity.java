/*
 * Shows two pages of CommonProblemFragment, created with arguments 2 and 1, in a ViewPager driven
 * by a TabLayout with custom tab labels. onCreate links the tabs to the pager, builds the fragment
 * list and sets the adapter, then restyles the tabs, so initTabView relies on the adapter already
 * being in place. The selected tab label uses top_color and the others list_content.
 */
package com.zenbevia.work.checklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.business.CommonProblemFragment;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.design.TabLayout;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseFragmentActivity {
    private LayoutInflater inflater;
    public ViewPager mViewPager;
    public TabLayout mTab;
    public SurroundFragemtsAdapter myadapter;
    public List<Fragment> listfragment;
    /**
     * Tab labels by page index; there must be at least as many entries as the adapter has pages.
     */
    private String[] tabTxts = {"历史记录", "院内推荐"};
    CommonTopView topView;
    PlatGuideDialog platGuideDialog;
    List<Integer> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diag_fragment_listview);
        LocationUtils.setStatusBar(this,false,false);
        topView = (CommonTopView) findView(R.id.topView);
        topView.setTitle("常见问题");
        topView.init(this);
        inflater = LayoutInflater.from(mcontext);
        listfragment = new ArrayList<>();
        mViewPager = (ViewPager) findView(R.id.viewpager);
        mTab = (TabLayout) findView(R.id.tab);
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(myadapter);
        initFragmentList();
        topView.setBackgroupColor(R.color.white);
        myadapter = new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment);
        mViewPager.setAdapter(myadapter);
        initTabView();
    }

    /**
     * Order matters: index 0 gets argument 2 and pairs with the first label.
     */
    public void initFragmentList() {
        listfragment.add(CommonProblemFragment.newInstance(2));
        listfragment.add(CommonProblemFragment.newInstance(1));
    }
    ViewHolder holder;

    /**
     * Replaces each pager tab's view with the tab_item layout and colors it; the first tab starts
     * selected because the pager opens on page 0. The holder field is reused for whichever tab is
     * being styled.
     */
    private void initTabView() {
        holder = null;
        for (int i = 0; i < myadapter.getCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            }
            holder.mTabItemName.setText(tabTxts[i]);
        }
        // Selection and unselection each build a holder for that tab's view and swap only its text
        // color.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CommonProblemActivity.this, R.color.top_color));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CommonProblemActivity.this, R.color.list_content));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    class ViewHolder {
        TextView mTabItemName;

        public ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * Dismisses the guide dialog if it is still showing, so it does not outlive the activity
     * window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (platGuideDialog != null && platGuideDialog.isShowing()) {
            platGuideDialog.dismiss();
            platGuideDialog=null;
        }
    }
}
