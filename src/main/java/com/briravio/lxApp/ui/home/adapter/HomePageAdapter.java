package com.briravio.lxApp.ui.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briravio.common.base.BaseFragmentPagerAdapter;
import com.briravio.lxApp.ui.home.bean.Channel;

import java.util.List;
import java.util.Objects;

/**
 * The home tab's pages, one per selected channel, titled by the channel. A page is known by its
 * channel, so rebuilding the tabs after the channels were reordered keeps each channel's page.
 */
public class HomePageAdapter extends BaseFragmentPagerAdapter {
    private final List<Channel> mChannels;

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments, List<Channel> channels) {
        super(fm, fragments);
        mChannels = channels;
    }

    @Override
    public long getItemId(int position) {
        return Objects.hashCode(mChannels.get(position).getTitle());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).getTitle();
    }
}
