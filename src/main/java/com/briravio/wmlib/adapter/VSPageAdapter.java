/*
 * Supplies fragment pages to a ViewPager, taking each tab title from the VSTableBean content list
 * at the same index as its fragment. The page count comes from the fragment list only and is zero
 * when that list is null, so titles must hold at least as many entries.
 */
package com.briravio.wmlib.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravio.wmlib.bean.VSTableBean;

import java.util.List;

public class VSPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> trendFragments;
    private List<VSTableBean.ContentBean> titles;

    public VSPageAdapter(FragmentManager fm, List< Fragment> fragments, List<VSTableBean.ContentBean> titleStr) {
        super(fm);
        this.trendFragments = fragments;
        this.titles = titleStr;
    }

    @Override
    public Fragment getItem(int position) {
        return trendFragments.get(position);
    }

    @Override
    public int getCount() {
        return trendFragments == null ? 0 : trendFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }
}
