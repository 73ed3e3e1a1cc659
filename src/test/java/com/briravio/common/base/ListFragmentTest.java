/*
 * Puts two PagedFragment tabs in a ViewPager and counts their requests: each tab asks once on its
 * first showing, not again on return, and then pages with load-more up to the server's last page.
 */
package com.briravio.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.utils.AppUtils;
import com.briravio.testing.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** List tabs in a pager: each loads once when first shown, then pages with load-more. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    /** A tab as the app's list tabs are: the first showing loads, the server has two pages. */
    public static class PagedFragment extends ListFragment {
        int requests;

        @Override
        public void lazyLoad() {
            super.lazyLoad();
            // isLoaded is read after super.lazyLoad() returns; the single request per tab after
            // switching back shows the flag is set once a tab has loaded.
            if (!isLoaded) {
                mLoading.showLoading();
                requestData();
            }
        }

        @Override
        protected void requestData() {
            requests++;
            // Set before onRefreshAndLoadComplete so its end-of-list check sees two pages.
            totalPage = 2;
            mLoading.showContent();
            onRefreshAndLoadComplete();
        }
    }

    @Test
    public void tabsLoadOnceWhenFirstShownAndPageToTheEnd() {
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A fragment pager adds its pages into the container by id, so the pager needs a real one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        PagedFragment first = new PagedFragment();
        PagedFragment second = new PagedFragment();
        pager.setAdapter(new BaseFragmentPagerAdapter(activity.getSupportFragmentManager(), Arrays.asList(first, second)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, first.requests);
        // The pager builds the neighbouring page in advance, yet the second tab has not asked:
        // loading waits for it to be shown.
        assertEquals(0, second.requests);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.requests);
        assertEquals(1, second.requests);

        assertTrue(first.mRefreshLayout.autoLoadMore());
        assertEquals(2, first.requests);
        // Page 2 of 2: this load-more sends nothing and shows the end toast, after which load-more
        // won't start.
        assertTrue(first.mRefreshLayout.autoLoadMore());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertFalse(first.mRefreshLayout.autoLoadMore());
        assertEquals(2, first.requests);
    }
}
