/*
 * Reaches YQWebActivity the way a reader does, by tapping its column through ColumnRow.open. It
 * then checks that the screen keeps the column title and loads the column's page from the rule's
 * server.
 */
package com.briravio.lxApp.ui.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.fragment.ColumnRow;
import com.briravio.testing.ServerRule;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The epidemic column of the home list opens its page under its title. */
@RunWith(RobolectricTestRunner.class)
public class YQWebActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void showsThePageOfTheColumn() {
        String url = rule.server.url() + "files/home/yiqing.html";
        YQWebActivity activity = Robolectric.buildActivity(YQWebActivity.class,
                ColumnRow.open(rule.server.url(), "疫情防控", YQWebActivity.class)).setup().get();

        assertEquals("疫情防控", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // web_view is the com.tencent.smtt.sdk.WebView class, so getUrl is read through that type
        // rather than android.webkit.WebView.
        assertEquals(url, ((WebView) activity.findViewById(R.id.web_view)).getUrl());
    }
}
