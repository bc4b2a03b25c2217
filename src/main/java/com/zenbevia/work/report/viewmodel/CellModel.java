package com.zenbevia.work.report.viewmodel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.HttpHelper;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.adapter.RightAllAdapter;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The picker's state: the tree loaded from the backend (units for selectType 0/1, supervisors for
 * 2), the current tab, its flattened rows (each category row followed by its children) and the
 * selection, kept per group name in selMap. Leaves are units ("TWO") or persons ("THREE"); a
 * header row is checked when all its children are.
 */
public class CellModel {

    private final DataListener listener;
    private int selectType;
    private final boolean isRadio;
    private Map<String, List<ChrangeTwoChildren>> selMap;
    private final ChrangeTwoChildren sChildrenBean;
    private List<ChrangeBean.ChrangeChildren> groupList = new ArrayList<>();
    private List<ChrangeTwoChildren> dataList = new ArrayList<>();
    private int tabPos;

    public CellModel(DataListener listener, int selectType, boolean isRadio, Map<String, List<ChrangeTwoChildren>> selMap) {
        this(listener, selectType, isRadio, selMap, null);
    }

    public CellModel(DataListener listener, int selectType, boolean isRadio, Map<String, List<ChrangeTwoChildren>> selMap, ChrangeTwoChildren sChildrenBean) {
        this.listener = listener;
        this.selectType = selectType;
        this.isRadio = isRadio;
        this.selMap = selMap == null ? new LinkedHashMap<>() : selMap;
        this.sChildrenBean = sChildrenBean;
        listener.showPro();
        load(selectType, new RequestInterface() {
            @Override
            public void onRequestSucesss(int code, JSONObject json) {
                listener.dissmisPro();
                ChrangeBean bean = parse(json);
                if (!ListUtils.isEmpty(bean.getChildren()))
                    groupList = bean.getChildren();
                for (List<ChrangeTwoChildren> list : CellModel.this.selMap.values())
                    initMap(list, true);
                listener.initTabView(bean);
                setTabPos(tabPos);
            }

            @Override
            public void onRequestErro(String msg, int code) {
                listener.dissmisPro();
                listener.showToast(msg);
            }

            @Override
            public void onRequestFail(int code) {
                listener.dissmisPro();
                listener.showToast("网络连接失败");
            }
        });
    }

    /** Fetches the unit tree (selectType 0/1) or the supervisor tree (2); read it with parse. */
    public static void load(int selectType, RequestInterface cb) {
        HttpHelper.get(selectType == 2 ? "report/supervisors" : "report/units", new HashMap<>(), cb, selectType);
    }

    public static ChrangeBean parse(JSONObject json) {
        return TaskUtils.gson.fromJson(json.optString("data"), ChrangeBean.class);
    }

    /** Each row followed by all rows below it, depth first. */
    public static List<ChrangeTwoChildren> flat(List<ChrangeTwoChildren> rows) {
        List<ChrangeTwoChildren> out = new ArrayList<>();
        if (rows != null)
            for (ChrangeTwoChildren row : rows) {
                out.add(row);
                out.addAll(flat(row.getChildren()));
            }
        return out;
    }

