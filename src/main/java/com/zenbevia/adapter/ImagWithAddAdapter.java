/*
 * A media grid in which each item shows a thumbnail for an image, or a tinted cell labelled for
 * voice or video. Each item also gets a delete button while canAdd is on. In that mode, with fewer
 * than MAX items, one extra cell past the end is the add button. Add, delete and preview clicks go
 * to AdapterInter with the cell position.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems_xh.ProblemBaseXhFragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件格子：照片、视频、录音，可编辑时末尾是“添加”格，每格可删除
 */
public class ImagWithAddAdapter extends RecyclerView.Adapter<ImagWithAddAdapter.Holder> {
    public static final int MAX = 9;
    private final LayoutInflater inflater;
    /**
     * Never null, because a null argument is replaced with an empty list. Otherwise the caller's
     * list is shared, so its edits show after a notify.
     */
    private final List<LocalMedia> list;
    private final AdapterInter inter;
    private boolean canAdd;

    public ImagWithAddAdapter(Context context, List<LocalMedia> list, AdapterInter inter) {
        inflater = LayoutInflater.from(context);
        this.list = list == null ? new ArrayList<>() : list;
        this.inter = inter;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_img_with_add, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The add cell sits at index list.size() and exists only when getItemCount counts it. Its
        // image and delete button are reset because the holder may have shown a real item before.
        if (position == list.size()) {
            holder.ivImg.setImageBitmap(null);
            holder.ivImg.setBackgroundResource(R.color.listselect);
            holder.tvLabel.setText("+ 附件");
            holder.tvDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> inter.onAddPhoto(position));
            return;
        }
        LocalMedia media = list.get(position);
        String type = media.getPictureType();
        // Only images with a path get a thumbnail. Other kinds get a coloured background, and
        // background 0 clears that colour on a reused holder.
        boolean image = ProblemBaseXhFragment.IMAGE.equals(type) && media.getPath() != null;
        holder.ivImg.setImageBitmap(image ? thumbnail(media.getPath()) : null);
        holder.ivImg.setBackgroundResource(image ? 0 : R.color.color_cae7fc);
        // Voice duration is in milliseconds and is cut to whole seconds, so 12500 shows as 12.
        holder.tvLabel.setText(ProblemBaseXhFragment.VOICE.equals(type) ? "语音 " + media.getDuration() / 1000 + "\"" : ProblemBaseXhFragment.VIDEO.equals(type) ? "视频" : "");
        holder.tvDelete.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        holder.tvDelete.setOnClickListener(v -> inter.onDelet(position));
        holder.itemView.setOnClickListener(v -> inter.onPerView(list, position));
    }

    /**
     * Decodes at a quarter of each side (inSampleSize 4) to save memory. An unreadable file gives
     * null, which leaves the cell blank.
     */
    private static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + (canAdd && list.size() < MAX ? 1 : 0);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvLabel, tvDelete;

        Holder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvDelete = itemView.findViewById(R.id.tv_img_delete);
        }
    }

    public interface AdapterInter {
        void onDelet(int picpos);

        void onAddPhoto(int picpos);

        void onPerView(List<LocalMedia> images, int picpos);
    }
}
