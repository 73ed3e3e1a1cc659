/*
 * Checks the member's own reports and collections lists, which are loaded from the server after a
 * log-in through Members. The rows helper builds a screen and waits for a given row count before
 * laying it out. Clicks go to the activity that owns the list, and the test reads the next started
 * intent. The third test swaps the collect-list route to send replies with missing or odd fields,
 * and checks that the screen copes.
 */
package com.briravio.lxApp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.activity.PlayVideoActivity;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.testing.Hosts;
import com.briravio.testing.Members;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

/** The member's own reports and collections, listed from the server; an item opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Starts the list screen for the logged-in member and waits for its rows. */
    private static RecyclerView rows(Class<? extends Activity> screen, int count) {
        // Returns only once the adapter holds exactly the given count, so a wrong count waits
        // instead of failing early.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_data);
        ServerRule.await(() -> list.getAdapter().getItemCount() == count);
        return Hosts.layout(list);
    }

    @Test
    public void listsMyReportsAndOpensTheirVideo() {
        Members.logIn(rule, "1001");
        RecyclerView list = rows(MyReleaseActivity.class, 2);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("求助：在公交车上捡到一个钱包，请失主联系", first.getText().toString());

        list.getChildAt(1).findViewById(R.id.rl_video).performClick();
        // The list's context is its activity, whose shadow records the start of the video player.
        Intent play = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void listsMyCollectionsNewestFirstAndOpensTheirArticle() {
        Members.logIn(rule, "1001");
        // Three collects are added, but only the two of member 1001 should be listed, with 103
        // first.
        rule.server.table("collects").add(StubServer.map("tid", "101", "user_id", "1001"));
        rule.server.table("collects").add(StubServer.map("tid", "103", "user_id", "1001"));
        rule.server.table("collects").add(StubServer.map("tid", "104", "user_id", "1002"));
        RecyclerView list = rows(MyStoreActivity.class, 2);
        // The expected title comes from the seeded row of 103 and not from a literal.
        Map<String, Object> newest = rule.server.table("news").stream().filter(n -> "103".equals(n.get("id")))
                .findFirst().get();
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(newest.get("title"), title.getText().toString());

        list.getChildAt(0).performClick();
        Intent article = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("103", ((NewsBean) article.getSerializableExtra("intent_param")).getNewsId());
    }

    @Test
    public void collectionsWithoutContentOrANumericCountKeepTheScreen() {
        Members.logIn(rule, "1001");
        // A reply of only status ok, with no list, must leave the loading layout in its empty
        // state.
        rule.server.route("c=usercp&f=user_collectlist", r -> StubServer.map("status", "ok"));
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        // The LoadingLayout sits two parents above the refresh layout.
        LoadingLayout loading = (LoadingLayout) store.mRefreshLayout.getParent().getParent();
        ServerRule.await(() -> loading.getLoadinStatus() == LoadingLayout.STATUS_EMPTY);

        // A blank collectnums, which is not a number, must still let the single row show after
        // refresh() is called on the same screen.
        rule.server.route("c=usercp&f=user_collectlist", r -> StubServer.ok(StubServer.map("pageid", 1, "collectnums", "",
                "rs_list", Collections.singletonList(StubServer.map("tid", "101", "title", "收藏")))));
        store.refresh();
        ServerRule.await(() -> store.mRvData.getAdapter().getItemCount() == 1);
    }
}
