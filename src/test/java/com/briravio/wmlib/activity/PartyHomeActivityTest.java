/*
 * Exercises the home screen's home page, function grid, activities tab and daily sign-in against
 * the rule's server. page finds the fragment of a given class among the activity's fragments and
 * waits until its list holds a given number of items, which is how each test knows that a reply
 * (first page, next page or refresh) has landed. row scrolls to a position and drains the main
 * looper so the view holder exists before it is read or clicked. Navigation is checked through the
 * next intent the home activity started, without launching the target screen.
 */
package com.briravio.wmlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.fragment.HomeChildFragment;
import com.briravio.wmlib.fragment.PartyActivityFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The party home screen: its home page, function grid, activities tab and daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartyHomeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private PartyHomeActivity home;

    @Before
    public void setUp() {
        PartyTesting.setUp();
        // A fresh home activity is built after PartyTesting.setUp in every test, so no paging or
        // sign-in state carries over.
        home = Robolectric.setupActivity(PartyHomeActivity.class);
    }

    /** The root view of the page of this class, once its list shows this many items. */
    private View page(Class<? extends Fragment> type, int listId, int items) {
        // The loop keeps the last fragment that is an instance of type, so the last match wins;
        // with no match root stays null and the findViewById below throws.
        View root = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            root = type.isInstance(f) ? f.getView() : root;
        }
        RecyclerView list = root.findViewById(listId);
        // The item count acts as the signal that a reply was handled, for example 11 after the
        // first home page and 15 after one load-more.
        ServerRule.await(() -> list.getAdapter().getItemCount() == items);
        return root;
    }

    private static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A position off screen has no view holder until the list has scrolled and the main looper
        // has run the layout, so without idle the lookup can return null.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent opened() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homePageShowsBannersFunctionPagesAndPagedNews() {
        // The first home reply gives 11 list items and a function pager of two pages.
        View page = page(HomeChildFragment.class, R.id.recyclerView, 11);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_page).getVisibility());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewpager_function)).getAdapter().getCount());
        assertEquals("县委理论学习中心组开展专题学习",
                ((TextView) row(page, R.id.recyclerView, 1).findViewById(R.id.tv_news_title)).getText());

        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // The first load-more grows the list from 11 to 15 items; the second finds nothing further
        // and shows the no-more-data toast instead.
        refresh.autoLoadMore();
        page(HomeChildFragment.class, R.id.recyclerView, 15);
        refresh.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        refresh.autoRefresh();
        // A refresh brings the list back to the first page's 11 items rather than adding to the
        // 15.
        page(HomeChildFragment.class, R.id.recyclerView, 11);
        // the function grid shows the reply's entries once each: five on the first page
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager functions = page.findViewById(R.id.viewpager_function);
        assertEquals(2, functions.getAdapter().getCount());
        assertEquals(5, ((RecyclerView) functions.getChildAt(0).findViewById(R.id.rv)).getAdapter().getItemCount());

        // List row 2 opens the news detail screen with a BridgeBean of id p2, and the banner image
        // iv_img opens item p1.
        row(page, R.id.recyclerView, 2).performClick();
        Intent news = opened();
        assertEquals(PartyNewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("p2", ((BridgeBean) news.getSerializableExtra("param")).getId());
        page.findViewById(R.id.iv_img).performClick();
        assertEquals("p1", ((BridgeBean) opened().getSerializableExtra("param")).getId());
    }

    @Test
    public void functionEntriesOpenTheirColumns() {
        ViewPager functions = page(HomeChildFragment.class, R.id.recyclerView, 11).findViewById(R.id.viewpager_function);
        RecyclerView first = functions.findViewById(R.id.rv);
        // Entries 0 and 4 of the first grid page open WorkTrendActivity, and each passes its own
        // column key as param1.
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent trends = opened();
        assertEquals(WorkTrendActivity.class.getName(), trends.getComponent().getClassName());
        assertEquals("gongzuodongtai", trends.getStringExtra("param1"));
        first.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("xianjinjingyan", opened().getStringExtra("param1"));

        // The second pager page is laid out only after the pager moves and the looper runs; then
        // entry 1 opens the mall and entry 3 only shows the not-yet-open toast.
        functions.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView second = functions.getChildAt(1).findViewById(R.id.rv);
        second.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(IntegralMallActivity.class.getName(), opened().getComponent().getClassName());
        second.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("服务暂未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activitiesTabPagesUntilTheLastAndARowOpensItsDetail() {
        // The tab is found by its label text among the bottom tab's views.
        PartyTesting.withText(home.findViewById(R.id.bottom_tab), "活动").performClick();
        View page = page(PartyActivityFragment.class, R.id.rv_newspaper_list, 10);
        assertEquals("活动", ((TextView) home.findViewById(R.id.tv_activity_title)).getText());
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // The activities list grows from 10 to 12 on one load-more, and the next load-more shows
        // the no-more-data toast.
        refresh.autoLoadMore();
        page(PartyActivityFragment.class, R.id.rv_newspaper_list, 12);
        refresh.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // a big-picture row is as wide as the list, so its title isn't cut
        View big = row(page, R.id.rv_newspaper_list, 0);
        assertEquals(((View) big.getParent()).getWidth(), big.getWidth());
        big.performClick();
        // The row's bean travels as the serializable "param" extra, carrying the activity's id and
        // title.
        BridgeBean activity = (BridgeBean) opened().getSerializableExtra("param");
        assertEquals("a1", activity.getId());
        assertEquals("主题党日活动第1期", activity.getTitle());
    }

    @Test
    public void memberSignsInOnceADay() {
        View sign = home.findViewById(R.id.ll_left_title);
        // A guest clicking sign-in is sent to the log-in screen and no sign-in request is checked.
        sign.performClick();
        assertEquals(PartyLoginActivity.class.getName(), opened().getComponent().getClassName());

        PartyTesting.logIn(rule.server);
        sign.performClick();
        // Waiting until the view is enabled is how the test knows the sign-in reply was handled; a
        // dialog with a close button then shows, and the first user row holds 5 points.
        ServerRule.await(sign::isEnabled);
        assertNotNull(PartyTesting.dialog().findViewById(R.id.iv_close));
        assertEquals("5", rule.server.table("users").get(0).get("point"));

        // A second sign-in on the same day is refused with a toast, and the stored points stay at
        // 5.
        sign.performClick();
        ServerRule.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", rule.server.table("users").get(0).get("point"));
    }
}
