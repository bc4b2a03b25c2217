package com.zenbevia.work.report;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.view.TextCircleView;
import com.zenbevia.vo.RowsVo;
import com.zenbevia.work.report.adapter.ConditionItemAdapter;
import com.zenbevia.work.report.adapter.CreatReportAdapter;
import com.zenbevia.work.report.adapter.LeftRecyclerAdapter;
import com.zenbevia.work.report.adapter.ReportListAdpter;
import com.zenbevia.work.report.adapter.RepotMangerAdapter;
import com.zenbevia.work.report.model.ManagementReportBean;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.model.ToolBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportAdaptersTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final FrameLayout parent = new FrameLayout(activity);
    private final List<String> calls = new ArrayList<>();

    static <T> List<T> list(String json, Class<T> type) {
        return TaskUtils.gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private View row(BaseAdapter adapter, int position) {
        return adapter.getView(position, null, parent);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    /** "[start,end)" of each coloured part. */
    private static String spans(CharSequence text) {
        StringBuilder out = new StringBuilder();
        for (Object span : ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class))
            out.append('[').append(((Spanned) text).getSpanStart(span)).append(',').append(((Spanned) text).getSpanEnd(span)).append(')');
        return out.toString();
    }

    @Test
    public void markedRowsDropTheMarksAndColourEachPair() {
        View tool = row(new ToolListAdpter(activity, list("[{\"highlightStr\":\"ab#cd#e#\"}]", ToolBean.class)), 0);
        TextView txt = tool.findViewById(R.id.txt);
        assertEquals("abcde", txt.getText().toString());
        assertEquals("[2,4)", spans(txt.getText()));
        assertEquals(View.GONE, tool.findViewById(R.id.check_img).getVisibility());

        TextView report = row(new ReportListAdpter(activity, list("[{\"highlightStr\":\"#a#b#cd#\"}]", RowsVo.class)), 0).findViewById(R.id.txt);
        assertEquals("abcd", report.getText().toString());
        assertEquals("[0,1)[2,4)", spans(report.getText()));
    }

    @Test
    public void templatesShowBadgeMenuAndFooter() {
        CreatReportAdapter adapter = new CreatReportAdapter(activity, list("[{\"tpName\":\"月报\",\"tpNote\":\"每月\",\"cycleTypeName\":\"季度\"},"
                + "{\"tpName\":\"专项\",\"cycleTypeName\":\"专项\",\"commonTemplateId\":4}]", TemplateLabelBean.class), new CreatReportAdapter.CreatLisnter() {
            public void LookDetails(TemplateLabelBean bean, int pos) {
                calls.add("details " + pos);
            }

            public void LookDelete(TemplateLabelBean bean, int pos) {
                calls.add("delete " + bean.getTpName());
            }
        });
        assertEquals(3, adapter.getCount());
        View first = row(adapter, 0), second = row(adapter, 1);
        assertEquals("季", ((TextCircleView) first.findViewById(R.id.tv_title_circle)).getText().toString());
        assertEquals(color(R.color.color_4DBC4A), ((Paint) ReflectionHelpers.getField(first.findViewById(R.id.tv_title_circle), "paint")).getColor());
        assertEquals(View.GONE, first.findViewById(R.id.ll_menu).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_menu).getVisibility());
        first.findViewById(R.id.ll_main).performClick();
        second.findViewById(R.id.ll_menu).performClick();
        assertEquals(Arrays.asList("details 0", "delete 专项"), calls);
        assertEquals(true, ((TextView) row(adapter, 2)).getText().toString().startsWith("更多报告模板正在制作中"));
        assertEquals(0, new CreatReportAdapter(activity, new ArrayList<>(), null).getCount());
    }

    @Test
    public void reportsShowStateAndOfferDeleteToTheCreatorOnly() {
        MyAppliaction.getTools().putValue("user_id", "7");
        List<ManagementReportBean> reports = list("[{\"id\":1,\"rptTitleAlias\":\"三月报告\",\"addUserCn\":\"李红\",\"addUser\":7,\"state\":3,\"dataFlashTimeStr\":\"2026-03-01\"},"
                + "{\"id\":2,\"addUser\":8,\"state\":4},{\"id\":3,\"addUser\":7,\"state\":5},{\"id\":4,\"state\":6},{\"id\":5,\"state\":1}]", ManagementReportBean.class);
        RepotMangerAdapter adapter = new RepotMangerAdapter(activity, reports, new RepotMangerAdapter.RepotMangerLisnter() {
            public void LookDetails(ManagementReportBean bean, int pos) {
                calls.add("details " + pos);
            }

            public void LookDelete(ManagementReportBean bean, int pos) {
                calls.add("delete " + pos);
            }

            public void lookReport(int id) {
                calls.add("report " + id);
            }
        }, true);
        String[] labels = {"已生成", "生成失败", "更新中", "无数据", "生成中"};
        int[] colors = {R.color.dark_green, R.color.red, R.color.color_FF9C0F, R.color.red, R.color.color_FF9C0F};
        for (int i = 0; i < labels.length; i++) {
            TextView state = row(adapter, i).findViewById(R.id.tv_generat);
            assertEquals(labels[i], state.getText().toString());
            assertEquals(color(colors[i]), state.getCurrentTextColor());
            assertEquals(true, state.getCompoundDrawables()[0] != null);
        }
        View mine = row(adapter, 0);
        assertEquals("创建人 李红", text(mine, R.id.tv_doctor));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_menu).getVisibility());
        assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.ll_menu).getVisibility());
        assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.tv_time).getVisibility());
        mine.findViewById(R.id.ll_main).performClick();
        mine.findViewById(R.id.ll_menu).performClick();
        mine.findViewById(R.id.tv_look_report).performClick();
        assertEquals(Arrays.asList("details 0", "delete 0", "report 1"), calls);
        View noDelete = new RepotMangerAdapter(activity, reports, null, false).getView(0, null, parent);
        assertEquals(View.GONE, noDelete.findViewById(R.id.ll_menu).getVisibility());
    }

    @Test
    public void recyclerRowsShowStringsAndTheChosenRow() {
        RecyclerView conditions = new RecyclerView(activity);
        conditions.setLayoutManager(new LinearLayoutManager(activity));
        ConditionItemAdapter condition = new ConditionItemAdapter(activity, Arrays.asList("本月", "全院"));
        RecyclerView.ViewHolder holder = condition.createViewHolder(conditions, 0);
        condition.bindViewHolder(holder, 1);
        assertEquals("全院", text(holder.itemView, R.id.tv_toolname));

        LeftRecyclerAdapter left = new LeftRecyclerAdapter(activity, list("[{\"name\":\"内科\"},{\"name\":\"外科\"}]", com.zenbevia.work.report.model.ChrangeTwoChildren.class), R.layout.layout_main_recycle_item);
        left.setThisPosition(1);
        for (int i = 0; i < 2; i++) {
            com.zenbevia.adapter.CViewHolder h = left.createViewHolder(conditions, 0);
            left.bindViewHolder(h, i);
            int bg = ((android.graphics.drawable.ColorDrawable) h.itemView.getBackground()).getColor();
            assertEquals(color(i == 1 ? R.color.color_cae7fc : R.color.line2), bg);
        }
    }
}
