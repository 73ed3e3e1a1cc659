/*
 * Checks the live column's three seeded events, clicking each row and reading what it starts. The
 * live event opens its page in WebviewActivity, the replay passes a stream address, and the coming
 * one starts nothing and only shows a toast.
 */
package com.briravio.lxApp.ui.home.activity;

import static com.briravio.lxApp.ui.home.activity.EducationTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.fragment.ColumnRow;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The live area of the home list: a live event opens its page, a past one its replay, a coming one
 * only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void liveEventsOpenTheirPages() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class,
                ColumnRow.open(rule.server.url(), "直播专区", LiveActivity.class)).setup().get();
        // This reuses EducationTest.rows so all three rows are bound and laid out tall.
        RecyclerView rv = rows(activity.findViewById(R.id.rv_data), 3);
        // The rows are taken before any click; the clicks start no screen here, so the views stay
        // attached.
        View replay = rv.getChildAt(1);
        View coming = rv.getChildAt(2);

        rv.getChildAt(0).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(rule.server.url() + "files/columns/page.html", live.getStringExtra("url"));
        replay.performClick();
        // Only the replay intent's "url" extra is checked, and it must be the stream address.
        assertEquals(rule.server.url() + "files/columns/stream.m3u8",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        coming.performClick();
        // Nothing is started for the coming event, so the next started activity is null and a
        // toast is the only response.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("直播筹划中", ShadowToast.getTextOfLatestToast());
    }
}
