package com.briravio.lxApp.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The party-building web tab asks the server for its page, loads it, and steps back in it first. */
@RunWith(RobolectricTestRunner.class)
public class DJFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The first view of the type under v. */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loadsThePageTheServerNamesAndGoesBackInItFirst() {
        DJFragment tab = Hosts.show(new DJFragment());
        String page = rule.server.url() + "files/dangjian.html";
        ServerRule.await(() -> page.equals(tab.getUrl()));
        assertEquals(page, find(tab.getView(), WebView.class).getUrl());

        // the reader follows the page's link
        ShadowWebView shown = shadowOf(find(tab.getView(), android.webkit.WebView.class));
        shown.pushEntryToHistory(page);
        shown.pushEntryToHistory(rule.server.url() + "files/dangjian-news.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(tab.onFragmentKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shown.getGoBackInvocations());
        assertFalse(tab.onFragmentKeyDown(KeyEvent.KEYCODE_BACK, back));
    }
}
