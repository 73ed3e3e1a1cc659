/* Stand-in for net.lucode.hackware.magicindicator.ViewPagerHelper (not served by any registry). */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Joins an indicator to a pager. */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /** Makes the indicator follow every scroll and selection of the pager. */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
