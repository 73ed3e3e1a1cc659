package com.briravio.lxApp.ui.home.activity;

import static com.briravio.lxApp.ui.home.activity.EducationTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tourism column's lists: routes, live rooms and a room's stream. */
@RunWith(RobolectricTestRunner.class)
public class TourismTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private Intent list(String id, String title) {
        return new Intent().putExtra("intent_param", rule.server.url() + "app/index.php?id=" + id)
                .putExtra(Constant.INTENT_PARAM1, title);
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void routesListTheirCourses() {
        ScenicRouteActivity activity = Robolectric.buildActivity(ScenicRouteActivity.class,
                list("jingquluxian", "景区路线")).setup().get();
        RecyclerView rv = rows(activity.mRvData, 2);
        assertEquals("山水两日游", text(rv, 1, R.id.tv_title));
        assertEquals("云岭—茶园—温泉", text(rv, 1, R.id.tv_describe));
    }

    @Test
    public void anOpenLiveRoomPlaysItsStreamAClosedOneSaysSo() {
        ScenicLiveBroadcastActivity activity = Robolectric.buildActivity(ScenicLiveBroadcastActivity.class,
                list("jingquzhibo", "景区直播")).setup().get();
        RecyclerView rv = rows(activity.mRvData, 2);
        assertEquals("直播中", text(rv, 0, R.id.tv_broadcast_type));
        assertEquals("直播暂停", text(rv, 1, R.id.tv_broadcast_type));

        rv.getChildAt(1).performClick();
        assertEquals("直播已关闭", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(0).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, room).setup().get();
        assertEquals("古镇广场实况", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        MyJzvd player = detail.findViewById(R.id.video_player);
        assertEquals(rule.server.url() + "files/columns/stream.m3u8", player.jzDataSource.getCurrentUrl());
    }
}
