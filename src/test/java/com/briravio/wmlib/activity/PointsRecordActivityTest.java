/*
 * Drives the points history screen in Robolectric against the stub server. One test pages the
 * logged-in member's records until the list reports its end. The other makes the server treat the
 * log-in as lapsed and expects the screen to close and open the log-in screen.
 */
package com.briravio.wmlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.UserApi;

/** The member's points history, newest first, a page at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsRecordActivityTest {
    /**
     * Each test gets its own stub server from the rule, and both logIn and UserApi.find act on
     * that instance.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        PartyTesting.setUp();
    }

    @Test
    public void historyPagesToItsEnd() {
        PartyTesting.logIn(rule.server, "2001");
        PointsRecordActivity activity = Robolectric.setupActivity(PointsRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The first page holds 10 rows. Waiting on the adapter count lets the server's answer
        // arrive before any row view is read.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        // Position 0 is the newest record. Its value is shown with a sign, +31, in the colour
        // asserted below.
        TextView value = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_point_value);
        assertEquals("+31", value.getText().toString());
        assertEquals(Color.parseColor("#4DB94F"), value.getCurrentTextColor());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // Loading more adds the last 2 rows of the seeded history, giving 12.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 12);
        // This third load finds nothing left. The test expects the end-of-list toast straight
        // away, without awaiting, and the count still at 12.
        refresh.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aLapsedLogInGoesToTheLogInScreen() {
        PartyTesting.logIn(rule.server, "2001");
        // Marking the member offline on the server makes the screen's first call meet a lapsed
        // log-in.
        UserApi.find(rule.server, "user_id", "2001").put("online", false);
        PointsRecordActivity activity = Robolectric.setupActivity(PointsRecordActivity.class);
        // The activity finishes itself once the lapsed log-in is reported, and the next activity
        // it started must be the log-in screen.
        ServerRule.await(activity::isFinishing);
        assertEquals(PartyLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
