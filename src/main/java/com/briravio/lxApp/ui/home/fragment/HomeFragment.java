/*
 * Home screen fragment that fetches the channel list once lazy loading fires and shows one child
 * page per selected channel in a ViewPager, with a MagicIndicator tab strip kept in step with it.
 * mSelectedChannels drives everything: initTab builds the fragments in its order, and both the
 * pager adapter and the tab strip read it, so page i, tab i and channel i always match. A channel
 * dialog edits the selected and unselected lists in place. When the dialog is dismissed, the
 * selection is saved and initTab rebuilds the pager and tabs. A failed fetch shows an error view
 * whose retry calls getTabList again.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.discover.DiscoverFragment;
import com.briravio.lxApp.ui.home.adapter.HomePageAdapter;
import com.briravio.lxApp.ui.home.bean.Channel;
import com.briravio.lxApp.ui.home.listener.OnChannelListener;
import com.briravio.lxApp.ui.mine.MineActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.ui.rmedia.fragment.NewsPaperFragment;
import com.briravio.lxApp.ui.rmedia.fragment.WeiBoFragment;
import com.briravio.lxApp.ui.tvLive.fragment.DBFragment;

import java.util.ArrayList;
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

import retrofit2.Call;

public class HomeFragment extends LazyLoadFragment {
    @BindView(R.id.home_viewpager)
    ViewPager homePager;
    @BindView(R.id.title_tab)
    MagicIndicator tabIndicator;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_edit_channel)
    ImageView ivEditChanel;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    private Boolean mIsInit = false;
    /**
     * Channels parsed from the last successful fetch. initTab clears it after initTitle2 has
     * copied its elements into mSelectedChannels, so the selection keeps its own references.
     */
    private List<Channel> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Ordered channels shown as tabs. It is the same list object the channel dialog mutates, so
     * every edit made there is visible here without copying back.
     */
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    private HomePageAdapter pageAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Each setter returns the TopBar so the calls chain. The bar is fully configured and then
        // hidden, and onResume still adds its right-hand image.
        mTopBar.setTitle("晨光资讯")
                .setTitleTxtSize(R.dimen.home_title_size)
                .setLeftVisibility(View.GONE)
                .clearRight()
                .showSpace()
                .setBgDrawable(R.mipmap.img_bg_title)
               .setVisibility(View.GONE);
        wrap(R.id.ll);
        initChannelData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the avatar follows login changes. An empty string is passed when
        // no user is stored.
        User user = SpUtils.getBean("user_info", User.class);
        mTopBar.addRightImage(R.mipmap.ic_mine, user != null ? user.getAvatar() : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, MineActivity.class);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // isLoaded comes from LazyLoadFragment. The fetch only runs while it is false.
        if (!isLoaded) {
            getTabList();
        }
    }

    private void getTabList() {
        // The loading view moves to content on success and to error on failure. That error view's
        // retry listener, set in initEvent, calls this method again.
        mLoading.showLoading();
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).getChannelNew();
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                // The array under content.rs_lists is read as JSON text and then parsed into
                // Channel beans by fastjson.
                String list = object.getJSONObject("content").getString("rs_lists");
                // Replaces the list object rather than filling the old one, so nothing else holds
                // a reference to the previous titles.
                titles = JSON.parseArray(list, Channel.class);
                // initTitle2 ignores any stored selection and shows every fetched channel.
                initTitle2();
            }
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
            }
        });
    }

    private void initChannelData() {
        // Restores the lists saved under these keys. They are what the dialog first sees if it
        // opens before a fetch has succeeded.
        mSelectedChannels = SpUtils.getListData("selected_channel_json", Channel.class);
        mUnSelectedChannels = SpUtils.getListData("un_selected_channel_json", Channel.class);
    }

    private void initEvent() {
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTabList();
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live lists are passed in, so the listener callbacks below mutate the same
                // objects the pager later rebuilds from.
                ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedChannels, mUnSelectedChannels);
                dialogFragment.setOnChannelListener(new OnChannelListener() {
                    @Override
                    public void onItemMove(int starPos, int endPos) {
                        // 移动我的栏目
                        listMove(mSelectedChannels, starPos, endPos);
                    }

                    @Override
                    public void onMoveToMyChannel(int starPos, int endPos) {
                        // 从其它栏目移动到我的栏目
                        Channel channel = mUnSelectedChannels.remove(starPos);
                        mSelectedChannels.add(endPos, channel);
                    }

                    @Override
                    public void onMoveToOtherChannel(int starPos, int endPos) {
                        // 从我的栏目移动到其它栏目
                        mUnSelectedChannels.add(endPos, mSelectedChannels.remove(starPos));
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only the selected list is written, as a JSON string. The unselected list
                        // is not persisted on dismiss.
                        SpUtils.put("selected_channel_json", JSON.toJSONString(mSelectedChannels));
                        // Rebuilds the fragments and tabs from the edited selection.
                        HomeFragment.this.refresh();
                    }
                });
                dialogFragment.setCompleteCallback(new ChannelDialogFragment.CompleteCallback() {
                    @Override
                    public void completeCallback() {

                    }
                });
            }
        });
    }

    /**
     * Removes the item before inserting it, so endPos indexes the shortened list. For example,
     * [A,B,C,D] moving 1 to 3: removing B gives [A,C,D], and adding at 3 gives [A,C,D,B]. An
     * endPos equal to the original size would throw.
     */
    private void listMove(List datas, int starPos, int endPos) {
        Object object = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, object);
    }

    private void initTitles() {
        LogUtils.d("initTitles");
        mSelectedChannels = SpUtils.getListData("selected_channel_json", Channel.class);
        if (mSelectedChannels.isEmpty()) {//第一次添加
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                Channel channel = titles.get(i) ;
                if (i < 6) {
                    mSelectedChannels.add(channel);
                } else {
                    mUnSelectedChannels.add(channel);
                }
            }
        } else {//不是第一次添加
            mUnSelectedChannels.clear();
            compareList(mSelectedChannels, titles);
            addChannelToUnselected(titles, mSelectedChannels);
        }
        LogUtils.json(JSON.toJSONString(mSelectedChannels));
        LogUtils.json(JSON.toJSONString(mUnSelectedChannels));
        SpUtils.put("selected_channel_json", mSelectedChannels);
        SpUtils.put("un_selected_channel_json", mUnSelectedChannels);
        initTab();
    }

    /**
     * Clears and refills the existing list objects instead of reassigning them, so any holder of
     * these references sees the result. Every fetched channel becomes selected and none stay
     * unselected.
     */
    private void initTitle2() {
        mSelectedChannels.clear();
        mUnSelectedChannels.clear();
        mSelectedChannels.addAll(titles);
        initTab();
    }

    private void compareList(List<Channel> seletedList, List<Channel> alllist) {
        for (int i = 0; i < seletedList.size(); i++) {
            boolean isContain = false;
            for (int j = 0; j < alllist.size(); j++) {
                if (alllist.get(j).getSubscriber().equals(seletedList.get(i).getSubscriber())) {
                    isContain = true;
                    seletedList.get(i).setTitle(alllist.get(j).getTitle());
                    seletedList.get(i).setDatalinker(alllist.get(j).datalinker);
                    break;
                }
            }
            if (!isContain) {
                seletedList.remove(i);
                i--;
            }
        }
    }

    private void addChannelToUnselected(List<Channel> allChannel, List<Channel> selectedList) {
        for (int i = 0; i < allChannel.size(); i++) {
            boolean isInSelected = false;
            for (int j = 0; j < selectedList.size(); j++) {
                if (selectedList.get(j).getSubscriber().equals(allChannel.get(i).getSubscriber())) {
                    isInSelected = true;
                    break;
                }
            }
            if (!isInSelected) {
                mUnSelectedChannels.add(allChannel.get(i));
            }
        }
    }

    private boolean checkChannel(String channelTitle) {
        boolean flag = false;
        for (Channel selectedChannel : mSelectedChannels) {
            if (selectedChannel.getTitle().equals(channelTitle)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Tears down and rebuilds the whole pager from mSelectedChannels. It runs after each fetch and
     * after each dialog dismissal.
     */
    private void initTab() {
        LogUtils.d("initTitles");
        // Safe to clear here because mSelectedChannels already holds its own copies of the
        // references.
        titles.clear();
        fragments.clear();
        // Drops the old page views before a new adapter is installed.
        homePager.removeAllViewsInLayout();

        for (Channel channel : mSelectedChannels) {
            // For the follow channel, a non-empty linkerapp opens a web page. Otherwise a
            // FocusFragment is built from datalinker.
            if (channel.subscriber.equals("guanzhu")) {//添加关注
                if (!StringUtils.isEmpty(channel.linkerapp))//有外部链接
                {
                    fragments.add(NewsWebFragment.newInstance(channel.getLinkerapp()));
                } else {
                    fragments.add(FocusFragment.newInstance(channel.getDatalinker()));
                }
            } else {
                // For any other subscriber, a non-empty linkerapp also takes priority over the
                // subscriber type.
                if (!StringUtils.isEmpty(channel.linkerapp)) {
                    fragments.add(NewsWebFragment.newInstance(channel.getLinkerapp()));

                } else {
                    // The subscriber code picks the page type. "bendi" and any unknown code both
                    // get a ChildNewsFragment.
                    switch (channel.subscriber) {
                        case "zhibo"://直播
                            fragments.add(TVLiveFragment.getInstance(channel.getDatalinker()));
                            break;
                        case "dianbo"://点播
                            fragments.add(DBFragment.getInstance(channel.getDatalinker()));
                            break;
                        case "yiqing":
                            fragments.add(YQFragment.getInstance(channel.getDatalinker()));
                             break;
                        case "fuwu":
                            fragments.add(DiscoverFragment.getInstance(channel.getDatalinker()));
                            break;
                        case "bendi":
                            fragments.add(ChildNewsFragment.newInstance(channel.getDatalinker()));
                            break;
                        case "baozhi"://报纸
                            fragments.add(NewsPaperFragment.getInstance(channel.getDatalinker()));
                            break;
                        case "weibo"://动态
                            fragments.add(WeiBoFragment.getInstance(channel.getDatalinker()));
                            break;
                        default:
                            fragments.add(ChildNewsFragment.newInstance(channel.getDatalinker()));
                            break;
                    }
                }
            }
        }

        // The same selected list is given to the adapter, so page titles line up with the
        // fragments.
        pageAdapter = new HomePageAdapter(getChildFragmentManager(),fragments,mSelectedChannels);
        homePager.setAdapter(pageAdapter);
        // The limit equals the page count, so every channel's fragment stays alive while switching
        // tabs and is not recreated.
        homePager.setOffscreenPageLimit(fragments.size());
        LogUtils.d("homePager.getAdapter().getCount():"+homePager.getAdapter().getCount());
        initTabIndicator();
        // Opens on the second channel. ViewPager clamps the index to the last page when fewer
        // pages exist.
        homePager.setCurrentItem(1);
        // Moves the tab strip's highlight directly so it sits on the same index as the pager.
        tabIndicator.onPageSelected(1);
    }


    private void refresh() {
        initTab();
    }

    /**
     * Builds a new tab strip on every rebuild. Its count and titles are read live from
     * mSelectedChannels, so it must be rebuilt whenever that list changes.
     */
    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mSelectedChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the page scroll progresses.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#006abf"));
                simplePagerTitleView.setText(mSelectedChannels.get(index).getTitle());
                int paddingLeft = getResources().getDimensionPixelSize(R.dimen.title_padding);
                simplePagerTitleView.setPadding(paddingLeft, 0, paddingLeft, 0);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size read from the dimension
                // resource is applied without further scaling.
                simplePagerTitleView.setTextSize(0,
                        getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager. The page change listener below then updates the
                        // indicator.
                        homePager.setCurrentItem(index);


                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator mIndicator = new LinePagerIndicator(context);
                // Mode 2 is LinePagerIndicator.MODE_EXACTLY, so the 20dp line width set below is
                // used instead of the title's width.
                mIndicator.setMode(2);
                mIndicator.setLineHeight(UIUtil.dip2px(context, 3.0D));
                mIndicator.setLineWidth(UIUtil.dip2px(context, 20.0D));
                mIndicator.setRoundRadius(UIUtil.dip2px(context, 3.0D));
                // The leading edge accelerates and the trailing edge decelerates, which stretches
                // the line during a swipe and shrinks it on arrival.
                mIndicator.setStartInterpolator(new AccelerateInterpolator());
                mIndicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                mIndicator.setColors(Color.parseColor("#006abf"));
                return mIndicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // initTab runs again on each refresh, so the previous listener is removed from the pager
        // before the new one is added.
        if (mPageChangeListener != null) {
            homePager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            // Keeps the tab highlight on the selected page and stops any playing Jzvd video, so
            // playback does not continue on a page that is no longer shown.
            public void onPageSelected(int position) {

                HomeFragment.this.tabIndicator.onPageSelected(position);
                Jzvd.releaseAllVideos();
            }

            // Forwards the scroll offsets so the indicator line and title colours animate with the
            // swipe.
            public void onPageScrolled(int position, float arg1, int arg2) {
                HomeFragment.this.tabIndicator.onPageScrolled(position, arg1, arg2);
            }

            public void onPageScrollStateChanged(int arg0) {
                HomeFragment.this.tabIndicator.onPageScrollStateChanged(arg0);
            }
        };
        // Only one listener is registered at a time, because the previous one was removed above.
        homePager.addOnPageChangeListener(mPageChangeListener);
    }
}
