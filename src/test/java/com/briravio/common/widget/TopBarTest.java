/*
 * Inflates layout_web into a plain AppCompatActivity and takes its TopBar by id. The first test
 * checks that setTitle chains into addRightImage and that a second addRightImage replaces the
 * first image instead of adding another. The second test checks that a left-click listener takes
 * over the back arrow and that clearing it brings back finishing the activity.
 */
package com.briravio.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briravio.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The top bar of a layout shows its title and one right image, and its back arrow closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    private AppCompatActivity mActivity;
    private TopBar mTopBar;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mActivity.setContentView(R.layout.layout_web);
        mTopBar = mActivity.findViewById(R.id.topbar);
    }

    @Test
    public void showsTitleAndOneRightImage() {
        // A one-element array lets both lambdas change the count.
        int[] clicks = new int[1];
        mTopBar.setTitle("新闻").addRightImage(R.mipmap.ic_mine, v -> clicks[0]++);
        // Different increments tell the listeners apart. One child and a total of 10 rather than
        // 11 after one click prove that the first image and its listener were replaced.
        mTopBar.addRightImage(R.mipmap.ic_mine, v -> clicks[0] += 10);

        assertEquals("新闻", ((TextView) mTopBar.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout right = mTopBar.findViewById(R.id.ll_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(1, right.getChildCount());
        right.getChildAt(0).performClick();
        assertEquals(10, clicks[0]);
    }

    @Test
    public void backArrowClosesTheScreenUnlessListened() {
        boolean[] left = new boolean[1];
        // While a listener is set, the arrow calls it and the activity keeps running.
        mTopBar.setLeftClickListener(() -> left[0] = true);
        mTopBar.findViewById(R.id.iv_left).performClick();
        assertTrue(left[0]);
        assertEquals(false, mActivity.isFinishing());

        // Passing null removes the listener, and the arrow then finishes the activity.
        mTopBar.setLeftClickListener(null);
        mTopBar.findViewById(R.id.iv_left).performClick();
        assertTrue(mActivity.isFinishing());
    }
}
