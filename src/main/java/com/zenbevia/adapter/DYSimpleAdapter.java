/*
 * A ListView base adapter that counts and returns items straight from the list and uses the
 * position as the id. Building each row, including reuse of convertView, is left to setView.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list; subclasses build each row in setView.
 */
public abstract class DYSimpleAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context context;
    /**
     * Created once from the context so that subclasses can inflate rows in setView.
     */
    protected LayoutInflater layoutInflater;

    public DYSimpleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setView(position, convertView, parent);
    }

    public View findView(View view, int id) {
        return view.findViewById(id);
    }

    protected abstract View setView(int position, View convertView, ViewGroup parent);

    public abstract int getLayoutId();
}