    /** Shows the given tab: its categories on the left, its flattened rows on the right. */
    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
        List<ChrangeTwoChildren> left = groupList.isEmpty() ? new ArrayList<>() : groupList.get(tabPos).getChildren();
        dataList = flat(left);
        listener.loadData(left, dataList);
    }

    /** Checks or unchecks the row and every row under it; returns the positions of its category block. */
    public List<Integer> setCheck(ChrangeTwoChildren bean, boolean checked) {
        int start = dataList.indexOf(bean);
        for (int i = start; i == start || i < dataList.size() && level(dataList.get(i)) > level(bean); i++) {
            ChrangeTwoChildren row = dataList.get(i);
            row.setChecked(checked);
            if (isLeaf(selectType, row)) {
                for (List<ChrangeTwoChildren> list : selMap.values())
                    list.removeAll(Collections.singleton(row));
                if (checked)
                    getBrandList().add(row);
            }
        }
        int head = start;
        while (head > 0 && level(dataList.get(head)) > 1) head--;
        sync(dataList.get(head));
        List<Integer> positions = new ArrayList<>();
        for (int i = head; i == head || i < dataList.size() && level(dataList.get(i)) > 1; i++)
            positions.add(i);
        return positions;
    }

    /** Checks or unchecks a leaf row (a unit, or a person); its headers, found from the rows, follow. */
    public List<Integer> setSonCheck(ChrangeTwoChildren parent, ChrangeTwoChildren bean, boolean checked, int level) {
        return setCheck(bean, checked);
    }

    public void btnSelectAllList(boolean checked) {
        for (ChrangeTwoChildren row : new ArrayList<>(dataList))
            if (level(row) == 1)
                setCheck(row, checked);
    }

    /** True when the tab has leaves and all are checked. */
    public boolean isAllCheck() {
        boolean any = false;
        for (ChrangeTwoChildren row : dataList) {
            if (!isLeaf(selectType, row)) continue;
            if (!row.isChecked()) return false;
            any = true;
        }
        return any;
    }

    /** Unchecks every row and empties the selection. */
    public void clear() {
        for (ChrangeBean.ChrangeChildren group : groupList)
            for (ChrangeTwoChildren row : flat(group.getChildren()))
                row.setChecked(false);
        selMap.clear();
    }

    /** In radio mode only leaves may be ticked: a header would tick past the batch cap. */
    public boolean isSel(int position) {
        return !isRadio || isLeaf(selectType, dataList.get(position));
    }

    /** The number of unchecked leaves under the row. */
    public int getIntNum(List<ChrangeTwoChildren> list, ChrangeTwoChildren bean) {
        int num = 0;
        for (int i = list.indexOf(bean) + 1; i < list.size() && level(list.get(i)) > level(bean); i++)
            if (isLeaf(selectType, list.get(i)) && !list.get(i).isChecked()) num++;
        return num;
    }

    /** Toasts and returns true when adding num people would pass the headcount selNumber. */
    public boolean showToastWard(String postName, int selNumber, int num) {
        if (AbStrUtil.getMapSize(selMap) + num <= selNumber) return false;
        listener.showToast(AbStrUtil.getNotNullStr(postName) + "最多可选择" + selNumber + "人");
        return true;
    }

    /** Sets the checked state of the rows in list, in every tab, and refreshes their headers. */
    public void initMap(List<ChrangeTwoChildren> list, boolean checked) {
        for (ChrangeBean.ChrangeChildren group : groupList) {
            for (ChrangeTwoChildren row : flat(group.getChildren()))
                if (isLeaf(selectType, row) && list.contains(row)) row.setChecked(checked);
            for (ChrangeTwoChildren row : group.getChildren())
                sync(row);
        }
    }

    /**
     * Scrolls the right list to the category tapped on the left; returns its position, or null
     * when it is already the highlighted one.
     */
    public Integer getTabPositions(List<ChrangeTwoChildren> children, int i, RightAllAdapter adapter, RecyclerView recyclerView) {
        int index = dataList.indexOf(children.get(i));
        if (index < 0) return null;
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        return index == adapter.getthisPosition() ? null : index;
    }

    private boolean sync(ChrangeTwoChildren row) {
        if (isLeaf(selectType, row)) return row.isChecked();
        boolean all = !ListUtils.isEmpty(row.getChildren());
        if (all)
            for (ChrangeTwoChildren child : row.getChildren())
                all = sync(child) && all;
        row.setChecked(all);
        return all;
    }

    /** Leaves are the units ("TWO"), or the persons ("THREE") of the supervisor tree (selectType 2). */
    public static boolean isLeaf(int selectType, ChrangeTwoChildren row) {
        return (selectType == 2 ? "THREE" : "TWO").equals(row.getTYPE());
    }

    private static int level(ChrangeTwoChildren row) {
        return Arrays.asList("ONE", "TWO", "THREE").indexOf(row.getTYPE()) + 1;
    }

    /** The selection list of the current tab's group. */
    public List<ChrangeTwoChildren> getBrandList() {
        return selMap.computeIfAbsent(getBrandName(), k -> new ArrayList<>());
    }

    public String getBrandName() {
        return groupList.isEmpty() ? "" : groupList.get(tabPos).getName();
    }

    public List<ChrangeTwoChildren> getDataList() {
        return dataList;
    }

    public List<ChrangeBean.ChrangeChildren> getGroupList() {
        return groupList;
    }

    public Map<String, List<ChrangeTwoChildren>> getSelMap() {
        return selMap;
    }

    public void setSelMap(Map<String, List<ChrangeTwoChildren>> selMap) {
        this.selMap = selMap;
    }

    public int getTabPos() {
        return tabPos;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /** The "sz_ward" the picker was opened for, or null. */
    public ChrangeTwoChildren getsChildrenBean() {
        return sChildrenBean;
    }

    public interface DataListener {
        void initTabView(ChrangeBean bean);

        void loadData(List<ChrangeTwoChildren> single, List<ChrangeTwoChildren> multiple);

        void showPro();

        void dissmisPro();

        void showToast(String message);
    }
}
