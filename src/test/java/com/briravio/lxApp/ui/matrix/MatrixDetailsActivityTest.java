/*
 * Drives an account's page and the followed-accounts screen under Robolectric, with the data
 * coming from the server held by the rule. Each test builds the activity and waits for server data
 * before touching any view. It then clicks rows or the follow button and reads the next started
 * activity's intent to see where the click led. The expected news counts are worked out from the
 * server's own news table instead of fixed numbers. Members logs a member in before any follow
 * that is expected to reach the server.
 */
package com.briravio.lxApp.ui.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.utils.AppUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.matrix.activity.FocusedActivity;
import com.briravio.lxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.lxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.testing.Hosts;
import com.briravio.testing.Members;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.MatrixApi;

/** An account's page (its counts, follow state and two news tabs) and the followed accounts. */
@RunWith(RobolectricTestRunner.class)
public class MatrixDetailsActivityTest {
    /**
     * A new rule is made for each test, and its server field holds the tables that the tests read
     * and check.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Takes the next activity started on the application's shadow. Each call uses one up, so the
     * calls must follow the clicks in the same order.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the app context first, since the activity is built with it. The focusOn extra is
     * passed empty. The method returns only once the pager has an adapter, which is the sign that
     * the page's data has arrived.
     */
    private MatrixDetailsActivity open(String pid) {
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatrixDetailsActivity.class)
                .putExtra("url", MatrixApi.pageUrl(pid)).putExtra("id", pid).putExtra("focusOn", "");
        MatrixDetailsActivity a = Robolectric.buildActivity(MatrixDetailsActivity.class, intent).setup().get();
        ServerRule.await(() -> ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null);
        return a;
    }

    /** The rows of the pager's tab, once its list has come. */
    private static RecyclerView tab(MatrixDetailsActivity a, int index, int rows) {
        // Fragments are looked up by the pager index, so this relies on the fragment manager
        // listing the tab fragments in pager order.
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The tab is selected first so its fragment has a view before that view is searched.
        pager.setCurrentItem(index);
        View page = a.getSupportFragmentManager().getFragments().get(index).getView();
        RecyclerView list = page.findViewById(R.id.rv_data);
        // The row count is awaited before layout, so the returned list already holds every
        // expected row.
        ServerRule.await(() -> list.getAdapter().getItemCount() == rows);
        return Hosts.layout(list);
    }

    @Test
    public void showsTheAccountAndItsTwoTabsOfNews() {
        // Counts project 11's news two ways: every row for the article count, and only rows whose
        // video value is non-empty for the video tab. For example, 12 rows with 3 videos give all
        // = 12 and videos = 3.
        int all = 0;
        int videos = 0;
        for (Map<String, Object> n : rule.server.table("news")) {
            if ("11".equals(n.get("project_id"))) {
                all++;
                // String.valueOf turns a missing video into the text "null", which is non-empty
                // and is counted.
                videos += String.valueOf(n.get("video")).isEmpty() ? 0 : 1;
            }
        }
        // The news tab shows a first page of at most 10 rows, so 12 news give 10 rows and 7 news
        // give 7.
        int shown = Math.min(all, 10);
        MatrixDetailsActivity a = open("11");
        View page = a.getWindow().getDecorView();
        assertEquals(String.valueOf(all), text(page, R.id.tv_article_no));
        assertEquals("关注", text(page, R.id.load_btn_focus));

        RecyclerView news = tab(a, 0, shown);
        // The first row of the news tab opens NewsDetailsActivity, while the first row of the
        // video tab opens TvDetailsActivity.
        news.getChildAt(0).performClick();
        assertEquals(NewsDetailsActivity.class.getName(), started().getComponent().getClassName());

        RecyclerView clips = tab(a, 1, videos);
        clips.getChildAt(0).performClick();
        assertEquals(TvDetailsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void followsAndUnfollowsBehindTheLogIn() {
        MatrixDetailsActivity a = open("11");
        TextView follow = a.findViewById(R.id.load_btn_focus);
        // While logged out, the follow button only starts LoginActivity.
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Members.logIn(rule, "1001");
        follow.performClick();
        // The label change and the selected state are awaited after the follow. The server's
        // follow record and a fans count of 1 are then checked.
        ServerRule.await(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(follow.isSelected());
        assertTrue(MatrixApi.follows(rule.server, "1001", "11"));
        ServerRule.await(() -> "1".equals(text(a.getWindow().getDecorView(), R.id.tv_fans_no)));

        // A second click on the same button undoes the follow, both in its label and on the
        // server.
        follow.performClick();
        ServerRule.await(() -> "关注".equals(follow.getText().toString()));
        assertFalse(MatrixApi.follows(rule.server, "1001", "11"));
    }

    @Test
    public void listsTheFollowedAccountsThatOpenTheirPage() {
        // Member 1001's seeded follows give exactly one row, and that row opens the page of
        // account 12.
        Members.logIn(rule, "1001");
        FocusedActivity a = Robolectric.buildActivity(FocusedActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_data);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        View row = Hosts.layout(list).getChildAt(0);
        assertEquals("县文旅局", text(row, R.id.tv_title));
        assertEquals("已关注", text(row, R.id.tv_focus));
        row.performClick();
        Intent page = started();
        assertEquals(MatrixDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("12", page.getStringExtra("id"));
    }
}
