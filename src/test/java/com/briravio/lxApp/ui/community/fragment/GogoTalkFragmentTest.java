/*
 * Tests the reports tab by adding the BLFragment container to a bare host and taking its first
 * child, a GogoTalkFragment. Its list holds a topics header at position 0, followed by the
 * reports. setUp waits for the first page before each test. The tests cover rendering and paging,
 * the picture viewer and video player, a topic's own list, like, comment, reply and share behind
 * the login gate, and the publish button. Reads of rule.server tables confirm that each action
 * reached the stub server.
 */
package com.briravio.lxApp.ui.community.fragment;

import static com.briravio.lxApp.ui.community.CommunityTesting.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.ui.community.activity.BaoLiaoListActivity;
import com.briravio.lxApp.ui.community.activity.PlayVideoActivity;
import com.briravio.lxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.lxApp.ui.community.activity.UploadPaiKeActivity;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.testing.ServerRule;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.ContentApi;

/** The reports tab as the main screen hosts it: topics, reports, paging, their pictures and video. */
@RunWith(RobolectricTestRunner.class)
public class GogoTalkFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private AppCompatActivity mHost;
    private GogoTalkFragment mTalk;

    @Before
    public void setUp() {
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BLFragment tab = new BLFragment();
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // This relies on the container having added its child by the time commitNow returns.
        mTalk = (GogoTalkFragment) tab.getChildFragmentManager().getFragments().get(0);
        // Eleven rows are the topics header plus a first page of ten reports.
        ServerRule.await(() -> mTalk.mRvData.getAdapter().getItemCount() == 11);
    }

    /** The row of the report at this place of the list (after the topics header). */
    private View row(int report) {
        // Rows off screen have no view holder, so the list scrolls there first. The +1 skips the
        // header: row(11) reads adapter position 12.
        mTalk.mRvData.scrollToPosition(report + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return mTalk.mRvData.findViewHolderForAdapterPosition(report + 1).itemView;
    }

    @Test
    public void reportsShowNewestFirstAndPageOn() {
        // The header row holds its own nested list of topics.
        RecyclerView topics = mTalk.mRvData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_topic);
        assertEquals(4, topics.getAdapter().getItemCount());
        View newest = row(0);
        assertEquals("停水通知：明天上午东城区部分小区停水", ((TextView) newest.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("路边观察员", ((TextView) newest.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("东城区", ((TextView) newest.findViewById(R.id.tv_address)).getText().toString());

        // Loading more appends two reports, giving 13 rows, so row(11) is the first report of the
        // second page.
        mTalk.mRefreshLayout.autoLoadMore();
        ServerRule.await(() -> mTalk.mRvData.getAdapter().getItemCount() == 13);
        assertEquals("县城东路口红绿灯坏了，早高峰车辆排起长队",
                ((TextView) row(11).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void picturesOpenTheViewerAndAVideoItsPlayer() {
        // both rows first: the shared-element start of either screen holds the list's layout
        View video = row(3).findViewById(R.id.rl_video);
        GridView pictures = row(1).findViewById(R.id.gv_imgs);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getAdapter().getCount());
        // This clicks the second picture (position 1, id 1), and the viewer must receive that
        // index as "intent_param".
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(mHost).getNextStartedActivity();
        assertEquals(ShowBigImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("intent_param", -1));

        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        Intent player = shadowOf(mHost).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        // The video address handed to the player is absolute, the server base plus the seeded
        // path.
        assertEquals(rule.server.url() + "files/video/sample.mp4", player.getStringExtra("intent_param"));
        PlayVideoActivity playing = Robolectric.buildActivity(PlayVideoActivity.class, player).setup().get();
        assertTrue(((NiceVideoPlayer) playing.findViewById(R.id.video_player)).isPlaying());
    }

    @Test
    public void aTopicOpensItsOwnReports() {
        RecyclerView topics = mTalk.mRvData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_topic);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(mHost).getNextStartedActivity();
        assertEquals(BaoLiaoListActivity.class.getName(), open.getComponent().getClassName());
        // The first topic's name goes on as INTENT_PARAM1.
        assertEquals("交通出行", open.getStringExtra(Constant.INTENT_PARAM1));

        BaoLiaoListActivity list = Robolectric.buildActivity(BaoLiaoListActivity.class, open).setup().get();
        // The activity may not have added its fragment yet, so emptiness is checked before the
        // cast. Three is the number of reports under this topic.
        ServerRule.await(() -> !list.getSupportFragmentManager().getFragments().isEmpty()
                && ((GogoTalkFragment) list.getSupportFragmentManager().getFragments().get(0)).mRvData.getAdapter().getItemCount() == 3);
        RecyclerView reports = ((GogoTalkFragment) list.getSupportFragmentManager().getFragments().get(0)).mRvData;
        // This list has no header row, so adapter position 0 is the topic's first report after
        // layout runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("学校门口上下学时段拥堵，建议增派交警", ((TextView) reports.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void likeCommentReplyAndShare() {
        // Rebinding can replace row views, so row(0) is looked up again for every action instead
        // of being kept.
        row(0).findViewById(R.id.ll_zan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mHost).getNextStartedActivity().getComponent().getClassName());

        logIn(rule.server);
        row(0).findViewById(R.id.ll_zan).performClick();
        // The wait needs both the server's like record and the liker names in the row; polling
        // each alone could pass before the view has rebound.
        ServerRule.await(() -> ContentApi.liked(rule.server, "5012", "1001")
                && ((TextView) row(0).findViewById(R.id.tvd_zan_list)).getText().toString().equals("县城读者"));
        assertTrue(row(0).findViewById(R.id.tvd_zan).isSelected());

        row(0).findViewById(R.id.ll_comment).performClick();
        send("雨后路滑");
        ServerRule.await(() -> comments("5012").size() == 1);
        // Comments show in the row only after a reload, as the name and the text joined by a
        // full-width colon.
        mTalk.refresh();
        ServerRule.await(() -> ((ListView) row(0).findViewById(R.id.lv_comment)).getCount() == 1);
        ListView comments = row(0).findViewById(R.id.lv_comment);
        assertEquals("县城读者：雨后路滑", ((TextView) comments.getAdapter().getView(0, null, comments)).getText().toString());

        // Clicking a comment opens a reply box. The reply stored next must have a pid equal to the
        // first comment's id.
        comments.performItemClick(null, 0, 0);
        send("已经清扫了");
        ServerRule.await(() -> comments("5012").size() == 2);
        assertEquals(comments("5012").get(0).get("id"), comments("5012").get(1).get("pid"));

        row(0).findViewById(R.id.ll_share).performClick();
        // The third entry of the share list starts a chooser whose EXTRA_INTENT wraps the send
        // intent carrying the text.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        Intent share = shadowOf(mHost).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(rule.server.url() + "files/share/report.html?id=5012"));
    }

    @Test
    public void publishingAsksForLogin() {
        // The publish button is gated the same way: login first, then the upload screen.
        mTalk.fab.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mHost).getNextStartedActivity().getComponent().getClassName());
        logIn(rule.server);
        mTalk.fab.performClick();
        assertEquals(UploadPaiKeActivity.class.getName(), shadowOf(mHost).getNextStartedActivity().getComponent().getClassName());
    }

    /** The comments the server holds on the report. */
    private List<Map<String, Object>> comments(String tid) {
        // Filters the whole comments table by report id and keeps the stored order, so get(0) is
        // the earliest comment.
        return rule.server.table("comments").stream().filter(c -> tid.equals(c.get("tid"))).collect(Collectors.toList());
    }

    /** Types the text into the comment box that is open and sends it. */
    private void send(String text) {
        // Idling first lets the dialog opened by the preceding click show, so getLatestDialog
        // returns it rather than an older one.
        shadowOf(Looper.getMainLooper()).idle();
        View box = ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
        ((TextView) box).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs).performClick();
    }
}
