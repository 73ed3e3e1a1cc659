package com.briravio.common.widget.douyin;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position left the screen; isNext tells it was scrolled past going forward. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on position; isBottom tells it is the last item. */
    void onPageSelected(int position, boolean isBottom);
}
