/*
 * Drives SelectedMvvmActivity with a BackendServer started for each test, for selectType 0, 1 and
 * 2 with options such as isRadio, selNumber, produce_batchNum, sz_ward and a preselected
 * BundleParData. start turns name/value pairs into extras and waits for the view model's list; tap
 * clicks rows of the right-hand list; counter and checked read the selection; returned reads the
 * finished picker's result. open follows a screen the picker launched and forwards its answer only
 * if that screen finished.
 */
package com.zenbevia.work.report.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.TestSupport;
import com.zenbevia.acaide.main.report.BaseSearchActivity;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.report.adapter.LeftRecyclerAdapter;
import com.zenbevia.work.report.adapter.RightAllAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The unit/supervisor picker and the screens it opens, run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelectedMvvmActivityTest {

    private BackendServer backend;
    /**
     * Replaced by every start call.
     */
    private SelectedMvvmActivity a;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the picker with name/value extras and waits for its rows. */
    private void start(Object... extras) {
        Intent intent = new Intent();
        // Pairs of name then value; Integer and Boolean go to the int and boolean putExtra
        // overloads, anything else as Serializable, so start("selectType", 1, "isRadio", true)
        // gives an int and a boolean extra. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[i], (int) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (boolean) v);
            else intent.putExtra((String) extras[i], (Serializable) v);
        }
        a = Robolectric.buildActivity(SelectedMvvmActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> !a.viewModel.getDataList().isEmpty());
    }

    private static void tap(RecyclerView list, int position) {
        // lastClickTime is zeroed before every tap so one tap's time does not carry into the next.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        list.scrollToPosition(position);
        // Scrolls first and waits until the row is bound, since rows off screen have no holder.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void tap(int... rows) {
        for (int row : rows) tap(a.binding.recyclerviewSon, row);
    }

    private List<ChrangeTwoChildren> returned(String group) {
        // Fails unless the picker finished; yields null for a group the result lacks.
        assertTrue(a.isFinishing());
        return ((BundleParData) shadowOf(a).getResultIntent().getSerializableExtra("data")).getMaps().get(group);
    }

    private String counter() {
        // Empty when tvNumber is hidden, which is how an empty selection shows.
        return a.binding.tvNumber.getVisibility() == View.VISIBLE ? a.binding.tvNumber.getText().toString() : "";
    }

    private boolean checked(int row) {
        // Reads the view model, not the row views.
        return a.viewModel.getDataList().get(row).isChecked();
    }

    /** Starts the screen the picker asked for, runs it, and hands its answer back. */
    private Activity open(View opener, java.util.function.Consumer<Activity> use) {
        opener.performClick();
        // A plain startActivity launch; its class is loaded by name and built with the same
        // intent.
        Intent asked = shadowOf(a).getNextStartedActivity();
        Activity s = Robolectric.buildActivity(ReflectionHelpers.loadClass(getClass().getClassLoader(), asked.getComponent().getClassName()).asSubclass(Activity.class), asked).setup().get();
        // For search screens, open waits until their childList field is filled before use runs.
        if (s instanceof BaseSearchActivity)
            TestSupport.waitFor(() -> !((List<?>) ReflectionHelpers.getField(s, "childList")).isEmpty());
        use.accept(s);
        // Only a finishing screen's result is forwarded, so a screen that stays open leaves the
        // picker unchanged.
        if (s.isFinishing())
            shadowOf(a).receiveResult(asked, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return s;
    }

    private static ListView search(Activity s, String word) {
        ((EditText) s.findViewById(R.id.et_search)).setText(word);
        s.findViewById(R.id.btn_search).performClick();
        return s.findViewById(R.id.auto_list);
    }

    @Test
    public void unitsLoadTickAndConfirm() {
        start("selectType", 1);
        // Two tabs, three groups on the left and ten rows on the right for this data.
        assertEquals(2, a.binding.tab.getTabCount());
        assertEquals(3, a.binding.recyclerview.getAdapter().getItemCount());
        assertEquals(10, a.binding.recyclerviewSon.getAdapter().getItemCount());
        tap(1);
        assertEquals("查看已选1个单元", counter());
        // Row 4 heads rows 5 and 6, so tapping it adds two more: 1 + 2 = 3.
        tap(4);
        assertEquals("查看已选3个单元", counter());
        a.binding.comfirmBtn.performClick();
        assertEquals(22, returned("住院部").get(2).getUnitId());
    }

    @Test
    public void headersFollowChildrenAndSelectAllResetEmptyConfirm() {
        start("selectType", 1);
        // A header is ticked only when both its children are, and tapping the header unticks both.
        tap(5);
        assertFalse(checked(4));
        tap(6);
        assertTrue(checked(4));
        tap(4);
        assertFalse(checked(5) || checked(6));
        CheckBox all = a.findViewById(R.id.cb_top_right);
        // Pressed first, as a finger would leave it, before the click ticks everything.
        all.setPressed(true);
        all.performClick();
        assertEquals("查看已选7个单元", counter());
        tap(9);
        // Unticking any row clears the select-all box.
        assertFalse(all.isChecked());
        a.binding.resetBtn.performClick();
        assertEquals("", counter());
        assertFalse(checked(1));
        // Confirming an empty selection toasts and keeps the picker open.
        a.binding.comfirmBtn.performClick();
        assertEquals("请选择单元！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void givenSelectionLeftTapAndTabSwitch() {
        ChrangeTwoChildren er = TaskUtils.gson.fromJson("{\"id\":51,\"TYPE\":\"TWO\"}", ChrangeTwoChildren.class);
        HashMap<String, List<ChrangeTwoChildren>> given = new HashMap<>();
        given.put("门急诊", new ArrayList<>(Collections.singletonList(er)));
        BundleParData data = new BundleParData();
        data.setMaps(given);
        // One preselected unit under its group shows in the counter before any tap.
        start("selectType", 1, "data", data);
        assertEquals("查看已选1个单元", counter());
        // Tapping left group 2 scrolls the right list so its marked position becomes 7.
        tap(a.binding.recyclerview, 2);
        assertEquals(7, ((RightAllAdapter) a.binding.recyclerviewSon.getAdapter()).getthisPosition());
        assertEquals(2, ((LeftRecyclerAdapter) a.binding.recyclerview.getAdapter()).getthisPosition());
        // The second tab has two groups, and rows 3 and 4 there are ticked.
        a.binding.tab.getTabAt(1).select();
        assertEquals(2, a.binding.recyclerview.getAdapter().getItemCount());
        assertEquals("急诊科", a.viewModel.getDataList().get(4).getName());
        assertTrue(checked(3) && checked(4));
    }

    @Test
    public void supervisorRadioReturnsThePerson() {
        start("selectType", 2, "isRadio", true);
        // Radio mode hides the reset row; tapping row 0 does not finish, but tapping row 3 returns
        // that person at once.
        assertEquals(View.GONE, a.binding.llReset.getVisibility());
        tap(0);
        assertFalse(a.isFinishing());
        tap(3);
        assertEquals("李红", returned("护理部").get(0).getCnName());
    }

    @Test
    public void headcountCapToasts() {
        // selNumber caps the count, the toast joins postName and the cap, and select-all is
        // hidden.
        start("selectType", 0, "selNumber", 2, "postName", "督导员");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cb_top_right).getVisibility());
        // Row 0 is refused with the toast and nothing is counted.
        tap(0);
        assertEquals("督导员最多可选择2人", ShadowToast.getTextOfLatestToast());
        assertEquals("", counter());
        tap(1, 2);
        // Clears the last toast so the next assertion proves a new one: the third person is
        // refused and the count stays at 2.
        ShadowToast.reset();
        tap(3);
        assertEquals("督导员最多可选择2人", ShadowToast.getTextOfLatestToast());
        assertEquals("查看已选2个单元", counter());
    }

    @Test
    public void batchCapToastsAndTipCloses() {
        start("selectType", 1, "isRadio", true, "produce_batchNum", 2);
        // produce_batchNum fills both numbers of the tip.
        assertEquals("您可以一次选择2个单元同时生成2份单元报告", a.binding.tvNum.getText().toString());
        tap(0);
        assertEquals("", counter());
        // After rows 1 and 2 the batch cap of 2 refuses row 3; tapping row 1 again unticks it,
        // leaving 1.
        tap(1, 2, 3);
        assertEquals("最多一次可选择2个单元生成报告", ShadowToast.getTextOfLatestToast());
        tap(1);
        assertEquals("查看已选1个单元", counter());
        a.binding.close.performClick();
        assertEquals(View.GONE, a.binding.llTmep.getVisibility());
    }

    @Test
    public void wardShowsTipsAndReachesForNumber() {
        start("selectType", 1, "sz_ward", TaskUtils.gson.fromJson("{\"id\":11,\"unitId\":11,\"name\":\"心内科一病区\",\"TYPE\":\"TWO\"}", ChrangeTwoChildren.class));
        assertEquals("当前单元：心内科一病区", a.binding.tvTips.getText().toString());
        tap(2);
        a.binding.tvNumber.performClick();
        // The count screen gets wardId from the sz_ward record's id, 11.
        assertEquals(11, shadowOf(a).getNextStartedActivity().getIntExtra("wardId", 0));
        a.binding.ivClose.performClick();
        assertEquals(View.GONE, a.binding.llTips.getVisibility());
    }

    @Test
    public void supervisorSearchHighlightsAndTicksThePick() {
        start("selectType", 2);
        // Searching one character finds two people.
        open(a.binding.tvSearch, s -> {
            ListView list = search(s, "张");
            assertEquals(2, list.getAdapter().getCount());
            Spanned text = (Spanned) ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt)).getText();
            assertEquals("张伟", text.toString());
            // In the second hit only the first character, the match, is coloured, so the span ends
            // at 1.
            assertEquals(1, text.getSpanEnd(text.getSpans(0, 2, ForegroundColorSpan.class)[0]));
            // A search with no hit shows layout_empty; an empty search hides both it and the list.
            search(s, "无此人");
            assertEquals(View.VISIBLE, s.findViewById(R.id.layout_empty).getVisibility());
            search(s, "");
            assertEquals(View.GONE, s.findViewById(R.id.layout_empty).getVisibility());
            assertEquals(View.GONE, list.getVisibility());
            // Picking the second hit ticks row 6; for people the counter counts persons, not
            // units.
            search(s, "张").performItemClick(null, 1, 1);
        });
        assertTrue(checked(6));
        assertEquals("查看已选1人", counter());
    }

    @Test
    public void unitSearchKeepsToTheTabAndTheBatchCap() {
        start("selectType", 1, "isRadio", true, "produce_batchNum", 1);
        tap(1);
        // With the cap of 1 already used, a pick from search is refused: the search screen stays
        // open, nothing is forwarded, and the cap toast shows.
        assertFalse(open(a.binding.tvSearch, s -> search(s, "外科").performItemClick(null, 0, 0)).isFinishing());
        assertEquals("最多一次可选择1个单元生成报告", ShadowToast.getTextOfLatestToast());
        // Without the cap, one unit matches, and picking it finishes the radio picker with that
        // unit.
        start("selectType", 1, "isRadio", true);
        open(a.binding.tvSearch, s -> {
            assertEquals(1, search(s, "外科").getAdapter().getCount());
            search(s, "外科").performItemClick(null, 0, 0);
        });
        assertEquals("普外科病区", returned("住院部").get(0).getName());
    }

    @Test
    public void forNumberRemovesThenConfirms() {
        start("selectType", 1);
        tap(1, 2);
        // Deleting one of two in the count screen and pressing back carries the removal to the
        // picker, which stays open with row 1 unticked.
        open(a.binding.tvNumber, s -> {
            RecyclerView rows = s.findViewById(R.id.recyclerview);
            TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
            assertEquals("已选1个单元", ((TextView) s.findViewById(R.id.tv_top_title)).getText().toString());
            s.onBackPressed();
        });
        assertFalse(a.isFinishing());
        assertFalse(checked(1));
        assertEquals("查看已选1个单元", counter());
        // Confirming there returns the remaining unit from the picker.
        open(a.binding.tvNumber, s -> s.findViewById(R.id.comfirm_btn).performClick());
        assertEquals("心内科二病区", returned("住院部").get(0).getName());
    }
}
