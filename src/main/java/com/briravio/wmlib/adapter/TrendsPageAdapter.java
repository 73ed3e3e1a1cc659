/*
 * Supplies fragment pages to a ViewPager from a list of fragments, with tab titles read from a
 * parallel list at the same index. The page count follows the fragment list alone and is zero when
 * it is null, so titles needs at least as many entries as there are fragments.
 */
package com.briravio.wmlib.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravio.wmlib.bean.TitleBeanResp;

import java.util.List;

public class TrendsPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> trendFragments;
    private List<TitleBeanResp.ContentBean> titles;

    public TrendsPageAdapter(FragmentManager fm, List< Fragment> fragments, List<TitleBeanResp.ContentBean> titleStr) {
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
