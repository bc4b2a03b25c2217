/*
 * Hosts three web pages in a ViewPager, one MoreDataFragment per title, each given its URL through
 * a "url" bundle argument. onCreate builds the URL for each title, sets the adapter, links the
 * TabLayout and then restyles the tabs as labels with drawable backgrounds. Both the hardware back
 * key and the top bar's left button look up the web view in the current page's fragment and step
 * back in its history, closing the activity only when no history is left.
 */
package com.zenbevia.work.checklist;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.fragment.MoreDataFragment;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreDataActivity extends BaseFragmentActivity {
    ViewHolder holder;
    public List<Fragment> listfragment;
    String[] titleTop;
    ViewPager mViewPager;
    SurroundFragemtsAdapter myadapter;
    TabLayout mTab;
    CommonTopView topView;
    int toolsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_data_activity);
        // Defaults to 0 when the extra is missing; it is later sent as the toolsCode query value.
        toolsId = getIntent().getIntExtra("toolsId", 0);
        topView = (CommonTopView) findView(R.id.topView);
        // The left button acts like back: it uses the current page index to pick the fragment, so
        // listfragment order must match the pager.
        topView.setLeftClick(view -> {
            MoreDataFragment mf = (MoreDataFragment) listfragment.get(mViewPager.getCurrentItem());
            if (mf != null) {
                WebView webview_compontent = mf.getView().findViewById(R.id.webview_compontent);
                haswebviw(webview_compontent);
            }
        });
        mTab = (TabLayout) findView(R.id.tab);
        listfragment = new ArrayList<>();
        titleTop = new String[]{"指南规范", "应知应会", "问答"};

        // URLs are chosen by comparing title text, so renaming a title changes which URL it gets;
        // any unmatched title falls through to the work_index page.
        for (String item : titleTop) {
            String url;
            if (item.equals("应知应会")) {
                Map<String, String> params = new HashMap<>();
                // Query values for the second page are the tool id, the current user id from
                // tools, source 0 and hiddenHeader 1, joined with NEED_KNOW_URL by
                // AbStrUtil.getUrl.
                params.put("toolsCode", toolsId + "");
                params.put("userId", tools.getValue("user_id"));
                params.put("source", "0");
                params.put("hiddenHeader", "1");
                url = AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, params, true);
            } else if (item.equals("问答")) {
                url = WebUrl.BASE_URL + "sys/web/question_index.html";

            } else {
                url = WebUrl.BASE_URL + "sys/web/work_index.html";
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("url", url);
            MoreDataFragment moreDataFragment = MoreDataFragment.newInstance(mBundle);
            listfragment.add(moreDataFragment);
        }
        myadapter = new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment);
        mViewPager = (ViewPager) findView(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(myadapter);
        // The indicator is hidden because the tab backgrounds show selection instead.
        mTab.setSelectedTabIndicatorHeight(0);
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(myadapter);
        initTabView(titleTop);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; the activity finishes only through haswebviw when the web
        // view has no history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MoreDataFragment mf = (MoreDataFragment) listfragment.get(mViewPager.getCurrentItem());
            WebView webview_compontent = mf.getView().findViewById(R.id.webview_compontent);
            haswebviw(webview_compontent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page in the web view when it has history, otherwise finishes the activity.
     */
    public void haswebviw(WebView webview_compontent) {
        if (webview_compontent.canGoBack()) {
            webview_compontent.goBack();
        } else {
            finish();
        }
    }

    /**
     * Expects mTab to already hold one tab per title from setupWithViewPager; the first gets the
     * blue background and white text, the rest gray with dark text.
     */
    private void initTabView(String[] names) {


        for (int i = 0; i < names.length; i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(names[i]);
            if (i == 0) {
                setTextStyle(R.drawable.anser_bule_sel, 16, ContextCompat.getColor(this, R.color.white));
            } else {
                setTextStyle(R.drawable.anser_gray_nol, 16, ContextCompat.getColor(this, R.color.content_title_black));
            }
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                setTextStyle(R.drawable.anser_bule_sel, 16, ContextCompat.getColor(MoreDataActivity.this, R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                setTextStyle(R.drawable.anser_gray_nol, 16, ContextCompat.getColor(MoreDataActivity.this, R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTextStyle(int normal, int padding, int color) {
        holder.mTabItemName.setBackgroundResource(normal);
        holder.mTabItemName.setTextColor(color);
        // Horizontal padding is twice the vertical: 16 gives 32 pixels left and right and 16 top
        // and bottom.
        holder.mTabItemName.setPadding(padding * 2, padding, padding*2, padding);
    }

    class ViewHolder {
        TextView mTabItemName;

        public ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }
}
