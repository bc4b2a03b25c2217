/*
 * Builds the report adapters directly, with a bare Robolectric Activity and a FrameLayout as
 * parent, feeds them lists parsed from single-quoted JSON and checks the rows they return:
 * highlighted text, template badges and footer, report states and creator-only menus, and the
 * chosen row's background. No server is involved; each row is inflated fresh with getView or with
 * createViewHolder and bindViewHolder.
 */
package com.zenbevia.work.report;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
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
import com.zenbevia.vo.RowsVo;
import com.zenbevia.work.report.adapter.*;
import com.zenbevia.work.report.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Each report adapter renders rows from a list its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class ReportAdaptersTest {

    /**
     * JUnit makes a new instance for each test, so these fields start fresh each time; calls keeps
     * listener invocations in order.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final FrameLayout parent = new FrameLayout(activity);
    private final List<String> calls = new ArrayList<>();

    private static <T> List<T> list(String json, Class<T> type) {
        // Swaps every single quote for a double quote, including any inside values, and parses the
        // result into an ArrayList of type.
        return TaskUtils.gson.fromJson(json.replace('\'', '"'), TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private View row(BaseAdapter adapter, int position) {
        // A null convertView forces a new inflate, so each call returns an independent row.
        return adapter.getView(position, null, parent);
    }

    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    /** The text, then "[start,end)" of each coloured part. */
    private static String marked(View row) {
        // Needs txt to hold a Spanned, else ClassCastException; spans are appended in the order
        // getSpans returns them.
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.txt)).getText();
        StringBuilder out = new StringBuilder(text.toString());
        for (Object span : text.getSpans(0, text.length(), ForegroundColorSpan.class))
            out.append('[').append(text.getSpanStart(span)).append(',').append(text.getSpanEnd(span)).append(')');
        return out.toString();
    }

    @Test
    public void markedRowsDropTheMarksAndColourEachPair() {
        // 'ab#cd#e#' loses its four marks to give abcde; the first pair encloses cd at [2,4) and
        // the lone last mark colours nothing. '#a#b#cd#' gives abcd with a at [0,1) and cd at
        // [2,4), while b, lying between pairs, stays plain.
        assertEquals("abcde[2,4)", marked(row(new ToolListAdpter(activity, list("[{'highlightStr':'ab#cd#e#'}]", ToolBean.class)), 0)));
        assertEquals("abcd[0,1)[2,4)", marked(row(new ReportListAdpter(activity, list("[{'highlightStr':'#a#b#cd#'}]", RowsVo.class)), 0)));
    }

    @Test
    public void templatesShowBadgeMenuAndFooter() {
        CreatReportAdapter adapter = new CreatReportAdapter(activity, list("[{'tpName':'月报','cycleTypeName':'季度'},{'tpName':'专项','cycleTypeName':'专项','commonTemplateId':4}]",
                TemplateLabelBean.class), null);
        // Two templates plus one footer row.
        assertEquals(3, adapter.getCount());
        View first = row(adapter, 0), second = row(adapter, 1);
        TextView badge = first.findViewById(R.id.tv_title_circle);
        // The badge takes the first character of cycleTypeName, and its colour is read from the
        // view's private paint field.
        assertEquals("季", badge.getText().toString());
        assertEquals(color(R.color.color_4DBC4A), ((Paint) ReflectionHelpers.getField(badge, "paint")).getColor());
        assertEquals(View.GONE, first.findViewById(R.id.ll_menu).getVisibility());
        // Only the second template, the one with commonTemplateId, shows its menu.
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_menu).getVisibility());
        assertEquals("更多报告模板正在制作中", ((TextView) row(adapter, 2)).getText().toString().substring(0, 11));
    }

    @Test
    public void reportsShowStateAndOfferDeleteToTheCreatorOnly() {
        // Makes the first report, whose addUser is 7, the current user's own.
        MyAppliaction.getTools().putValue("user_id", "7");
        List<ManagementReportBean> reports = list("[{'id':1,'addUserCn':'李红','addUser':7,'state':3,'dataFlashTimeStr':'3月'},{'addUser':8,'state':4},{'state':5},{'state':6},{'state':1}]", ManagementReportBean.class);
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
            // States 3, 4, 5, 6 and 1 map in order to the labels and colours above, each with a
            // left drawable; joining the three into one string checks them in a single assert.
            assertEquals(labels[i] + color(colors[i]) + true, state.getText() + "" + state.getCurrentTextColor() + (state.getCompoundDrawables()[0] != null));
        }
        View mine = row(adapter, 0);
        assertEquals("创建人 李红", ((TextView) mine.findViewById(R.id.tv_doctor)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_menu).getVisibility());
        // A report by another creator hides the delete menu.
        assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.ll_menu).getVisibility());
        assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.tv_time).getVisibility());
        // With false as the last argument, the menu stays hidden even on the user's own report.
        assertEquals(View.GONE, row(new RepotMangerAdapter(activity, reports, null, false), 0).findViewById(R.id.ll_menu).getVisibility());
        // The main area, menu and report link reach LookDetails, LookDelete and lookReport, the
        // last with the report id 1.
        mine.findViewById(R.id.ll_main).performClick();
        mine.findViewById(R.id.ll_menu).performClick();
        mine.findViewById(R.id.tv_look_report).performClick();
        assertEquals(Arrays.asList("details 0", "delete 0", "report 1"), calls);
    }

    @Test
    public void recyclerRowsShowStringsAndTheChosenRow() {
        // The holder's itemView is itself the TextView.
        ConditionItemAdapter condition = new ConditionItemAdapter(activity, Arrays.asList("本月", "全院"));
        RecyclerView.ViewHolder holder = condition.createViewHolder(parent, 0);
        condition.bindViewHolder(holder, 1);
        assertEquals("全院", ((TextView) holder.itemView).getText().toString());
        LeftRecyclerAdapter left = new LeftRecyclerAdapter(activity, list("[{'name':'内科'},{'name':'外科'}]", ChrangeTwoChildren.class), R.layout.layout_main_recycle_item);
        // Only the set position gets color_cae7fc; the others get line2.
        left.setThisPosition(1);
        for (int i = 0; i < 2; i++) {
            holder = left.createViewHolder(parent, 0);
            left.bindViewHolder((com.zenbevia.adapter.CViewHolder) holder, i);
            assertEquals(color(i == 1 ? R.color.color_cae7fc : R.color.line2), ((ColorDrawable) holder.itemView.getBackground()).getColor());
        }
    }
}
