/*
 * Base for list fragments that fetch their rows from the server. onCreate calls load, which sends
 * every non-null argument as a string parameter to the subclass's path with request code 1. A
 * successful reply's "data" array goes to the subclass's getAdapter and is shown. Errors and
 * failures become toasts, and all three callbacks do nothing once the fragment is no longer added.
 * withTool, getTextAdapter and openPage help subclasses build arguments, text rows and item pages.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.server.HttpHelper;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list fetched from the server, asked with the fragment's arguments as its parameters. Each
 * subclass names the path and turns the reply's "data" array into the list's adapter.
 */
public abstract class ServerListFragment extends ListFragment implements RequestInterface {

    protected abstract String getPath();

    protected abstract ListAdapter getAdapter(JSONArray data);

    /**
     * Stores both values under the keys that load later sends as request parameters.
     */
    static <T extends Fragment> T withTool(T fragment, int toolsId, String toolsCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("toolsId", toolsId);
        bundle.putString("toolsCode", toolsCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** One plain row per item: the item's value under key. */
    protected ListAdapter getTextAdapter(JSONArray data, String key) {
        // For [{"title":"A"},{"title":"B"}] with key "title" the rows are A and B; a missing key
        // gives an empty row, since optString returns "".
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            texts.add(data.optJSONObject(i).optString(key));
        }
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation; the reply may arrive before or after the view exists,
        // and setListAdapter handles both.
        load();
    }

    protected void load() {
        Map<String, String> params = new HashMap<>();
        // For toolsId 5 and toolsCode "x" the parameters are {toolsId: "5", toolsCode: "x"}; a
        // null toolsCode is left out.
        for (String key : getArguments().keySet()) {
            if (getArguments().get(key) != null) {
                params.put(key, getArguments().get(key).toString());
            }
        }
        // Subclasses that send other requests use other codes, as
        // ChecklistProductionReportFragment does with 2.
        HttpHelper.get(getPath(), params, this, 1);
    }

    /** Opens a page under base_url that shows the item with this id. */
    protected void openPage(String pageUrl, int id) {
        Intent intent = new Intent(getContext(), WebMainActivity.class);
        // The id goes both into the URL's query and, as a string, into its own extra.
        intent.putExtra("url", AbStrUtil.getUrl(pageUrl, Collections.singletonMap("id", "" + id), false));
        intent.putExtra("id", "" + id);
        startActivity(intent);
    }

    @Override
    public void onRequestSucesss(int requesCode, JSONObject jsonObject) {
        // The reply can arrive after the fragment is detached, when there is no context to build
        // an adapter with.
        if (isAdded()) {
            setListAdapter(getAdapter(jsonObject.optJSONArray("data")));
        }
    }

    @Override
    public void onRequestErro(String errorMsg, int requesCode) {
        if (isAdded()) {
            ToastUtils.showToast(getContext(), errorMsg);
        }
    }

    @Override
    public void onRequestFail(int requesCode) {
        if (isAdded()) {
            // Network failures show this fixed message; server errors above show the server's own
            // text.
            ToastUtils.showToast(getContext(), "亲,您的网络不顺畅哦!");
        }
    }
}
