/*
 * Starts each screen of the party sub-app's function grid directly, with a title in param0 and a
 * column code in param1, and checks what it lists from the server. No member is logged in; setUp
 * only sets the app context. listOf waits until a list holds an exact row count, so the request
 * has answered before any row is read. click taps a row by adapter position and returns the intent
 * it recorded without starting that screen.
 */
package com.briravio.wmlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.testing.ServerRule;
import com.briravio.wmlib.PartyTesting;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.bean.NewsListBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens the function grid opens, started with the extras the grid gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FunctionScreensTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = PartyTesting.setUp();
    }

    private <T extends Activity> T start(Class<T> screen, String title, String column) {
        // A null column still puts the param1 key, with a null value, as the grid's screens
        // without a column receive it.
        Intent intent = new Intent(app, screen).putExtra("param0", title).putExtra("param1", column);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView listOf(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // Waiting for an exact count, not just a non-empty list, also fails the test after 10 s if
        // extra rows arrive.
        ServerRule.await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, RecyclerView list, int position) {
        // The position must be a row already bound; for any other position
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void workTrendsListTheColumnAndARowOpensItsDetail() {
        WorkTrendActivity activity = start(WorkTrendActivity.class, "工作动态", "gongzuodongtai");
        // The gongzuodongtai column lists four rows on the server.
        RecyclerView list = listOf(activity, R.id.recyclerView, 4);
        assertEquals("工作动态", ((TextView) activity.findViewById(R.id.party_tv_title)).getText().toString());
        assertEquals("县委宣传部", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_news_src));
        // The detail screen receives the row as a BridgeBean under "param", with the image path
        // made absolute against the server address, e.g. the server URL followed by img/wm1.png.
        BridgeBean bean = (BridgeBean) click(activity, list, 1).getSerializableExtra("param");
        assertEquals("新时代文明实践志愿服务月启动", bean.getTitle());
        assertEquals(rule.server.url() + "img/wm1.png", bean.getImgPath());
    }

    @Test
    public void noticesListTheNoticeColumn() {
        // Notices are listed without a column code, so this screen finds its rows from the title
        // alone or a fixed request.
        NoticeActivity activity = start(NoticeActivity.class, "通知公告", null);
        RecyclerView list = listOf(activity, R.id.recyclerView, 2);
        assertEquals("关于开展“七一”主题党日活动的通知",
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_news_title));
    }

    @Test
    public void teamBuildingShowsEachPlaceWithItsLeader() {
        TeamBuildingActivity activity = start(TeamBuildingActivity.class, "阵地建设", null);
        RecyclerView list = listOf(activity, R.id.rv_team, 2);
        assertEquals("大队长：张明", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_team_leader));
    }

    @Test
    public void volunteerServicesHaveATabPerCategory() {
        VSActivity activity = start(VSActivity.class, "志愿服务", null);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager has no adapter until the categories have loaded, so the test waits for it
        // before counting pages.
        ServerRule.await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("教育服务", pager.getAdapter().getPageTitle(1));
        // The first rv_list found in the activity is taken as the list of the first tab, which is
        // the page shown at start.
        RecyclerView firstTab = listOf(activity, R.id.rv_list, 2);
        assertEquals("义务理发进社区", text(firstTab.findViewHolderForAdapterPosition(0).itemView, R.id.tv_news_title));
    }

    @Test
    public void pictureNewsOpenTheirPicturesWithCaptions() {
        ImgNewsActivity activity = start(ImgNewsActivity.class, "图片新闻", null);
        RecyclerView list = listOf(activity, R.id.recyclerView, 2);
        // The row's counter shows its number of pictures, three for this news item.
        assertEquals("3图", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_img_nums));
        Intent next = click(activity, list, 0);
        assertEquals("图说乡村振兴新面貌", ((NewsListBean) next.getSerializableExtra("param0")).getTitle());

        // Built from the row's own intent, the picture screen receives the same NewsListBean under
        // param0.
        PartyImgNewsDetailActivity pictures = Robolectric.buildActivity(PartyImgNewsDetailActivity.class, next)
                .setup().get();
        // The indicator counts pages from one: page index 0 of 3 pictures reads 1/3.
        assertEquals("- 1/3 -", ((TextView) pictures.findViewById(R.id.tv_inditor)).getText().toString());
        ((ViewPager) pictures.findViewById(R.id.viewpager_imgs)).setCurrentItem(1);
        // The caption is read right after setCurrentItem with no looper idling in between, so the
        // screen must update it as soon as the page changes.
        assertEquals("新建的文化广场", ((TextView) pictures.findViewById(R.id.tv_img_content)).getText().toString());
    }
}
