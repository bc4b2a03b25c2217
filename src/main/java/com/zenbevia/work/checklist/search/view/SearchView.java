/*
 * A compound view that inflates search_view into itself, centred vertically. Callers attach their
 * listeners through the setters, and must call init with their activity so that cancel closes it.
 */
package com.zenbevia.work.checklist.search.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/** A search bar: the query box, a search button and a cancel button that closes the screen. */
public class SearchView extends LinearLayout {

    private final EditText etSearch;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.search_view, this);
        etSearch = findViewById(R.id.et_search);
    }

    public void init(Activity activity) {
        // Until init is called, cancel does nothing.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> activity.finish());
    }

    public void setEtSearchHint(String hint) {
        etSearch.setHint(hint);
    }

    public void setEtSearchOnTextWatcherListener(TextWatcher watcher) {
        // Adds rather than replaces, so each call leaves the earlier watchers active.
        etSearch.addTextChangedListener(watcher);
    }

    public void setBtnSearchOnClickListener(OnClickListener listener) {
        // Replaces any earlier click listener on the button.
        findViewById(R.id.btn_search).setOnClickListener(listener);
    }

    public String getEtSearch() {
        // Trimmed: "  a b " gives "a b", and whitespace alone gives an empty string.
        return etSearch.getText().toString().trim();
    }

    public void setEtSearchOnEditorActionListener(TextView.OnEditorActionListener listener) {
        // Replaces any earlier editor-action listener on the query box.
        etSearch.setOnEditorActionListener(listener);
    }
}
