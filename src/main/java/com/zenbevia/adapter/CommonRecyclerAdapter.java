/*
 * Inflates one row layout per holder and passes each bound position to convert along with its list
 * item. One optional click listener is wired once per holder when the holder is created. setmData
 * swaps the list and redraws every row.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list with one row layout; subclasses fill each row in convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private int layoutId;
    private OnItemClickListener listener;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(CViewHolder viewHolder, T item, int position);

    public void setmData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CViewHolder holder = new CViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        // The position is read at click time rather than captured at creation, because a recycled
        // holder is rebound to other rows. NO_POSITION, for a row being removed or not yet laid
        // out, is ignored. A listener set after creation is still used.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onItemClick(holder.getAdapterPosition(), holder);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CViewHolder viewHolder);
    }
}
