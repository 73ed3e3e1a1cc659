/*
 * Drives a PagedActivity, whose requestData answers at once with two pages, through its refresh
 * layout and checks page numbers, request counts and the end-of-list toast. The second test checks
 * that tapping the error state asks the server again.
 */
package com.briravio.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.briravio.common.widget.LoadingLayout;

import com.briravio.common.utils.AppUtils;
import com.briravio.testing.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ListActivity pages through a list by pull-to-refresh and load-more. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Test
    public void pagesUntilTheLastThenRefreshStartsOver() {
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        PagedActivity activity = Robolectric.buildActivity(PagedActivity.class).setup().get();

        // Refresh resets to page 1 and requests once; load-more then moves to page 2 and requests
        // again, giving 2 requests.
        assertTrue(activity.mRefreshLayout.autoRefresh());
        assertEquals(1, activity.page);
        assertTrue(activity.mRefreshLayout.autoLoadMore());
        assertEquals(2, activity.page);
        assertEquals(2, activity.requests);

        // At page 2 of 2 load-more sends nothing, only the end toast, and afterwards refuses to
        // start at all.
        assertTrue(activity.mRefreshLayout.autoLoadMore());
        assertEquals(2, activity.requests);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mRefreshLayout.autoLoadMore());

        // A refresh starts over at page 1 and lets load-more work again, bringing the requests to
        // 3 and then 4.
        assertTrue(activity.mRefreshLayout.autoRefresh());
        assertEquals(1, activity.page);
        assertTrue(activity.mRefreshLayout.autoLoadMore());
        assertEquals(4, activity.requests);
    }

    @Test
    public void tappingTheErrorViewAsksAgain() {
        PagedActivity activity = Robolectric.buildActivity(PagedActivity.class).setup().get();
        activity.mLoading.showError();

        shown(activity.mLoading).performClick();

        // One request in all shows that setup itself sent none and the click alone asked.
        assertEquals(1, activity.requests);
        assertEquals(LoadingLayout.STATUS_LOADING, activity.mLoading.getLoadinStatus());
    }

    static View shown(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return layout.getChildAt(i);
            }
        }
        throw new AssertionError("nothing shown");
    }
}
