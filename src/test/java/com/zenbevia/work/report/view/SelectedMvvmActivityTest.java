package com.zenbevia.work.report.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zenbevia.TestSupport;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.vo.BundleParData;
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

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectedMvvmActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the picker with name/value extra pairs and waits for its rows. */
    static SelectedMvvmActivity start(Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[i], (int) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (boolean) v);
            else if (v instanceof String) intent.putExtra((String) extras[i], (String) v);
            else intent.putExtra((String) extras[i], (java.io.Serializable) v);
        }
        SelectedMvvmActivity a = Robolectric.buildActivity(SelectedMvvmActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> !a.viewModel.getDataList().isEmpty());
        return a;
    }

    static void tap(RecyclerView list, int position) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static List<ChrangeTwoChildren> returned(SelectedMvvmActivity a, String group) {
        assertTrue(a.isFinishing());
        Map<String, List<ChrangeTwoChildren>> maps = ((BundleParData) shadowOf(a).getResultIntent().getSerializableExtra("data")).getMaps();
        return maps.get(group);
    }

    static String counter(SelectedMvvmActivity a) {
        return a.binding.tvNumber.getVisibility() == View.VISIBLE ? a.binding.tvNumber.getText().toString() : "";
    }

    @Test
    public void unitsLoadTickAndConfirm() {
        SelectedMvvmActivity a = start("selectType", 1);
        assertEquals(2, a.binding.tab.getTabCount());
        assertEquals(3, a.binding.recyclerview.getAdapter().getItemCount());
        assertEquals(10, a.binding.recyclerviewSon.getAdapter().getItemCount());
        tap(a.binding.recyclerviewSon, 1);
        assertEquals("查看已选1个单元", counter(a));
        tap(a.binding.recyclerviewSon, 4);
        assertEquals("查看已选3个单元", counter(a));
        a.binding.comfirmBtn.performClick();
        List<ChrangeTwoChildren> units = returned(a, "住院部");
        assertEquals(3, units.size());
        assertEquals(22, units.get(2).getUnitId());
    }

    @Test
    public void headersFollowChildrenAndSelectAllResetEmptyConfirm() {
        SelectedMvvmActivity a = start("selectType", 1);
        List<ChrangeTwoChildren> rows = a.viewModel.getDataList();
        tap(a.binding.recyclerviewSon, 5);
        assertFalse(rows.get(4).isChecked());
        tap(a.binding.recyclerviewSon, 6);
        assertTrue(rows.get(4).isChecked());
        tap(a.binding.recyclerviewSon, 4);
        assertFalse(rows.get(5).isChecked() || rows.get(6).isChecked());

        CheckBox all = a.findViewById(R.id.cb_top_right);
        all.setPressed(true);
        all.performClick();
        assertEquals("查看已选7个单元", counter(a));
        tap(a.binding.recyclerviewSon, 9);
        assertFalse(all.isChecked());
        a.binding.resetBtn.performClick();
        assertEquals("", counter(a));
        assertFalse(rows.get(1).isChecked());

        a.binding.comfirmBtn.performClick();
        assertEquals("请选择单元！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leftTapMovesHighlightsAndTabSwitchReloads() {
        SelectedMvvmActivity a = start("selectType", 1);
        tap(a.binding.recyclerview, 2);
        RightAllAdapter right = (RightAllAdapter) a.binding.recyclerviewSon.getAdapter();
        assertEquals(7, right.getthisPosition());
        assertEquals(2, ((com.zenbevia.work.report.adapter.LeftRecyclerAdapter) a.binding.recyclerview.getAdapter()).getthisPosition());
        TestSupport.waitFor(() -> a.binding.recyclerviewSon.findViewHolderForAdapterPosition(7) != null);

        a.binding.tab.getTabAt(1).select();
        assertEquals(1, a.viewModel.getTabPos());
        assertEquals(2, a.binding.recyclerview.getAdapter().getItemCount());
        assertEquals("急诊科", a.viewModel.getDataList().get(4).getName());
        assertEquals("门急诊", a.viewModel.getBrandName());
    }

    @Test
    public void supervisorRadioReturnsThePerson() {
        SelectedMvvmActivity a = start("selectType", 2, "isRadio", true);
        assertEquals(View.GONE, a.binding.llReset.getVisibility());
        tap(a.binding.recyclerviewSon, 0);
        assertFalse(a.isFinishing());
        tap(a.binding.recyclerviewSon, 3);
        assertEquals("李红", returned(a, "护理部").get(0).getCnName());
    }

    @Test
    public void headcountCapToasts() {
        SelectedMvvmActivity a = start("selectType", 0, "selNumber", 2, "postName", "督导员");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cb_top_right).getVisibility());
        tap(a.binding.recyclerviewSon, 0);
        assertEquals("督导员最多可选择2人", ShadowToast.getTextOfLatestToast());
        assertEquals("", counter(a));
        tap(a.binding.recyclerviewSon, 1);
        tap(a.binding.recyclerviewSon, 2);
        ShadowToast.reset();
        tap(a.binding.recyclerviewSon, 3);
        assertEquals("督导员最多可选择2人", ShadowToast.getTextOfLatestToast());
        assertEquals("查看已选2个单元", counter(a));
    }

    @Test
    public void batchCapToastsAndTipCloses() {
        SelectedMvvmActivity a = start("selectType", 1, "isRadio", true, "produce_batchNum", 2);
        assertEquals("您可以一次选择2个单元同时生成2份单元报告", a.binding.tvNum.getText().toString());
        tap(a.binding.recyclerviewSon, 0);
        assertEquals("", counter(a));
        tap(a.binding.recyclerviewSon, 1);
        tap(a.binding.recyclerviewSon, 2);
        tap(a.binding.recyclerviewSon, 3);
        assertEquals("最多一次可选择2个单元生成报告", ShadowToast.getTextOfLatestToast());
        tap(a.binding.recyclerviewSon, 1);
        assertEquals("查看已选1个单元", counter(a));
        a.binding.close.performClick();
        assertEquals(View.GONE, a.binding.llTmep.getVisibility());
    }

    @Test
    public void wardShowsTipsAndReachesForNumber() {
        ChrangeTwoChildren ward = com.zenbevia.logic.TaskUtils.gson.fromJson("{\"id\":11,\"unitId\":11,\"name\":\"心内科一病区\",\"TYPE\":\"TWO\"}", ChrangeTwoChildren.class);
        SelectedMvvmActivity a = start("selectType", 1, "sz_ward", ward);
        assertEquals(View.VISIBLE, a.binding.llTips.getVisibility());
        assertEquals("当前单元：心内科一病区", a.binding.tvTips.getText().toString());
        tap(a.binding.recyclerviewSon, 2);
        a.binding.tvNumber.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ForNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("wardId", 0));
        a.binding.ivClose.performClick();
        assertEquals(View.GONE, a.binding.llTips.getVisibility());
    }
}
