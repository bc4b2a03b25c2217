/*
 * Fills each list row with a ToolBean's highlight string and always hides the row's check image.
 * Text between each pair of '#' marks is drawn in the top colour, and the marks themselves are
 * removed. Rows reuse convertView, keeping a ViewHolder in its tag.
 */
package com.zenbevia.work.report;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ToolBean;

import java.util.ArrayList;
import java.util.List;

public class ToolListAdpter extends DYSimpleAdapter<ToolBean> {

    public ToolListAdpter(Context context, List<ToolBean> list) {
        super(context, list);
    }

    class ViewHolder {

        ImageView checkImg;
        TextView txt;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ToolBean tool = list.get(position);
        ViewHolder holder = null;
        // A new row is inflated and its holder stored in the tag; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.checkImg = (ImageView) findView(convertView, R.id.check_img);
            holder.txt = (TextView) findView(convertView, R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkImg.setVisibility(View.GONE);

        //关键字高亮
        String str = AbStrUtil.getNotNullStr(tool.getHighlightStr());
        char[] ch = str.toCharArray();
        List<Integer> indexHaoSign = new ArrayList<>();
        SpannableStringBuilder builder = new SpannableStringBuilder(str.replaceAll("#", ""));
        // Collects the index of every '#' in the raw string. An empty or mark-free string gives
        // lastIndexOf -1, so the loop does not run.
        for (int i = 0; i <= str.lastIndexOf("#"); i++) {
            if (String.valueOf(ch[i]).equals("#")) {
                indexHaoSign.add(i);
            }
        }
        // Each odd i closes a pair opened at i-1, and sub counts the marks already removed before
        // it. For "a#b#c#d#", marks sit at 1, 3, 5, 7 and the text becomes "abcd". The first span
        // is 1..2 ("b"), then sub becomes 2 and the second span is 3..4 ("d"). A final unpaired
        // '#' opens no span.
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
