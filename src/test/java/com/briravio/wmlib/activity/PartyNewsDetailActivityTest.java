/*
 * Opens the news detail screen with a BridgeBean built by open, whose content address points at a
 * file on the rule's server, after setUp has stored one comment for item p1. The tests then check
 * the comment list and count, the comment dialog for a logged-in member, the log-in redirect for a
 * guest, and that scoring leaves a single party_scores row. Comment lists are awaited by child
 * count, since they load asynchronously.
 */
package com.briravio.wmlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.BridgeBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The detail of a party news item: page title, comments listed and sent, score. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartyNewsDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = PartyTesting.setUp();
        // The comment is stored before any activity opens, so the first list load shows it; its
        // tid must match the bean's id p1.
        rule.server.table("comments").add(StubServer.map("id", "1", "tid", "p1", "alias", "老党员",
                "avatar", "", "content", "学习了", "addtime", "1714521600"));
    }

    private PartyNewsDetailActivity open() {
        BridgeBean bean = new BridgeBean();
        bean.setId("p1");
        bean.setTitle("县委理论学习中心组开展专题学习");
        bean.setNewsSrc("县委宣传部");
        bean.setNewsDate("2024-04-30");
        // The content address is built from the server's url so the page body loads from the
        // rule's server.
        bean.setContentUrl(rule.server.url() + "files/party/news.html");
        Intent intent = new Intent(app, PartyNewsDetailActivity.class).putExtra("param", bean);
        // The activity reads its item from the "param" extra, so the bean must be put under that
        // key.
        return Robolectric.buildActivity(PartyNewsDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void memberReadsAndWritesComments() {
        PartyNewsDetailActivity activity = open();
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        ServerRule.await(() -> comments.getChildCount() == 1);
        assertEquals("县委理论学习中心组开展专题学习", text(activity.getWindow().getDecorView(), R.id.tv_detail_title));
        assertEquals("学习了", text(comments.getChildAt(0), R.id.tv_comment_content));
        // The comment count view shows "1" for the single stored comment.
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_comment_num));

        PartyTesting.logIn(rule.server);
        activity.findViewById(R.id.ll_comment_edit).performClick();
        // A logged-in member gets the comment dialog; sending from it must add a second list row
        // and show the success toast.
        View dialog = PartyTesting.dialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("为志愿者点赞");
        dialog.findViewById(R.id.tv_sure).performClick();
        ServerRule.await(() -> comments.getChildCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> stored = rule.server.table("comments");
        // The newest stored row is the one just sent, and it must carry the typed text, item p1
        // and the logged-in member's id.
        Map<String, Object> sent = stored.get(stored.size() - 1);
        assertEquals("为志愿者点赞", sent.get("content"));
        assertEquals("p1", sent.get("tid"));
        assertEquals(PartyTesting.USER_ID, sent.get("user_id"));
    }

    @Test
    public void guestIsSentToTheLogInInsteadOfWriting() {
        PartyNewsDetailActivity activity = open();
        activity.findViewById(R.id.ll_comment_edit).performClick();
        // A guest gets the log-in screen started, and no dialog is ever shown.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void memberScoresTheItemOncePerPick() {
        PartyTesting.logIn(rule.server);
        PartyNewsDetailActivity activity = open();
        LinearLayout stars = activity.findViewById(R.id.rb_score);
        // Child 3 of the star layout is the fourth star, stored as score 4.0.
        stars.getChildAt(3).performClick();
        ServerRule.await(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        stars.getChildAt(1).performClick();
        // After a second pick of child 1 the stored score must still equal the Double 4.0, and the
        // table must still hold a single row; an Integer 4 would not be equal.
        ServerRule.await(() -> rule.server.table("party_scores").get(0).get("score").equals(4.0));
        assertEquals(1, rule.server.table("party_scores").size());
    }
}
