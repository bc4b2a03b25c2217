/*
 * Lists report templates (TemplateLabelBean) and, when there is at least one, adds a trailing
 * footer TextView with a note. getCount reserves the extra slot, and setView checks for that
 * position before reading the list. A template row shows the name, the note and a coloured circle
 * with the first character of the cycle type name. Its delete menu appears only when the template
 * has a common template id. Row and menu clicks go to CreatLisnter with the bean and its position.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.TextCircleView;
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.List;

public class CreatReportAdapter extends DYSimpleAdapter<TemplateLabelBean> {

    CreatLisnter mLisnter;

    public CreatReportAdapter(Context context, List<TemplateLabelBean> list, CreatLisnter lisnter) {
        super(context, list);
        mLisnter = lisnter;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {

        // The footer slot added by getCount: with 3 templates the count is 4, and position 3 gets
        // this TextView, built in code rather than inflated.
        if (position == list.size()) {
            TextView textView = new TextView(context);
            textView.setText("更多报告模板正在制作中... \n如有建议/问题，可点击右上角“我的客服”");
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_66666));
            textView.setTextSize(14);
            textView.setBackgroundResource(R.color.listselect);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(AbViewUtil.dp2Px(context, 40),
                    AbViewUtil.dp2Px(context, 20),
                    AbViewUtil.dp2Px(context, 40),
                    AbViewUtil.dp2Px(context, 29));
            return textView;
        }

        final TemplateLabelBean bean = list.get(position);

        // A fresh row is inflated on every call and convertView is ignored, so a recycled footer
        // TextView is never treated as a template row.
        View view = layoutInflater.inflate(getLayoutId(), null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvContent = (TextView) findView(view, R.id.tv_content);
        viewHolder.tvTitleCircle = (TextCircleView) findView(view, R.id.tv_title_circle);
        viewHolder.tvName = (TextView) findView(view, R.id.tv_name);
        viewHolder.llMain = BaseViewHolder.get(view, R.id.ll_main);
        viewHolder.llMenu = BaseViewHolder.get(view, R.id.ll_menu);
        view.setTag(viewHolder);

//        设置对应的数据
        viewHolder.tvName.setText(bean.getTpName());
        viewHolder.tvContent.setText(bean.getTpNote());
        // substring(0,1) needs a non-empty cycle type name. The same first character also picks
        // the colour below.
        viewHolder.tvTitleCircle.setTextContent(bean.getCycleTypeName().substring(0,1));
        String cycleTypeName = bean.getCycleTypeName().substring(0,1);
        // A first character not listed here leaves the circle with whatever colour it already has.
        switch (cycleTypeName) {
            case "月":
                viewHolder.tvTitleCircle.setBgColor(ContextCompat.getColor(context, R.color.top_color));
                break;
            case "季":
                viewHolder.tvTitleCircle.setBgColor(ContextCompat.getColor(context, R.color.color_4DBC4A));
                break;
            case "年":
                viewHolder.tvTitleCircle.setBgColor(ContextCompat.getColor(context, R.color.color_FF9D4A));
                break;
            case "专":
                viewHolder.tvTitleCircle.setBgColor(ContextCompat.getColor(context, R.color.textview_color_z));
                break;
        }

        if (bean.getCommonTemplateId() == null){
            viewHolder.llMenu.setVisibility(View.GONE);
        }else {
            viewHolder.llMenu.setVisibility(View.VISIBLE);
        }

        viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bind position captured at build time, which is the bean's index in
                // list.
                mLisnter.LookDetails(bean, position);
            }
        });

        viewHolder.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisnter.LookDelete(bean, position);
            }
        });
        return view;
    }

    /**
     * An empty list returns 0, so no footer is shown without templates.
     */
    @Override
    public int getCount() {
        if (super.getCount() > 0) {
            return super.getCount() + 1;
        }
        return super.getCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.creat_report_item;
    }

    class ViewHolder {
        TextView tvName, tvContent;
        TextCircleView tvTitleCircle;
        LinearLayout llMain,llMenu;
    }

    public interface CreatLisnter {

        void LookDetails(TemplateLabelBean bean, int pos);

        void LookDelete(TemplateLabelBean bean, int pos);
    }
}
