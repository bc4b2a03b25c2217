/*
 * Shows and edits an inspection-problem record (ProblemDataXhVo) as a list of problems drawn by
 * AnswerAdapter. Around that list it manages reformer selection, a reform deadline and a
 * director-confirm switch, then submits the record through problemSeverUtils.addPdcaFlow. The
 * field code picks which save flow runs, and every server reply returns through onRequestSucesss
 * with that code as requestCode, which decides the next screen or whether the activity just
 * finishes. Adapter callbacks set curPosition before photos, attachments or activity results are
 * applied, so those changes go to the problem last touched. Uploads run on a pool thread and
 * report back to myHandler with messages 110 and 111. getProblemDataXhVo must run first in
 * initView because it also loads settingsBean, which initDatas reads.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.DiscoverProblemsAdapter;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.BaseCheckBoxListDialog;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypeDetailsPop;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.gk.RecordDialog;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ScrollLinearLayoutManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.BasicInformationBean;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.vo.ReformVo;
import com.zenbevia.vo.SettingsBean;
import com.zenbevia.vo.VideoBean;
import com.zenbevia.work.checklist.DDBProblemActivity;
import com.zenbevia.work.problems_xh.adapter.AnswerAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener, the adapter and recording callback target, and the receiver of every
 * request result; requestCodes 256 to 262 are its own, QUESTION_TYPE_XH comes from HospitalServer.
 */
public class ProblemDetailFragment extends ProblemBaseXhFragment implements View.OnClickListener, RecordDialog.VoiceRecordingLenter, AnswerAdapter.PivLierster, RequestInterface {

    Context mContext;
    Button btnNext;
    Button btnStaging;
    private ImageView ivWenhao;
    private TextView tvTitle;
    AnswerAdapter adapter;
    /**
     * Request code for the next addPdcaFlow call, one of ADD_PDCA_FLOW to ADD_PDCA_FLOW_6; it is
     * set by the click or menu entry that starts a save, then read by checkInfo, ToNext and the
     * success switch.
     */
    int code;

    private RecyclerView lvAnswer;
    SettingsBean settingsBean;
    NestedScrollView mScrollView;
    private LinearLayout llAdd;
    private Button btnAdd;
    ProblemDataXhVo problemDataXhVo;
    private LinearLayout llRectificationPeople;
    private TextView reformUser;
    private SwitchButton btnFeedback;
    private RelativeLayout feedDepartlay;
    private TextView reformerdate;
    private DiscoverProblemsAdapter discoverProblemsAdapter;
    private RecyclerView mRecyclerview;
    private CheckBox itvBasicOpen;
    /**
     * Every question type from the server, cached after the first QUESTION_TYPE_XH reply so later
     * type selection skips the request.
     */
    private List<JobListVo> jobListVos = new ArrayList<>();
    /**
     * Types already chosen across all problems; seeded by setsJobListVos, replaced by the "s_data"
     * result of SelectTypeActivity, and trimmed when a problem is deleted.
     */
    private List<JobListVo> sJobListVos = new ArrayList<>();
    /**
     * First type of the problem being edited in single-type mode, sent to SelectTypeActivity as
     * "curJobVo"; it keeps its earlier value when that problem has no types.
     */
    JobListVo curJobVo;
    private List<BasicInformationBean> list = new ArrayList<>();
    DeletDialog2 deletDialog;
    /**
     * Index into problemMaps of the problem the last adapter callback or add action touched; it
     * starts at 0, the first problem.
     */
    int curPosition;
    /**
     * Reformers ticked in the dialog; toggled by onItemClick and pre-filled from the reformer
     * names already on the record.
     */
    List<ReformVo> selList = new ArrayList<>();
    /**
     * Candidate reformers for the ward. The GET_DETAIL_BY_ID reply replaces this list, so the
     * dialog built in initView holds the initial empty list until onClick refreshes it.
     */
    List<ReformVo> reformList = new ArrayList<>();
    BaseCheckBoxListDialog dialog;
    /**
     * Request codes passed to problemSeverUtils and returned as requestCode in onRequestSucesss;
     * the six flow codes differ in validation and in what happens after a successful save.
     */
    private final int GET_DETAIL_BY_ID = 256, ADD_PDCA_FLOW = 257, ADD_PDCA_FLOW_2 = 258, ADD_PDCA_FLOW_3 = 259, ADD_PDCA_FLOW_4 = 260, ADD_PDCA_FLOW_5 = 261, ADD_PDCA_FLOW_6 = 262;
    /**
     * Compared with actName in AddImgFiles, so only picks started from this fragment are added
     * locally; also passed to selectType.
     */
    String FRAG_TAG = "ProblemDetailFragment";

