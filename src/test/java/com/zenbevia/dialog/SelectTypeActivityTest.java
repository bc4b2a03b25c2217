/*
 * Drives the type picker with the full list of types, the types already chosen across problems
 * (s_data) and the current problem's type, in single-selection mode. It checks three things: a
 * type used by another problem is disabled; tapping another row and confirming replaces the
 * current type in s_data; and one_data returns only the new choice.
 */
package com.zenbevia.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.vo.JobListVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectTypeActivityTest {

    /**
     * The fixtures use single-quoted JSON, which Gson's lenient reader accepts. The list
     * comparisons in the assertions rely on JobListVo's equals.
     */
    private static ArrayList<JobListVo> types(String json) {
        return TaskUtils.gson.fromJson(json, new TypeToken<ArrayList<JobListVo>>() {}.getType());
    }

    @Test
    public void singleTypeSkipsTypesOfOtherProblemsAndSwapsTheCurrentOne() {
        ArrayList<JobListVo> all = types("[{'id':1,'name':'手卫生'},{'id':2,'name':'环境清洁'},{'id':3,'name':'医疗废物'}]");
        Intent intent = new Intent().putExtra("data", all).putExtra("s_data", types("[{'id':1},{'id':2}]"))
                .putExtra("curJobVo", all.get(1)).putExtra("more", false).putExtra("isAll", false);
        SelectTypeActivity activity = Robolectric.buildActivity(SelectTypeActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_type);
        // Row 0 is type 1, which s_data holds for another problem (type 2 is the current one), so
        // it cannot be picked.
        assertFalse(list.getAdapter().isEnabled(0));
        // Row 2 is type 3. With more=false it replaces the current type 2, giving s_data [1,3] and
        // one_data [3].
        list.performItemClick(null, 2, 2);
        activity.findViewById(R.id.btn_type_sure).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(types("[{'id':1},{'id':3}]"), result.getSerializableExtra("s_data"));
        assertEquals(types("[{'id':3}]"), (List<?>) result.getSerializableExtra("one_data"));
    }
}
