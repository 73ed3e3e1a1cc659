/*
 * Hosts a tabbed pager of five media pages under a top bar, with a tab strip kept in step with the
 * pager. initView sets up the bar and the content area and subscribes to the SWITCH_TAB bus
 * channel. lazyLoad builds the pages while isLoaded is false, and the retry button rebuilds them.
 * initChannelData creates the page fragments and the pager adapter, then initTabIndicator connects
 * title taps to the pager and pager scrolling back to the tab strip. Jzvd video playback is
 * released when the fragment pauses, stops loading or is reported not visible to the user.
 */
package com.briravio.lxApp.ui.rmedia;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.briravio.common.base.BaseFragmentPagerAdapter;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.fragment.DouYinFragment;
import com.briravio.lxApp.ui.rmedia.fragment.NewsPaperFragment;
import com.briravio.lxApp.ui.rmedia.fragment.RadioFragment;
import com.briravio.lxApp.ui.rmedia.fragment.WeChatFragment;
import com.briravio.lxApp.ui.rmedia.fragment.WeiBoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RmediaFragment extends LazyLoadFragment {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.title_tab)
    MagicIndicator tabIndicator;
    @BindView(R.id.viewpager)
    ViewPager homePager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles;
    private BaseFragmentPagerAdapter pageAdapter;
    /**
     * Bus key that other code can post a tab index to, which moves this pager to that page. The
     * observer ignores null values.
     */
    public static final String SWITCH_TAB = "rmedia_switch_tab";

    @Override
    protected int setContentView() {
        return R.layout.fragment_rmedia;
    }

    @Override
    protected void initView(View view) {
        mTopBar.setTitle("融媒")
                .setLeftVisibility(View.GONE)
                .setBgDrawable(R.mipmap.img_bg_title)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        wrap(R.id.ll_content);
        mLoading.showContent();
        // Observing with this fragment as the lifecycle owner means switchTab receives values only
        // while the fragment is started, and the subscription ends when the fragment is destroyed.
        LiveDataBus.get().with(SWITCH_TAB, Integer.class).observe(this, switchTab);
    }

    @Override
    public void lazyLoad() {
        // The status bar mode is set on every lazyLoad call, while the pages are built only while
        // isLoaded is false.
        StatusBarUtil.setDarkMode(getActivity());
        if (!isLoaded) {
            initChannelData();
        }
    }

    protected Observer<Integer> switchTab = new Observer<Integer>() {

        @Override
        public void onChanged(@Nullable Integer tabIndex) {
            if (tabIndex != null) {
                // The index goes straight to the ViewPager, which clamps out-of-range values, so
                // with five pages an index of 7 lands on the last page (index 4).
                homePager.setCurrentItem(tabIndex);
            }
        }
    };


    @Override
    protected void initClick() {
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state first, and initChannelData switches back to
                // content when it finishes.
                mLoading.showLoading();
                initChannelData();
            }
        });
    }

    private void initChannelData() {
        titles = Arrays.asList(mContext.getResources().getStringArray(R.array.rmedia_title));
        // Clearing first lets the retry path call this method again without adding a second set of
        // pages.
        fragments.clear();
        fragments.add(new RadioFragment());
        // The paper list and the weibo page are at the server's addresses.
        fragments.add(NewsPaperFragment.getInstance(RetrofitApi.getBaseUrl() + "app/index.php?id=baozhi"));
        fragments.add(new WeChatFragment());
        fragments.add(WeiBoFragment.getInstance(RetrofitApi.getBaseUrl() + "files/home/weibo.html"));
        // The order of these adds sets page indices 0 to 4, and both SWITCH_TAB values and
        // positions in the title array refer to these indices.
        fragments.add(new DouYinFragment());
        pageAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        homePager.setAdapter(pageAdapter);
        // A limit equal to the page count (5) keeps every page created and retained, so switching
        // tabs never destroys a page.
        homePager.setOffscreenPageLimit(fragments.size());
        initTabIndicator();
        mLoading.showContent();
    }


    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title array, not the fragment list, and tab i
                // switches the pager to page i.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour moves between the normal grey and the selected blue as the
                // pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#006abf"));
                simplePagerTitleView.setText(titles.get(index));
                // The dimension resource is read as pixels, so COMPLEX_UNIT_PX stops the size from
                // being scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homePager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, instead of
                // matching the title width, with a 3dp height and 3dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The start edge accelerates and the end edge decelerates, so the line stretches
                // and then shrinks as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#006abf"));
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // The tab strip only follows the pager through these forwarded callbacks, so swipes move
        // the line and the title colours just as taps do.
        homePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabIndicator.onPageScrollStateChanged(state);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the hidden state. Videos are released in the visibility, stop and pause hooks
        // below.
        Log.i("remediaFragment", "hidden>>> " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("remediaFragment", "isVisibleToUser>>> " + isVisibleToUser);
        // When the pager page holding this fragment leaves the user's view, releasing all Jzvd
        // videos stops playback started in any of its child pages.
        if (!isVisibleToUser) { // 不可见时释放
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        // Videos are released after the base class stop work has run.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment releases every Jzvd video as well, so nothing keeps playing in the
        // background.
        Jzvd.releaseAllVideos();
    }
}
