/*
 * Tests TvDetailsActivity opened as a visitor for seeded video 6001. The row helper lays out the
 * recommended list and returns a row by position. The first test checks playback and the comment
 * count. It then clicks a recommended video other than 6001 and checks that it takes the page's
 * place. Its server hit count must rise by one, and the WeChat share goes through a chooser. The
 * second test checks that commenting sends a visitor to LoginActivity while the comment list opens
 * anyway. A member's blank text is refused, and a real text lands in the server's comments table.
 */
package com.briravio.lxApp.ui.rmedia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.testing.ServerRule;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.UserApi;

/** A video item plays, its recommended videos take its place, and its comments need a member. */
@RunWith(RobolectricTestRunner.class)
public class TvDetailsActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private Map<String, Object> seeded(String id) {
        // Returns the stub server's videos row whose id equals the given id, and fails the test
        // with an AssertionError if no row matches.
        for (Map<String, Object> v : rule.server.table("videos")) {
            if (id.equals(v.get("id"))) {
                return v;
            }
        }
        throw new AssertionError("no video " + id);
    }

    /** Opens the seeded video 6001 for a visitor, as a video row of a news list does. */
    private TvDetailsActivity open() {
        SpUtils.remove("user_info");
        String base = rule.server.url();
        // The cover, share page and video URLs are prefixed with the server's base URL, so every
        // request goes to the stub server.
        NewsBean bean = new NewsBean("6001", "县城新修的滨河步道开放", "1765000000", "县融媒体中心",
                base + "img/video6001.png", "", base + "files/share/video.html", base + "files/video/v6001.mp4", "");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TvDetailsActivity.actionStar(caller, bean);
        return Robolectric.buildActivity(TvDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's row at this position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // Forces a 1080 px wide layout, 4000 px tall, so findViewByPosition can return bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void playsTheItemThenARecommendedVideoInItsPlace() {
        TvDetailsActivity activity = open();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals(rule.server.url() + "files/video/v6001.mp4", player.getUrl());
        // Playback starts on open without any click.
        assertTrue(player.isPlaying());
        // The comment count loads asynchronously; 6001 has two comments.
        ServerRule.await(() -> "2".equals(text(activity.getWindow().getDecorView(), R.id.tv_comment_num)));

        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The recommended list holds four rows and may include the item itself.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 4);
        // Picks row 1 when row 0 is the open video (title 县城新修的滨河步道开放), otherwise row 0, so the
        // click always switches videos.
        int position = "县城新修的滨河步道开放".equals(text(row(list, 0), R.id.tv_news_title)) ? 1 : 0;
        View row = row(list, position);
        String title = text(row, R.id.tv_news_title);
        Map<String, Object> video = null;
        // Finds the server row with the clicked title; if several match, the last one is kept.
        for (Map<String, Object> v : rule.server.table("videos")) {
            video = title.equals(v.get("title")) ? v : video;
        }
        // hits is stored as a string; for example "15" gives an expected "16".
        String hits = String.valueOf(Integer.parseInt((String) video.get("hits")) + 1);
        row.performClick();

        assertEquals(title, text(activity.getWindow().getDecorView(), R.id.tv_news_title));
        // The server row's video path holds a {base} placeholder, which is swapped for the server
        // URL to get the expected player URL.
        assertEquals(((String) video.get("video")).replace("{base}", rule.server.url()), player.getUrl());
        assertTrue(player.isPlaying());
        // The row's read count must show the new hits followed by 阅, and the next line checks that
        // the server's own row was incremented too.
        ServerRule.await(() -> (hits + "阅").equals(text(row(list, position), R.id.tv_news_read)));
        assertEquals(hits, video.get("hits"));
        // After the switch the comment count view must hide.
        ServerRule.await(() -> activity.findViewById(R.id.tv_comment_num).getVisibility() == View.GONE);

        activity.findViewById(R.id.ll_share_wechat).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser; the wrapped EXTRA_INTENT text must contain the share page URL
        // passed in at open.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains(rule.server.url() + "files/share/video.html"));
    }

    @Test
    public void commentingNeedsAMemberAndAText() {
        TvDetailsActivity activity = open();
        activity.findViewById(R.id.ll_comment_edit).performClick();
        // As a visitor, the comment field leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The comment list opens even for a visitor and gets the NewsBean under intent_param with
        // id 6001.
        activity.findViewById(R.id.ll_comment_bottom).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("6001", ((NewsBean) list.getSerializableExtra("intent_param")).getNewsId());

        // Marks user 1001 online on the server and stores them locally, so the next tap opens the
        // input dialog.
        UserApi.find(rule.server, "user_id", "1001").put("online", true);
        SpUtils.put("user_info", "{\"user_id\":\"1001\"}");
        activity.findViewById(R.id.ll_comment_edit).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
        View send = ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs);
        // Two spaces count as empty: the send is refused with the 请输入评论内容 toast.
        input.setText("  ");
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        input.setText("拍得真好");
        send.performClick();
        ServerRule.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last row of the comments table is the one just sent, tied to 6001 through tid.
        Map<String, Object> last = rule.server.table("comments").get(rule.server.table("comments").size() - 1);
        assertEquals("6001", last.get("tid"));
        assertEquals("拍得真好", last.get("content"));
    }
}
