/*
 * Runs a picker screen where the user chooses units, or supervisors when the select type is 2,
 * from tabbed groups shown in two linked lists. The CellModel loads the data and calls back
 * through DataListener: initTabView builds the tabs, and loadData fills the left and right lists.
 * The right list edits the view model's selection map, and the counter button shows that map's
 * size. Search screens and the ForNumberActivity review screen report back through
 * onActivityResult, which merges their result into the same map. backData returns that map to the
 * caller under "data".
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.acaide.main.setting.SearchScopeActivity;
import com.zenbevia.acaide.main.setting.SearchsupervisoryActivity;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.design.TabLayout;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.report.adapter.LeftRecyclerAdapter;
import com.zenbevia.work.report.adapter.RightAllAdapter;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.viewmodel.CellModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectedMvvmActivity extends BaseFragmentActivity implements View.OnClickListener, CellModel.DataListener {

    /**
     * Request code shared by both search screens; onActivityResult tells their answers apart by
     * result code, 0x6f or 0x6e.
     */
    private static int REQUEST = 0x3;
    SelectedMvvmActivityBinding binding;
    /**
     * Taken alone this is the single-select flag. Only when it is set and produceBatchNum is 0 or
     * less does a pick return at once; with a positive batch count the screen acts as a capped
     * multi-select.
     */
    boolean isRadio;

    CellModel viewModel;
    int selNumber;//选人 保养开始 传值    人数 判断
    String postName;//选人 岗位

    int produceBatchNum;//批量生成单元报告，一次能生成的最大报告份数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(SelectedMvvmActivity.this, R.layout.selected_mvvm_activity);
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent. The confirm check below also tests
        // hasExtra("selectType"), so that default does not force a non-empty selection.
        int selectType = intent.getIntExtra("selectType", 1);
        //单选tag
        isRadio = intent.getBooleanExtra("isRadio", false);
        // Stays 0 without the extra, and any value of 0 or less turns batch mode off everywhere
        // below.
        if (intent.hasExtra("produce_batchNum"))
            produceBatchNum = intent.getIntExtra("produce_batchNum", 0);
        // selNumber is read only for select type 0, so in other modes it stays 0 and the headcount
        // checks (selNumber > 0) never run.
        if (selectType == 0 && intent.hasExtra("selNumber")) {
            selNumber = intent.getIntExtra("selNumber", 0);
            postName = intent.getStringExtra("postName");
        }

        // Assumes the intent has extras. The "data" extra carries an earlier selection, so
        // reopening the screen starts from those picks.
        BundleParData parData = (BundleParData) intent.getExtras().getSerializable("data");

        Map<String, List<ChrangeTwoChildren>> selMap = null;

        if (parData != null) {
            selMap = parData.getMaps();
        }

        // When an "sz_ward" entry is passed, the view model gets it through the five-argument
        // constructor and the tips bar is shown; iv_close hides it again.
        if (intent.getExtras().getSerializable("sz_ward") != null) {
            ChrangeTwoChildren sz_ward = (ChrangeTwoChildren) intent.getExtras().getSerializable("sz_ward");
            viewModel = new CellModel(this, selectType, isRadio, selMap, sz_ward);
            binding.llTips.setVisibility(View.VISIBLE);
        } else
            viewModel = new CellModel(this, selectType, isRadio, selMap);

        viewModel.setSelectType(selectType);
        binding.setViewModel(viewModel);

        initView(selectType);

    }

    /**
     * Wires the click listeners and sets the title and search hint from the select type. Adapters
     * are not created here; that waits for the first loadData callback.
     */
    public void initView(int type) {
        binding.tvSearch.setOnClickListener(this);
        binding.tvNumber.setOnClickListener(this);

        binding.resetBtn.setOnClickListener(this);
        binding.comfirmBtn.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.commonView.setTitle(type == 2 ? "选择督导人" : "选择单元");
        binding.tvSearch.setHint(type == 2 ? "按姓名搜索" : "输入 关键字 搜索");

        binding.commonView.init(this);
        if (!isRadio) {
            //选人，保养开始时传值人数，全选无用
            if (selNumber <= 0)
                binding.commonView.setRightCheckBox((buttonView, isChecked) -> {
                    // isPressed() limits this to user touches, so check-state changes made in
                    // code, such as setRightCheckBoxFalse, do not trigger a select-all.
                    if (!ListUtils.isEmpty(viewModel.getDataList()) && allAdapter != null && buttonView.isPressed()) {
                        viewModel.btnSelectAllList(isChecked);
                        allAdapter.notifyDataSetChanged();
                        setNumber(viewModel.getSelMap());
                    }

                });
            binding.resetBtn.setOnClickListener(this);
            binding.comfirmBtn.setOnClickListener(this);
        }

        //单选时，不显示重置按钮
        binding.llReset.setVisibility(isRadio && produceBatchNum <= 0 ? View.GONE : View.VISIBLE);
        binding.tvNumber.setVisibility(isRadio && produceBatchNum <= 0 ? View.GONE : View.VISIBLE);

        if (produceBatchNum > 0) {
            //批量生成时，显示可选份数提示
            binding.llTmep.setVisibility(View.VISIBLE);
            binding.close.setOnClickListener(this);
            // For example, produceBatchNum 5 reads as "you can choose 5 units and generate 5 unit
            // reports at once".
            binding.tvNum.setText("您可以一次选择" + produceBatchNum + "个单元同时生成" + produceBatchNum + "份单元报告");
        }

    }


    /**
     * The first call creates the left adapter and its click handler; later calls only swap its
     * data. This runs from loadData, before setSonAdapter, but clicks can only arrive after both
     * adapters exist.
     */
    private void setAdapter(List<ChrangeTwoChildren> fourBean) {
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(SelectedMvvmActivity.this);
            binding.recyclerview.setLayoutManager(manager);
            mAdapter = new LeftRecyclerAdapter(SelectedMvvmActivity.this, fourBean, R.layout.layout_main_recycle_item);
            binding.recyclerview.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int i, CViewHolder cViewHolder) {
                    List<ChrangeBean.ChrangeChildren> groupList = viewModel.getGroupList();
                    List<ChrangeTwoChildren> children = groupList.get(viewModel.getTabPos()).getChildren();

                    // The view model maps the clicked left item to a row in the right list of the
                    // current tab's children; null means there is nothing to jump to and no
                    // highlight changes.
                    Integer thisPositions = viewModel.getTabPositions(children, i, allAdapter, binding.recyclerviewSon);
                    if (thisPositions == null) {
                        return;
                    }


                    // The old highlighted positions are read before setThisPosition so that both
                    // the old and the new rows are redrawn; without that the old highlight would
                    // stay on screen.
                    int getthisPosition = mAdapter.getthisPosition();
                    int positionCell = allAdapter.getthisPosition();

                    mAdapter.setThisPosition(i);
                    allAdapter.setThisPosition(thisPositions);

                    allAdapter.notifyItemChanged(positionCell);
                    allAdapter.notifyItemChanged(thisPositions);
                    mAdapter.notifyItemChanged(getthisPosition);
                    mAdapter.notifyItemChanged(i);
                }
            });
        } else {
            mAdapter.setmData(fourBean);
        }
    }

    /**
     * Used for a single-select pick, for confirm, and when the review screen returns without a
     * removeList. The selection map is wrapped in BundleParData under "data".
     */
    void backData(Map<String, List<ChrangeTwoChildren>> selMap) {
        BundleParData parData = new BundleParData();
        parData.setMaps(selMap);
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", parData);
        it.putExtras(bundle);
        // RESULT_CANCELED is also what a plain back press returns. The caller has to tell a
        // confirmed selection from a cancel by the presence of the "data" extra, not by the
        // result code.
        setResult(RESULT_CANCELED, it);
        finish();
    }

    /**
     * The first call creates the right adapter with the single-select flag, select type and batch
     * cap; later calls only replace its rows.
     */
    private void setSonAdapter(List<ChrangeTwoChildren> children) {
        if (allAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(SelectedMvvmActivity.this);
            binding.recyclerviewSon.setLayoutManager(mLayoutManager);
            allAdapter = new RightAllAdapter(SelectedMvvmActivity.this, children, R.layout.layout_cell_item, isRadio, viewModel.getSelectType(), produceBatchNum);
            binding.recyclerviewSon.setAdapter(allAdapter);
            //底部全部
            allAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int i, CViewHolder cViewHolder) {
                    // The tap is handled only when ClickUtils.isFastClick(400) returns true, so
                    // rapid repeated taps are dropped.
                    if (ClickUtils.isFastClick(400)) {

                        Map<String, List<ChrangeTwoChildren>> selMap = viewModel.getSelMap();

                        // Reads the tapped item by index, so adapter rows must follow the order of
                        // getDataList().
                        ChrangeTwoChildren childBean = viewModel.getDataList().get(i);

                        //单选
                        if (isRadio && produceBatchNum <= 0) {
                            //zu类型不可选
                            if (childBean.getTYPE().equals("ONE"))
                                return;

                            viewModel.clear();

                            viewModel.getBrandList().add(childBean);

                            backData(selMap);
                        } else {//多选
                            List<Integer> numlist;//需要刷新的 position

                            // A "ONE" row toggles itself together with everything the view model
                            // groups under it. The headcount check runs only when checking, never
                            // when unchecking, and it uses nextSum, the count getIntNum returns.
                            if (childBean.getTYPE().equals("ONE")) {
                                //获取这个zu 下面队员人数
                                try {
                                    if (!viewModel.isSel(i)) return;//不能选择时，底下子节点也不能选

                                int nextSum = viewModel.getIntNum(viewModel.getDataList(), childBean);
                                //选人 判断人数
                                if (selNumber > 0 && !childBean.isChecked() && viewModel.showToastWard(postName, selNumber, nextSum)) {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                                // setCheck returns the adapter positions whose state changed, so
                                // only those rows are refreshed.
                                numlist = viewModel.setCheck(childBean, !childBean.isChecked());
                            } else if (childBean.getTYPE().equals("TWO")) {
                                //不能选择时，底下子节点也不能选
                                if (!viewModel.isSel(i)) return;
                                //选人 判断人数
                                if (selNumber > 0 && !childBean.isChecked() && viewModel.showToastWard(postName, selNumber, 1)) {
                                    return;
                                }

                                //督导类型
                                if (viewModel.getSelectType() == 2) {
                                    numlist = viewModel.setCheck(childBean, !childBean.isChecked());
                                } else {
                                    int num = AbStrUtil.getMapSize(selMap);
                                    // Batch cap example: with produceBatchNum 3 and three units
                                    // already in the map, checking a fourth shows the toast and
                                    // changes nothing; unchecking is always allowed.
                                    if (produceBatchNum > 0 && !childBean.isChecked() && num >= produceBatchNum) {//选择单元报告，超过生成份数时
                                        ToastUtils.showToast(SelectedMvvmActivity.this, "最多一次可选择" + produceBatchNum + "个单元生成报告");
                                        return;
                                    }
                                    numlist = viewModel.setSonCheck(null, childBean, !childBean.isChecked(), 0);
                                }
                            } else {
                                // Rows of any other TYPE go through setSonCheck with a final
                                // argument of 1, unlike the 0 used for "TWO" units.
                                numlist = viewModel.setSonCheck(null, childBean, !childBean.isChecked(), 1);
                            }

                            for (Integer itt : numlist)
                                allAdapter.notifyItemChanged(itt);

                            // Keeps the select-all box in step with whether every row is now
                            // checked.
                            binding.commonView.setRightCheckBoxFalse(viewModel.isAllCheck());

                            setNumber(selMap);
                        }
                    }
                }
            });

        } else {
            allAdapter.setmData(children);
        }
    }


    /**
     * Example: with 4 entries in the map and select type 2 the button reads "查看已选4人"; with 0
     * entries it is hidden. Pure single-select mode returns early because the counter is never
     * shown there.
     */
    private void setNumber(Map<String, List<ChrangeTwoChildren>> selMap) {

        if (isRadio && produceBatchNum <= 0) return;

        int type = viewModel.getSelectType();
        int mapSize = AbStrUtil.getMapSize(selMap);

        binding.tvNumber.setVisibility(mapSize > 0 ? View.VISIBLE : View.GONE);

        if (type == 2)
            binding.tvNumber.setText("查看已选" + mapSize + "人");
        else
            binding.tvNumber.setText("查看已选" + mapSize + "个单元");
    }

    /**
     * Scrolls the right list so the position sits at the top. A position outside 0 to itemCount -
     * 1, such as -1 from indexOf, shows a toast instead.
     */
    private void move(CommonRecyclerAdapter adater, RecyclerView recyclerview, int position) {
        if (position >= 0 && position < adater.getItemCount()) {
            recyclerview.stopScroll();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            Toast.makeText(SelectedMvvmActivity.this, "超出范围了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            // Clears the select-all box, unchecks every entry, redraws the whole right list and
            // updates the counter. This assumes loadData has already created allAdapter.
            case R.id.reset_btn:
                binding.commonView.setRightCheckBoxFalse(false);
                viewModel.btnSelectAllList(false);
                allAdapter.notifyDataSetChanged();
                setNumber(viewModel.getSelMap());
                break;
            case R.id.close:
                binding.llTmep.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                binding.llTips.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                int selectType = viewModel.getSelectType();

                int tabPos = viewModel.getTabPos();

                Intent intent;
                //督导
                if (selectType == 2) {
                    intent = new Intent(SelectedMvvmActivity.this, SearchsupervisoryActivity.class);
                } else {
                    intent = new Intent(SelectedMvvmActivity.this, SearchScopeActivity.class);
                    intent.putExtra("tabPos", tabPos);
                }
                intent.putExtra("type", selectType);
                intent.putExtra("brandName", viewModel.getBrandName());
                intent.putExtra("where", selectType == 2 ? "THREE" : "TWO");

                if (produceBatchNum > 0) {
                    int mapSize = AbStrUtil.getMapSize(viewModel.getSelMap());
                    intent.putExtra("produceBatchNum", produceBatchNum);
                    intent.putExtra("num", mapSize);
                }
                startActivityForResult(intent, REQUEST);
                break;
            // Opens the review screen with the current map, the sz_ward unit id when one exists,
            // and the select type; its result comes back under ADD_MANAGER_UNIT.
            case R.id.tv_number: //当 不是单选，显示当前已选人数
                Intent intGroup = new Intent(mcontext, ForNumberActivity.class);
                Bundle buildGoup = new Bundle();
                BundleParData data = new BundleParData();
                data.setMaps(viewModel.getSelMap());
                buildGoup.putSerializable("data", data);
                if (viewModel.getsChildrenBean() != null)
                    buildGoup.putInt("wardId", viewModel.getsChildrenBean().getUnitId());
                buildGoup.putInt("type", viewModel.getSelectType());
                intGroup.putExtras(buildGoup);

                startActivityForResult(intGroup, ADD_MANAGER_UNIT);

                break;
            case R.id.comfirm_btn:
                Map<String, List<ChrangeTwoChildren>> selMap = viewModel.getSelMap();
                // An empty selection is refused only when select type 0 or 1 was passed
                // explicitly; supervisor mode or a missing extra may confirm with nothing chosen.
                if ((viewModel.getSelectType() == 1 || viewModel.getSelectType() == 0) && getIntent().hasExtra("selectType") && AbStrUtil.getMapSize(selMap) <= 0) {//单元、前台保养、后台保养
                    ToastUtils.showToast(SelectedMvvmActivity.this, "请选择单元！");
                    return;
                }
                backData(selMap);
                break;
        }
    }


    /**
     * Finishes without setting a result, so the caller receives no "data" extra.
     */
    public void back() {
        finish();
    }

    /**
     * Wraps the tab's custom view to reach its label. A new holder is made in each tab callback
     * instead of being cached.
     */
    class ViewHolder {
        public TextView mTabItemName;

        ViewHolder(View itemView) {
            this.mTabItemName = itemView.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * Returns a new list of the view model's entries whose TYPE equals the argument. The argument
     * must not be null, because equals is called on it.
     */
    private List<ChrangeTwoChildren> getBundleList(String type) {
        ChrangeTwoChildren childBean;
        List<ChrangeTwoChildren> lis = new ArrayList<>();
        for (int i = 0; i < viewModel.getDataList().size(); i++) {
            childBean = viewModel.getDataList().get(i);
            if (type.equals(childBean.getTYPE())) {
                lis.add(childBean);
            }
        }
        return lis;
    }

    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bean was deserialized from the result, so indexOf and contains find it only through
        // ChrangeTwoChildren's equals. If it is missing or already in the brand list, the code
        // only scrolls (a -1 index gives the toast).
        if (requestCode == REQUEST && resultCode == 0x6f) {
            ChrangeTwoChildren bean = (ChrangeTwoChildren) data.getSerializableExtra("seleted");
            List<ChrangeTwoChildren> brandList = viewModel.getBrandList();
            List<ChrangeTwoChildren> dataList = viewModel.getDataList();

            int index = dataList.indexOf(bean);
            if (index < 0 || brandList.contains(bean)) {
                move(allAdapter, binding.recyclerviewSon, dataList.indexOf(bean));
                return;
            }

            // Otherwise it checks the entry with final argument 1, refreshes the affected rows,
            // scrolls to it and updates the counter.
            List<Integer> numList = viewModel.setSonCheck(null, dataList.get(index), true, 1);
            for (Integer itt : numList)
                allAdapter.notifyItemChanged(itt);
            move(allAdapter, binding.recyclerviewSon, dataList.indexOf(bean));

            setNumber(viewModel.getSelMap());
        } else if (requestCode == REQUEST && resultCode == 0x6e) {
            ChrangeTwoChildren bean = (ChrangeTwoChildren) data.getSerializableExtra("seleted");

            //单选
            if (isRadio && produceBatchNum <= 0) {

                viewModel.clear();

                viewModel.getBrandList().add(bean);

                backData(viewModel.getSelMap());
            } else {
                //选人时判断人数
                if (selNumber > 0 && viewModel.showToastWard(postName, selNumber, 1))
                    return;

                List<ChrangeTwoChildren> brandList = viewModel.getBrandList();
                List<ChrangeTwoChildren> dataList = viewModel.getDataList();

                int index = dataList.indexOf(bean);
                if (index < 0 || brandList.contains(bean)) {
                    move(allAdapter, binding.recyclerviewSon, dataList.indexOf(bean));
                    return;
                }
                List<Integer> numList = viewModel.setSonCheck(null, dataList.get(index), true, 0);
                for (Integer itt : numList)
                    allAdapter.notifyItemChanged(itt);
                move(allAdapter, binding.recyclerviewSon, dataList.indexOf(bean));

                setNumber(viewModel.getSelMap());
            }
        } else if (requestCode == ADD_MANAGER_UNIT && resultCode == RESULT_OK) {
            BundleParData parData = (BundleParData) data.getSerializableExtra("maps");
            Map<String, List<ChrangeTwoChildren>> datas = parData.getMaps();

            viewModel.setSelMap(datas);

            if (data.hasExtra("removeList")) {
                List<ChrangeTwoChildren> removeList = (List<ChrangeTwoChildren>) data.getSerializableExtra("removeList");
                if (!ListUtils.isEmpty(removeList))
                    viewModel.initMap(removeList, false);

                setNumber(datas);

                allAdapter.notifyDataSetChanged();
            } else
                backData(viewModel.getSelMap());
        }
    }


    @Override
    public void initTabView(ChrangeBean fourBean) {

        if (ListUtils.isEmpty(fourBean.getChildren()))
            return;

        int tabPos = viewModel.getTabPos();

        List<ChrangeBean.ChrangeChildren> groups = fourBean.getChildren();
        for (int positions = 0; positions < groups.size(); positions++) {
            TabLayout.Tab tab = binding.tab.newTab();
            tab.setCustomView(R.layout.tab_item);
            ViewHolder holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置tab文字加粗
            if (positions == tabPos) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.top_color));
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.black));
            }
            holder.mTabItemName.setText(groups.get(positions).getName());
            binding.tab.addTab(tab);
        }
        binding.tab.getTabAt(tabPos).select();
        // The listener is added after the initial select(), so that select does not call setTabPos
        // or change colours a second time.
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewHolder holder = new ViewHolder(tab.getCustomView());
                viewModel.setTabPos(tab.getPosition());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.top_color));

                binding.commonView.setRightCheckBoxFalse(viewModel.isAllCheck());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewHolder holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.black));
            }
        });
    }

    @Override
    public void loadData(List<ChrangeTwoChildren> single, List<ChrangeTwoChildren> multiple) {
        setNumber(viewModel.getSelMap());
        setAdapter(single);
        setSonAdapter(multiple);
    }

    /**
     * The DataListener progress and toast callbacks pass straight to the base activity's dialog
     * helpers and ToastUtils.
     */
    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }


    /**
     * Request code for the review screen, kept apart from REQUEST (0x3) so onActivityResult can
     * route results.
     */
    private static final int ADD_MANAGER_UNIT = 0x903;
    /**
     * Stays null until the first loadData. The select-all, reset and result handlers use it
     * directly.
     */
    private RightAllAdapter allAdapter;
    private LeftRecyclerAdapter mAdapter;
}
