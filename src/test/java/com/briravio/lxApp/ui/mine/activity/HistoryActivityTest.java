/*
 * Checks the reading-history screen against rows written straight into the local database through
 * DbUtil. The read helper inserts seeded news in the order given, and the screen lists them in
 * reverse order. Clicking a row starts the detail screen that matches the news kind, with the news
 * passed as a NewsBean. The clear action in ll_right asks first: only the negative button empties
 * the table, and an empty history only toasts.
 */
package com.briravio.lxApp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.utils.DbUtil;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubserver.Json;

/** Mine's reading history: what was opened, newest first, opened again, and cleared after asking. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Writes the seeded news of these ids to the history, as the news lists do when a row is opened. */
    private DbUtil read(String... ids) {
        // Each news row is written as JSON with the {base} marker replaced by the server url, then
        // parsed as a NewslistBean and inserted. An id with no seeded row adds nothing.
        DbUtil db = new DbUtil(RuntimeEnvironment.getApplication());
        for (String id : ids) {
            for (Map<String, Object> news : rule.server.table("news")) {
                if (id.equals(news.get("id"))) {
                    db.insertNews(JSON.parseObject(Json.write(news).replace("{base}", rule.server.url()), NewslistBean.class));
                }
            }
        }
        return db;
    }

    private static View row(HistoryActivity activity, int position) {
        // Measures at exactly 1080 px wide and lays out 8000 px tall, so the requested row is
        // attached and findViewByPosition can return it.
        activity.mRvData.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        activity.mRvData.layout(0, 0, 1080, 8000);
        return activity.mRvData.getLayoutManager().findViewByPosition(position);
    }

    private static String opened(HistoryActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives the short class name and the news id in one string, for example
        // ".ui.home.NewsDetailsActivity 104".
        return intent.getComponent().getShortClassName() + " " + ((NewsBean) intent.getSerializableExtra("intent_param")).getNewsId();
    }

    @Test
    public void listsWhatWasReadNewestFirstOpensItAgainAndClears() {
        DbUtil db = read("101", "102", "103", "104");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        assertEquals(4, activity.mRvData.getAdapter().getItemCount());
        assertEquals("县政府召开常务会议", ((TextView) row(activity, 0).findViewById(R.id.tv_title)).getText().toString());
        // The four view types, read in list order, must match the listed values, so the order and
        // kind of each row are checked together.
        int[] types = new int[4];
        for (int i = 0; i < 4; i++) {
            types[i] = activity.mRvData.getAdapter().getItemViewType(i);
        }
        assertEquals("[5, 4, 2, 3]", Arrays.toString(types));

        row(activity, 0).performClick();
        // Row 0 is 104, the last one read. Row 2 is 102, which opens the TV detail screen.
        assertEquals(".ui.home.NewsDetailsActivity 104", opened(activity));
        row(activity, 2).performClick();
        assertEquals(".ui.rmedia.activity.TvDetailsActivity 102", opened(activity));

        ViewGroup right = activity.findViewById(R.id.ll_right);
        // The first child of ll_right is the clear action. In this dialog the negative button
        // clears both the list and the table.
        right.getChildAt(0).findViewById(R.id.text1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals("记录已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mRvData.getAdapter().getItemCount());
        assertTrue(db.QueryAllData("news_history").isEmpty());
    }

    @Test
    public void clearingAsksFirstAndAnEmptyHistoryIsSaid() {
        DbUtil db = read("101");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewGroup right = activity.findViewById(R.id.ll_right);
        right.getChildAt(0).findViewById(R.id.text1).performClick();
        // The positive button here leaves the database row and the listed row in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(1, db.QueryAllData("news_history").size());
        assertEquals(1, activity.mRvData.getAdapter().getItemCount());

        // With the table emptied, the clear action on a new screen only toasts that there is no
        // history.
        db.deleteTable("news_history");
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ((ViewGroup) empty.findViewById(R.id.ll_right)).getChildAt(0).findViewById(R.id.text1).performClick();
        assertEquals("暂无浏览记录", ShadowToast.getTextOfLatestToast());
    }
}
