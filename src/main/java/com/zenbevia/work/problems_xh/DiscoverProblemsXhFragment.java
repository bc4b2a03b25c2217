/*
 * Shows the problems found in one self-check or spot-check supervision record and lets a permitted
 * user classify them, attach media, pick reformers and a reform date, sign, and submit. The record
 * arrives as fragment arguments, is read by getProblemDataXhVo, and is then changed in place by
 * every handler until onClick on btn_staging sends it to addPdcaFlow. Adapter callbacks set
 * curPosition before they launch a picker or activity, and the later results (onActivityResult,
 * AddImgFiles, upload messages) write into the problem at that index. Network replies arrive in
 * onRequestSucesss, where each request id picks its branch.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.adapter.DiscoverProblemsAdapter;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.BaseCheckBoxListDialog;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.QuestionTypeDetailsPop;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.gk.RecordDialog;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ScrollLinearLayoutManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.SignLookView;
import com.zenbevia.view.SignView;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 自查暗访的发现问题
 * */
public class DiscoverProblemsXhFragment extends ProblemBaseXhFragment implements View.OnClickListener, AnswerAdapter.PivLierster, RecordDialog.VoiceRecordingLenter {
    /**
     * Request code for SignActivity, used by the re-sign menu and by the submit button, and
     * matched in onActivityResult.
     */
    public static final int SIGN = 153;

    /**
     * Request id for the reformer-list call; its reply fills reformList in onRequestSucesss.
     */
    private final int GET_DETAIL_BY_ID = 256;
    RecyclerView lvAnswer, mRecyclerview;
    ImageView imgUser;
    ImageView imgReformdate;//编辑状态显示
    LinearLayout llReformUser;
    AnswerAdapter adapter;
    /**
     * The record being edited. Handlers change it in place, and the whole object is what
     * addPdcaFlow submits.
     */
    ProblemDataXhVo problemDataXhVo;
    BaseCheckBoxListDialog dialog;
    TextView reformUser, tvTitle;
    DiscoverProblemsAdapter discoverProblemsAdapter;
    SettingsBean settingsBean;
    NestedScrollView mScrollView;
    private SwitchButton btnFeedback;
    /**
     * The four read-only basic-information rows. initDatas builds them once, and
     * DiscoverProblemsAdapter shows them.
     */
    private List<BasicInformationBean> list = new ArrayList<>();
    TextView reformerdate;
    RelativeLayout feedDepartlay;
    Button btnStaging;
    LinearLayout bottmView;
    private CheckBox itvBasicOpen;
    /**
     * Request id for the submit call, handled in onRequestSucesss.
     */
    private final int ADD_PDCA_FLOW = 257; //添加PDCA流程
    /**
     * Passed to selectType as the tag. AddImgFiles compares incoming tags with it to accept only
     * picks made for this fragment.
     */
    String FRAG_TAG = "DiscoverProblemsXhFragment";
    /**
     * reformList holds the candidate reformers returned by the server. selList holds the checked
     * ones and is kept in step by the dialog's onItemClick.
     */
    List<ReformVo> reformList = new ArrayList<>();
    List<ReformVo> selList = new ArrayList<>();
    private ImageView ivWenhao;
    /**
     * jobListVos caches the full problem-type catalog after the first QUESTION_TYPE_XH reply.
     * sJobListVos collects the types already chosen across all problems.
     */
    private List<JobListVo> jobListVos = new ArrayList<>();
    private List<JobListVo> sJobListVos = new ArrayList<>();
    /**
     * Index into getProblemMaps of the problem being acted on. It must still be valid when an
     * asynchronous result comes back, because those results write to this index.
     */
    int curPosition;
    /**
     * First type of a problem in single-type mode. showQuestionTypePop passes it to
     * SelectTypeActivity as "curJobVo".
     */
    JobListVo curJobVo;
    SignView signView;
    SignLookView signLookView;
    /**
     * 删除问题提示dialog
     */
    DeletDialog2 deletDialog;


    public DiscoverProblemsXhFragment() {

    }


