/*
 * Opens RMActivity with the intent that ColumnRow.open builds for the 融媒中心 column, then waits for
 * its ViewPager adapter. The five tabs are the child fragments of the fragment in fl_content. Each
 * tab's list loads from the stub server asynchronously, so the list helper polls the adapter count
 * and then lays the list out. A radio row starts RadioDetailsActivity, which the test builds from
 * the captured intent to check the title and stream URL. In the third tab a nested article row
 * starts WebviewActivity.
 */
package com.briravio.lxApp.ui.rmedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.activity.RMActivity;
import com.briravio.lxApp.ui.home.fragment.ColumnRow;
import com.briravio.lxApp.ui.rmedia.activity.RadioDetailsActivity;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The media centre of the home list: its five tabs with the papers listed; a radio programme plays
 * in its page, a WeChat article opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RmediaFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The list of the tab's fragment, laid out once it holds count rows. */
    private static RecyclerView list(Fragment tab, int count) {
        // Waits for both an adapter and the exact row count, because the adapter is set before or
        // while the server data arrives.
        RecyclerView rv = tab.getView().findViewById(R.id.rv_data);
        ServerRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // Hosts.layout returns the laid-out list, so getChildAt can reach the rows.
        return Hosts.layout(rv);
    }

    @Test
    public void radioPlaysInItsPageAndWeChatArticlesOpen() {
        RMActivity activity = Robolectric.buildActivity(RMActivity.class,
                ColumnRow.open(rule.server.url(), "融媒中心", RMActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ServerRule.await(() -> pager.getAdapter() != null);
        // Index 4 is the fifth and last tab.
        assertEquals("短视频", pager.getAdapter().getPageTitle(4).toString());
        // Reads the tabs from the child fragment manager of the fragment in fl_content, not from
        // the activity's own fragments.
        List<Fragment> tabs = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content)
                .getChildFragmentManager().getFragments();
        assertEquals(5, tabs.size());

        RecyclerView radios = list(tabs.get(0), 3);
        radios.getChildAt(0).performClick();
        // Robolectric records the start instead of launching it, so the test builds
        // RadioDetailsActivity itself from the captured intent.
        Intent radio = shadowOf(activity).getNextStartedActivity();
        RadioDetailsActivity detail = Robolectric.buildActivity(RadioDetailsActivity.class, radio).setup().get();
        assertEquals("早间新闻", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        MyJzvd player = detail.findViewById(R.id.video_player);
        // The player's data source must be the server's stream.m3u8 URL.
        assertEquals(rule.server.url() + "files/columns/stream.m3u8", player.jzDataSource.getCurrentUrl());

        // Each page is selected before its list is awaited; tab 1 only needs to reach two rows.
        pager.setCurrentItem(1);
        list(tabs.get(1), 2);
        pager.setCurrentItem(2);
        RecyclerView pushes = list(tabs.get(2), 2);
        // Each push row holds its own rv_data list of articles, laid out separately so its rows
        // exist as children.
        RecyclerView articles = Hosts.layout((RecyclerView) pushes.getChildAt(0).findViewById(R.id.rv_data));
        // The second article, at index 1, is clicked and must open WebviewActivity titled 秋季农事提醒.
        assertEquals(2, articles.getChildCount());
        ((View) articles.getChildAt(1)).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("秋季农事提醒", page.getStringExtra("title"));
    }
}
