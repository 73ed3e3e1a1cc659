/*
 * Opens the 政务, 疫情 and 动态 channels of the home tab by title and checks that each shows its own
 * page under files/home on the rule's server.
 */
package com.briravio.lxApp.ui.home.fragment;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravio.lxApp.R;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web, epidemic and weibo channels show the page at their channel's address. */
@RunWith(RobolectricTestRunner.class)
public class WebChannelsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private String shownUrl(String channel) {
        // The URL is read from child 0 of fl_web, so each channel's web view must be that
        // container's first child.
        ViewGroup web = Hosts.<Fragment>homeChannel(channel).getView().findViewById(R.id.fl_web);
        return ((WebView) web.getChildAt(0)).getUrl();
    }

    @Test
    public void channelsShowTheirPages() {
        String page = rule.server.url() + "files/home/";
        assertEquals(page + "zhengwu.html", shownUrl("政务"));
        assertEquals(page + "yiqing.html", shownUrl("疫情"));
        assertEquals(page + "weibo.html", shownUrl("动态"));
    }
}
