/*
 * Binds each picker row from its TYPE and checked flag, using CellModel's leaf test. The screen
 * moves the header highlight by setting thisPosition.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.viewmodel.CellModel;

import java.util.List;

/**
 * Right-hand picker list: category headers ("ONE"), then units or teams ("TWO") and persons
 * ("THREE"), indented by level. The header at thisPosition is highlighted. Pure radio mode shows no
 * boxes; radio with a batch number shows them on leaves only.
 */
public class RightAllAdapter extends CommonRecyclerAdapter<ChrangeTwoChildren> {

    /**
     * Adapter position of the highlighted category header; it is 0 until set.
     */
    private int thisPosition;
    private final boolean isRadio;
    private final int selectType, produceBatchNum;

    public RightAllAdapter(Context context, List<ChrangeTwoChildren> data, int layoutId, boolean isRadio, int selectType, int produceBatchNum) {
        super(context, data, layoutId);
        this.isRadio = isRadio;
        this.selectType = selectType;
        this.produceBatchNum = produceBatchNum;
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public void convert(CViewHolder viewHolder, ChrangeTwoChildren item, int position) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        CheckBox cbCheck = viewHolder.getView(R.id.cb_check);
        boolean header = "ONE".equals(item.getTYPE());
        boolean leaf = CellModel.isLeaf(selectType, item);
        tvName.setText(item.getName());
        tvName.setTypeface(header ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Indents by level: persons 32 dp, units or teams 16 dp, headers none.
        tvName.setPadding(AbViewUtil.dp2Px(mContext, "THREE".equals(item.getTYPE()) ? 32 : header ? 0 : 16), 0, 0, 0);
        // Only headers are tinted: the header at thisPosition gets the highlight colour and the
        // other headers get line2. All other rows are white.
        int color = !header ? android.R.color.white : position == thisPosition ? R.color.color_cae7fc : R.color.line2;
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, color));
        // Multi mode shows every box. In radio mode a box shows only on a leaf, and only when
        // produceBatchNum is above 0. With selectType 2 a "TWO" team row is not a leaf, so it
        // never gets a box there.
        cbCheck.setVisibility(!isRadio || (produceBatchNum > 0 && leaf) ? View.VISIBLE : View.GONE);
        cbCheck.setChecked(item.isChecked());
    }
}
