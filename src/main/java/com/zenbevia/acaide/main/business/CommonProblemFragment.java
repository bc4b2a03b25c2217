/*
 * Supplies ServerListFragment with the request path "commonProblems" and a row adapter that shows
 * each item's "content" field, while newInstance hands the problem type over as the "type"
 * argument.
 */
package com.zenbevia.acaide.main.business;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.zenbevia.work.checklist.fragment.ServerListFragment;

import org.json.JSONArray;

/**
 * The common problems of one type (2 history, 1 the hospital's recommendations), one a row.
 */
public class CommonProblemFragment extends ServerListFragment {

    /**
     * The type goes into the fragment's arguments Bundle, so the system keeps it when it recreates
     * the fragment.
     */
    public static CommonProblemFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CommonProblemFragment fragment = new CommonProblemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPath() {
        return "commonProblems";
    }

    @Override
    protected ListAdapter getAdapter(JSONArray data) {
        return getTextAdapter(data, "content");
    }
}
