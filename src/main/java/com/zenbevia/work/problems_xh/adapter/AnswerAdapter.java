/*
 * Binds a list of ProblemMapsVo entries to RecyclerView rows, each holding one ProblemIssueView
 * that draws the entry and reports image and button actions. onBindViewHolder connects those
 * actions to a PivLierster and looks up the row's position at the moment of the click, not at bind
 * time. setDataSource swaps the backing list and decides how many rows to redraw. The three flags
 * given to the constructor go unchanged to every row's setViewEnabled, and more and isEndle also
 * go to problemType.
 */
package com.zenbevia.work.problems_xh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.view.ProblemIssueView;
import com.zenbevia.vo.ProblemMapsVo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each ProblemMapsVo in one ProblemIssueView row and passes every row action to PivLierster
 * together with the row's current position. A row that is on its way out has none, and its
 * actions are dropped.
 */
public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before any setDataSource call.
     */
    private List<ProblemMapsVo> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    PivLierster lierster;
    boolean isEndle; //当前是否可以点击
    boolean more;
    boolean isSugget;

    public AnswerAdapter(Context context, PivLierster lierster, boolean isEndle, boolean more, boolean isSugget) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.lierster = lierster;
        this.isEndle = isEndle;
        this.more = more;
        this.isSugget = isSugget;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up on
     * the next bind.
     */
    public void setDataSource(List<ProblemMapsVo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * Every row is drawn using mList.size() (see setViewEnabled), so a change in count can alter
     * rows other than pos. With type 1, a list of one item redraws only row 0 and a longer one
     * redraws from pos onward. With any other type, a list of two items is fully redrawn and other
     * sizes redraw from pos onward, passing the whole list size as the count.
     */
    public void setDataSource(List<ProblemMapsVo> mList, int pos, int type) {
        this.mList = mList;
        if (type == 1) {
            if (this.mList.size() == 1) {
                notifyItemChanged(0);
            } else {
                notifyItemRangeChanged(pos, getItemCount());
            }
        } else {
            if (this.mList.size() == 2) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(pos, getItemCount());
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders are not recycled, so each row keeps its own ProblemIssueView and listeners for
        // as long as it exists.
        holder.setIsRecyclable(false);
        final ViewHolder mholder = (ViewHolder) holder;
        final ProblemMapsVo vo = mList.get(position);
        // The tag is built from the bind position, for example "image3" for row 3.
        mholder.pivList.setTag("image" + position);
        mholder.pivList.setData(position, vo, new ImagWithAddAdapter.AdapterInter() {
            @Override
            public void onDelet(int picpos) {
                // Reading the position here instead of capturing it at bind time keeps it correct
                // after rows above are inserted or removed without this row being rebound.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                lierster.onAdapterDelet(pos, mList.get(pos), picpos);
            }

            @Override
            public void onAddPhoto(int picpos) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                lierster.onAdapterAddPhoto(pos, mList.get(pos), picpos);
            }

            @Override
            public void onPerView(List<LocalMedia> images, int picpos) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                lierster.onAdapterPerView(pos, mList.get(pos), images, picpos);
            }
        });
        mholder.pivList.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons first passes through ClickUtils.isFastClick(500), and
                // a false result drops the click before any position lookup. Ids not listed are
                // ignored.
                switch (v.getId()) {
                    case R.id.tv_answer:
                        if (!ClickUtils.isFastClick(500))
                            return;
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION)
                            return;
                        lierster.onAnswerData(mList.get(pos), pos);
                        break;
                    case R.id.tv_delete:
                        if (!ClickUtils.isFastClick(500))
                            return;
                        int pos2 = holder.getAdapterPosition();
                        if (pos2 == RecyclerView.NO_POSITION)
                            return;
                        lierster.onDelet(mList.get(pos2), pos2);
                        break;
                    case R.id.ll_problem_type:
                        if (!ClickUtils.isFastClick(500))
                            return;
                        int pos3 = holder.getAdapterPosition();
                        if (pos3 == RecyclerView.NO_POSITION)
                            return;
                        lierster.problemType(mList.get(pos3), pos3, more, isEndle);
                        break;
                }
            }
        });
        // Called last in binding, with the current list size, so setDataSource must redraw enough
        // rows whenever the size changes.
        mholder.pivList.setViewEnabled(mList.size(), isEndle, more, isSugget);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ProblemIssueView pivList;

        public ViewHolder(View itemView) {
            super(itemView);
            pivList = itemView.findViewById(R.id.piv_list);
        }
    }


    /**
     * Every callback receives the row's adapter position as it was at click time, together with
     * the entry at that position.
     */
    public interface PivLierster {
        void onDelet(ProblemMapsVo vo, int pos);//删除当前条目

        void onAdapterDelet(int pos, ProblemMapsVo vo, int picpos);//图片删除

        void onAnswerData(ProblemMapsVo vo, int pos);//选择答案和作答

        void onAdapterAddPhoto(int pos, ProblemMapsVo vo, int picpos);//添加图片

        void onAdapterPerView(int pos, ProblemMapsVo vo, List<LocalMedia> images, int picpos);//图片预览

        void problemType(ProblemMapsVo vo, int pos, boolean isMchoice, boolean isJudge);//选择题型
    }

}
