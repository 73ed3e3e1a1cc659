/*
 * Gives a ViewPager a list of fragments that can be replaced. The constructor copies the initial
 * list. setFragments removes the old fragments from the FragmentManager, then keeps the new list
 * by reference and notifies the pager.
 */
package com.briravio.wmlib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> homeFragments;
    private FragmentManager fm;

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        homeFragments = new ArrayList<>();
        homeFragments.addAll(fragments);
    }

    public void setFragments(List<Fragment> fragments) {
        if (this.homeFragments != null) {
            // Removes the old fragments and runs the transaction right away, so they are gone from
            // the manager before the pager asks for items again.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.homeFragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.homeFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return homeFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return homeFragments == null ? 0 : homeFragments.size();
    }

    /**
     * 重写此方法防止notifyDataSetChanged()后页面不刷新
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every current page as removed on each
        // notify and ask for it again through getItem.
        return POSITION_NONE;
    }

}
