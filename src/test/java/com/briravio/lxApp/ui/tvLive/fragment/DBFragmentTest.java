/*
 * Picks the home tab's channel with the given title through Hosts.homeChannel, waits for its two
 * column rows and clicks the second. The intent recorded by that click starts TVColumnActivity.
 * That screen's single programme row must show the expected title, and clicking it must start
 * TvDetailsActivity with a NewsBean whose id is 1201.
 */
package com.briravio.lxApp.ui.tvLive.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.lxApp.ui.tvLive.activity.TVColumnActivity;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The on-demand channel: a column opens its programme list, a programme its video page. */
@RunWith(RobolectricTestRunner.class)
public class DBFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void columnOpensItsProgrammes() {
        DBFragment fragment = Hosts.homeChannel("点播");
        // The fragment's list field is read directly, so this test relies on mRvData being
        // reachable from this package.
        RecyclerView columns = fragment.mRvData;
        ServerRule.await(() -> columns.getAdapter().getItemCount() == 2);
        Hosts.layout(fragment.getView());
        columns.getChildAt(1).performClick();

        // getNextStartedActivity only returns the intent the click recorded; nothing is started,
        // so the column screen is built below from that same intent.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(TVColumnActivity.class.getName(), intent.getComponent().getClassName());
        TVColumnActivity column = Robolectric.buildActivity(TVColumnActivity.class, intent).setup().get();
        RecyclerView programmes = column.findViewById(R.id.rv_data);
        // The programme list loads through its own request after setup, which needs a second await
        // before any row exists.
        ServerRule.await(() -> programmes.getAdapter().getItemCount() == 1);
        // Laying out the decor view gives the list its child rows; without it getChildAt(0) would
        // be null.
        Hosts.layout(column.getWindow().getDecorView());
        assertEquals("乡村大舞台 第一期", ((TextView) programmes.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        programmes.getChildAt(0).performClick();

        Intent video = shadowOf(column).getNextStartedActivity();
        assertEquals(TvDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1201", ((NewsBean) video.getSerializableExtra("intent_param")).getNewsId());
    }
}
