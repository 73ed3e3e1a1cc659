/*
 * Drives the specialty screens under Robolectric against the rule's server. One test reaches
 * YXSpecialtyActivity by tapping its column through ColumnRow.open and checks the gallery pager.
 * The other starts SpecialtyGalleryActivity directly, lays out its card list and compares the
 * scale of two cards. Both read views only after a ServerRule.await condition on the loaded views.
 */
package com.briravio.lxApp.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.fragment.ColumnRow;
import com.briravio.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The specialties column of the home list: the gallery of pages, and the list of cards. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void galleryShowsEverySpecialty() {
        // ColumnRow.open returns the Intent the home list started, so the activity gets the same
        // extras a reader's tap gives it, including the column title read from tv_title below.
        YXSpecialtyActivity activity = Robolectric.buildActivity(YXSpecialtyActivity.class,
                ColumnRow.open(rule.server.url(), "地方特产", YXSpecialtyActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_gallery);
        ServerRule.await(() -> pager.getAdapter() != null);

        // getCount() needs a non-null adapter, which is the condition handed to await just above.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("地方特产", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Selecting page 1 keeps pages 0 to 2 attached under ViewPager's default offscreen limit
        // of one, so a child view for page 1 is there to read.
        pager.setCurrentItem(1);
        assertEquals("山间笋干", ((TextView) pager.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void cardsShrinkAwayFromTheMiddle() {
        SpecialtyGalleryActivity activity = Robolectric.buildActivity(SpecialtyGalleryActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.srv);
        // Each poll measures and lays out the list at exactly 480 by 800 pixels, giving the cards
        // a fixed width to scale against, until two card views are attached.
        ServerRule.await(() -> {
            cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 480, 800);
            return cards.getChildCount() == 2;
        });
        assertEquals("五城米酒", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The card at child 1 must carry the smaller scaleX, the shrink the test name describes.
        assertTrue(cards.getChildAt(1).getScaleX() < cards.getChildAt(0).getScaleX());
    }
}
