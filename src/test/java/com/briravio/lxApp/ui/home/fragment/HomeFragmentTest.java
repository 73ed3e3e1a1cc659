/*
 * Starts the main screen through Hosts.main and tests its home tab. openHome finds the
 * HomeFragment among the activity's fragments and waits for a pager of ten channels. page fetches
 * a channel's fragment from the HomePageAdapter, and recommended waits for ten news rows on page
 * 1. The tests tap a news row, check row types and paging, edit channels through the channel
 * dialog and check what is saved, and watch the follow feed before and after a log-in event posted
 * on LiveDataBus. mMain, mHome and mPager are set only by openHome, so every test calls it first.
 */
package com.briravio.lxApp.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.home.adapter.HomePageAdapter;
import com.briravio.lxApp.ui.home.bean.Channel;
import com.briravio.lxApp.ui.home.bean.HomeNewEntity;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.main.MainActivity;
import com.briravio.lxApp.utils.DbUtil;
import com.briravio.testing.Hosts;
import com.briravio.testing.Members;
import com.briravio.testing.ServerRule;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab of the main screen: channels as tabs, news lists, channel editing, the follow feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private MainActivity mMain;
    private HomeFragment mHome;
    private ViewPager mPager;

    /** Starts the main screen and waits for the home tab's channels. */
    private void openHome() {
        mMain = Hosts.main();
        // If no fragment is a HomeFragment, mHome stays null and the lookup on the next line
        // throws.
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                mHome = (HomeFragment) f;
            }
        }
        mPager = mHome.getView().findViewById(R.id.home_viewpager);
        // Ten pages is the seeded channel count; the adapter must exist before its count is read.
        ServerRule.await(() -> mPager.getAdapter() != null && mPager.getAdapter().getCount() == 10);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int position) {
        // The cast is unchecked: the caller's declared type decides T, and a mismatch surfaces as
        // a ClassCastException where the result is assigned.
        return (T) ((HomePageAdapter) mPager.getAdapter()).getItem(position);
    }

    /** The news rows of the recommended channel's list, once its first page is in. */
    @SuppressWarnings("unchecked")
    private List<NewslistBean> news(ChildNewsFragment channel) {
        List<NewslistBean> news = new ArrayList<>();
        // Only rows that carry a news item are kept; rows whose getNews is null are skipped.
        for (HomeNewEntity row : ((BaseQuickAdapter<HomeNewEntity, ?>) channel.mRvData.getAdapter()).getData()) {
            if (row.getNews() != null) {
                news.add(row.getNews());
            }
        }
        return news;
    }

    private ChildNewsFragment recommended() {
        ChildNewsFragment channel = page(1);
        // Ten is the size of the first page; rowsTakeTheirTypeAndTheListPagesToItsEnd then waits
        // for twelve after one more load.
        ServerRule.await(() -> news(channel).size() == 10);
        return channel;
    }

    @Test
    public void newsRowOpensItsPageAndIsRemembered() {
        openHome();
        assertEquals(1, mPager.getCurrentItem());
        assertEquals("推荐", mPager.getAdapter().getPageTitle(1));
        RecyclerView rows = recommended().mRvData;
        // The whole window is laid out so the banner row gets a real height to check.
        Hosts.layout(mMain.getWindow().getDecorView());
        View banner = rows.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getHeight() > 0);

        // If no attached row has the title, row stays null and the click below throws.
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "中小学秋季运动会开幕".equals(title.getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        row.performClick();
        Intent detail = shadowOf(mMain).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the whole NewsBean in intent_param; its id 106 is then looked
        // up in the news_history table through DbUtil, which shows the tap recorded the row.
        assertEquals("106", ((NewsBean) detail.getSerializableExtra("intent_param")).getNewsId());
        assertTrue(new DbUtil(mMain).find("106", "news_history"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowsTakeTheirTypeAndTheListPagesToItsEnd() {
        openHome();
        ChildNewsFragment channel = recommended();
        List<HomeNewEntity> rows = ((BaseQuickAdapter<HomeNewEntity, ?>) channel.mRvData.getAdapter()).getData();
        // first is the index of the first of the last ten rows; with 12 rows in all it is 2.
        int first = rows.size() - 10;
        assertEquals(HomeNewEntity.ITEM_NEWS_ONE_IMAGE, rows.get(first).getItemType());
        assertEquals(HomeNewEntity.ITEM_NEWS_VIDEO, rows.get(first + 1).getItemType());
        assertEquals(HomeNewEntity.ITEM_NEWS_IMAGES, rows.get(first + 2).getItemType());
        assertEquals(HomeNewEntity.ITEM_NEWS_NORMAL, rows.get(first + 3).getItemType());

        // The first load adds two news rows for twelve; the second finds nothing more, shows the
        // toast and leaves the count at twelve.
        channel.mRefreshLayout.autoLoadMore();
        ServerRule.await(() -> news(channel).size() == 12);
        channel.mRefreshLayout.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, news(channel).size());
    }

    @Test
    public void editedChannelsAreSavedAndTheTabsRebuilt() {
        openHome();
        mHome.getView().findViewById(R.id.ll_add).performClick();
        ServerRule.await(() -> mHome.getChildFragmentManager().findFragmentByTag("CHANNEL") != null);
        ChannelDialogFragment dialog = (ChannelDialogFragment) mHome.getChildFragmentManager().findFragmentByTag("CHANNEL");
        View editor = Hosts.layout(dialog.getDialog().getWindow().getDecorView());
        RecyclerView mine = editor.findViewById(R.id.rv_selected);
        // Clicking the first selected channel moves it to the unselected list, which then holds
        // one item.
        mine.getChildAt(0).performClick();
        // onItemMove is called directly, as a drag would, shifting the new first channel to
        // position 2; that is why the saved order has 推荐 third.
        dialog.onItemMove(0, 2);
        Hosts.layout(editor);
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.rv_unselected)).getAdapter().getItemCount());
        editor.findViewById(R.id.tv_done).performClick();
        // Nine pages after done means the tabs were rebuilt without the removed channel.
        ServerRule.await(() -> mPager.getAdapter().getCount() == 9);

        assertEquals("视频", mPager.getAdapter().getPageTitle(0));
        // The removed channel was the follow feed, so any FocusFragment still in the child manager
        // must be detached.
        for (Fragment shown : mHome.getChildFragmentManager().getFragments()) {
            assertTrue(shown.isDetached() || !(shown instanceof FocusFragment));
        }
        assertEquals("推荐", mPager.getAdapter().getPageTitle(2));
        // The list saved under selected_channel_json must match the tabs: nine entries with 推荐 at
        // index 2.
        List<Channel> saved = SpUtils.getListData("selected_channel_json", Channel.class);
        assertEquals(9, saved.size());
        assertEquals("推荐", saved.get(2).getTitle());
    }

    @Test
    public void followFeedWaitsForLogInThenShowsTheFollowedAccounts() {
        openHome();
        mPager.setCurrentItem(0);
        FocusFragment focus = page(0);
        View wrapped = focus.mRefreshLayout;
        // The LoadingLayout is found by walking up the parents of mRefreshLayout; reaching the
        // root without one ends the loop in an exception.
        while (!(wrapped instanceof LoadingLayout)) {
            wrapped = (View) wrapped.getParent();
        }
        LoadingLayout loading = (LoadingLayout) wrapped;
        // With no member logged in, the feed settles on the empty status.
        ServerRule.await(() -> loading.getLoadinStatus() == LoadingLayout.STATUS_EMPTY);

        // The member 1001 is logged in first, then the user_logined event is posted, which the
        // feed must react to by loading.
        Members.logIn(rule, "1001");
        LiveDataBus.get().with("user_logined").postValue(true);
        RecyclerView rows = focus.mRvData;
        // Three items are expected; child 0 shows the account and child 1 the followed content.
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 3);
        Hosts.layout(mMain.getWindow().getDecorView());
        assertEquals(LoadingLayout.STATUS_CONTENT, loading.getLoadinStatus());
        TextView account = rows.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("县文旅局", account.getText().toString());
        assertEquals("一组图片看古镇新貌", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }
}
