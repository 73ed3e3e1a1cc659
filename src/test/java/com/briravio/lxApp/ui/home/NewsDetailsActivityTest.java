/*
 * Opens a seeded news article the way a list row does, as a logged-in member or as a visitor, and
 * checks that the detail screen renders it. Like, collect and follow each toggle on and off, and
 * every change must show in a label and in the stub server's tables. Other tests cover state
 * loaded from the server, a follow event posted by another screen, commenting, the comment list,
 * the picture viewer, sharing, the login gate for visitors, and the hand-off to the web screen for
 * outside-app articles.
 */
package com.briravio.lxApp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.rmedia.activity.CommentListActivity;
import com.briravio.testing.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.ContentApi;
import stubserver.MatrixApi;
import stubserver.UserApi;

/** A news article opened from a list: like, collect, follow its account, comment, pictures, share. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The seeded news 101 of the matrix account 11, as a news row hands it on. */
    private NewsBean news() {
        // Image and page addresses are built on the server base, so they resolve against the stub
        // server.
        String base = rule.server.url();
        NewsBean bean = new NewsBean("101", "县城新区公园开园迎客", "1700000000", "县融媒体中心", base + "img/news101.png",
                base + "files/home/news.html", base + "files/home/news.html", "", "");
        // Project id 11 ties the article to the account the follow checks use, and hits 1520 is
        // what the date field must show.
        bean.setProject_id("11");
        bean.setArticlesource("县融媒体中心");
        bean.setJudegeproject("0");
        bean.setHits("1520");
        return bean;
    }

    private NewsDetailsActivity open(NewsBean bean, boolean member) {
        // Stored login is cleared first. A member is then marked online on the server and given a
        // stored user_info with id 1001; a visitor gets neither.
        SpUtils.remove("user_info");
        if (member) {
            UserApi.find(rule.server, "user_id", "1001").put("online", true);
            SpUtils.put("user_info", "{\"user_id\":\"1001\"}");
        }
        // actionStar needs an Activity to start from. The intent it produces is then used to build
        // the detail screen exactly as a row would.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailsActivity.actionStar(caller, bean);
        return Robolectric.buildActivity(NewsDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberLikesCollectsAndFollowsAndTakesBackEach() {
        NewsDetailsActivity activity = open(news(), true);
        assertEquals("县城新区公园开园迎客", text(activity, R.id.tv_news_title));
        assertEquals("1520阅", text(activity, R.id.tv_news_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_guanzhu).getVisibility());
        assertEquals("县融媒体中心", text(activity, R.id.tv_src));

        activity.findViewById(R.id.ll_zan).performClick();
        // Each toggle waits for the label to flip after the server answers, then checks the
        // server. The second click must undo the first.
        ServerRule.await(() -> "已点赞".equals(text(activity, R.id.tv_zan)));
        assertTrue(ContentApi.liked(rule.server, "101", "1001"));
        activity.findViewById(R.id.ll_zan).performClick();
        ServerRule.await(() -> "点赞".equals(text(activity, R.id.tv_zan)));
        assertFalse(ContentApi.liked(rule.server, "101", "1001"));

        activity.findViewById(R.id.ll_store).performClick();
        ServerRule.await(() -> "已收藏".equals(text(activity, R.id.tv_store)));
        // The collects table holds one row after collecting and none after taking it back.
        assertEquals(1, rule.server.table("collects").size());
        activity.findViewById(R.id.ll_store).performClick();
        ServerRule.await(() -> "收藏".equals(text(activity, R.id.tv_store)));
        assertEquals(0, rule.server.table("collects").size());

        activity.findViewById(R.id.load_btn_focus).performClick();
        ServerRule.await(() -> "已关注".equals(text(activity, R.id.load_btn_focus)));
        assertTrue(MatrixApi.follows(rule.server, "1001", "11"));
        // A followed account also leaves the button selected, not only relabelled.
        assertTrue(activity.findViewById(R.id.load_btn_focus).isSelected());
        activity.findViewById(R.id.load_btn_focus).performClick();
        ServerRule.await(() -> "关注".equals(text(activity, R.id.load_btn_focus)));
        assertFalse(MatrixApi.follows(rule.server, "1001", "11"));
    }

    @Test
    public void stateComesFromTheServerAndFollowFromOtherScreens() {
        // The like and collect are seeded before opening, so the screen must read both states from
        // the server on load.
        rule.server.table("zan").add(stubserver.StubServer.map("tid", "101", "user_id", "1001"));
        rule.server.table("collects").add(stubserver.StubServer.map("tid", "101", "user_id", "1001"));
        NewsDetailsActivity activity = open(news(), true);
        ServerRule.await(() -> "已点赞".equals(text(activity, R.id.tv_zan)) && "已收藏".equals(text(activity, R.id.tv_store)));

        // A follow event for the same account from elsewhere is checked with no wait. The button
        // must already read followed when post returns.
        RefreshMsgEvent event = new RefreshMsgEvent(true);
        event.setProjectId("11");
        event.setFocusType("1");
        EventBus.getDefault().post(event);
        assertEquals("已关注", text(activity, R.id.load_btn_focus));
    }

    @Test
    public void aMemberCommentsAndOpensPicturesAndShares() {
        NewsDetailsActivity activity = open(news(), true);
        activity.findViewById(R.id.ll_comment_edit).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
        // Text of only a space is rejected with a toast, and no dialog state changes.
        input.setText(" ");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("公园很漂亮");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fs).performClick();
        ServerRule.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest comment is the last row of the comments table.
        assertEquals("公园很漂亮", rule.server.table("comments").get(rule.server.table("comments").size() - 1).get("content"));

        // A second open loads the comment count from the server, so it reads 1.
        NewsDetailsActivity again = open(news(), true);
        ServerRule.await(() -> "1".equals(text(again, R.id.tv_comment_num)));
        again.findViewById(R.id.ll_comment_bottom).performClick();
        Intent list = shadowOf(again).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
        // The comment list receives the whole NewsBean as a Serializable extra.
        assertEquals("101", ((NewsBean) list.getSerializableExtra("intent_param")).getNewsId());

        // The script bridge is called directly, as page script would call it, and must open the
        // viewer with a one-item image list.
        again.new JavascriptInterface(again).openImage(rule.server.url() + "img/p1.png");
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(ShowBigImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(rule.server.url() + "img/p1.png"), viewer.getStringArrayListExtra(Constant.INTENT_PARAM1));

        ((ViewGroup) again.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        // The third share item starts a chooser; its title and the link in the wrapped text are
        // checked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent chooser = shadowOf(again).getNextStartedActivity();
        assertEquals("微信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains(rule.server.url() + "files/home/news.html"));
    }

    @Test
    public void aVisitorIsSentToLogIn() {
        NewsDetailsActivity activity = open(news(), false);
        // Each of the four actions must push exactly one login intent, which is popped before the
        // next click.
        for (int id : new int[] {R.id.ll_zan, R.id.ll_store, R.id.ll_comment_edit, R.id.load_btn_focus}) {
            activity.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // No comment dialog opened and no like was stored for the visitor.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(rule.server.table("zan").isEmpty());
    }

    @Test
    public void anArticleOfAnOutsideAppOpensInTheWebScreen() {
        NewsBean bean = news();
        // With linkerapp set, the screen passes that address and a title to WebviewActivity and
        // finishes itself.
        bean.setLinkerapp(rule.server.url() + "files/home/news.html");
        NewsDetailsActivity activity = open(bean, false);

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(bean.getLinkerapp(), web.getStringExtra("url"));
        assertTrue(activity.isFinishing());
        assertNotNull(web.getStringExtra("title"));
    }
}
