/*
 * Shows DJFragment in a host, waits until its getUrl names the page on the rule's server, and
 * checks that the WebView loaded that page. Two entries are then pushed into Robolectric's
 * ShadowWebView history to act as a followed link. Two back presses follow: the first must step
 * back in the page and return true, and the second must return false.
 */
package com.briravio.lxApp.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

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

    @Test
    public void loadsThePageTheServerNamesAndGoesBackInItFirst() {
        DJFragment tab = Hosts.show(new DJFragment());
        String page = rule.server.url() + "files/dangjian.html";
        ServerRule.await(() -> page.equals(tab.getUrl()));
        assertEquals(page, Hosts.find(tab.getView(), WebView.class).getUrl());

        // the reader follows the page's link
        ShadowWebView shown = shadowOf(Hosts.find(tab.getView(), android.webkit.WebView.class));
        shown.pushEntryToHistory(page);
        shown.pushEntryToHistory(rule.server.url() + "files/dangjian-news.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two history entries, the first back press is handled by the page, returns true and
        // records one goBack.
        assertTrue(tab.onFragmentKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shown.getGoBackInvocations());
        // After that step back nothing is left to go back to, so the press is not consumed.
        assertFalse(tab.onFragmentKeyDown(KeyEvent.KEYCODE_BACK, back));
    }
}
