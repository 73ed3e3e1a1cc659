/*
 * Opens the 直播 channel of the home tab through Hosts.homeChannel, waits for three header streams
 * and taps them in turn. The fm1 stream must play with the fl_gb disc shown and the bar chart
 * animating. The tv1 stream plays with the disc gone, and the third header only shows a toast.
 */
package com.briravio.lxApp.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.view.BarChartView;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The live channel: its header streams play in the player, radio ones with the turning disc. */
@RunWith(RobolectricTestRunner.class)
public class TVLiveFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void chosenStreamPlaysInThePlayer() {
        TVLiveFragment fragment = Hosts.homeChannel("直播");
        View root = Hosts.layout(fragment.getView());
        RecyclerView header = root.findViewById(R.id.recyclerView);
        ServerRule.await(() -> header.getAdapter().getItemCount() == 3);
        // Laying out again after the adapter fills gives the header its three child views to
        // click.
        Hosts.layout(root);
        MyJzvd player = root.findViewById(R.id.video_player);
        View disc = root.findViewById(R.id.fl_gb);

        // Child 1 is the fm1 stream, so it must be the current play with fl_gb visible and the
        // chart started.
        header.getChildAt(1).performClick();
        assertEquals(rule.server.url() + "files/home/fm1.m3u8", player.jzDataSource.getCurrentUrl());
        assertTrue(player.isCurrentPlay());
        assertEquals(View.VISIBLE, disc.getVisibility());
        assertTrue(((BarChartView) root.findViewById(R.id.myRealMapView)).getIsStartAnimtor());

        // Switching to tv1 hides the disc again, so the disc's visibility follows the chosen
        // stream rather than staying on.
        header.getChildAt(0).performClick();
        assertEquals(rule.server.url() + "files/home/tv1.m3u8", player.jzDataSource.getCurrentUrl());
        assertEquals(View.GONE, disc.getVisibility());

        // The third header has no stream address, so only the toast is checked; the player's
        // source is not read after it.
        header.getChildAt(2).performClick();
        assertEquals("直播地址为空", ShadowToast.getTextOfLatestToast());
    }
}
