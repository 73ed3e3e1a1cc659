/*
 * Walks the education column: categories, then a category's articles, then an article's web page.
 * Each screen is built from the intent the previous one started. rows() is shared with other
 * column tests; it waits until a list has bound a given number of rows, laying it out tall so
 * every row is a child.
 */
package com.briravio.lxApp.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.ui.home.fragment.ColumnRow;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The education column of the home list: categories, a category's articles, an article's page. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Waits until the list, laid out tall, shows count rows. */
    static RecyclerView rows(RecyclerView list, int count) {
        // Each poll lays the list out again, so the child count reflects every bound row, not only
        // those that fit the window.
        ServerRule.await(() -> layout(list).getChildCount() == count);
        // the last idle of the wait may have laid it out again at the window's size
        return layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        // A measure spec of 0 is UNSPECIFIED. The fixed 480 by 4000 layout then gives room for all
        // rows to become children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void categoryOpensItsArticlesAndAnArticleItsPage() {
        // ColumnRow.open builds the intent a home column row would send from the server base, the
        // column title and the target class.
        EducationActivity categories = Robolectric.buildActivity(EducationActivity.class,
                ColumnRow.open(rule.server.url(), "七彩教育", EducationActivity.class)).setup().get();
        // The second category's key, "anquan", must go on as INTENT_PARAM1.
        rows(categories.mRvData, 2).getChildAt(1).performClick();

        Intent list = shadowOf(categories).getNextStartedActivity();
        assertEquals(EducationListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("anquan", list.getStringExtra(Constant.INTENT_PARAM1));
        EducationListActivity articles = Robolectric.buildActivity(EducationListActivity.class, list).setup().get();
        RecyclerView rv = rows(articles.mRvData, 1);
        assertEquals("防溺水安全知识", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rv.getChildAt(0).performClick();
        Intent page = shadowOf(articles).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The article opens its server page in the web screen.
        assertEquals(rule.server.url() + "files/columns/page.html", page.getStringExtra("url"));
    }
}