    /**
     * getProblemDataXhVo reads both values back from these arguments, so the fragment has to be
     * created through this factory.
     */
    public static ProblemDetailFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean settingsBean) {

        ProblemDetailFragment fragment = new ProblemDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataXhVo);
        bundle.putSerializable("setting", settingsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

        problemDataXhVo = getProblemDataXhVo();
        mContext = getActivity();
        tvTitle = findView(R.id.tv_type_title);
        ivWenhao = findView(R.id.iv_wenhao);
        btnAdd = findView(R.id.btn_add);
        llAdd = findView(R.id.ll_add);
        mScrollView = findView(R.id.problems_scroll);
        code = ADD_PDCA_FLOW;
        lvAnswer = findView(R.id.lv_answer);
        itvBasicOpen = findView(R.id.itv_basic_open);
        mRecyclerview = findView(R.id.recyclerview_upload_attachments);
        llRectificationPeople = findView(R.id.ll_rectification_people);
        reformUser = findView(R.id.reformUser);
        btnFeedback = findView(R.id.btn_feedback);
        feedDepartlay = findView(R.id.feed_departlay);
        reformerdate = findView(R.id.reformerdate);
        btnStaging = findView(R.id.btn_staging);
        btnNext = findView(R.id.btn_next);

        isMuti = true;
        String name;
        String saveType;
        // toolsType 2 and all other values get different labels for the two menu entries; each
        // label is also sent with the analytics event as Um_Key_SaveType.
        if (problemDataXhVo.getToolsType() == 2) {
            name = "暂存，并分享给同事确认";
            saveType = "仅暂存";
        } else {
            name = "暂存，并咨询院感方案";
            saveType = "暂存，仅个人备忘";
        }
        mBottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                .setTitle("确认暂存？")
                .addMenu(name, v -> {
                    mBottomMenuDialog.dismiss();
                    Map<String, String> mapsign = AbViewUtil.getMapSign();
                    mapsign.put("Um_Key_SaveType", name);
                    MobclickAgent.onEvent(getActivity(), "Um_Event_SavePdca", mapsign);
                    problemDataXhVo.setShare(true);
                    if (problemDataXhVo.getToolsType() == 1) {
                        problemDataXhVo.setIsFeedback(1);
                        // Success under ADD_PDCA_FLOW_4 opens ConsultingDetailAcivity. ToNext also
                        // forces the temporary-save flag for this code.
                        code = ADD_PDCA_FLOW_4;
                    } else {
                        problemDataXhVo.setIsTemporarySave(1);
                        code = ADD_PDCA_FLOW_3;
                    }
                    ToNext();
                })
                .addMenu(saveType, v -> {
                    mBottomMenuDialog.dismiss();
                    Map<String, String> mapsign = AbViewUtil.getMapSign();
                    mapsign.put("Um_Key_SaveType", saveType);
                    MobclickAgent.onEvent(getActivity(), "Um_Event_SavePdca", mapsign);
                    problemDataXhVo.setIsFeedback(0);
                    problemDataXhVo.setIsTemporarySave(1);
                    problemDataXhVo.setShare(false);
                    if (problemDataXhVo.getToolsType() == 1) {
                        code = ADD_PDCA_FLOW_5;
                    } else {
                        code = ADD_PDCA_FLOW_2;
                    }
                    ToNext();
                })
                .create();


        // Multi-select reformer picker. The chosen ids go to reformUsers, and the names are shown
        // in reformUser.
        dialog = new BaseCheckBoxListDialog(mContext, "选择整改人", reformList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

                dialog.dismiss();
                // uIds stays empty when nothing is selected, so confirming with no selection
                // clears the record's reformUsers.
                String uIds = "", uNames = "", tempId = "", tempName = "";
                int isFeedBack = View.GONE;
                boolean isSelect = false;
                // Builds comma-terminated id and name strings. Any selected reformer with postId 6
                // or 7 reveals the director-confirm row and pre-checks its switch.
                for (ReformVo reformVo : selList) {
                    tempId += reformVo.getId() + ",";
                    tempName += reformVo.getCnName() + ",";
                    if (reformVo.getPostId() == 6 || reformVo.getPostId() == 7) {
                        isFeedBack = View.VISIBLE;
                        isSelect = true;
                    }
                }
                if (AbStrUtil.isEmpty(tempName)) {
                    reformUser.setText(tempName);
                } else {
                    // Drops the trailing comma: ids 12 and 15 build "12,15," and end as "12,15".
                    uIds = tempId.substring(0, tempId.length() - 1);
                    reformUser.setText(tempName.substring(0, tempName.length() - 1));
                }
                problemDataXhVo.setReformUsers(uIds);
                // isFeedBack holds the row's visibility. The director-confirm row stays hidden
                // unless a selected reformer has postId 6 or 7.
                feedDepartlay.setVisibility(isFeedBack);
                btnFeedback.setChecked(isSelect);

            }

            @Override
            public void onItemClick(int position) {
                // Toggles one row. An unchecked row is added to selList before its flag flips and
                // a checked one is removed, so selList and the checked flags stay in step.
                if (!reformList.get(position).isChecked()) {
                    selList.add(reformList.get(position));
                } else {
                    selList.remove(reformList.get(position));
                }
                reformList.get(position).setChecked(!reformList.get(position).isChecked());
            }

            @Override
            public void onAllBoolean(boolean isAll) {

            }

            @Override
            public void onReleset() {

            }
        });
        dialog.setCanceledOnTouchOutside(true);
        btnNext.setOnClickListener(this);
        btnStaging.setOnClickListener(this);
        llRectificationPeople.setOnClickListener(this);
        reformerdate.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        ivWenhao.setOnClickListener(this);

        // initData builds both lists before the reformer request is sent, and lazyLoad runs last,
        // once problemDataXhVo is set.
        initData();
        // The reply comes back in onRequestSucesss under GET_DETAIL_BY_ID, which fills reformList
        // and marks matching names in selList.
        problemSeverUtils.getReformUser(problemDataXhVo.getWardId(), this, GET_DETAIL_BY_ID);
        lazyLoad();

    }


    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the save menu when the fragment stops, so it is not left showing.
        if (mBottomMenuDialog.isShowing()) {
            mBottomMenuDialog.dismiss();
        }
    }

    private void initData() {
        tvTitle.setText("基础信息");
        // Scrolling is turned off on this manager; the outer NestedScrollView mScrollView does the
        // scrolling for the whole page.
        ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(mContext);
        manager.setScrollEnabled(false);
        mRecyclerview.setLayoutManager(manager);
        discoverProblemsAdapter = new DiscoverProblemsAdapter(mContext);
        mRecyclerview.setAdapter(discoverProblemsAdapter);
        setdata();
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                int mScrollViewChildHeight = v.getChildAt(0).getMeasuredHeight();
                int measuredHeight = v.getMeasuredHeight();

            }
        });


    }

    private void setdata() {
        initDatas();
    }

    /**
     * 功能：初始化数据
     */
    private void initDatas() {
        // Four read-only rows for the collapsible header: ward and department, inspector name,
        // post, and the inspection kind, which depends on whether toolsType is 1.
        BasicInformationBean bean = new BasicInformationBean();
        bean.setTitle("单元");
        BasicInformationBean bean1 = new BasicInformationBean();
        bean1.setTitle("督导人");
        BasicInformationBean bean2 = new BasicInformationBean();
        bean2.setTitle("身份");
        BasicInformationBean bean3 = new BasicInformationBean();
        bean3.setTitle("督导类型");
        bean.setName(AbStrUtil.strContactStr(problemDataXhVo.getWardName(), "-", problemDataXhVo.getDeptName()));
        bean1.setName(problemDataXhVo.getCnName());
        bean2.setName(problemDataXhVo.getPostName());
        bean3.setName(problemDataXhVo.getToolsType() == 1 ? "自查" : "抽查");
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        discoverProblemsAdapter.setDataSource(list);
        // The checkbox expands or collapses the header rows and swaps the backgrounds of
        // ll_content and ll_top to match.
        itvBasicOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRecyclerview.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                findView(R.id.ll_content).setBackgroundResource(isChecked ? R.drawable.ll_bg_prominnet : 0);
                findView(R.id.ll_top).setBackgroundResource(isChecked ? R.drawable.ll_bg_top : R.drawable.ll_bg_top_nol);

            }
        });

        // Every record gets at least one problem: a null or empty list receives a single titled
        // entry. In that case setsJobListVos is not called, because there are no types to collect.
        if (ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            ProblemMapsVo problemMapsVo = new ProblemMapsVo();
            problemMapsVo.setTitle("存在问题一");
            if (problemDataXhVo.getProblemMaps() == null) {
                List<ProblemMapsVo> list = new ArrayList<>();
                list.add(problemMapsVo);
                problemDataXhVo.setProblemMaps(list);
            } else {
                problemDataXhVo.getProblemMaps().add(problemMapsVo);
            }
        } else {
            setsJobListVos();
        }

        ScrollLinearLayoutManager provinceManager = new ScrollLinearLayoutManager(mContext);
        provinceManager.setScrollEnabled(false);
        lvAnswer.setLayoutManager(provinceManager);
        reformUser.setText(AbStrUtil.getNotNullStr(problemDataXhVo.getReformerName()));
        // Uses the stored deadline when present. An empty one is replaced by a date TaskUtils
        // derives from settingsBean's default reform days, unless settingsBean is null.
        reformerdate.setText(AbStrUtil.isEmpty(problemDataXhVo.getReformDate()) && settingsBean != null ? TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm", settingsBean.getDefaultReformDay()) : problemDataXhVo.getReformDate());
        final int superSubState = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState());
        final int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        // && binds before ||, so state 102 locks the form for every user, while state 103 locks it
        // only when AbStrUtil.isPostId(postId) holds.
        if (superSubState == 102 || superSubState == 103 && AbStrUtil.isPostId(postId)) {
            llRectificationPeople.setEnabled(false);
            // State 103 hides the whole bottom bar. State 102 keeps only the staging button,
            // relabelled "提交", which onClick routes to ToNextYG.
            if (superSubState == 103) {
                findView(R.id.bottm_view).setVisibility(View.GONE);
            } else {
                btnFeedback.setEnabled(false);
                btnNext.setVisibility(View.GONE);
                btnStaging.setText("提交");
            }
            reformerdate.setEnabled(false);
            llAdd.setVisibility(View.INVISIBLE);
            // Read-only adapter; its last flag is true only for state 102.
            adapter = new AnswerAdapter(mContext, this, false, isMore(problemDataXhVo.getProblemMaps()), superSubState != 103);
        } else {
            adapter = new AnswerAdapter(mContext, this, true, isMore(problemDataXhVo.getProblemMaps()), false);
            // The add row shows only in single-type mode with fewer than 4 problems: 3 problems
            // give VISIBLE, 4 give GONE.
            llAdd.setVisibility(!isMore(problemDataXhVo.getProblemMaps()) && problemDataXhVo.getProblemMaps().size() < 4 ? View.VISIBLE : View.GONE);
        }

        // The director-confirm row appears when any existing reformer has postId 6 or 7, and the
        // switch mirrors isDirectorConfirm == 1; with no reformers the row is hidden.
        if (!ListUtils.isEmpty(problemDataXhVo.getReformList())) {
            for (ReformVo reformVo : problemDataXhVo.getReformList()) {
                if (reformVo.getPostId() == 6 || reformVo.getPostId() == 7) {
                    feedDepartlay.setVisibility(View.VISIBLE);
                    btnFeedback.setChecked(problemDataXhVo.getIsDirectorConfirm() == 1);
                    break;
                }
            }
        } else {
            feedDepartlay.setVisibility(View.GONE);
        }

        lvAnswer.setAdapter(adapter);
        adapter.setDataSource(problemDataXhVo.getProblemMaps());
        // The bubble hint is offered only while the "problem_detail" preference is false. The
        // listener waits until the answer list is taller than 100 px, and it shows nothing in
        // multi-type mode or while popupWindow is set.
        if (!tools.getValue_boolean("problem_detail")) {

            lvAnswer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (lvAnswer.getHeight() > 100) {
                        if (!isMore(problemDataXhVo.getProblemMaps()) && null == popupWindow) {
                            show();
                        }
                    }

                }
            });
        }


    }

    public void setsJobListVos() {
        // i counts only untitled problems. Titles from the record are kept, and the untitled ones
        // are numbered in order starting from getStr(1).
        int i = 1;
        for (ProblemMapsVo problemMapsVo : problemDataXhVo.getProblemMaps()) {
            // Collects every problem's chosen types into sJobListVos, so SelectTypeActivity sees
            // all earlier selections.
            if (!ListUtils.isEmpty(problemMapsVo.getAnswerTypeList())) {
                for (JobListVo job : problemMapsVo.getAnswerTypeList()) {
                    sJobListVos.add(job);
                }
            }
            if (AbStrUtil.isEmpty(problemMapsVo.getTitle())) {

                problemMapsVo.setTitle("存在问题" + getStr(i));

                i++;

            }

        }

    }

    @Override
    public void AddImgFiles(List<LocalMedia> selectList, String actName) {
        // Type 1 uploads each picked file before adding it. Any other type adds the files at once,
        // but only for picks tagged with this fragment's FRAG_TAG.
        if (takePhotoDialog.getType() == 1) {
            showprocessdialog();
            ThreadPoolUtil.getInstant().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread, one upload per file. Each file sends its own 110 or
                    // 111, and a failure does not stop the remaining files. The attachment is
                    // added on the main thread, where the list is shown.
                    for (LocalMedia attachmentVo : selectList) {
                        JSONObject jsonObject = problemSeverUtils.getToken(attachmentVo, "感控");
                        if (jsonObject != null) {
                            VideoBean videoBean = TaskUtils.gson.fromJson(jsonObject.toString(), VideoBean.class);
                            videoBean.setVideoPath(attachmentVo.getPath());
                            videoBean.setAccessKeyId("YOUR_ACCESS_KEY_ID");
                            videoBean.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
                            videoBean.setExpriedTime(TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm", 0));
                            try {

                                pushVideoData(videoBean, MyAppliaction.getInstance().getVODSVideoUploadClient());

                                // The post is queued on the same handler before message 110, so
                                // the attachment is already in the list when the 110 case
                                // refreshes the adapter.
                                myHandler.post(() -> addAttachments(attachmentVo, videoBean.getVideoId()));
                                myHandler.sendEmptyMessage(110);
                            } catch (Exception e) {
                                myHandler.sendEmptyMessage(111);
                                e.printStackTrace();
                            }
                        } else {
                            myHandler.sendEmptyMessage(111);
                        }

                    }

                }
            });


        } else {
            if (!AbStrUtil.isEmpty(actName) && actName.equals(FRAG_TAG)) {
                for (LocalMedia attachmentVo : selectList) {
                    addAttachments(attachmentVo, null);
                }
                // Refreshes the whole list once, after all files are added, then scrolls down if
                // the edited problem is the last one.
                adapter.setDataSource(problemDataXhVo.getProblemMaps());
                setFullScroll();
            }

        }

    }

    private void setFullScroll() {
        // Scrolls to the bottom only when the current problem is the last one.
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps()) && curPosition == problemDataXhVo.getProblemMaps().size() - 1)
            mScrollView.fullScroll(View.FOCUS_DOWN);

    }

    private boolean isMore(List<ProblemMapsVo> list) {
        // True in multi-type mode. That is when the first problem already has more than one type,
        // or when toolsShort is non-empty and is neither "WS" nor "WHOHH". Example: "WS" with one
        // type gives false; a null toolsShort never reaches the equals calls because the empty
        // check fails first.
        return (!ListUtils.isEmpty(list) && !ListUtils.isEmpty(list.get(0).getAnswerTypeList()) && list.get(0).getAnswerTypeList().size() > 1)
                || (!AbStrUtil.isEmpty(problemDataXhVo.getToolsShort()) && !problemDataXhVo.getToolsShort().equals("WS")) && !problemDataXhVo.getToolsShort().equals("WHOHH");

    }

    @Override
    public void onSelect(int mm) {
        // Gives the current problem a list if it has none, since selectType and addAttachments
        // both append to it.
        if (ListUtils.isEmpty(problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList())) {
            problemDataXhVo.getProblemMaps().get(curPosition).setAnswerAttachmentList(new ArrayList<>());
        }
        selectType(mm, FRAG_TAG, problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList(), this);

    }


    public void addAttachments(LocalMedia attachmentVo, String vid) {
        // addAttachment builds the LocalMedia, with vid holding the uploaded id or null for local
        // picks. The current problem's attachment list must already exist.
        LocalMedia localMedia = addAttachment(attachmentVo, vid);
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList().add(localMedia);
        }

    }

    // 在第一个问题的答案区域显示气泡提示
    private void show() {
        // Anchors the hint on the ll_answer view inside the first answer row; nothing is shown
        // when that row has no view holder.
        View childAt = lvAnswer.getChildAt(0);
        AnswerAdapter.ViewHolder answerVH = (AnswerAdapter.ViewHolder) lvAnswer.getChildViewHolder(childAt);

        if (answerVH != null) {
            LinearLayout ll_answer = answerVH.pivList.findViewById(R.id.tv_exist_answer).findViewById(R.id.ll_answer);
            showBubblesDialog(mContext, ll_answer);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Type-selection result: "s_data" replaces the all-problems selection. The current problem
        // takes "one_data" when present, otherwise the whole "s_data" list.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == Activity.RESULT_OK) {
            Bundle ed = data.getExtras();
            sJobListVos = (List<JobListVo>) ed.getSerializable("s_data");
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {

                ProblemMapsVo problemMapsVo = problemDataXhVo.getProblemMaps().get(curPosition);

                if (ed.getSerializable("one_data") != null) {
                    problemMapsVo.setAnswerTypeList((List<JobListVo>) ed.getSerializable("one_data"));
                } else {
                    problemMapsVo.setAnswerTypeList(sJobListVos);
                }

                adapter.setDataSource(problemDataXhVo.getProblemMaps());
                setFullScroll();
            }
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Request code 0 comes from onAnswerData; the edited problem returned as "info"
            // replaces the one at curPosition.
            Bundle ed = data.getExtras();
            ProblemMapsVo problemMapsVo = (ProblemMapsVo) ed.getSerializable("info");

            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
                problemDataXhVo.getProblemMaps().set(curPosition, problemMapsVo);
                adapter.setDataSource(problemDataXhVo.getProblemMaps());
                setFullScroll();

            }
        }
    }

    @Override
    public String getFragmentName() {
        return "ProblemDetailFragment";
    }

    @Override
    protected void onChooseSuc(String type, String value) {

    }

    @Override
    public void dataRecording(String filepath, long audiotime) {
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);

        switch (msg.what) {
            // 110 is sent once per uploaded file. Each one redraws the list and schedules the
            // progress dialog to close 4000 ms later.
            case 110:

                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                }, 4000);
                adapter.setDataSource(problemDataXhVo.getProblemMaps());
                setFullScroll();
                break;
            // 111 closes the dialog at once and asks the user to upload again.
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.problem_detail_activity;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        dismissdialog();
        // Runs for every successful reply, before the switch picks a branch.
        problemDataXhVo.setRuselut(true);
        switch (requestCode) {
            case GET_DETAIL_BY_ID:
                // Marks the record's existing reformers. Each comma-separated name becomes a probe
                // holding only cnName, which indexOf matches through ReformVo.equals; a match is
                // checked and added to selList, and a name with no match is skipped.
                reformList = GsonUtils.getList(result.optJSONArray("data").toString(), ReformVo.class);
                if (!AbStrUtil.isEmpty(problemDataXhVo.getReformerName()) && !ListUtils.isEmpty(reformList)) {
                    for (String name : problemDataXhVo.getReformerName().split(",")) {
                        ReformVo reformVo = new ReformVo();
                        reformVo.setCnName(name);
                        if (reformList.indexOf(reformVo) != -1) {
                            ReformVo temp = reformList.get(reformList.indexOf(reformVo));
                            selList.add(temp);
                            temp.setChecked(true);
                        }

                    }
                }

                break;
            case HospitalServer.QUESTION_TYPE_XH:


                // Caches all types, so later problemType calls open the selection screen without
                // another request.
                jobListVos = GsonUtils.getList(result.optJSONArray("data").toString(), JobListVo.class);
                showQuestionTypePop(sJobListVos, jobListVos, isMore(problemDataXhVo.getProblemMaps()));
                break;
            // Normal submit: stores the returned id, moves the record on to
            // ProblemProgressXHAcivity and closes this activity.
            case ADD_PDCA_FLOW:
                Intent intent = new Intent(mContext, ProblemProgressXHAcivity.class);
                problemDataXhVo.setId(result.optInt("data"));
                intent.putExtra("data", problemDataXhVo);
                startActivity(intent);
                getActivity().finish();
                break;
            // Temporary save for toolsType other than 1: the new id is sent to the web detail page
            // both as entryTaskId in the URL and as the id extra.
            case ADD_PDCA_FLOW_3:
                problemDataXhVo.setId(result.optInt("data"));
                Map<String, String> map = new HashMap<>();
                map.put("entryTaskId", "" + problemDataXhVo.getId());
                String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
                Intent intentWeb = new Intent(mContext, WebMainActivity.class);
                intentWeb.putExtra("url", url);
                intentWeb.putExtra("id", "" + problemDataXhVo.getId());
                startActivity(intentWeb);
                getActivity().finish();
                break;
            case ADD_PDCA_FLOW_2:
            case ADD_PDCA_FLOW_5:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();

                break;

            // Submit for state 102: shows the server's msg, then finishes with RESULT_OK.
            case ADD_PDCA_FLOW_6:
                ToastUtil.showMessage(result.optString("msg"));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();

                break;

            // Passes the new id and the ward id to the consulting screen.
            case ADD_PDCA_FLOW_4:
                Intent intent1 = new Intent(mContext, ConsultingDetailAcivity.class);
                problemDataXhVo.setId(result.optInt("data"));
                intent1.putExtra("id", problemDataXhVo.getId());
                intent1.putExtra("wardId", problemDataXhVo.getWardId());
                startActivity(intent1);
                getActivity().finish();
                break;


        }

    }

    /**
     * Errors and failures only close the dialog and show a toast. code and the edited record are
     * left as they are, so the user can try again.
     */
    @Override
    public void onRequestErro(String error, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    protected void lazyLoad() {
        // Only records that already carry attachments and problems request video details, using
        // request code 22.
        if (problemDataXhVo != null && !ListUtils.isEmpty(problemDataXhVo.getAnswerAttachmentList()) && !ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            List<String> videoIds = getVideoIds(problemDataXhVo.getProblemMaps());
            if (!ListUtils.isEmpty(videoIds)) {
                showprocessdialog();
                problemSeverUtils.onVideoRequest(getActivity(), videoIds, this, 22);

            }
        }

    }

    /**
     * Each problem adds at most one id: the media id at the position getIndexOf finds for "3", and
     * only when that attachment has no local path.
     */
    private List<String> getVideoIds(List<ProblemMapsVo> attachmentVos) {
        List<String> ids = new ArrayList<>();
        for (ProblemMapsVo problemMapsVo : attachmentVos) {
            if (!ListUtils.isEmpty(problemMapsVo.getAnswerAttachmentList())) {
                int pos = getIndexOf(problemMapsVo.getAnswerAttachmentList(), "3");
                if (pos != -1) {
                    LocalMedia attachmentVo = problemMapsVo.getAnswerAttachmentList().get(pos);
                    if (AbStrUtil.isEmpty(attachmentVo.getPath())) {
                        ids.add(attachmentVo.getMediaId());
                    }

                }

            }

        }
        return ids;
    }


    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        // settingsBean is loaded here as a side effect, so this must run before initDatas reads
        // it. A missing "data" argument gives an empty record.
        Bundle bundle = getArguments();
        settingsBean = (SettingsBean) bundle.getSerializable("setting");
        ProblemDataXhVo problemDataXhVo = (ProblemDataXhVo) bundle.getSerializable("data");
        if (problemDataXhVo == null)
            problemDataXhVo = new ProblemDataXhVo();
        return problemDataXhVo;
    }

    private void ToNext() {
        // The deadline is read back from the text view, so whatever the picker or the default put
        // there is what gets saved.
        String data = reformerdate.getText().toString();
        int isFeed = btnFeedback.isChecked() ? 1 : 0;
        if (checkInfo(problemDataXhVo.getProblemMaps())) {
            // isDirectorConfirm is 0 whenever the row is hidden; otherwise it follows the switch.
            problemDataXhVo.setIsDirectorConfirm(feedDepartlay.getVisibility() != View.VISIBLE ? 0 : isFeed);
            // Only the first problem's custom content is copied to the record level.
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps()) && !AbStrUtil.isEmpty(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent())) {
                problemDataXhVo.setCustomProblemContent(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent());
            }
            problemDataXhVo.setReformDate(data);
            // ADD_PDCA_FLOW_4 is the share path for toolsType 1. It is also saved as temporary so
            // the missing-reformer prompt below is skipped.
            if (code == ADD_PDCA_FLOW_4) {
                problemDataXhVo.setIsTemporarySave(1);
            }
            // With no candidate reformers, a save that is not temporary asks for confirmation
            // first, and the right button sends the same request. reformList is still the initial
            // empty list if the GET_DETAIL_BY_ID reply has not arrived yet.
            if (reformList.size() <= 0 && problemDataXhVo.getIsTemporarySave() != 1) {
                showFirstDialog("温馨提示", "该单元暂无兼职人员，是否继续提交", "否", "继续提交", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        fristDialog.dismiss();
                        showprocessdialog();
                        ThreadPoolUtil.getInstant().execute(() -> {
                            problemSeverUtils.addPdcaFlow(problemDataXhVo, ProblemDetailFragment.this, code);
                        });

                    }
                });

            } else {
                // The request runs on the pool. Its reply comes back through onRequestSucesss,
                // onRequestErro or onRequestFail, with code as requestCode.
                showprocessdialog();
                ThreadPoolUtil.getInstant().execute(() -> {
                    problemSeverUtils.addPdcaFlow(problemDataXhVo, ProblemDetailFragment.this, code);
                });

            }

        }


    }

    /**
     * Used only by the "提交" button of state 102. It skips checkInfo and the reformer prompt and
     * records the operator from the stored name and user_id.
     */
    private void ToNextYG() {
        code = ADD_PDCA_FLOW_6;
        problemDataXhVo.setOperName(tools.getValue("name"));
        problemDataXhVo.setOperId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(() -> {
            problemSeverUtils.addPdcaFlow(problemDataXhVo, ProblemDetailFragment.this, code);
        });

    }

    public boolean checkInfo(List<ProblemMapsVo> problemMapsVos) {
        // Stops at the first problem that fails and names its title in a toast. Codes 258, 259 and
        // 261 skip the type check; every code needs a description. An empty list passes.
        for (ProblemMapsVo problemMapsVo : problemMapsVos) {
            if (code != ADD_PDCA_FLOW_2 && code != ADD_PDCA_FLOW_3 && code != ADD_PDCA_FLOW_5 && ListUtils.isEmpty(problemMapsVo.getAnswerTypeList())) {
                ToastUtils.showToast(getActivity(), "请选择" + problemMapsVo.getTitle() + "中问题类别！");
                return false;
            }

            if (AbStrUtil.isEmpty(problemMapsVo.getExistProblem())) {
                ToastUtils.showToast(getActivity(), "请填写" + problemMapsVo.getTitle() + "中问题描述！");
                return false;
            }

        }
        return true;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_add:
                // The body runs only when ClickUtils.isFastClick(500) returns true.
                if (ClickUtils.isFastClick(500)) {

                    ProblemMapsVo problemMapsVo = new ProblemMapsVo();

                    // The new title is numbered from the new count: with 2 problems it uses
                    // getStr(3).
                    problemMapsVo.setTitle("存在问题" + getStr(problemDataXhVo.getProblemMaps().size() + 1));

                    problemDataXhVo.getProblemMaps().add(problemMapsVo);
                    if (problemDataXhVo.getProblemMaps().size() >= 4) {
                        llAdd.setVisibility(View.INVISIBLE);
                    }
                    // curPosition becomes the index of the appended item, so setFullScroll (which
                    // acts only when curPosition equals size - 1) scrolls to it.
                    curPosition = problemDataXhVo.getProblemMaps().size() - 1;
                    adapter.setDataSource(problemDataXhVo.getProblemMaps(), curPosition,0);
                    setFullScroll();

                }
                break;
            case R.id.btn_next:
                // Resets code, because an earlier menu choice may have left a staging code in it.
                code = ADD_PDCA_FLOW;
                ToNext();
                break;
            case R.id.btn_staging:

                // The label decides the path: it reads "提交" only after initDatas relabelled it for
                // state 102.
                if (btnStaging.getText().toString().equals("提交")) {
                    ToNextYG();

                } else {
                    mBottomMenuDialog.show();

                }

                break;
            case R.id.iv_wenhao:
                ToastUtil.showMessage("单元整改完成后，需要科室负责人或护理单元负责人确认", 3000);
                break;
            case R.id.ll_rectification_people:
                try {
                    // Refreshed each time, because reformList is replaced when the reformer reply
                    // arrives.
                    dialog.show();
                    dialog.refesh(reformList);
                    dialog.setMuti(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.reformerdate:
                DyUtils.showDatePicDialog(mContext, time -> {
                    // Accepts the picked time only when DateUtil.compareDate against now returns 0
                    // or more; an earlier time is refused with a toast.
                    if (DateUtil.compareDate(time, TaskUtils.getLoacalDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm") >= 0) {
                        reformerdate.setText(time);
                    } else
                        ToastUtils.showToast(getActivity(), "不能选择当前日期之前的日期!");
                }, true);
                break;
            default:
                break;
        }

    }


    /**
     * Sends all types, the already chosen ones, the optional curJobVo and the mode to
     * SelectTypeActivity; the reply lands in onActivityResult under SelectTypeActivity.REQUEST.
     */
    public void showQuestionTypePop(List<JobListVo> sList, List<JobListVo> list, boolean isMore) {
        Intent intent = new Intent(mContext, SelectTypeActivity.class);
        Bundle ed = new Bundle();
        ed.putSerializable("data", (Serializable) list);
        ed.putSerializable("s_data", (Serializable) sList);
        if (curJobVo != null)
            ed.putSerializable("curJobVo", curJobVo);
        ed.putBoolean("more", isMore);
        ed.putBoolean("isAll", false);
        intent.putExtras(ed);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);

    }

    public void showTypePop(List<JobListVo> jobListVos) {
        // With exactly one type it returns without a popup; any other size opens the details
        // popup.
        if (jobListVos.size() == 1) {
            return;
        }
        QuestionTypeDetailsPop questionTypeDetailsPop = new QuestionTypeDetailsPop(mContext, jobListVos);
        questionTypeDetailsPop.show();
        questionTypeDetailsPop.setCanceledOnTouchOutside(true);

    }


    @Override
    public void onAnswerData(ProblemMapsVo problemMapsVo, int position) {

        // curPosition is set before the check, so the later result from DDBProblemActivity goes to
        // this problem.
        curPosition = position;
        if (ListUtils.isEmpty(problemMapsVo.getAnswerTypeList())) {
            ToastUtils.showToast(getActivity(), "请先选择问题类别！");
        } else {
            Intent intent = new Intent(mContext, DDBProblemActivity.class);
            intent.putExtra("problem_maps_vo", problemMapsVo);
            startActivityForResult(intent, 0);


        }
    }


    @Override
    public void problemType(ProblemMapsVo problemMapsVo, int position, boolean isMore, boolean isAdd) {
        // isAdd false only shows the chosen types. isAdd true opens the selection screen, either
        // from the cached types or after fetching them with HospitalServer.getQuestionTypeXHData.
        curPosition = position;
        if (!isAdd) {
            showTypePop(problemMapsVo.getAnswerTypeList());
        } else {
            if (!isMore && !ListUtils.isEmpty(problemMapsVo.getAnswerTypeList())) {
                curJobVo = problemMapsVo.getAnswerTypeList().get(0);
            }
            if (jobListVos.size() > 0) {
                showQuestionTypePop(sJobListVos, jobListVos, isMore);
            } else {
                showprocessdialog();
                HospitalServer.getQuestionTypeXHData(this);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDelet(ProblemMapsVo problemMapsVo, int postion) {
        deletDialog = new DeletDialog2(mContext, "确认删除存在问题？", new DeletDialog2.DeletInter() {
            @Override
            public void onDelet(int pos) {
                deletDialog.dismiss();
                // Releases the deleted problem's first type from the all-problems selection.
                if (!ListUtils.isEmpty(problemMapsVo.getAnswerTypeList()))
                    sJobListVos.remove(problemMapsVo.getAnswerTypeList().get(0));
                adapter.notifyItemRemoved(postion);
                problemDataXhVo.getProblemMaps().remove(postion);
                // Renumbers the problems after the removed one. Example: deleting index 1 of 3
                // moves old index 2 to index 1 and retitles it with getStr(2).
                for (int i = postion; i < problemDataXhVo.getProblemMaps().size(); i++) {
                    problemDataXhVo.getProblemMaps().get(i).setTitle("存在问题" + getStr(i + 1));
                }
                // The add row is shown again after any deletion, whatever the mode.
                llAdd.setVisibility(View.VISIBLE);
                adapter.setDataSource(problemDataXhVo.getProblemMaps(), postion, 1);

            }
        });
        deletDialog.show();

    }

    @Override
    public void onAdapterDelet(int position, ProblemMapsVo problemMapsVo, int pos) {

        curPosition = position;
        // Removes attachment pos from the given problem and moves curPosition to that problem.
        if (!ListUtils.isEmpty(problemMapsVo.getAnswerAttachmentList())) {
            problemMapsVo.getAnswerAttachmentList().remove(pos);
            adapter.setDataSource(problemDataXhVo.getProblemMaps());
        }


    }


    @Override
    public void onAdapterAddPhoto(int position, ProblemMapsVo problemMapsVo, int tag) {

        curPosition = position;
        // curPosition is set first so the picked files land on this problem; addPhoto receives the
        // problem's own attachment list.
        addPhoto(problemMapsVo.getAnswerAttachmentList());

    }

    @Override
    public void onAdapterPerView(int position, ProblemMapsVo problemMapsVo, List<LocalMedia> attachmentList, int pos) {

        try {
            // Any exception from perView is caught and printed instead of being passed on.
            perView(attachmentList, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
