/*
 * Checks the colophon detail screen, which takes a title and a viersionExplain extra. HTML text is
 * wrapped in a page and loaded straight into the WebView, while an id is fetched from the local
 * backend and loaded once it arrives. An unknown id or an unreachable backend ends in a toast, and
 * without the extra only the title is set.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbevia.TestSupport;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColophonDetilsActivityTest {

    private ColophonDetilsActivity start(String title, String explain) {
        Intent intent = new Intent().putExtra("title", title);
        // When explain is null the extra is left out entirely, so the screen sees it as missing.
        if (explain != null) intent.putExtra("viersionExplain", explain);
        return Robolectric.buildActivity(ColophonDetilsActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(ColophonDetilsActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    private static String title(ColophonDetilsActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString();
    }

    @Test
    public void showsInlineHtmlOrFetchesThePageById() {
        String html = "<p>版本说明：本次更新修复了督导检查表的若干问题，并优化了问题记录、附件与签名的上传速度，新增了单元与督导人员的搜索。</p>";
        ColophonDetilsActivity inline = start("版本说明", html);
        assertEquals("版本说明", title(inline));
        // Inline HTML is loaded during setup, so its data can be read from the shadow without
        // waiting.
        String page = web(inline).getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<html><head>") && page.contains(html) && page.endsWith("</body></html>"));

        // The backend runs only for the fetched cases and is stopped in finally, so it stops even
        // when an assertion fails.
        BackendServer backend = TestSupport.startBackend();
        try {
            ColophonDetilsActivity fetched = start("推荐学习", "7");
            TestSupport.waitFor(() -> web(fetched).getLastLoadDataWithBaseURL() != null);
            assertTrue(web(fetched).getLastLoadDataWithBaseURL().data.contains("<h2>手卫生指南</h2>"));

            // An id the backend has no page for produces the 内容不存在 toast instead of a load.
            start("推荐学习", "404");
            TestSupport.waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withoutTheBackendToastsTheNetworkAndWithoutContentShowsOnlyTheTitle() {
        // No backend runs in this test, so the request fails and the screen shows the network
        // toast.
        start("推荐学习", "7");
        TestSupport.waitFor(() -> "亲,您的网络不顺畅哦!".equals(ShadowToast.getTextOfLatestToast()));

        ColophonDetilsActivity empty = start("关于", null);
        assertEquals("关于", title(empty));
        // With no explain extra, nothing is loaded into the WebView at all.
        assertNull(web(empty).getLastLoadDataWithBaseURL());
    }
}
