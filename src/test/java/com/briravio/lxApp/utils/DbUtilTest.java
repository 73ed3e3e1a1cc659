/*
 * Checks DbUtil's reading history on the app's SQLite database. Inserting the same item twice must
 * leave one row that keeps its title and its ordered picture list. Once the table already holds
 * 2000 rows, an insert must be refused with a toast instead of written. The second test fills the
 * table directly through DbHelper.
 */
package com.briravio.lxApp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briravio.lxApp.ui.home.bean.NewslistBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The reading history: an item is kept once, with its pictures, and the history stops at 2000. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static NewslistBean news(String id) {
        NewslistBean bean = new NewslistBean();
        bean.setId(id);
        bean.setTitle("标题" + id);
        // Two pictures make the test check that a list survives storage whole and in order, not
        // just a single string.
        bean.setPictures(Arrays.asList("a.png", "b.png"));
        return bean;
    }

    @Test
    public void itemIsKeptOnceWithItsPictures() {
        DbUtil dbUtil = new DbUtil(mContext);
        dbUtil.insertNews(news("1"));
        dbUtil.insertNews(news("1"));

        List<NewslistBean> history = dbUtil.QueryAllData("news_history");
        assertEquals(1, history.size());
        assertEquals("标题1", history.get(0).getTitle());
        assertEquals(Arrays.asList("a.png", "b.png"), history.get(0).getPictures());
    }

    @Test
    public void fullHistoryTakesNoMore() {
        SQLiteDatabase db = new DbHelper(mContext).getWritableDatabase();
        db.beginTransaction();
        // Each row carries only an id, "old0" to "old1999", so only the row count matters to the
        // limit being tested.
        for (int i = 0; i < 2000; i++) {
            ContentValues row = new ContentValues();
            row.put("id", "old" + i);
            db.insert("NEWS_HISTORY", null, row);
        }
        db.setTransactionSuccessful();
        // endTransaction commits the 2000 inserts together only because setTransactionSuccessful
        // came first; without that call they would all be rolled back.
        db.endTransaction();

        DbUtil dbUtil = new DbUtil(mContext);
        dbUtil.insertNews(news("new"));
        // find returning false for "new" shows the insert was skipped rather than written.
        assertFalse(dbUtil.find("new", "news_history"));
        assertEquals("请清空浏览历史!", ShadowToast.getTextOfLatestToast());
    }
}
