/*
 * Shows each string of a list as the text of a report_item row in a RecyclerView.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class ConditionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mList;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, and getItemCount reads its size, so it must not be null.
     */
    public ConditionItemAdapter(Context context, List<String> mList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    public void setDataSource(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(mInflater.inflate(R.layout.report_item, parent, false));
    }

    /**
     * Left empty because the three-argument overload below replaces it, and RecyclerView calls
     * that overload to bind rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        final ContactHolder mholder = (ContactHolder) holder;
        // Text is set only on a full bind. A notify carrying a payload leaves the row unchanged.
        if (payloads.isEmpty()) {
            mholder.tvToolname.setText(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        public TextView tvToolname;

        public ContactHolder(View itemView) {
            super(itemView);
            tvToolname = itemView.findViewById(R.id.tv_toolname);
        }
    }
}
