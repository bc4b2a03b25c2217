/*
 * Shows the name of each ChrangeTwoChildren in a row and gives the row at thisPosition a highlight
 * background, with every other row getting the plain one.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

public class LeftRecyclerAdapter extends CommonRecyclerAdapter<ChrangeTwoChildren> {

    /**
     * Defaults to 0, so the first row is highlighted until setThisPosition is called. The setter
     * does not refresh rows, so the caller must notify the adapter afterward.
     */
    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    private Context mContext;

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public LeftRecyclerAdapter(Context context, List dataSource, int layoutid) {
        super(context, dataSource, layoutid);
        mContext = context;
    }

    @Override
    public void convert(CViewHolder viewHolder, ChrangeTwoChildren item, int position) {
        TextView tv_titlt = viewHolder.getView(R.id.tv_titlt);
        LinearLayout laylut = viewHolder.getView(R.id.laylut);
        tv_titlt.setText(item.getName());
        // Compared on every bind, so after the selection changes, only rebound rows update their
        // background.
        if (position == getthisPosition()) {
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
        } else {
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line2));
        }
    }
}
