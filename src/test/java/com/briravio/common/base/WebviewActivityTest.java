/*
 * Robolectric tests that start WebviewActivity from an intent carrying the extras "title", "url"
 * and "shareType", where the page address is built on the ServerRule server. The open helper
 * builds every activity under test. The tests check four things: the web view loads the given
 * address, the top bar shows the title, shareType 1 puts a share entry in the right area whose
 * click opens a dialog, and shareType -1 hides that area. With some history present, the back
 * arrow steps the web view back once rather than closing the screen.
 */
package com.briravio.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravio.common.R;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** WebviewActivity opens the page of its extras under its title, with a share button when asked. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds the intent against the application context and takes the activity through setup(), so
     * it has been created, started and resumed before any assertion runs. shareType 1 shows the
     * share entry and -1 hides it.
     */
    private WebviewActivity open(int shareType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("title", "县情简介")
                .putExtra("url", rule.server.url() + "page.html")
                .putExtra("shareType", shareType);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void opensThePageWithItsTitleAndShareButton() {
        WebviewActivity activity = open(1);

        // The loaded address must equal the one put in the "url" extra, read back from the
        // activity's mAgentWebX5 field.
        assertEquals(rule.server.url() + "page.html", activity.mAgentWebX5.get().getUrl());
        assertEquals("县情简介", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout right = activity.findViewById(R.id.ll_right);
        // The share entry is the first child of ll_right, and its label sits in a child with id
        // text1.
        TextView share = right.getChildAt(0).findViewById(R.id.text1);
        assertEquals("分享", share.getText().toString());

        share.performClick();
        // A non-null latest dialog shows that tapping share opened one.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTopBarBackGoesOnePageBack() {
        WebviewActivity activity = open(-1);
        ShadowWebView web = shadowOf((WebView) activity.mAgentWebX5.get().getView());
        // Pushes three entries, so page3 is current and there are two pages to go back to.
        for (String page : new String[]{"page.html", "page2.html", "page3.html"}) {
            web.pushEntryToHistory(rule.server.url() + page);
        }

        activity.findViewById(R.id.iv_left).performClick();
        // Exactly one goBack call, and the activity still running, show that the arrow went back
        // inside the web view.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noShareButtonWithoutShareType() {
        WebviewActivity activity = open(-1);

        assertEquals(View.GONE, activity.findViewById(R.id.ll_right).getVisibility());
        // Without the share entry no dialog may have been opened during start-up either.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
