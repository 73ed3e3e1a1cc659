/*
 * Finds a column by title in the paged grid at the top of the home news list and taps it,
 * returning the Intent the tap started. open shows a ChildNewsFragment for the news list on the
 * given server and waits for more than one item. It then steps through the grid's ViewPager,
 * laying out after each page change so the GridViews have cell views to read. The first cell whose
 * tv_item_lanmu text equals the title is clicked; if no page has it, the search ends in an
 * AssertionError.
 */
package com.briravio.lxApp.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.lxApp.R;
import com.briravio.lxApp.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;

/** Taps a column of the home news list's column row, as a reader does. */
public final class ColumnRow {
    private ColumnRow() {
    }

    /** Taps the column of this title in the news list of the server at base; screen must start. */
    public static Intent open(String base, String title, Class<?> screen) {
        // The list address is built on base, so the fragment loads from the server the caller's
        // rule runs.
        ChildNewsFragment list = Hosts.show(ChildNewsFragment.newInstance(base + "app/index.php?id=xinwen&cate=1"));
        RecyclerView rows = list.getView().findViewById(R.id.rv_data);
        // The grid is looked up only once the adapter holds more than one item.
        ServerRule.await(() -> rows.getAdapter().getItemCount() > 1);
        Hosts.layout(list.getView());
        ViewPager pages = ((TouchHorizontalPageGridView) rows.findViewById(R.id.page_grid_view)).getViewPager();
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            // smoothScroll is false, so the page changes at once and the layout that follows sees
            // the new page's grids.
            pages.setCurrentItem(page, false);
            Hosts.layout(list.getView());
            // Every attached page is scanned, not only the current one, since the pager keeps
            // neighbouring pages attached.
            for (int p = 0; p < pages.getChildCount(); p++) {
                GridView grid = (GridView) pages.getChildAt(p);
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View cell = grid.getChildAt(i);
                    if (title.equals(((TextView) cell.findViewById(R.id.tv_item_lanmu)).getText().toString())) {
                        // performItemClick goes through the GridView's item click listener with
                        // the cell's adapter position, as a tap would, passing 0 as the id.
                        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
                        ServerRule.await(() -> true);
                        Intent started = shadowOf(list.getActivity()).getNextStartedActivity();
                        // The started screen is checked against screen here, so callers get an
                        // Intent already known to target the expected class.
                        assertEquals(screen.getName(), started.getComponent().getClassName());
                        return started;
                    }
                }
            }
        }
        throw new AssertionError("no column " + title);
    }
}
