/*
 * Shared base for the two problem-record fragments. Subclasses supply the layout, the record and
 * the view setup, while this class builds the root view, runs the attachment flow and forwards
 * dialog helpers to the host activity. addPhoto's dialog reports the chosen way to onSelect, and
 * selectType opens the gallery or the recorder. Its results come back through AddImgFiles with the
 * tag given to selectType. addAttachment and recordingData stamp files with their category, and
 * getIndexOf finds the first file of a category.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.gk.RecordDialog;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.VideoBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题记录两个页面的基类：附件（照片、视频、录音）的添加、预览与上传，提示框与进度框
 */
public abstract class ProblemBaseXhFragment extends Fragment implements RequestInterface {
    /** 附件类别：照片、录音、视频 */
    public static final String IMAGE = "1", VOICE = "2", VIDEO = "3";
    /**
     * Marks the gallery's reply in onActivityResult; results with any other request code are
     * ignored there.
     */
    private static final int CHOOSE_REQUEST = 188;
    protected Tools tools;
    protected ProblemSeverXhUtils problemSeverUtils = ProblemSeverXhUtils.getInstace();
    protected TakePhotoDialog takePhotoDialog;
    protected BottomMenuDialog mBottomMenuDialog;
    protected FristDialog fristDialog;
    protected PopupWindow popupWindow;
    /**
     * In multi mode the gallery may fill the list up to ImagWithAddAdapter.MAX; otherwise each
     * pick takes one file.
     */
    protected boolean isMuti;
    private View rootView;
    /**
     * Holds the tag of the latest selectType call, because the gallery result arrives later in
     * onActivityResult without a tag; a newer call overwrites it.
     */
    private String selectTag;
    protected Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has left its activity are dropped, so
            // onRecieveMessage only runs while getActivity() is non-null.
            if (getActivity() != null) onRecieveMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set here before findView can work; inflating with attachToRoot false
        // leaves attaching the view to the fragment manager.
        rootView = inflater.inflate(getLayoutId(), container, false);
        tools = MyAppliaction.getTools();
        // A new dialog is made for each view, and its choice is handed to the subclass's onSelect.
        takePhotoDialog = new TakePhotoDialog(getActivity(), this::onSelect);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls run once the view exists, so findView inside them can reach rootView.
        getProblemDataXhVo();
        initView();
    }

    public abstract void initView();

    public abstract int getLayoutId();

    public abstract ProblemDataXhVo getProblemDataXhVo();

    public abstract String getFragmentName();

    protected abstract void onChooseSuc(String type, String value);

    /** 附件方式选定后（takePhotoDialog 的选择） */
    public abstract void onSelect(int type);

    protected void lazyLoad() {
    }

    public void onRecieveMessage(Message msg) {
    }

    /** 选中的照片、视频或录音，tag 是 selectType 时给的 */
    public void AddImgFiles(List<LocalMedia> list, String tag) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Valid only after onCreateView. The cast is unchecked, so a wrong target type fails with
        // ClassCastException where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    public void showprocessdialog() {
        // Does nothing when the host is not a BaseFragmentActivity, or when the fragment is
        // detached, since getActivity() is then null and fails the instanceof test.
        if (getActivity() instanceof BaseFragmentActivity) ((BaseFragmentActivity) getActivity()).showprocessdialog();
    }

    public void dismissdialog() {
        if (getActivity() instanceof BaseFragmentActivity) ((BaseFragmentActivity) getActivity()).dismissdialog();
    }

    /** 中文序号：1 -> 一，12 -> 十二，25 -> 二十五 */
    public String getStr(int n) {
        // Expects n from 0 to 99. Below 10 it gives one digit. Otherwise the tens digit is written
        // only when above 1, then 十, then the units digit only when it is not 0: 10 gives 十, 20
        // gives 二十, 30 gives 三十.
        String d = "零一二三四五六七八九";
        if (n < 10) return "" + d.charAt(n);
        return (n / 10 > 1 ? "" + d.charAt(n / 10) : "") + "十" + (n % 10 > 0 ? "" + d.charAt(n % 10) : "");
    }

    public void addPhoto(List<LocalMedia> list) {
        // Only opens the dialog; the chosen way comes back through onSelect.
        takePhotoDialog.show();
    }

    /** type 0 照片、1 视频从相册选，2 录音；结果交给 AddImgFiles(list, tag) */
    public void selectType(int type, String tag, List<LocalMedia> list, RecordDialog.VoiceRecordingLenter lenter) {
        selectTag = tag;
        // Recording: the dialog's path and length become one VOICE item, which goes to AddImgFiles
        // with this call's tag; lenter then gets the same path and time.
        if (type == 2) {
            new RecordDialog(getActivity(), (path, time) -> {
                List<LocalMedia> voice = new ArrayList<>();
                voice.add(recordingData(path, time));
                AddImgFiles(voice, tag);
                lenter.dataRecording(path, time);
            }).show();
        } else {
            // Gallery: type 1 picks videos and any other value picks images. In multi mode the cap
            // is what is left of MAX, for example MAX minus 3 when list already holds three files;
            // otherwise the cap is 1.
            PictureSelector.create(this).openGallery(type == 1 ? PictureSelector.TYPE_VIDEO : PictureSelector.TYPE_IMAGE)
                    .maxSelectNum(isMuti ? ImagWithAddAdapter.MAX - list.size() : 1).forResult(CHOOSE_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks add nothing. Accepted picks go to AddImgFiles under the last stored tag.
        if (requestCode == CHOOSE_REQUEST && resultCode == Activity.RESULT_OK)
            AddImgFiles(PictureSelector.obtainMultipleResult(data), selectTag);
    }

    public void perView(List<LocalMedia> list, int position) {
        // Opens a full-screen preview of list, starting at position.
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, list);
    }

    /** 选中的文件成为附件；有 videoId 的是已上传的视频 */
    public LocalMedia addAttachment(LocalMedia media, String videoId) {
        // Changes and returns the same object. A videoId marks an uploaded video. Without one, an
        // existing type such as VOICE is kept, and only a file with no type becomes IMAGE.
        if (videoId != null) {
            media.setMediaId(videoId);
            media.setPictureType(VIDEO);
        } else if (media.getPictureType() == null) media.setPictureType(IMAGE);
        return media;
    }

    public LocalMedia recordingData(String path, long time) {
        return new LocalMedia(path, time, VOICE);
    }

    /** 第一个该类别附件的位置，没有时为 -1 */
    public int getIndexOf(List<LocalMedia> list, String type) {
        for (int i = 0; i < list.size(); i++) {
            // type.equals means a file with no category never matches; type itself must not be
            // null.
            if (type.equals(list.get(i).getPictureType())) return i;
        }
        return -1;
    }

    /** 在池线程里同步上传视频，失败时抛出 */
    public void pushVideoData(VideoBean videoBean, VODSVideoUploadClient client) throws Exception {
        // Blocks until the client returns. The address, auth and video id taken from videoBean are
        // the three values that getToken's reply carries.
        client.upload(videoBean.getVideoPath(), videoBean.getUploadAddress(), videoBean.getUploadAuth(), videoBean.getVideoId());
    }

    /** 首次作答的气泡提示，只提示一次 */
    public void showBubblesDialog(Context context, View anchor) {
        // The bubble is built in code: white text on the top colour, with padding, shown just
        // below anchor.
        TextView tip = new TextView(context);
        tip.setText("点击“作答”填写问题描述");
        tip.setTextColor(0xffffffff);
        tip.setBackgroundResource(R.color.top_color);
        tip.setPadding(24, 16, 24, 16);
        popupWindow = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        // This method shows the bubble every time it is called; the show-once rule depends on
        // callers reading problem_detail, which is set true here.
        tools.putValue("problem_detail", true);
    }

    public void showFirstDialog(String title, String content, String left, String right, FristDialog.ButtomClick click) {
        // Each call replaces fristDialog, so the field holds the dialog shown last.
        fristDialog = new FristDialog(getActivity(), title, content, left, right, click);
        fristDialog.show();
    }

    /**
     * Only the success callback has an empty default here; subclasses must supply the error and
     * failure callbacks.
     */
    @Override
    public void onRequestSucesss(int code, JSONObject result) {
    }

}
