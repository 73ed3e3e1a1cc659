/*
 * Opens TVLiveActivity with the intent ColumnRow.open builds for the server's address, waits for
 * both its lists, then checks three things. The first column row is as wide as its list. Clicking
 * the first channel loads that channel's stream into the player. Clicking the third column starts
 * TVColumnActivity with the column's page address as its extra.
 */
package com.briravio.lxApp.ui.tvLive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.fragment.ColumnRow;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The TV column of the home list: the live streams' header spans the grid, a channel plays in the
 * player, a column opens its programmes.
 */
@RunWith(RobolectricTestRunner.class)
public class TVLiveActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void channelPlaysAndColumnOpens() {
        TVLiveActivity activity = Robolectric.buildActivity(TVLiveActivity.class,
                ColumnRow.open(rule.server.url(), "看电视", TVLiveActivity.class)).setup().get();
        View root = activity.findViewById(android.R.id.content);
        RecyclerView channels = activity.findViewById(R.id.recyclerView);
        RecyclerView columns = activity.findViewById(R.id.rv_data);
        // Both counts are checked in one condition because the two lists fill from separate
        // answers, each handled on the main looper that await idles every 10 ms for at most 10 s.
        ServerRule.await(() -> channels.getAdapter().getItemCount() == 3 && columns.getAdapter().getItemCount() == 3);
        // Until they are measured and laid out, the RecyclerViews have no child views, and
        // getChildAt would return null.
        Hosts.layout(root);
        // The first row must take the whole width of its list rather than one cell of it.
        assertEquals(columns.getWidth(), columns.getChildAt(0).getWidth());

        channels.getChildAt(0).performClick();
        MyJzvd player = activity.findViewById(R.id.video_player);
        assertEquals(rule.server.url() + "files/home/tv1.m3u8", player.jzDataSource.getCurrentUrl());

        columns.getChildAt(2).performClick();
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVColumnActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(rule.server.url() + "app/index.php?id=xuexiyuandixm&cate=12", column.getStringExtra("intent_param"));
    }
}
