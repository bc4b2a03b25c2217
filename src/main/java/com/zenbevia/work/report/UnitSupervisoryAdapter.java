/*
 * Binds search-result rows and colours matches of the keyword set by setName. The keyword is
 * stored lower-cased so that matching ignores case.
 */
package com.zenbevia.work.report;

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
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/** Search results: each row's name with every occurrence of the keyword (any case) coloured. */
public class UnitSupervisoryAdapter extends DYSimpleAdapter<ChrangeTwoChildren> {

    /**
     * Stays empty until setName is called, and an empty keyword leaves names uncoloured.
     */
    private String name = "";

    public UnitSupervisoryAdapter(Context context, List<ChrangeTwoChildren> list) {
        super(context, list);
    }

    public void setName(String name) {
        this.name = name.toLowerCase();
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        String text = list.get(position).getCnName();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Both sides are lower-cased, and each search resumes after the end of the previous match,
        // so matches never overlap: "aaaa" with "aa" gets spans at 0 and 2. The empty check ends
        // the loop, since an empty keyword would match at the same index forever.
        for (int i = text.toLowerCase().indexOf(name); !name.isEmpty() && i >= 0; i = text.toLowerCase().indexOf(name, i + name.length()))
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), i, i + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findView(convertView, R.id.txt)).setText(builder);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_dy_text;
    }
}