    /**
     * Stores both objects as Serializable arguments under "data" and "setting", which
     * getProblemDataXhVo reads back.
     */
    public static DiscoverProblemsXhFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean bean) {
        DiscoverProblemsXhFragment fragment = new DiscoverProblemsXhFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataXhVo);
        bundle.putSerializable("setting", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles newly picked media in two ways. When takePhotoDialog type is 1, each item is
     * uploaded as a video on a pool thread and is attached only after its upload succeeds.
     * Otherwise the items are attached locally, and only when the tag equals FRAG_TAG.
     */
    @Override
    public void AddImgFiles(final List<LocalMedia> localMediaList, String tag) {
        //这里重写了父类方法
        if (takePhotoDialog.getType() == 1) {
            showprocessdialog();
            // Token requests and uploads run off the UI thread. List changes and messages go back
            // through myHandler.
            ThreadPoolUtil.getInstant().execute(() -> {
                for (LocalMedia localMedia : localMediaList) {
                    // A null token counts as a failure for that item and sends message 111; the
                    // loop then goes on to the next item.
                    JSONObject object = problemSeverUtils.getToken(localMedia, "感控");
                    if (object != null) {
                        VideoBean videoBean = TaskUtils.gson.fromJson(object.toString(), VideoBean.class);
                        videoBean.setVideoPath(localMedia.getPath());
                        videoBean.setAccessKeyId("YOUR_ACCESS_KEY_ID");
                        videoBean.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
                        videoBean.setExpriedTime(TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm", 0));
                        try {
                            pushVideoData(videoBean, MyAppliaction.getInstance().getVODSVideoUploadClient());
                            // The attachment is added in a posted runnable, so it goes to
                            // whichever problem curPosition names when that runnable runs.
                            myHandler.post(() -> addAttachments(localMedia, videoBean.getVideoId()));
                            // Message 110 is sent once per uploaded video, so picking three videos
                            // refreshes the list three times.
                            myHandler.sendEmptyMessage(110);
                        } catch (Exception e) {
                            myHandler.sendEmptyMessage(111);
                            e.printStackTrace();
                        }
                    } else
                        myHandler.sendEmptyMessage(111);
                }
            });
        } else if (!AbStrUtil.isEmpty(tag) && tag.equals(FRAG_TAG)) {
            for (LocalMedia localMedia : localMediaList) {
                addAttachments(localMedia, null);
            }
            // Local attachments appear at once, so the adapter is refreshed here rather than
            // through a handler message.
            adapter.setDataSource(problemDataXhVo.getProblemMaps());
            setFullScroll();
        }
    }


    /**
     * Scrolls to the bottom only when the current problem is the last one. With three problems,
     * curPosition 2 scrolls and curPosition 1 leaves the view where it is.
     */
    private void setFullScroll() {
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps()) && curPosition == problemDataXhVo.getProblemMaps().size() - 1)
            mScrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        // 110 marks a successful video upload and 111 a failed one; both are sent from
        // AddImgFiles.
        switch (msg.what) {
            case 110:  //视频上传成功
                // On success the progress dialog closes after a 4000 ms delay, while the list
                // refreshes at once.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                }, 4000);
                adapter.setDataSource(problemDataXhVo.getProblemMaps());
                setFullScroll();

                break;
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
        }

    }

    /**
     * Network failure and server error both close the progress dialog, so whichever request is in
     * flight stops blocking the UI.
     */
    @Override
    public void onRequestFail(int id) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String errorMsg, int id) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), errorMsg);
    }

    /**
     * The current problem's attachment list is replaced with a fresh list when it is empty.
     * selectType therefore always gets a non-null list to fill.
     */
    @Override
    public void onSelect(int type) {
        if (ListUtils.isEmpty(problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList())) {
            problemDataXhVo.getProblemMaps().get(curPosition).setAnswerAttachmentList(new ArrayList<>());
        }
        selectType(type, FRAG_TAG, problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList(), this);
    }

    /**
     * Finds the views and wires the click and signature listeners, then builds everything else in
     * initData. The signature edit listener opens mBottomMenuDialog, which initData creates, so
     * the listener only works once initData has run.
     */
    @Override
    public void initView() {
        tvTitle = findView(R.id.tv_type_title);
        btnFeedback = findView(R.id.btn_directorConfirm);//获取反馈给部门负责人
        btnStaging = findView(R.id.btn_staging);
        bottmView = findView(R.id.bottm_view);
        signLookView = findView(R.id.signlook_view_discover);
        signView = findView(R.id.signView);
        lvAnswer = findView(R.id.lv_answer);
        mRecyclerview = findView(R.id.recyclerview_upload_attachments);
        itvBasicOpen = findView(R.id.itv_basic_open);
        imgReformdate = findView(R.id.img_reformdate);
        imgUser = findView(R.id.img_user);
        mScrollView = findView(R.id.problems_scroll);
        ivWenhao = findView(R.id.iv_wenhao);
        reformerdate = findView(R.id.reformerdate);
        feedDepartlay = findView(R.id.feed_departlay);
        llReformUser = findView(R.id.ll_reform_user);
        reformUser = findView(R.id.reformUser);
        btnStaging.setOnClickListener(this);
        ivWenhao.setOnClickListener(this);
        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() { //弹出签名操作菜单

                mBottomMenuDialog.show();
            }

            @Override
            public void onDeleteListener() { //删除图片
                signView.setVisibility(View.GONE);
                signView.setIvSign(getActivity(), "");
                problemDataXhVo.setDeptCmfirmSignature("");
            }
        });
        initData();
        lazyLoad();
    }

    /**
     * Builds both lists and the dialogs, then decides whether the confirmation area is editable or
     * read-only.
     */
    private void initData() {
        //        初始化基础数据
        tvTitle.setText("基础信息");
        reformerdate.setText(problemDataXhVo.getReformDate());
        reformUser.setText(problemDataXhVo.getReformerName());
        ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(getActivity());
        manager.setScrollEnabled(false);
        mRecyclerview.setLayoutManager(manager);
        discoverProblemsAdapter = new DiscoverProblemsAdapter(getActivity());
        mRecyclerview.setAdapter(discoverProblemsAdapter);
        discoverProblemsAdapter.setDataSource(list);
        setdata();

        //        设置隐患整改数据
        int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        String wardids = tools.getValue("wardIds");
        /**
         *         判断是否为编辑状态
         *
         *         当前登入人在整改人中，或没有整改班组人员时按岗位和所属单元判断
         *
         * */
        if ((AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).contains(tools.getValue("user_id"))
                || (ListUtils.isEmpty(problemDataXhVo.getReformList()) && !AbStrUtil.isPostId(postid)
                && wardids.contains(problemDataXhVo.getWardId() + ""))) && AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState()) == 201) {
            bottmView.setVisibility(View.VISIBLE);
            // Prefills the user's default signature only when one exists and superState2 is 1. It
            // also marks the record as synced to the default.
            if (!AbStrUtil.isEmpty(problemDataXhVo.getUserDefaultSignature()) && settingsBean.getSuperState2() == 1) {
                signView.setVisibility(View.VISIBLE);
                problemDataXhVo.setIsSynSignatureDefault(1);
                problemDataXhVo.setDeptCmfirmSignature(problemDataXhVo.getUserDefaultSignature());
                signView.setIvSign(getActivity(), problemDataXhVo.getDeptCmfirmSignature());
            }
        } else setPerple(); //没有编辑权限
        // Checking the box shows the basic-information list and gives it highlighted backgrounds;
        // unchecking hides it.
        itvBasicOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRecyclerview.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                findView(R.id.ll_content).setBackgroundResource(isChecked ? R.drawable.ll_bg_prominnet : 0);
                findView(R.id.ll_top).setBackgroundResource(isChecked ? R.drawable.ll_bg_top : R.drawable.ll_bg_top_nol);
            }
        });

        mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                .addMenu("预览", view -> { //预览图片
                    mBottomMenuDialog.dismiss();
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    // Previews the signature by using its stored id as the media id of a one-item
                    // list.
                    media.setMediaId(problemDataXhVo.getDeptCmfirmSignature());
                    localMediaList.add(media);
                    PictureSelector.create(DiscoverProblemsXhFragment.this).themeStyle(R.style.picture_default_style).openExternalPreview(0, localMediaList);
                })
                .addMenu("重新签名", view -> { //重新签名
                    mBottomMenuDialog.dismiss();
                    // Re-signing passes the current sync flag to SignActivity so the checkbox
                    // starts in the same state. The result returns under SIGN.
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    if (problemDataXhVo.getIsSynSignatureDefault() != null)
                        intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                    startActivityForResult(intent, SIGN);
                })
                .create();

    }


    protected void lazyLoad() {
        if (problemDataXhVo != null && ListUtils.isEmpty(problemDataXhVo.getAnswerAttachmentList())) {
        }
    }

    /**
     * Reads the arguments on every call and resets both fields, so it expects arguments set by
     * newInstance. A missing "data" gives an empty record instead of null.
     */
    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        Bundle bundle = getArguments();
        settingsBean = (SettingsBean) bundle.getSerializable("setting");
        problemDataXhVo = (ProblemDataXhVo) bundle.getSerializable("data");
        if (problemDataXhVo == null)
            problemDataXhVo = new ProblemDataXhVo();
        return problemDataXhVo;
    }

    @Override
    public String getFragmentName() {
        return FRAG_TAG;
    }

    private void setdata() {
        initDatas();
    }

    /**
     * The emptiness guard keeps repeated calls from adding the four rows twice. toolsType 1 shows
     * "自查", and any other value shows "抽查".
     */
    private void initDatas() {
        if(ListUtils.isEmpty(list)){
            BasicInformationBean bean = new BasicInformationBean();
            bean.setTitle("单元");
            BasicInformationBean bean2 = new BasicInformationBean();
            bean2.setTitle("督导人");
            BasicInformationBean bean3 = new BasicInformationBean();
            bean3.setTitle("身份");
            BasicInformationBean bean4 = new BasicInformationBean();
            bean4.setTitle("督导类型");
            bean.setName(AbStrUtil.strContactStr(problemDataXhVo.getWardName(), "-", problemDataXhVo.getDeptName()));
            bean2.setName(problemDataXhVo.getCnName());
            bean3.setName(problemDataXhVo.getPostName());
            bean4.setName(problemDataXhVo.getToolsType() == 1 ? "自查" : "抽查");
            list.add(bean);
            list.add(bean2);
            list.add(bean3);
            list.add(bean4);

        }
        // Gathers already-chosen types and numbers untitled problems before the adapter first
        // shows them.
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            setsJobListVos();
        }
        dialog = new BaseCheckBoxListDialog(getActivity(), "选择整改人", reformList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {
                // Rebuilds the ids and names from selList each time the dialog is confirmed. For
                // example, reformers 3 (A) and 8 (B) give ids "3,8" and names "A,B" once the
                // trailing comma is cut.
                dialog.dismiss();
                String ids = "", names = "";
                // The feedback row is shown and pre-checked only if a selected reformer has
                // postId 6 or 7.
                int feedIsVisi = View.GONE;
                boolean feedIsCheck = false;
                for (ReformVo vo : selList) {
                    ids += vo.getId() + ",";
                    names += vo.getCnName() + ",";
                    if (vo.getPostId() == 6 || vo.getPostId() == 7) {
                        feedIsVisi = View.VISIBLE;
                        feedIsCheck = true;
                    }
                }

                // names is empty only when nothing is selected; ids is then "" as well, which
                // clears reformUsers.
                if (AbStrUtil.isEmpty(names)) reformUser.setText("");
                else {
                    ids = ids.substring(0, ids.length() - 1);
                    names = names.substring(0, names.length() - 1);
                    reformUser.setText(names);
                }
                feedDepartlay.setVisibility(feedIsVisi);
                btnFeedback.setChecked(feedIsCheck);
                problemDataXhVo.setReformUsers(ids);
            }

            @Override
            public void onItemClick(int position) {
                // A row is added to selList before its flag flips, so the list and the checked
                // flags stay in step.
                if (!reformList.get(position).isChecked()) { //选中状态加入  用于接口数据传递
                    selList.add(reformList.get(position));
                } else
                    selList.remove(reformList.get(position));

                reformList.get(position).setChecked(!reformList.get(position).isChecked());
            }

            @Override
            public void onReleset() {

            }

            @Override
            public void onAllBoolean(boolean isAll) {

            }
        });
        dialog.setCanceledOnTouchOutside(true);

        ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(getActivity());
        manager.setScrollEnabled(false);

        // The adapter gets the editable flag from isEndle and the multi-type flag from isMore.
        // Both are computed once, here.
        adapter = new AnswerAdapter(getActivity(), this, isEndle(), isMore(), false);
        lvAnswer.setLayoutManager(manager);
        lvAnswer.setAdapter(adapter);
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps()))
            adapter.setDataSource(problemDataXhVo.getProblemMaps());


        //根据后台返回的整改人设置反馈部门负责人开关
        if (!ListUtils.isEmpty(problemDataXhVo.getReformList())) {
            for (ReformVo vo : problemDataXhVo.getReformList()) {
                if (vo.getPostId() == 6 || vo.getPostId() == 7) {
                    feedDepartlay.setVisibility(View.VISIBLE);
                    btnFeedback.setChecked(problemDataXhVo.getIsDirectorConfirm() == 1);
                    break;
                }
            }
        } else feedDepartlay.setVisibility(View.GONE);
        // 本地编辑状态
        if (problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1) {
            bottmView.setVisibility(View.VISIBLE);
            llReformUser.setOnClickListener(this);

            imgReformdate.setVisibility(View.VISIBLE);
            imgUser.setVisibility(View.VISIBLE);
            reformerdate.setOnClickListener(this);
            btnStaging.setText("修改");
            //获取整改人列表
            problemSeverUtils.getReformUser(problemDataXhVo.getWardId(), this, GET_DETAIL_BY_ID);
        } else btnFeedback.setEnabled(false);


    }

    /**
     * Shows the signature only if one is stored. A missing confirm time falls back to the current
     * time, and a missing confirmer name falls back to the stored login "name".
     */
    private void setPerple() {
        if (!AbStrUtil.isEmpty(problemDataXhVo.getDeptCmfirmSignature())) {
            signLookView.setVisibility(View.VISIBLE);
            String time = AbStrUtil.isEmpty(problemDataXhVo.getProblemConfirmTime()) ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())) : problemDataXhVo.getProblemConfirmTime();
            signLookView.setData(getActivity(), this, AbStrUtil.isEmpty(problemDataXhVo.getProblemConfirmUserName())
                    ? tools.getValue("name") : problemDataXhVo.getProblemConfirmUserName(), time, problemDataXhVo.getDeptCmfirmSignature());
        }
    }

    /**
     * addAttachment turns the media into the stored form. The result is appended to the current
     * problem's list, which must be non-null; onSelect ensures this for the selectType path.
     */
    public void addAttachments(LocalMedia data, String videoId) {
        LocalMedia localMedia = addAttachment(data, videoId);
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps()))
            problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList().add(localMedia);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the type picker, "s_data" replaces all chosen types. The current problem
        // takes "one_data" when it is present, otherwise the whole selection.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data
                    .getExtras();
            sJobListVos = (List<JobListVo>) bundle.getSerializable("s_data");
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
                ProblemMapsVo vo = problemDataXhVo.getProblemMaps().get(curPosition);
                if (bundle.getSerializable("one_data") != null)
                    vo.setAnswerTypeList((List<JobListVo>) bundle.getSerializable("one_data"));
                else
                    vo.setAnswerTypeList(sJobListVos);
                adapter.setDataSource(problemDataXhVo.getProblemMaps());
                setFullScroll();
            }

        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            ProblemMapsVo mapsVo = (ProblemMapsVo) data.getExtras().getSerializable("info");
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
                problemDataXhVo.getProblemMaps().set(curPosition, mapsVo);
                adapter.setDataSource(problemDataXhVo.getProblemMaps());
                setFullScroll();
            }
        }
        else if (requestCode == SIGN&&data!=null&&data.hasExtra("imgUrl") && resultCode == Activity.RESULT_OK) {
            showprocessdialog();

            signView.setVisibility(View.VISIBLE);
            String img = data.getStringExtra("imgUrl");
            int isCheck = data.getIntExtra("isSynSignatureDefault", 0);
            problemDataXhVo.setIsSynSignatureDefault(isCheck);
            MainBizImpl.getInstance().CommonUpload(getActivity(), this, 386,  img);
        }
    }

    /**
     * 显示问题类型详情
     */
    public void showTypePop(List<JobListVo> listVos) {
        // The type-detail popup opens only for two or more types; a single type or an empty list
        // shows nothing.
        if (!ListUtils.isEmpty(listVos) && listVos.size() != 1) {
            QuestionTypeDetailsPop pop = new QuestionTypeDetailsPop(getActivity(), listVos);
            pop.show();
            pop.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Appends every problem's chosen types to sJobListVos. Untitled problems are numbered with a
     * counter that counts only untitled ones: with problems titled, untitled, untitled, the second
     * gets getStr(1) and the third getStr(2).
     */
    public void setsJobListVos() {
        int index = 1;
        for (ProblemMapsVo vo : problemDataXhVo.getProblemMaps()) {
            if (!ListUtils.isEmpty(vo.getAnswerTypeList())) {
                for (JobListVo jobListVo : vo.getAnswerTypeList()) {
                    sJobListVos.add(jobListVo);
                }
            }
            if (AbStrUtil.isEmpty(vo.getTitle())) {
                vo.setTitle("存在问题" + getStr(index));
                index++;
            }
        }

    }

    /**
     * True when the first problem already has more than one type, or when toolsShort is non-empty
     * and is neither "WS" nor "WHOHH". For example, toolsShort "WS" with one type gives false.
     */
    private boolean isMore() {
        return (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())
                && !ListUtils.isEmpty(problemDataXhVo.getProblemMaps().get(0).getAnswerTypeList())
                && problemDataXhVo.getProblemMaps().get(0).getAnswerTypeList().size() > 1) || ((!AbStrUtil.isEmpty(problemDataXhVo.getToolsShort())) && !problemDataXhVo.getToolsShort().equals("WS") && !problemDataXhVo.getToolsShort().equals("WHOHH"));
    }

    /**
     * The record is editable only when isEditor is exactly 1; null counts as not editable.
     */
    private boolean isEndle() {
        return problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1;
    }

    @Override
    public void onRequestSucesss(int caseId, JSONObject results) {
        super.onRequestSucesss(caseId, results);
        // The progress dialog closes for every reply before the branch runs.
        dismissdialog();
        switch (caseId) {
            case GET_DETAIL_BY_ID:
                // Replaces the candidates and pre-checks the ones whose ids appear in reformUsers.
                // For example, "3,8" checks reformers 3 and 8 and adds them to selList.
                reformList = GsonUtils.getList(results.optJSONArray("data").toString(), ReformVo.class);
//                判断是否含有已选择数据
                if (!AbStrUtil.isEmpty(problemDataXhVo.getReformUsers())) {
                    String[] ss = problemDataXhVo.getReformUsers().split(",");
                    for (String s : ss) {
                        for (ReformVo vo : reformList) {
                            if (vo.getId() == AbStrUtil.getNotNullInt(s)) {
                                vo.setChecked(true);
                                selList.add(vo);
                            }
                        }
                    }
                }
                break;
            case ADD_PDCA_FLOW:

                // A submit in edit mode closes the screen. A first submit instead moves the state
                // to 202, which the 201 check in initData no longer treats as editable. It then
                // hides the actions, shows the signature and notifies "to_next".
                if (problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1) {
                    ToastUtil.showMessage("修改成功");
                    getActivity().finish();
                } else {
                    problemDataXhVo.setSuperSubState("202");
                    bottmView.setVisibility(View.GONE);
                    setPerple();
                    //跳转下一步
                    EventManager.getInstance().notify("", "to_next");
                }
                break;
            // The uploaded fileId becomes the confirm signature. It also becomes the default
            // signature only when the sync flag is 1; otherwise the default is cleared.
            case 386: //图片上传成功后回显
                JSONObject object = results.optJSONObject("data");
                signView.setVisibility(View.VISIBLE);
                String img = object.optString("fileId");

                signView.setIvSign(getActivity(), img);
                if (problemDataXhVo.getIsSynSignatureDefault() == 1)
                    problemDataXhVo.setUserDefaultSignature(img);
                else problemDataXhVo.setUserDefaultSignature("");
                problemDataXhVo.setDeptCmfirmSignature(img);

                break;
            // Caches the type catalog so later problemType calls open the picker without another
            // request.
            case HospitalServer.QUESTION_TYPE_XH:
                jobListVos = GsonUtils.getList(results.optJSONArray("data").toString(), JobListVo.class);
                showQuestionTypePop(sJobListVos, jobListVos, isMore());
                break;
        }
    }

    @Override
    protected void onChooseSuc(String TAG, String event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When the button is not "修改", superState2 is 1 and there is no signature yet, the
            // user must sign first. The method returns, so the user has to press again once the
            // signature has uploaded.
            case R.id.btn_staging:
                //需要签名且尚未签名时先去签名
                if (!btnStaging.getText().toString().equals("修改") && settingsBean.getSuperState2() == 1
                        && AbStrUtil.isEmpty(problemDataXhVo.getDeptCmfirmSignature())) {
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    if (problemDataXhVo.getIsSynSignatureDefault() != null)
                        intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                    startActivityForResult(intent, SIGN);
                    return;
                }

                // The feedback choice counts only while its row is visible; otherwise 0 is sent.
                int feed = btnFeedback.isChecked() ? 1 : 0; //是否反馈给部门负责人
                final String date = reformerdate.getText().toString();

                // Nothing is changed or sent unless every problem has a type and a description.
                if (checkInfo(problemDataXhVo.getProblemMaps())) {
                    problemDataXhVo.setIsDirectorConfirm(feedDepartlay.getVisibility() == View.VISIBLE ? feed : 0);
                    problemDataXhVo.setReformDate(date);
                    // The first problem's custom content is copied to the top level, and only when
                    // there is a first problem and its content is non-empty.
                    if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps()) && !AbStrUtil.isEmpty(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent())) {
                        problemDataXhVo.setCustomProblemContent(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent());
                    }
                    problemDataXhVo.setIsConfirmProblem(1);
                    showprocessdialog();
                    // addPdcaFlow runs on a pool thread. Its reply comes back through
                    // onRequestSucesss with ADD_PDCA_FLOW, or through the failure callbacks.
                    ThreadPoolUtil.getInstant().execute(new Runnable() {
                        @Override
                        public void run() {
                            ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, DiscoverProblemsXhFragment.this, ADD_PDCA_FLOW);
                        }
                    });
                }
                break;
            case R.id.iv_wenhao:
                ToastUtil.showMessage("单元整改完成后，需要科室负责人或护理单元负责人确认", 3000);
                break;
            // Opens the multi-select reformer dialog with the current reformList, which stays
            // empty until the reformer request has replied. Exceptions are only logged.
            case R.id.ll_reform_user:
                try {

                    dialog.show();
                    dialog.refesh(reformList);
                    dialog.setMuti(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A chosen date is accepted only if it is not earlier than now, compared in
            // "yyyy-MM-dd HH:mm" format, so a time one minute ago is rejected.
            case R.id.reformerdate:
                DyUtils.showDatePicDialog(getActivity(), new DyUtils.DatePickerListener() {
                    @Override
                    public void returnStr(String datestr) {
                        //整改日期不能早于当前时间
                        if (DateUtil.compareDate(datestr, TaskUtils.getLoacalDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm") >= 0)
                            reformerdate.setText(datestr);
                        else ToastUtils.showToast(getActivity(), "不能选择当前日期之前的日期!");
                    }
                }, true);
            default:
                break;
        }
    }

    /**
     * Stops at the first problem with no type or no description and names it by title in the
     * toast. An empty list passes.
     */
    public boolean checkInfo(List<ProblemMapsVo> mapsVos) {
        for (ProblemMapsVo vo : mapsVos) {
            if (ListUtils.isEmpty(vo.getAnswerTypeList())) {
                ToastUtils.showToast(getActivity(), "请选择" + vo.getTitle() + "中问题类别！");
                return false;
            }
            if (AbStrUtil.isEmpty(vo.getExistProblem())) {
                ToastUtils.showToast(getActivity(), "请填写" + vo.getTitle() + "中问题描述！");
                return false;
            }

        }
        return true;
    }

    /**
     * 音频录制的结果
     */
    @Override
    public void dataRecording(String path, long time) {
        // Recordings go to the record's top-level attachment list, not to the current problem.
        LocalMedia localMedia = recordingData(path, time);
        problemDataXhVo.getAnswerAttachmentList().add(localMedia);
    }

    @Override
    public void onAnswerData(ProblemMapsVo mapsVo, int position) {
        curPosition = position;
        if (ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
            ToastUtils.showToast(getActivity(), "请先选择问题类别！");
            return;
        }
        Intent intent = new Intent(getActivity(), DDBProblemActivity.class);
        mapsVo.setWardId(problemDataXhVo.getWardId());
        intent.putExtra("problem_maps_vo", mapsVo);
        startActivityForResult(intent, 0);
    }

    @Override
    public void problemType(ProblemMapsVo mapsVo, int position, boolean isMore, boolean isArtis) {
        // In edit mode a single-type problem remembers its first type as curJobVo. The picker then
        // opens from the cached catalog, or the catalog is fetched first. In read mode only the
        // details popup shows.
        curPosition = position;
        if (problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1) {
            if (!isMore && !ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
                curJobVo = mapsVo.getAnswerTypeList().get(0);
            }

            if (jobListVos.size() > 0)
                showQuestionTypePop(sJobListVos, jobListVos, isMore);
            else {
                showprocessdialog();
                HospitalServer.getQuestionTypeXHData(this);
            }

        } else {
            showTypePop(mapsVo.getAnswerTypeList());
        }

    }


    @Override
    public void onDelet(ProblemMapsVo mapsVo, int position) {
        // Removes the problem's first type from sJobListVos and the problem itself, then renames
        // every later problem by position. Deleting index 1 of four retitles the new items 1 and 2
        // with getStr(2) and getStr(3).
        deletDialog = new DeletDialog2(getActivity(), "确认删除存在问题？", new DeletDialog2.DeletInter() {
            @Override
            public void onDelet(int type) {
                deletDialog.dismiss();
                if (!ListUtils.isEmpty(mapsVo.getAnswerTypeList()))
                    sJobListVos.remove(mapsVo.getAnswerTypeList().get(0));
                adapter.notifyItemRemoved(position);
                problemDataXhVo.getProblemMaps().remove(position);
                for (int i = position; i < problemDataXhVo.getProblemMaps().size(); i++) {
                    problemDataXhVo.getProblemMaps().get(i).setTitle("存在问题" + getStr(i + 1));
                }
                adapter.setDataSource(problemDataXhVo.getProblemMaps(), position, 1);
            }
        });
        deletDialog.show();
    }

    @Override
    public void onAdapterDelet(int index, ProblemMapsVo mapsVo, int mediaIndex) {
        curPosition = index;
        if (!ListUtils.isEmpty(mapsVo.getAnswerAttachmentList())) {
            mapsVo.getAnswerAttachmentList().remove(mediaIndex);
            adapter.setDataSource(problemDataXhVo.getProblemMaps());
        }
    }

    @Override
    public void onAdapterAddPhoto(int index, ProblemMapsVo mapsVo, int mediaIndex) {
        // Setting curPosition first routes the picked photos to this problem.
        curPosition = index;
        addPhoto(mapsVo.getAnswerAttachmentList());
    }

    @Override
    public void onAdapterPerView(int index, ProblemMapsVo mapsVo, List<LocalMedia> localMediaList, int mediaIndex) {
        // Preview errors are logged only, so a bad media entry does not close the screen.
        try {
            perView(localMediaList, mediaIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the catalog, the current selection, the optional curJobVo and the "more" flag, with
     * "isAll" false. onActivityResult handles the result under SelectTypeActivity.REQUEST.
     */
    public void showQuestionTypePop(List<JobListVo> selectList, List<JobListVo> jobListVos, boolean isMore) {
        Intent intent = new Intent(getActivity(), SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) jobListVos);
        bundle.putSerializable("s_data", (Serializable) selectList);
        if (curJobVo != null)
            bundle.putSerializable("curJobVo", curJobVo);
        bundle.putBoolean("more", isMore);
        bundle.putBoolean("isAll", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);


    }


    @Override
    public int getLayoutId() {
        return R.layout.discover_problems_xh_fragment;
    }
}
