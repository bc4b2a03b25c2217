package com.zenbevia.work.report.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.TestSupport;
import com.zenbevia.acaide.main.report.BaseSearchActivity;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.gk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.zenbevia.work.report.view.SelectedMvvmActivityTest.counter;
import static com.zenbevia.work.report.view.SelectedMvvmActivityTest.returned;
import static com.zenbevia.work.report.view.SelectedMvvmActivityTest.start;
import static com.zenbevia.work.report.view.SelectedMvvmActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the picker opens: the searches and the selected-items list. */
@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the screen the picker asked for, as the host would. */
    static Activity open(SelectedMvvmActivity picker) {
        Intent intent = shadowOf(picker).getNextStartedActivity();
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            if (a instanceof BaseSearchActivity)
                TestSupport.waitFor(() -> !((List<?>) ReflectionHelpers.getField(a, "childList")).isEmpty());
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ListView search(Activity s, String word) {
        ((EditText) s.findViewById(R.id.et_search)).setText(word);
        s.findViewById(R.id.btn_search).performClick();
        return s.findViewById(R.id.auto_list);
    }

    @Test
    public void supervisorSearchHighlightsAndTicksThePick() {
        SelectedMvvmActivity picker = start("selectType", 2);
        picker.binding.tvSearch.performClick();
        Intent asked = shadowOf(picker).peekNextStartedActivity();
        Activity s = open(picker);
        ListView list = search(s, "张");
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt);
        Spanned text = (Spanned) row.getText();
        assertEquals("张伟", text.toString());
        assertEquals(1, text.getSpanEnd(text.getSpans(0, 2, ForegroundColorSpan.class)[0]));

        search(s, "无此人");
        assertEquals(View.VISIBLE, s.findViewById(R.id.layout_empty).getVisibility());
        ((EditText) s.findViewById(R.id.et_search)).setText("");
        assertEquals(View.GONE, s.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        search(s, "张");
        list.performItemClick(null, 1, 1);
        assertEquals(0x6f, shadowOf(s).getResultCode());
        shadowOf(picker).receiveResult(asked, 0x6f, shadowOf(s).getResultIntent());
        assertTrue(picker.viewModel.getDataList().get(6).isChecked());
        assertEquals("查看已选1人", counter(picker));
    }

    @Test
    public void unitSearchKeepsToTheTabAndTheBatchCap() {
        SelectedMvvmActivity picker = start("selectType", 1, "isRadio", true, "produce_batchNum", 1);
        tap(picker.binding.recyclerviewSon, 1);
        picker.binding.tvSearch.performClick();
        Activity s = open(picker);
        ListView list = search(s, "外科");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("最多一次可选择1个单元生成报告", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        SelectedMvvmActivity radio = start("selectType", 1, "isRadio", true);
        radio.binding.tvSearch.performClick();
        Intent asked = shadowOf(radio).peekNextStartedActivity();
        Activity s2 = open(radio);
        ListView list2 = search(s2, "外科");
        list2.performItemClick(null, 0, 0);
        shadowOf(radio).receiveResult(asked, 0x6e, shadowOf(s2).getResultIntent());
        assertEquals("普外科病区", returned(radio, "住院部").get(0).getName());
    }

    @Test
    public void forNumberRemovesThenConfirms() {
        SelectedMvvmActivity picker = start("selectType", 1);
        tap(picker.binding.recyclerviewSon, 1);
        tap(picker.binding.recyclerviewSon, 2);
        picker.binding.tvNumber.performClick();
        Intent asked = shadowOf(picker).peekNextStartedActivity();
        Activity list = open(picker);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        assertEquals("已选1个单元", ((TextView) list.findViewById(R.id.tv_top_title)).getText().toString());
        list.onBackPressed();
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertFalse(picker.isFinishing());
        assertFalse(picker.viewModel.getDataList().get(1).isChecked());
        assertEquals("查看已选1个单元", counter(picker));

        picker.binding.tvNumber.performClick();
        asked = shadowOf(picker).peekNextStartedActivity();
        list = open(picker);
        list.findViewById(R.id.comfirm_btn).performClick();
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("心内科二病区", returned(picker, "住院部").get(0).getName());
    }
}
