/*
 * Drives ProblemDetailActivity and its ProblemDetailFragment under Robolectric, with a
 * BackendServer for each test, through adding, describing, deleting, staging and submitting
 * problems and attaching files. Each test first calls start, which builds a ProblemDataXhVo from
 * RECORD, launches the activity with it and waits for the reformer list to load. The helpers
 * answer and started then consume the next screen the fragment launched, so that launch must come
 * first; answer also runs that screen and returns its result. Outcomes are read from views,
 * fragment fields, toasts and the backend's stored pdcaRecords.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.TestSupport;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.checklist.DDBProblemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProblemDetailFragmentTest {
    /**
     * Formatted with the ward id, the toolsType and an extra string placed just before the closing
     * brace, so any extra must start with a comma; start(9, 2, "") gives ward 9, toolsType 2 and
     * no problems.
     */
    private static final String RECORD = "{'wardId':%d,'wardName':'内科一病区','deptName':'内科','cnName':'张督导','postName':'感控专职','toolsType':%d,'toolsShort':'WS'%s}";
    /**
     * Gives the record one problem that already has both a type and a description, the two things
     * an empty record is refused for.
     */
    private static final String DONE = ",'problemMaps':[{'answerTypeList':[{'id':1,'name':'手卫生'}],'existProblem':'未按规定洗手'}]";
    BackendServer backend;
    /**
     * Both are replaced on every start call, so later helper calls act on the latest screen only.
     */
    ProblemDetailActivity activity;
    ProblemDetailFragment f;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        MyAppliaction.getTools().putValue("problem_detail", true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void start(int wardId, int toolsType, String extra) {
        ProblemDataXhVo vo = TaskUtils.gson.fromJson(String.format(RECORD, wardId, toolsType, extra), ProblemDataXhVo.class);
        activity = Robolectric.buildActivity(ProblemDetailActivity.class, new Intent().putExtra("data", vo)).setup().get();
        f = (ProblemDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_problem_detail);
        // Ward 5 should load three reformers and any other ward none, so start(9, …) waits for an
        // empty list.
        TestSupport.waitFor(() -> f.reformList.size() == (wardId == 5 ? 3 : 0));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Idles first so pending adapter changes are laid out; index counts the RecyclerView's
     * children as currently shown.
     */
    private View row(int index, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) view(R.id.lv_answer)).getChildAt(index).findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** AnswerAdapter lets a row click through only 500 ms after the last one. */
    private static void clickMenu(String name) {
        // Searches only the most recent dialog and clicks every entry whose text equals name, or
        // none if nothing matches, then idles so work the click posted runs.
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text(menu.getChildAt(i)).equals(name)) menu.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the screen the fragment opened for a result and hands its result back. */
    private <T extends Activity> T answer(Class<T> screen, java.util.function.Consumer<T> use) {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), opened.intent.getComponent().getClassName());
        T s = Robolectric.buildActivity(screen, opened.intent).setup().get();
        use.accept(s);
        shadowOf(activity).receiveResult(opened.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return s;
    }

    private Intent started() {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * JsonArray.get throws when nothing was saved, so tests that expect no save check the array
     * size instead.
     */
    private JsonObject saved() {
        return backend.store.getAsJsonArray("pdcaRecords").get(0).getAsJsonObject();
    }

    @Test
    public void recordsAProblemAndOpensItsProgress() throws Exception {
        start(5, 2, "");
        view(R.id.itv_basic_open).performClick();
        assertEquals(View.VISIBLE, view(R.id.recyclerview_upload_attachments).getVisibility());
        assertEquals("存在问题一", text(row(0, R.id.tv_title)));

        TestSupport.click(row(0, R.id.ll_problem_type));
        answer(SelectTypeActivity.class, s -> {
            ListView types = s.findViewById(R.id.lv_type);
            assertEquals(4, types.getAdapter().getCount());
            // Picks the second of the four types; SelectTypeActivity's confirm returns it as the
            // row's type label.
            types.performItemClick(null, 1, 1);
            s.findViewById(R.id.btn_type_sure).performClick();
        });
        assertEquals("环境清洁", text(row(0, R.id.tv_problem_type)));
        TestSupport.click(row(0, R.id.tv_answer));
        answer(DDBProblemActivity.class, s -> {
            ((TextView) s.findViewById(R.id.et_problem)).setText("床头柜未清洁");
            s.findViewById(R.id.btn_problem_save).performClick();
        });
        assertEquals("床头柜未清洁", text(row(0, R.id.tv_exist_problem)));

        // The dialog lists the three reformers that start waited for; choosing position 1 and
        // confirming fills the reformer field.
        TestSupport.click(view(R.id.ll_rectification_people));
        Dialog reformers = ShadowDialog.getLatestDialog();
        ListView list = reformers.findViewById(R.id.lv_dialog);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        reformers.findViewById(R.id.btn_list_confirm).performClick();
        assertEquals("李强", text(view(R.id.reformUser)));
        assertEquals(View.VISIBLE, view(R.id.feed_departlay).getVisibility());

        // Submitting saves the record, opens the progress screen with it (the same id) and
        // finishes the detail screen.
        TestSupport.click(view(R.id.btn_next));
        Intent progress = started();
        assertEquals(ProblemProgressXHAcivity.class.getName(), progress.getComponent().getClassName());
        int id = ((ProblemDataXhVo) progress.getSerializableExtra("data")).getId();
        assertEquals(id, saved().get("id").getAsInt());
        assertEquals("22", saved().get("reformUsers").getAsString());
        assertEquals(1, saved().get("isDirectorConfirm").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addsUpToFourDeletesWithRenumberingAndChecksEachProblem() throws Exception {
        start(5, 2, "");
        // Three adds plus the starting problem make four, the count at which the add row turns
        // INVISIBLE.
        for (int i = 0; i < 3; i++) TestSupport.click(view(R.id.btn_add));
        assertEquals("存在问题四", text(row(3, R.id.tv_title)));
        assertEquals(View.INVISIBLE, view(R.id.ll_add).getVisibility());
        assertTrue(view(R.id.problems_scroll).getScrollY() > 0);
        // Kept before the delete, so the later tap hits a view that no longer belongs to the list
        // and opens nothing.
        View removed = row(1, R.id.tv_answer);
        TestSupport.click(row(1, R.id.tv_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        TestSupport.click(removed); // tapped before the list is laid out again: ignored
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        // Deleting the second of four renumbers the rest, so the last of three is titled problem
        // three and adding is allowed again.
        assertEquals(3, f.problemDataXhVo.getProblemMaps().size());
        assertEquals("存在问题三", text(row(2, R.id.tv_title)));
        assertEquals(View.VISIBLE, view(R.id.ll_add).getVisibility());

        // On an empty record, submitting stops at the first problem's missing type, while staging
        // only stops at its missing description; neither stores anything.
        TestSupport.click(view(R.id.btn_next));
        assertEquals("请选择存在问题一中问题类别！", ShadowToast.getTextOfLatestToast());
        TestSupport.click(view(R.id.btn_staging));
        clickMenu("仅暂存");
        assertEquals("请填写存在问题一中问题描述！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.getAsJsonArray("pdcaRecords").size());

        String before = text(view(R.id.reformerdate));
        view(R.id.reformerdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets a past date (months are zero-based); after idling, the time dialog it opens is
        // accepted, then the date is refused by toast and the field keeps its earlier text.
        date.updateDate(2020, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("不能选择当前日期之前的日期!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(view(R.id.reformerdate)));
    }

    @Test
    public void stagingSavesWithItsCodeAndGoesWhereItsAnswerSays() throws Exception {
        // Each staging choice is an entry in the menu dialog; sharing saves with share true and
        // opens WebMainActivity with a url ending in the saved id.
        start(5, 2, DONE);
        TestSupport.click(view(R.id.btn_staging));
        clickMenu("暂存，并分享给同事确认");
        Intent web = started();
        assertEquals(WebMainActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("entryTaskId=" + saved().get("id").getAsInt()));
        assertTrue(saved().get("share").getAsBoolean());

        // With toolsType 1, the consulting choice opens ConsultingDetailAcivity with a positive
        // id.
        start(5, 1, DONE);
        TestSupport.click(view(R.id.btn_staging));
        clickMenu("暂存，并咨询院感方案");
        Intent consulting = started();
        assertEquals(ConsultingDetailAcivity.class.getName(), consulting.getComponent().getClassName());
        assertTrue(consulting.getIntExtra("id", 0) > 0);

        start(5, 1, DONE);
        TestSupport.click(view(R.id.btn_staging));
        clickMenu("暂存，仅个人备忘");
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWardWithoutReformersAsksBeforeSubmitting() throws Exception {
        // Ward 9 has no reformers, so submitting first asks in a dialog and stores nothing until
        // that dialog is confirmed.
        start(9, 2, DONE);
        TestSupport.click(view(R.id.btn_next));
        assertEquals(0, backend.store.getAsJsonArray("pdcaRecords").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(ProblemProgressXHAcivity.class.getName(), started().getComponent().getClassName());
        assertEquals(0, saved().get("isTemporarySave").getAsInt());
    }

    @Test
    public void aSharedRecordOnlySubmitsAndAClosedOneHidesTheBar() throws Exception {
        // Set before start; with superSubState 102 only the relabelled staging button submits,
        // storing operId from this user_id.
        MyAppliaction.getTools().putValue("user_id", "31");
        start(5, 2, DONE + ",'superSubState':'102'");
        assertEquals(View.GONE, view(R.id.btn_next).getVisibility());
        assertEquals("提交", text(view(R.id.btn_staging)));
        TestSupport.click(view(R.id.btn_staging));
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(31, saved().get("operId").getAsInt());

        // user_id is still set from above; postid 1 with superSubState 103 hides the whole bottom
        // bar.
        MyAppliaction.getTools().putValue("postid", "1");
        start(5, 2, DONE + ",'superSubState':'103'");
        assertEquals(View.GONE, view(R.id.bottm_view).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attachmentsArePickedPreviewedDeletedUploadedAndRecorded() throws Exception {
        // NATIVE graphics mode gives Bitmap real pixels. The picker lists these files: a one-byte
        // a.jpg that is no real image, a real 4×4 PNG, and c.mp4 whose bytes are compared after
        // upload.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Files.write(new File(dcim, "a.jpg").toPath(), new byte[]{1});
        try (OutputStream out = new FileOutputStream(new File(dcim, "b.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] movie = {7, 8, 9};
        Files.write(new File(dcim, "c.mp4").toPath(), movie);
        start(5, 2, "");
        pick("照片", 0, 1);
        List<LocalMedia> files = f.problemDataXhVo.getProblemMaps().get(0).getAnswerAttachmentList();
        assertEquals(2, files.size());
        // Two files plus the trailing add cell that pick taps.
        assertEquals(3, ((ViewGroup) row(0, R.id.rv_attachment)).getChildCount());
        ((ViewGroup) row(0, R.id.rv_attachment)).getChildAt(1).performClick();
        // The preview at position 1 shows a bitmap 4 pixels wide; once cell 0 is deleted b.png
        // remains, so the previewed image was the real PNG.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", 0));
        ViewGroup shown = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(PictureExternalPreviewActivity.class, preview).setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, ((BitmapDrawable) ((ImageView) shown.getChildAt(1)).getDrawable()).getBitmap().getWidth());
        ((ViewGroup) row(0, R.id.rv_attachment)).getChildAt(0).findViewById(R.id.tv_img_delete).performClick();
        assertEquals("b.png", new File(files.get(0).getPath()).getName());

        // The video upload runs apart from the click, hence the wait; the server keeps the video
        // under videos by media id, with a fileId pointing at movie's bytes.
        pick("视频", 0);
        TestSupport.waitFor(() -> files.size() == 2);
        LocalMedia video = files.get(1);
        assertEquals(ProblemBaseXhFragment.VIDEO, video.getPictureType());
        JsonObject stored = backend.store.getAsJsonObject("videos").getAsJsonObject(video.getMediaId());
        assertArrayEquals(movie, backend.files.get(stored.get("fileId").getAsInt()));

        // With two files, cell 2 is the add cell; the recording dialog's second child, clicked
        // twice, appends a VOICE file.
        TestSupport.click(((ViewGroup) row(0, R.id.rv_attachment)).getChildAt(2));
        clickMenu("录音");
        ViewGroup record = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        record.getChildAt(1).performClick();
        record.getChildAt(1).performClick();
        assertEquals(ProblemBaseXhFragment.VOICE, files.get(2).getPictureType());

        // With the server down, another video pick ends in the failure toast and the list stays at
        // three.
        backend.stop();
        pick("视频", 0);
        TestSupport.waitFor(() -> "亲，您的视频上传失败了请重新上传！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, files.size());
    }

    /** Adds attachments to the first problem through the picker stand-in, ticking the given rows. */
    private void pick(String kind, int... rows) throws InterruptedException {
        // The grid's last child is the add cell; in PictureSelectorActivity the root's first child
        // is the ListView ticked by rows, and its second child confirms.
        ViewGroup cells = (ViewGroup) row(0, R.id.rv_attachment);
        TestSupport.click(cells.getChildAt(cells.getChildCount() - 1));
        clickMenu(kind);
        answer(PictureSelectorActivity.class, s -> {
            ViewGroup root = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
            for (int r : rows) ((ListView) root.getChildAt(0)).setItemChecked(r, true);
            root.getChildAt(1).performClick();
        });
    }
}
