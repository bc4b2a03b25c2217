/*
 * Fills each list row with a RowsVo's highlight string. Text between each pair of '#' marks is
 * coloured and the marks are removed. Rows reuse convertView, keeping a ViewHolder in its tag.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.RowsVo;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdpter extends DYSimpleAdapter<RowsVo> {

    public ReportListAdpter(Context context, List<RowsVo> list) {
        super(context, list);
    }

    class ViewHolder {
        TextView txt;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        RowsVo tool = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.txt = (TextView) findView(convertView, R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //关键字高亮
        String str = AbStrUtil.getNotNullStr(tool.getHighlightStr());
        char[] ch = str.toCharArray();
        List<Integer> indexHaoSign = new ArrayList<>();
        SpannableStringBuilder builder = new SpannableStringBuilder(str.replaceAll("#", ""));
        // Records the indices of every '#'. A string with none gives lastIndexOf -1 and no
        // iterations.
        for (int i = 0; i <= str.lastIndexOf("#"); i++) {
            if (String.valueOf(ch[i]).equals("#")) {
                indexHaoSign.add(i);
            }
        }
        // Odd i pairs with i-1, and sub subtracts the marks removed earlier. For "#ab#c", marks
        // are at 0 and 3, the text is "abc", and the span covers 0..2, colouring "ab". A leftover
        // unpaired mark produces no span.
        for (int i = 0, sub = 0; i < indexHaoSign.size(); i++) {
            if (i % 2 != 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color));
                builder.setSpan(colorSpan, indexHaoSign.get(i - 1) - sub, indexHaoSign.get(i) - sub - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                sub += 2;
            }
        }
        holder.txt.setText(builder);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_dy_text;
    }
}
