/*
 * Flattens a list of group/sub-item trees into RecyclerView rows: each group, followed right after
 * it by its sub-items when the group is open. rows and rowGroups are parallel lists that showRows
 * rebuilds together whenever the data or the set of open groups changes. The view type and the
 * click handling both read rowGroups to tell groups from sub-items.
 */
package com.zenbevia.work.checklist.adapter.tree;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the groups of a tree, each followed by its sub-items while it is open. A tap on a group
 * opens or closes it; a tap on a sub-item goes to the listener.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnItemClcik listener;
    private List<DataTree<IndexEntryInfo, IndexEntryInfo>> data = new ArrayList<>();
    /**
     * Indices into data; setData does not clear them, so the groups at the same positions stay
     * open after new data arrives.
     */
    private Set<Integer> openGroups = new HashSet<>();
    private List<IndexEntryInfo> rows = new ArrayList<>();
    // For each row: the index of its group in data, or -1 when the row is a sub-item.
    private List<Integer> rowGroups = new ArrayList<>();

    public RecyclerAdapter(Context context, OnItemClcik listener, boolean isExpro) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself and rebuilds the rows from it.
     */
    public void setData(List<DataTree<IndexEntryInfo, IndexEntryInfo>> data) {
        this.data = data;
        showRows();
    }

    /**
     * With groups G0 (subs a, b) and G1, and openGroups {0}, rows become G0, a, b, G1 and
     * rowGroups become 0, -1, -1, 1.
     */
    private void showRows() {
        rows.clear();
        rowGroups.clear();
        for (int group = 0; group < data.size(); group++) {
            rows.add(data.get(group).getGroupItem());
            rowGroups.add(group);
            if (openGroups.contains(group)) {
                for (IndexEntryInfo sub : data.get(group).getSubItems()) {
                    rows.add(sub);
                    rowGroups.add(-1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is a layout id, which onCreateViewHolder inflates directly.
        return rowGroups.get(position) < 0 ? R.layout.preview_sub_item : R.layout.preview_group_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final IndexEntryInfo info = rows.get(position);
        ((TextView) holder.itemView).setText(info.getOrderNo() + " " + info.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time stays current, because every change to rows
                // goes through showRows, whose notifyDataSetChanged rebinds each visible row.
                int group = rowGroups.get(position);
                if (group < 0) {
                    listener.onSubItemClick(info);
                } else {
                    // remove returns false when the group was closed, so the group is added
                    // instead; each tap toggles it.
                    if (!openGroups.remove(group)) {
                        openGroups.add(group);
                    }
                    showRows();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public interface OnItemClcik {
        void onSubItemClick(IndexEntryInfo mIndexEntryInfo);
    }
}
