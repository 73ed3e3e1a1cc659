/*
 * Walks the tourism column and the screens it opens under Robolectric. The column screen is
 * reached through ColumnRow.open and its category rows are tapped. Each next Intent from
 * shadowOf(...).getNextStartedActivity() is passed to Robolectric.buildActivity to open the
 * following screen, as a reader's navigation would. The list helper builds the Intent a list
 * screen reads, text pulls a view's text out of an attached row, and the imported
 * EducationTest.rows supplies the RecyclerView each test reads from. Location reaches the spots
 * screen through a direct call to its listener with an AMapLocation.
 */
package com.briravio.lxApp.ui.home.activity;

import static com.briravio.lxApp.ui.home.activity.EducationTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;

import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.lxApp.ui.home.fragment.ColumnRow;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The tourism column: its categories, scenic spots with their distance and detail, routes, live
 * rooms and their stream, pictures and picture news.
 */
@RunWith(RobolectricTestRunner.class)
public class TourismTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds the Intent a category tap would send: intent_param holds the list address on the
     * rule's server with the category id, and INTENT_PARAM1 holds the screen title. For example,
     * id jingdian gives <base>app/index.php?id=jingdian.
     */
    private Intent list(String id, String title) {
        return new Intent().putExtra("intent_param", rule.server.url() + "app/index.php?id=" + id)
                .putExtra(Constant.INTENT_PARAM1, title);
    }

    /**
     * row indexes attached child views, not adapter positions, so the caller must have that row
     * attached and laid out.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eachCategoryOpensItsList() {
        YXTourismActivity activity = Robolectric.buildActivity(YXTourismActivity.class,
                ColumnRow.open(rule.server.url(), "全域旅游", YXTourismActivity.class)).setup().get();
        // Five rows are expected: child 0 is the header and children 1 to 4 are the four
        // categories, which is why the loop below clicks child i + 1.
        RecyclerView rv = rows(activity.findViewById(R.id.rv_data), 5);
        assertEquals("景点介绍", text(rv, 1, R.id.tv_cate_name));
        // the header, inflated without a parent, is as wide as the screen
        assertEquals(activity.getWindow().getDecorView().getWidth(), rv.getChildAt(0).getWidth());
        // screens and ids are paired by index: the i-th category must start screens[i] with an
        // address ending in ids[i].
        Class<?>[] screens = {ScenicIntroductionActivity.class, YXPicturesActivity.class,
                ScenicRouteActivity.class, ScenicLiveBroadcastActivity.class};
        String[] ids = {"jingdian", "jingqudapian", "jingquluxian", "jingquzhibo"};
        for (int i = 0; i < screens.length; i++) {
            rv.getChildAt(i + 1).performClick();
            // getNextStartedActivity takes the recorded Intent off Robolectric's queue, so each
            // pass reads only the start caused by its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(rule.server.url() + "app/index.php?id=" + ids[i], next.getStringExtra("intent_param"));
        }
    }

    @Test
    public void spotsTellTheirDistanceOnceALocationIsKnown() {
        ScenicIntroductionActivity activity = Robolectric.buildActivity(ScenicIntroductionActivity.class,
                list("jingdian", "景点介绍")).setup().get();
        RecyclerView rv = rows(activity.mRvData, 2);
        // Before any location arrives, the address line holds only the spot's address.
        assertEquals("县城东10公里", text(rv, 0, R.id.tv_address));

        // The fix goes straight to the activity's mLocationListener and skips the location
        // service, so the distance shown depends only on these coordinates and the spot's seeded
        // position.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(29.90);
        here.setLongitude(117.94);
        activity.mLocationListener.onLocationChanged(here);
        // The list is fetched again after the location change, before the addresses are read.
        rows(rv, 2);
        assertEquals("县城东10公里  |  距我2.22km", text(rv, 0, R.id.tv_address));
        // Only the first spot gains the distance suffix; the second keeps its plain address.
        assertEquals("县城南郊", text(rv, 1, R.id.tv_address));
    }

    @Test
    public void spotDetailPagesThroughItsPictures() {
        ScenicIntroductionActivity spots = Robolectric.buildActivity(ScenicIntroductionActivity.class,
                list("jingdian", "景点介绍")).setup().get();
        // Tapping the first spot records the detail Intent, which then builds ScenicDetailActivity
        // with that spot's extras.
        rows(spots.mRvData, 2).getChildAt(0).performClick();
        ScenicDetailActivity detail = Robolectric.buildActivity(ScenicDetailActivity.class,
                shadowOf(spots).getNextStartedActivity()).setup().get();
        assertEquals("营业时间：08:00-17:30", ((TextView) detail.findViewById(R.id.tv_open_time)).getText().toString());
        TextView index = detail.findViewById(R.id.tv_index);
        // The index reads current page over total, counting from 1 for page 0, so three pictures
        // give 1/3 here and 3/3 after setCurrentItem(2).
        assertEquals("1/3张", index.getText().toString());

        ViewPager pager = detail.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3张", index.getText().toString());
        ((View) pager.getChildAt(pager.getChildCount() - 1)).performClick();
        assertEquals(ShowBigImgActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pictureNewsShowsItsCaptions() {
        YXTourismActivity tourism = Robolectric.buildActivity(YXTourismActivity.class,
                ColumnRow.open(rule.server.url(), "全域旅游", YXTourismActivity.class)).setup().get();
        // Child 2 of the column list is the second category, which eachCategoryOpensItsList maps
        // to YXPicturesActivity.
        rows(tourism.findViewById(R.id.rv_data), 5).getChildAt(2).performClick();
        YXPicturesActivity activity = Robolectric.buildActivity(YXPicturesActivity.class,
                shadowOf(tourism).getNextStartedActivity()).setup().get();
        RecyclerView rv = rows(activity.mRvData, 2);
        // Row 0 shows its picture count of three in tv_pic_num, while row 1 uses the
        // tv_vedio_title view for its title.
        assertEquals("3", text(rv, 0, R.id.tv_pic_num));
        assertEquals("航拍古镇", text(rv, 1, R.id.tv_vedio_title));
        // dateline is in seconds: the seeded 1699900000 is in November 2023
        assertEquals(new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(1699900000000L)), text(rv, 1, R.id.tv_time));

        rv.getChildAt(0).performClick();
        ImgNewsDetailActivity news = Robolectric.buildActivity(ImgNewsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("春：油菜花开", ((TextView) news.findViewById(R.id.tv_img_content)).getText().toString());
        // The indicator shows the first of three pictures, matching the count read in row 0 of the
        // list.
        assertEquals("- 1/3 -", ((TextView) news.findViewById(R.id.tv_inditor)).getText().toString());
    }

    @Test
    public void routesListTheirCourses() {
        ScenicRouteActivity activity = Robolectric.buildActivity(ScenicRouteActivity.class,
                list("jingquluxian", "景区路线")).setup().get();
        RecyclerView rv = rows(activity.mRvData, 2);
        // Row 1 is the route read here; tv_describe holds its stops joined by dashes.
        assertEquals("山水两日游", text(rv, 1, R.id.tv_title));
        assertEquals("云岭—茶园—温泉", text(rv, 1, R.id.tv_describe));
    }

    @Test
    public void anOpenLiveRoomPlaysItsStreamAClosedOneSaysSo() {
        ScenicLiveBroadcastActivity activity = Robolectric.buildActivity(ScenicLiveBroadcastActivity.class,
                list("jingquzhibo", "景区直播")).setup().get();
        RecyclerView rv = rows(activity.mRvData, 2);
        // The broadcast type text tells the rows apart: row 0 is open and row 1 is paused.
        assertEquals("直播中", text(rv, 0, R.id.tv_broadcast_type));
        assertEquals("直播暂停", text(rv, 1, R.id.tv_broadcast_type));

        // The paused room is tapped first and only its toast is checked; the Intent read after
        // tapping row 0 then builds the open room's detail, whose title and stream are checked.
        rv.getChildAt(1).performClick();
        assertEquals("直播已关闭", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(0).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, room).setup().get();
        assertEquals("古镇广场实况", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        MyJzvd player = detail.findViewById(R.id.video_player);
        // The player's data source must be the stream address on the rule's server.
        assertEquals(rule.server.url() + "files/columns/stream.m3u8", player.jzDataSource.getCurrentUrl());
    }
}
