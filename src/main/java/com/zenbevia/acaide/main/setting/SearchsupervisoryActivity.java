/*
 * Lets the user search childList, inherited from BaseSearchActivity, by name and pick one entry to
 * return to the caller. A query from the search button or the keyboard's search action goes to
 * setAdapterData, which fills autolist with case-insensitive substring matches on getCnName.
 * setVisble then shows either the list or the empty-result layout. Tapping a row ends the activity
 * with result code 111 and the chosen item under the key "seleted". Clearing the input hides both
 * the list and the empty-result layout.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.report.BaseSearchActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.report.UnitSupervisoryAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

public class SearchsupervisoryActivity extends BaseSearchActivity {

    UnitSupervisoryAdapter autoAdapter;
    SearchView mSearchView;
    private ListView listView;
    @Override
    public void initView() {

        mSearchView = (SearchView) findView(R.id.search_view);
        listView = (ListView) findView(R.id.auto_list);
        TextView tv = (TextView) findView(R.id.tv);
        ImageView iv = (ImageView) findView(R.id.iv);

        mSearchView.init(this);
        tv.setText("未搜索到相关督导人");
        iv.setImageResource(R.drawable.search_checit);
        // The list starts hidden, so nothing shows until the first search.
        listView.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {
        mSearchView.setEtSearchHint("按姓名搜索");
        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only a fully empty input resets the view. Editing the text without searching
                // leaves the old results on screen.
                if (AbStrUtil.isEmpty(charSequence.toString())) {
                    autolist.clear();
                    findView(R.id.layout_empty).setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button path reads the text through getEtSearch, while the keyboard path
                // below trims the TextView's text itself.
                String trim = mSearchView.getEtSearch();
                setAdapterData(trim);

            }
        });
        mSearchView.setEtSearchOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView text, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = text.getText().toString().trim();
                    setAdapterData(trim);
                    return true;
                }
                return false;
            }
        });



        // The adapter holds the same autolist instance that setAdapterData rewrites, so
        // notifyDataSetChanged is enough to refresh it.
        autoAdapter = new UnitSupervisoryAdapter(mcontext,autolist  );
        listView.setAdapter(autoAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // position indexes autolist directly, which matches the row order because the adapter
            // is built on that list.
            bundle.putSerializable("seleted", autolist.get(position));
            intent.putExtras(bundle);
            // Callers must check for result code 111, not RESULT_OK, to read the selection.
            setResult(111,intent);
            finish();
        });




        }

    void setAdapterData(String trim) {
        // An empty query returns before clearing, so the previous results stay visible.
        if (AbStrUtil.isEmpty(trim)) return;
        autolist.clear();
        if (!ListUtils.isEmpty(childList)) {
            for (ChrangeTwoChildren jobListVo : childList) {
                // Both sides are lowercased, so "li" matches "Li Wei" and "Ali".
                if (jobListVo.getCnName().toLowerCase().contains(trim.toLowerCase())){

                    autolist.add(jobListVo);
                }
            }

            // Matches show the list. No matches show the empty-result layout, which reads
            // "未搜索到相关督导人".
            setVisble(!ListUtils.isEmpty(autolist) ? 1 : 0);
            // The adapter also receives the query string along with the refreshed data.
            autoAdapter.setName(trim);
            autoAdapter.notifyDataSetChanged();
        } else {
            // With no children loaded, every search ends on the empty-result layout.
            setVisble(0);
        }
    }


    /**
     * Linear scan using equals that returns true on the first match, so a list of n items costs up
     * to n comparisons.
     */
    public boolean isrepeat(List<JobListVo> autolist, JobListVo jobListVo) {
        for (JobListVo jbVo : autolist) {
            if (jobListVo.equals(jbVo)) {
                return true;
            }
        }
        return false;
    }

    void setVisble(int n) {
        // Any positive n shows the list. Zero or a negative n shows the empty layout.
        if (n>0){
            listView.setVisibility(View.VISIBLE);
            findView(R.id.layout_empty).setVisibility(View.GONE);
        }else {
            listView.setVisibility(View.GONE);
            findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_sup_activity;
    }

}
