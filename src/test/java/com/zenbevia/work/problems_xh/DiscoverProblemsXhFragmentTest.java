/*
 * Tests the problem-record fragment inside ProblemProgressXHAcivity, built from a ProblemDataXhVo
 * decoded from the RECORD template, against a local backend whose files and store are checked
 * afterwards. Each test sets the signed-in user's id, name, post or wards in the shared Tools
 * store, then drives the fragment. The flows cover signing through SignActivity, saving to the
 * pdcaRecords store, picking reformers and types, and editing a description through
 * DDBProblemActivity. Child screens are built with Robolectric from the captured intents, and
 * their real results are passed back with receiveResult.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.zenbevia.TestSupport;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.dialog.QuestionTypeDetailsPop;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.checklist.DDBProblemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverProblemsXhFragmentTest {
    /**
     * The first %s inserts extra fields and must end with a comma. The second %s is the first
     * problem's existProblem value, or further JSON that closes that problem and opens more.
     */
    private static final String RECORD = "{'id':7,'wardId':5,'wardName':'内科一病区','deptName':'内科','cnName':'张督导','postName':'感控专职','toolsType':1,"
            + "'superSubState':'201','reformUsers':'21','reformerName':'王敏','reformDate':'2030-01-10 12:00',%s"
            + "'problemMaps':[{'title':'存在问题一','answerTypeList':[{'id':1,'name':'手卫生'},{'id':2,'name':'环境清洁'}],'existProblem':%s,'answerAttachmentList':[]}]}";
    BackendServer backend;
    Tools tools = MyAppliaction.getTools();

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        // User 21 is the reformer named in RECORD, which gives this user the editing bottom bar on
        // a record in state 201.
        tools.putValue("user_id", "21");
        tools.putValue("name", "王敏");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private DiscoverProblemsXhFragment start(String extra, String problem) {
        return start(TaskUtils.gson.fromJson(String.format(RECORD, extra, problem), ProblemDataXhVo.class));
    }

    private DiscoverProblemsXhFragment start(ProblemDataXhVo vo) {
        ProblemProgressXHAcivity activity = Robolectric.buildActivity(ProblemProgressXHAcivity.class, new Intent().putExtra("data", vo)).setup().get();
        // The fragment appears in fl_progress only after setup, so the looper is drained until it
        // can be found.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_progress) != null);
        return (DiscoverProblemsXhFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_progress);
    }

    private static View view(DiscoverProblemsXhFragment f, int id) {
        // Draining first lets posted UI updates finish before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return f.getActivity().findViewById(id);
    }

    private static ShadowActivity.IntentForResult next(DiscoverProblemsXhFragment f) {
        return shadowOf(f.getActivity()).getNextStartedActivityForResult();
    }

    @Test
    public void reformerSignsAndConfirmsTheRecord() {
        // An empty extra plus a filled description gives a record waiting for user 21 to confirm
        // it.
        DiscoverProblemsXhFragment f = start("", "'未按规定洗手'");
        assertEquals(View.VISIBLE, view(f, R.id.bottm_view).getVisibility());
        // With no signature yet, the staging button opens SignActivity for a result instead of
        // saving.
        view(f, R.id.btn_staging).performClick();
        ShadowActivity.IntentForResult toSign = next(f);
        assertEquals(SignActivity.class.getName(), toSign.intent.getComponent().getClassName());

        SignActivity sign = Robolectric.buildActivity(SignActivity.class, toSign.intent).setup().get();
        // Confirming an empty pad shows a toast and keeps the screen open.
        sign.findViewById(R.id.btn_sure).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        View pad = sign.padView;
        // A down event followed by a move event draws a stroke so the pad is no longer empty.
        // cb_default also asks for the signature to become the user's default.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 80, 40, 0));
        sign.findViewById(R.id.cb_default).performClick();
        sign.findViewById(R.id.btn_sure).performClick();
        Intent signed = shadowOf(sign).getResultIntent();
        assertTrue(new File(signed.getStringExtra("imgUrl")).length() > 0);
        // The signed image is uploaded. The file id the backend returns fills both the confirm and
        // the default signature, and the backend keeps the file under that id.
        shadowOf(f.getActivity()).receiveResult(toSign.intent, Activity.RESULT_OK, signed);
        TestSupport.waitFor(() -> f.problemDataXhVo.getDeptCmfirmSignature() != null);
        String fileId = f.problemDataXhVo.getDeptCmfirmSignature();
        assertTrue(backend.files.containsKey(Integer.valueOf(fileId)));
        assertEquals(fileId, f.problemDataXhVo.getUserDefaultSignature());
        assertTrue(view(f, R.id.signView).isShown());

        // With a signature present, this press saves. The state moves from 201 to 202, the bottom
        // bar and signing area hide, and the read-only view shows the signer's name.
        view(f, R.id.btn_staging).performClick();
        TestSupport.waitFor(() -> view(f, R.id.bottm_view).getVisibility() == View.GONE);
        assertEquals("202", f.problemDataXhVo.getSuperSubState());
        assertEquals(View.VISIBLE, view(f, R.id.signlook_view_discover).getVisibility());
        assertFalse(view(f, R.id.signView).isShown());
        assertEquals("王敏", ((TextView) view(f, R.id.tv_sign_name)).getText().toString());
        String saved = backend.store.getAsJsonArray("pdcaRecords").get(0).toString();
        assertTrue(saved.contains("\"isConfirmProblem\":1") && saved.contains("\"deptCmfirmSignature\":\"" + fileId + "\""));
        assertTrue(saved.contains("\"superSubState\":\"202\""));

        // The signature thumbnail opens the picture preview, which must decode the backend's image
        // into a bitmap.
        view(f, R.id.iv_sign_look).performClick();
        Activity preview = Robolectric.buildActivity(PictureExternalPreviewActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
        ViewGroup shown = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.waitFor(() -> ((BitmapDrawable) ((ImageView) shown.getChildAt(1)).getDrawable()).getBitmap() != null);
    }

    @Test
    public void editRightsFollowTheWardWhenNoReformerIsNamedAndTheDefaultSignatureIsUsed() {
        // With no reformer named, post 4 plus ward 5 in wardIds gives edit rights. The stored
        // default signature 88 is then applied and marked with isSynSignatureDefault 1.
        tools.putValue("user_id", "30");
        tools.putValue("postid", "4");
        tools.putValue("wardIds", "3,5");
        DiscoverProblemsXhFragment f = start("'reformUsers':'','userDefaultSignature':'88',", "'x'");
        assertEquals(View.VISIBLE, view(f, R.id.bottm_view).getVisibility());
        assertTrue(view(f, R.id.signView).isShown());
        assertEquals("88", f.problemDataXhVo.getDeptCmfirmSignature());
        assertEquals(1, (int) f.problemDataXhVo.getIsSynSignatureDefault());

        // Post 1 with the same wards gets no bottom bar.
        tools.putValue("postid", "1");
        DiscoverProblemsXhFragment supervisor = start("'reformUsers':'',", "'x'");
        assertEquals(View.GONE, view(supervisor, R.id.bottm_view).getVisibility());
    }

    @Test
    public void readOnlyUserSeesTheSignatureAndTheTypesPopUp() {
        // State 202 with a stored signature shows the confirmer and time read-only.
        DiscoverProblemsXhFragment f = start("'superSubState':'202','deptCmfirmSignature':'9','problemConfirmUserName':'李强','problemConfirmTime':'2030-01-01 08:00',", "'x'");
        assertEquals(View.GONE, view(f, R.id.bottm_view).getVisibility());
        assertEquals("李强", ((TextView) view(f, R.id.tv_sign_name)).getText().toString());
        assertEquals("2030-01-01 08:00", ((TextView) view(f, R.id.tv_sign_time)).getText().toString());
        // The type row opens the types pop-up even for a read-only user.
        TestSupport.click(view(f, R.id.ll_problem_type));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuestionTypeDetailsPop);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aProblemWithoutDescriptionIsNotSavedAndARecordWithoutProblemsIs() {
        // An empty description blocks saving with a toast naming the problem's title, and nothing
        // reaches the store.
        DiscoverProblemsXhFragment f = start("'deptCmfirmSignature':'9',", "''");
        view(f, R.id.btn_staging).performClick();
        assertEquals("请填写存在问题一中问题描述！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.getAsJsonArray("pdcaRecords").size());

        // The same record with no problems at all has nothing to check and is saved.
        f.problemDataXhVo.getProblemMaps().clear();
        DiscoverProblemsXhFragment none = start(f.problemDataXhVo);
        view(none, R.id.btn_staging).performClick();
        TestSupport.waitFor(() -> backend.store.getAsJsonArray("pdcaRecords").size() == 1);
    }

    @Test
    public void editorPicksReformersTypesAndDescriptionThenSavesAndCloses() {
        // isEditor 1 labels the button 修改. The second argument closes problem one and adds problem
        // two with type 1 and description y.
        DiscoverProblemsXhFragment f = start("'isEditor':1,", "'x','answerAttachmentList':[]},{'title':'存在问题二','answerTypeList':[{'id':1,'name':'手卫生'}],'existProblem':'y'");
        assertEquals("修改", ((TextView) view(f, R.id.btn_staging)).getText().toString());
        // Three candidate reformers load, with user 21 already checked.
        TestSupport.waitFor(() -> f.reformList.size() == 3);
        assertTrue(f.reformList.get(0).isChecked());
        // Checking row 1 in the dialog adds reformer 22, and the names and ids are joined with
        // commas in list order.
        view(f, R.id.ll_reform_user).performClick();
        ((android.widget.ListView) f.dialog.findViewById(R.id.lv_dialog)).performItemClick(null, 1, 1);
        f.dialog.findViewById(R.id.btn_list_confirm).performClick();
        assertEquals("王敏,李强", ((TextView) view(f, R.id.reformUser)).getText().toString());
        assertEquals("21,22", f.problemDataXhVo.getReformUsers());
        assertEquals(View.VISIBLE, view(f, R.id.feed_departlay).getVisibility());

        // Problem two's type row opens SelectTypeActivity with all 4 types. Picking row 3 leaves
        // problem two with 4 types while problem one keeps its 2.
        TestSupport.click(((ViewGroup) view(f, R.id.lv_answer)).getChildAt(1).findViewById(R.id.ll_problem_type));
        TestSupport.waitFor(() -> shadowOf(f.getActivity()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toType = next(f);
        assertEquals(4, ((List<?>) toType.intent.getSerializableExtra("data")).size());
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, toType.intent).setup().get();
        ((android.widget.ListView) select.findViewById(R.id.lv_type)).performItemClick(null, 3, 3);
        select.findViewById(R.id.btn_type_sure).performClick();
        shadowOf(f.getActivity()).receiveResult(toType.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(2, f.problemDataXhVo.getProblemMaps().get(0).getAnswerTypeList().size());
        assertEquals(4, f.problemDataXhVo.getProblemMaps().get(1).getAnswerTypeList().size());

        // The first tv_answer belongs to problem one, and the text typed in DDBProblemActivity
        // replaces its description x.
        TestSupport.click(view(f, R.id.tv_answer));
        ShadowActivity.IntentForResult toAnswer = next(f);
        DDBProblemActivity answer = Robolectric.buildActivity(DDBProblemActivity.class, toAnswer.intent).setup().get();
        ((TextView) answer.findViewById(R.id.et_problem)).setText("治疗车未消毒");
        answer.findViewById(R.id.btn_problem_save).performClick();
        shadowOf(f.getActivity()).receiveResult(toAnswer.intent, Activity.RESULT_OK, shadowOf(answer).getResultIntent());
        assertEquals("治疗车未消毒", f.problemDataXhVo.getProblemMaps().get(0).getExistProblem());

        // As editor, saving finishes the activity with the 修改成功 toast and stores the new
        // description.
        view(f, R.id.btn_staging).performClick();
        TestSupport.waitFor(() -> f.getActivity().isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.getAsJsonArray("pdcaRecords").get(0).toString().contains("治疗车未消毒"));
    }
}
