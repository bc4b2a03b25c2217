/*
 * Logic for the check sheet screen: it fetches the tool's tabs, adds them to a TabLayout, and
 * opens SheetDetailActivity for a picked tab; it also switches the screen's fragments. attachView
 * must come before getTabsList. getTabsList keeps the tab layout, Tools and images in fields that
 * the server reply then reads to build the tabs. The three request callbacks each dismiss the
 * dialog that getTabsList shows.
 */
package com.zenbevia.work.checklist.presenter.impl;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenbevia.gk.R;
import com.zenbevia.server.HttpHelper;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.checklist.view.SheetBaseView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The check sheet's logic: the tool's top tabs, fetched from the server, and the switching of its
 * order fragments.
 */
public class SheetPresenterImpl implements RequestInterface {
    SheetBaseView mView;
    TabLayout mTabLayout;
    Tools mTools;
    int[] mImages;
    /**
     * The last reply's tab list; tab positions index into it, because tabs are added in order from
     * 0.
     */
    JSONArray mTabs;

    public void attachView(SheetBaseView view) {
        mView = view;
    }

    /**
     * Asks for the tool's tabs; each is shown with the next image as its icon. Picking one stores
     * its name and entries ("sheet_title", "sheet_items") for SheetDetailActivity and opens it.
     */
    public void getTabsList(TabLayout tabLayout, Tools tools, int[] images, Context context, String toolsCode, int toolsId, int type, int page) {
        mTabLayout = tabLayout;
        mTools = tools;
        mImages = images;
        // toolsId is sent as a decimal string.
        Map<String, String> params = new HashMap<>();
        params.put("toolsId", toolsId + "");
        params.put("toolsCode", AbStrUtil.getNotNullStr(toolsCode));
        // Dismissed in whichever of the three callbacks answers.
        mView.showDialog();
        HttpHelper.get("checklist/tabs", params, this, 1);
    }

    @Override
    public void onRequestSucesss(int requesCode, JSONObject jsonObject) {
        mView.dismissDialog();
        mTabs = jsonObject.optJSONArray("data");
        // The count is capped by both lists: 5 tabs with 4 images give 4 tabs, and the fifth is
        // never shown.
        for (int i = 0; i < mTabs.length() && i < mImages.length; i++) {
            // Added unselected, so nothing opens until the user taps a tab.
            mTabLayout.addTab(mTabLayout.newTab().setIcon(mImages[i]).setText(mTabs.optJSONObject(i).optString("name")), false);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                openTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab already selected opens it again.
                openTab(tab.getPosition());
            }
        });
    }

    private void openTab(int position) {
        // Stored before the activity starts, so it reads this tab's values; the items array is
        // kept as JSON text, which SheetDetailActivity parses back into strings.
        mTools.putValue("sheet_title", mTabs.optJSONObject(position).optString("name"));
        mTools.putValue("sheet_items", mTabs.optJSONObject(position).optJSONArray("items").toString());
        mView.ViewStartActivity();
    }

    @Override
    public void onRequestErro(String errorMsg, int requesCode) {
        mView.dismissDialog();
        // The view decides how to report the error once the dialog is gone.
        mView.onRequestErro(errorMsg, requesCode);
    }

    @Override
    public void onRequestFail(int requesCode) {
        mView.dismissDialog();
        mView.onRequestFail(requesCode);
    }

    /**
     * Hides "from" (if any) and shows "to", adding it on its first use; returns "to".
     */
    public Fragment switchFragment(FragmentActivity activity, FragmentManager manager, Fragment to, Fragment from) {
        // Adding a fragment only once and then hiding or showing it keeps its state across
        // switches.
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.fl_sheet_content, to);
        }
        // commit schedules the transaction to run later instead of at once; the returned fragment
        // is meant to be the next call's "from".
        transaction.commit();
        return to;
    }
}
