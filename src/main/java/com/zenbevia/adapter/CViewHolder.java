/*
 * A RecyclerView holder whose getView finds a child of the row by id, typed to whatever the caller
 * assigns it to.
 */
package com.zenbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CViewHolder extends RecyclerView.ViewHolder {

    public CViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}
