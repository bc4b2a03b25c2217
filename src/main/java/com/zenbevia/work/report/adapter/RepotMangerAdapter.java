/*
 * Builds one row per ManagementReportBean showing the title, an optional refresh time, the creator
 * and a status label. The label's text, colour and icon come from the bean's numeric state. The
 * delete menu appears only when deletion is enabled and the report's creator id equals the stored
 * "user_id" value. Clicks on the row, the delete menu and the view-report button go to
 * RepotMangerLisnter.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ManagementReportBean;

import java.util.List;

public class RepotMangerAdapter extends DYSimpleAdapter<ManagementReportBean> {

    RepotMangerLisnter mLisnter;
    private boolean isDelete;

    /**
     * isDelete is fixed for the adapter's lifetime and gates the delete menu on every row.
     */
    public RepotMangerAdapter(Context context, List<ManagementReportBean> list, RepotMangerLisnter mLisnter, boolean isDelete) {
        super(context, list);
        this.mLisnter = mLisnter;
        this.isDelete = isDelete;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {

        final ManagementReportBean reportBean = list.get(position);

        // A new row is inflated on every call, so no state from an earlier row carries over.
        View view = layoutInflater.inflate(getLayoutId(), parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvDoctor = BaseViewHolder.get(view, R.id.tv_doctor);
        viewHolder.tvGenerat = BaseViewHolder.get(view, R.id.tv_generat);
        viewHolder.tvLookReport = BaseViewHolder.get(view, R.id.tv_look_report);
        viewHolder.tvTitle = BaseViewHolder.get(view, R.id.tv_title);
        viewHolder.tvTime = BaseViewHolder.get(view, R.id.tv_time);
        viewHolder.llMain = BaseViewHolder.get(view, R.id.ll_main);
        viewHolder.llMenu = BaseViewHolder.get(view, R.id.ll_menu);
        view.setTag(viewHolder);

//        设置对应的数据
        viewHolder.tvTitle.setText(reportBean.getRptTitleAlias());

        // The time view is hidden when the refresh time string is empty.
        if (AbStrUtil.isEmpty(reportBean.getDataFlashTimeStr())) {
            viewHolder.tvTime.setVisibility(View.GONE);
        } else {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(reportBean.getDataFlashTimeStr());
        }


        String addName = "创建人 " + reportBean.getAddUserCn();
        viewHolder.tvDoctor.setText(addName);


//        是否能删除
        if (isDelete) {
//            判断创建人是不是当前登录人
            if (reportBean.getAddUser() == AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("user_id"))) {
                // Shown only when the creator id matches the stored user id after getNotNullInt
                // turns that stored value into an int.
                viewHolder.llMenu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llMenu.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llMenu.setVisibility(View.GONE);
        }


//        设置状态信息
        int state = reportBean.getState();
        // Every branch below overwrites the 0.
        int color = 0;
        Drawable drawable = null;
        // State 3 shows "已生成", 5 "更新中", 4 "生成失败" and 6 "无数据". Any other value, 0 for example,
        // falls to the default "生成中" with the generating icon.
        switch (state) {
            case 3:
                viewHolder.tvGenerat.setText("已生成");
                color = ContextCompat.getColor(context, R.color.dark_green);
                drawable = ContextCompat.getDrawable(context, R.drawable.iv_generated);
                break;
            case 5:
                viewHolder.tvGenerat.setText("更新中");
                color = ContextCompat.getColor(context, R.color.color_FF9C0F);
                drawable = ContextCompat.getDrawable(context, R.drawable.iv_updating);

                break;
            case 4:
                viewHolder.tvGenerat.setText("生成失败");
                color = ContextCompat.getColor(context, R.color.red);
                drawable = ContextCompat.getDrawable(context, R.drawable.iv_loss);
                break;
            case 6:
                viewHolder.tvGenerat.setText("无数据");
                color = ContextCompat.getColor(context, R.color.red);
                drawable = ContextCompat.getDrawable(context, R.drawable.iv_nodata);
                break;
            default:
                viewHolder.tvGenerat.setText("生成中");
                color = ContextCompat.getColor(context, R.color.color_FF9C0F);
                drawable = ContextCompat.getDrawable(context, R.drawable.iv_generating);

        }

        viewHolder.tvLookReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two callbacks, this one passes only the report id, not the bean
                // or position.
                mLisnter.lookReport(reportBean.getId());
            }
        });

        viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisnter.LookDetails(reportBean, position);
            }
        });

        viewHolder.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisnter.LookDelete(reportBean, position);
            }
        });
        // Colour and icon are applied after the switch, and the icon is placed left of the status
        // text at its intrinsic size.
        viewHolder.tvGenerat.setTextColor(color);
        viewHolder.tvGenerat.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_manger_item;
    }

    class ViewHolder {
        TextView tvTitle, tvDoctor, tvGenerat, tvTime, tvLookReport;
        LinearLayout llMain, llMenu;
    }

    public interface RepotMangerLisnter {

        void LookDetails(ManagementReportBean bean, int pos);

        void LookDelete(ManagementReportBean bean, int pos);

        void lookReport(int id);
    }
}
