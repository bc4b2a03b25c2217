/*
 * Inflates discover_problems_item rows and writes each BasicInformationBean's title and name into
 * the row's two text views. setDataSource replaces the list and redraws every row.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.BasicInformationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础信息：每行一个标题和它的内容
 */
public class DiscoverProblemsAdapter extends RecyclerView.Adapter<DiscoverProblemsAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Starts empty, so no rows show until setDataSource supplies data.
     */
    private List<BasicInformationBean> mList = new ArrayList<>();

    public DiscoverProblemsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<BasicInformationBean> list) {
        // The caller's list is kept by reference, so later changes to it show only after another
        // notify.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.discover_problems_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.tvName.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the two text views once at creation, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_info_title);
            tvName = itemView.findViewById(R.id.tv_info_name);
        }
    }
}
