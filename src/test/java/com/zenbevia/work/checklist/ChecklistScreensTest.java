/*
 * Tests the checklist screens against a local backend that is started before and stopped after
 * each test. The screens are the check sheet with its tool tabs and its existing, sample and
 * production report lists, the common-problem tabs, the more-data web pages and the preview tree.
 * Helpers read the list fragments' adapters, then take the web screen that a row tap starts and
 * fetch its URL. That way the assertions check the page text the backend serves rather than a
 * rendered WebView. Tests reach directly into the activities' fields and into stored values
 * through MyAppliaction.getTools().
 */
package com.zenbevia.work.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenbevia.TestSupport;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.report.model.TemplateLabelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChecklistScreensTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * count chooses the layout: 2 shows the order tabs above the existing-report list, while 0
     * hides them and leaves only the production list, as the tests below check.
     */
    private static CheckSheetActivity startSheet(int count) {
        Intent intent = new Intent().putExtra("toolsId", 3).putExtra("toolCode", "SW").putExtra("title", "手卫生")
                .putExtra("color", R.color.top_color).putExtra("count", count);
        return Robolectric.buildActivity(CheckSheetActivity.class, intent).setup().get();
    }

    private static int rows(Fragment fragment) {
        ListFragment list = (ListFragment) fragment;
        // Returning -1 separates a list whose adapter is not set yet from an empty one, so waitFor
        // conditions stay false until data arrives.
        return list.getListAdapter() == null ? -1 : list.getListAdapter().getCount();
    }

    private static Object row(Fragment fragment, int position) {
        return ((ListFragment) fragment).getListAdapter().getItem(position);
    }

    private static TextView tabText(TabLayout.Tab tab) {
        // Order and problem tabs use a custom view, so their label and colour are read from its
        // tab_item_name TextView.
        return tab.getCustomView().findViewById(R.id.tab_item_name);
    }

    private static int color(int res) {
        return ContextCompat.getColor(MyAppliaction.getInstance(), res);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the view id on the list's row and answers the page the web screen it opened loads. */
    private static String tapRow(Activity a, Fragment fragment, int position, int id) throws IOException {
        ListView list = ((ListFragment) fragment).getListView();
        // The row is built fresh from the adapter rather than taken from the laid-out list, so the
        // click reaches the adapter's listener without any layout pass.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap here reads the intent
        // that tap started.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), web.getComponent().getClassName());
        return fetch(web.getStringExtra("url"));
    }

    @Test
    public void checkSheetFillsToolTabsAndSwitchesOrderFragments() throws IOException {
        CheckSheetActivity a = startSheet(2);
        // Four tool tabs and two existing reports together show that both backend answers have
        // been applied.
        TestSupport.waitFor(() -> a.mTablelay.getTabCount() == 4 && rows(a.mExistingReportFragment) == 2);
        // Tapping either the whole row or its look-report link opens a web page for that row's
        // report.
        String report = tapRow(a, a.mExistingReportFragment, 0, R.id.ll_main);
        assertTrue(report, report.contains("2026年11月手卫生督查报告") && report.contains("李明") && report.contains("已生成"));
        assertTrue(tapRow(a, a.mExistingReportFragment, 1, R.id.tv_look_report).contains("2026年12月手卫生督查报告"));
        assertEquals("资料", a.mTablelay.getTabAt(0).getText());
        assertEquals(3, a.mOrderTab.getTabCount());
        assertEquals("现有报告", tabText(a.mOrderTab.getTabAt(0)).getText());
        // Selecting the second order tab hides the existing reports, shows the samples and
        // recolours the labels: top_color for the selected tab and white for the others.
        a.mOrderTab.getTabAt(1).select();
        TestSupport.waitFor(() -> rows(a.mSamp) == 2);
        assertTrue(a.mExistingReportFragment.isHidden());
        assertEquals("手卫生月度督查报告(样例)", row(a.mSamp, 0));
        assertEquals(color(R.color.top_color), tabText(a.mOrderTab.getTabAt(1)).getCurrentTextColor());
        assertEquals(color(R.color.white), tabText(a.mOrderTab.getTabAt(0)).getCurrentTextColor());
        assertEquals(color(R.color.white), tabText(a.mOrderTab.getTabAt(2)).getCurrentTextColor());

        // The fourth tool tab starts SheetDetailActivity instead of switching content; that
        // activity is then built from the captured intent to check its two entries.
        a.mTablelay.getTabAt(3).select();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SheetDetailActivity.class.getName(), next.getComponent().getClassName());
        SheetDetailActivity detail = Robolectric.buildActivity(SheetDetailActivity.class, next).setup().get();
        ListView entries = detail.findViewById(R.id.lv_content);
        assertEquals(2, entries.getAdapter().getCount());
        assertEquals("手卫生的五个时刻", entries.getAdapter().getItem(0));
    }

    @Test
    public void checkSheetReopensOnLastTabAndMovesToProductionAfter273() throws IOException {
        // who_sel stores the last order tab; the value 1 makes the sheet reopen on the sample
        // fragment.
        MyAppliaction.getTools().putValue("who_sel", 1);
        CheckSheetActivity a = startSheet(2);
        idle();
        assertSame(a.mSamp, a.mCurrentFragment);
        // Request 273 moves to the production fragment only with RESULT_OK, and it stores 2 in
        // who_sel so the next opening starts there.
        a.onActivityResult(273, Activity.RESULT_CANCELED, null);
        assertSame(a.mSamp, a.mCurrentFragment);
        a.onActivityResult(273, Activity.RESULT_OK, null);
        assertSame(a.mProductionReportFragment, a.mCurrentFragment);
        assertEquals(2, MyAppliaction.getTools().getValue_int("who_sel"));
        TestSupport.waitFor(() -> rows(a.mProductionReportFragment) == 3);
        assertFalse(a.mSamp.isVisible());
        String template = tapRow(a, a.mProductionReportFragment, 0, R.id.ll_main);
        assertTrue(template, template.contains("手卫生月度报告") && template.contains("按科室统计依从率与正确率") && template.contains("月报"));
        ListView templates = ((ListFragment) a.mProductionReportFragment).getListView();
        // The menu on template row 1 removes that template, so 3 rows become 2 and the first
        // template stays in place.
        templates.getAdapter().getView(1, null, templates).findViewById(R.id.ll_menu).performClick();
        TestSupport.waitFor(() -> rows(a.mProductionReportFragment) == 2);
        assertEquals("手卫生月度报告", ((TemplateLabelBean) row(a.mProductionReportFragment, 0)).getTpName());
    }

    @Test
    public void checkSheetWithoutCountShowsOnlyTheProductionList() {
        CheckSheetActivity a = startSheet(0);
        TestSupport.waitFor(() -> rows(a.mProductionReportFragment) == 3);
        // Without a count the order tabs are hidden and the existing-report fragment is never
        // created.
        assertEquals(View.GONE, a.mOrderTab.getVisibility());
        assertNull(a.mExistingReportFragment);
    }

    @Test
    public void checkSheetWithoutServerSaysTheNetworkIsDown() {
        // Stopping the server before launch makes the first request fail, so no tool tabs are ever
        // added.
        server.stop();
        CheckSheetActivity a = startSheet(0);
        TestSupport.waitFor(() -> "亲,您的网络不顺畅哦!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, a.mTablelay.getTabCount());
    }

    @Test
    public void commonProblemTabsListTheirTypeAndHighlightTheSelectedOne() {
        CommonProblemActivity a = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        // The two tab fragments load their lists separately, and both must have two rows before
        // their texts are compared.
        TestSupport.waitFor(() -> rows(a.listfragment.get(0)) == 2 && rows(a.listfragment.get(1)) == 2);
        assertEquals("洗手时间不足 15 秒", row(a.listfragment.get(0), 0));
        assertEquals("接触患者前未进行手卫生", row(a.listfragment.get(1), 0));
        TextView history = tabText(a.mTab.getTabAt(0)), recommended = tabText(a.mTab.getTabAt(1));
        assertEquals("院内推荐", recommended.getText());
        // Tab 0 starts selected in top_color. After tab 1 is selected, the pager follows it and
        // the colours swap, with list_content for the unselected label.
        assertEquals(color(R.color.top_color), history.getCurrentTextColor());
        a.mTab.getTabAt(1).select();
        assertEquals(1, a.mViewPager.getCurrentItem());
        assertEquals(color(R.color.top_color), recommended.getCurrentTextColor());
        assertEquals(color(R.color.list_content), history.getCurrentTextColor());
    }

    /**
     * The fragments hold a com.tencent.smtt.sdk WebView. The platform WebView returned by its
     * getView is the one whose shadow records the loads.
     */
    private static android.webkit.WebView page(Fragment fragment) {
        com.tencent.smtt.sdk.WebView web = fragment.getView().findViewById(R.id.webview_compontent);
        return (android.webkit.WebView) web.getView();
    }

    @Test
    public void moreDataLoadsEachPageAndBackStepsThroughItsHistory() throws IOException {
        // user_id ends up in the need-to-know URL as userId=7.
        MyAppliaction.getTools().putValue("user_id", "7");
        MoreDataActivity a = Robolectric.buildActivity(MoreDataActivity.class, new Intent().putExtra("toolsId", 3)).setup().get();
        idle();
        // The first page is fetched from the backend and must contain the standard's title. The
        // second page is checked only by its query parameters.
        assertTrue(fetch(shadowOf(page(a.listfragment.get(0))).getLastLoadedUrl()).contains("医务人员手卫生规范 WS/T 313-2019"));
        String know = shadowOf(page(a.listfragment.get(1))).getLastLoadedUrl();
        assertTrue(know, know.startsWith(WebUrl.NEED_KNOW_URL) && know.contains("toolsCode=3") && know.contains("userId=7")
                && know.contains("source=0") && know.contains("hiddenHeader=1"));

        // The third fragment's page is checked only after tab 1 has been selected and the looper
        // drained.
        a.mTab.getTabAt(1).select();
        idle();
        assertTrue(fetch(shadowOf(page(a.listfragment.get(2))).getLastLoadedUrl()).contains("不能，摘手套后仍应进行手卫生。"));
        android.webkit.WebView web = page(a.listfragment.get(1));
        // While the page reports history, Back calls goBack once and keeps the activity open. Once
        // the page has no history, the top back button finishes the activity.
        shadowOf(web).setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        a.findViewById(R.id.iv_top_back).performClick();
        assertTrue(a.isFinishing());
    }

    private static PreviewActivity startPreview(boolean isExpro) {
        // Two top-level entries, the first with two children, so the collapsed tree has 2 rows and
        // opening group 1 gives 4.
        ArrayList<IndexEntryInfo> list = TaskUtils.gson.fromJson("[{orderNo:'1',name:'手卫生',children:[{orderNo:'1.1',name:'时机'},"
                + "{orderNo:'1.2',name:'方法'}]},{orderNo:'2',name:'环境'}]", new TypeToken<ArrayList<IndexEntryInfo>>() {
        }.getType());
        Intent intent = new Intent().putExtra("list", list).putExtra("is_expro", isExpro);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private static void tap(RecyclerView list, int position) {
        // RecyclerView creates view holders only after measure and layout, so the list gets a
        // fixed 480 by 800 size before the holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void previewTreeOpensAndClosesGroupsAndReturnsTheTappedSubItem() {
        PreviewActivity a = startPreview(true);
        RecyclerView list = a.mRecyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping group 0 toggles it: 2 rows become 4 when opened and 2 again when closed. After
        // reopening, position 2 is child 1.2, and tapping it returns sub_num and finishes the
        // activity.
        tap(list, 0);
        assertEquals(4, list.getAdapter().getItemCount());
        tap(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(list, 0);
        tap(list, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1.2", shadowOf(a).getResultIntent().getStringExtra("sub_num"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewWithoutExproIgnoresASubItemTap() {
        PreviewActivity a = startPreview(false);
        // With is_expro false, tapping child 1.1 at position 1 after expanding the group leaves
        // the activity running.
        tap(a.mRecyclerView, 0);
        tap(a.mRecyclerView, 1);
        assertFalse(a.isFinishing());
    }
}
