/*
 * Tests the community tab inside a bare AppCompatActivity against the stub server that ServerRule
 * starts: the small-video list with its player feed, and the short-video feed with its comment
 * screen. Activities the screens start are not launched by Robolectric, so each test pops the next
 * started Intent from the shadow and builds that activity itself with it. A like first sends a
 * visitor to login; after logIn, the count label and the server's like record are both checked.
 * ServerRule.await polls until network results have reached the views.
 */
package com.briravio.lxApp.ui.community.fragment;

import static com.briravio.lxApp.ui.community.CommunityTesting.logIn;
import static com.briravio.lxApp.ui.community.CommunityTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.activity.DYActivity;
import com.briravio.lxApp.ui.community.activity.DYCommentListActivity;
import com.briravio.lxApp.ui.community.activity.PlayVideoListActivity;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.rmedia.fragment.DouYinFragment;
import com.briravio.testing.ServerRule;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ContentApi;

/** Small videos and the short-video feed: list, play, like, comment. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    /**
     * Gives each test rule.server, the stub server whose seeded tables back every list and record
     * checked here.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private AppCompatActivity mHost;
    private CommunityFragment mCommunity;

    @Before
    public void setUp() {
        // commitNow attaches the fragment synchronously, so its views and fields exist before the
        // first click.
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mCommunity = new CommunityFragment();
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mCommunity).commitNow();
    }

    /** The row at this position of the list, once laid out. */
    private static View page(RecyclerView list, int position) {
        // Rows are bound only when the paused looper runs layout, so without this idle
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void smallVideosOpenTheirFeedWhereOneIsPlayedAndLiked() {
        mCommunity.rlSmallVideo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening small videos adds a second child fragment, and the test relies on it sitting at
        // index 1 of the child list.
        SmallVideoFragment videos = (SmallVideoFragment) mCommunity.getChildFragmentManager().getFragments().get(1);
        // Four is the number of small videos the stub server seeds.
        ServerRule.await(() -> videos.mRvData.getAdapter().getItemCount() == 4);
        page(videos.mRvData, 1).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call yields the next
        // start, or null if there is none.
        Intent feed = shadowOf(mHost).getNextStartedActivity();
        assertEquals(PlayVideoListActivity.class.getName(), feed.getComponent().getClassName());

        // Building with the captured intent gives the player the same extras the list handed on.
        PlayVideoListActivity player = Robolectric.buildActivity(PlayVideoListActivity.class, feed).setup().get();
        View first = page(player.findViewById(R.id.rv_list), 0);
        assertTrue(((NiceVideoPlayer) first.findViewById(R.id.video_player)).isPlaying());
        assertEquals("雪后的山路，大家出行注意安全", ((TextView) first.findViewById(R.id.tv_video_title)).getText().toString());
        first.findViewById(R.id.iv_xin_zan).performClick();
        // No user is logged in yet, so the like click must open login instead of calling the
        // server.
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        logIn(rule.server);
        first.findViewById(R.id.iv_xin_zan).performClick();
        // The like count goes from 0 to 1 only after the server answers, hence the wait before
        // reading the server record for video 5009 and user 1001.
        ServerRule.await(() -> "1".equals(((TextView) first.findViewById(R.id.tv_zan_num)).getText().toString()));
        assertTrue(ContentApi.liked(rule.server, "5009", "1001"));

        first.findViewById(R.id.iv_comment).performClick();
        Intent comments = shadowOf(player).getNextStartedActivity();
        assertEquals(DYCommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen is keyed by the video id carried in "intent_param".
        assertEquals("5009", comments.getStringExtra("intent_param"));
    }

    @Test
    public void shortVideoFeedListsLikesAndTakesComments() {
        mCommunity.rlDy.performClick();
        Intent open = shadowOf(mHost).getNextStartedActivity();
        assertEquals(DYActivity.class.getName(), open.getComponent().getClassName());
        DYActivity dy = Robolectric.buildActivity(DYActivity.class, open).setup().get();
        DouYinFragment feed = (DouYinFragment) dy.getSupportFragmentManager().getFragments().get(0);
        ServerRule.await(() -> feed.mRvData.getAdapter().getItemCount() == 4);
        View first = page(feed.mRvData, 0);
        // Row 0 must show the title of the first of the four seeded feed entries.
        assertEquals("县城早市的烟火气", ((TextView) first.findViewById(R.id.tv_video_title)).getText().toString());

        logIn(rule.server);
        first.findViewById(R.id.iv_xin_zan).performClick();
        ServerRule.await(() -> "1".equals(((TextView) first.findViewById(R.id.tv_zan_num)).getText().toString()));
        assertTrue(ContentApi.liked(rule.server, "7001", "1001"));

        first.findViewById(R.id.iv_comment).performClick();
        Intent comments = shadowOf(dy).getNextStartedActivity();
        DYCommentListActivity list = Robolectric.buildActivity(DYCommentListActivity.class, comments).setup().get();
        // Before any comment exists, the comment list shows its empty-state text.
        ServerRule.await(() -> withText(list.getWindow().getDecorView(), "暂无数据").isShown());
        list.findViewById(R.id.ll_comment_edit).performClick();
        // Idling lets the input dialog opened by the click appear, so getLatestDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input)).setText("清晨的烟火气");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs).performClick();
        ServerRule.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new screen built from the same intent loads from the server again, which proves the
        // sent comment was stored.
        DYCommentListActivity again = Robolectric.buildActivity(DYCommentListActivity.class, comments).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_data);
        ServerRule.await(() -> shown.getAdapter().getItemCount() == 1);
    }
}
