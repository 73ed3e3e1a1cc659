/*
 * Shows a row of tab titles above a ViewPager of HomeChildFragment pages, both built from a tab
 * list fetched through PartyTrendsPresenter. initView binds the loading view, wires its retry to
 * the fetch and starts the fetch, and the presenter answers through getChildTabSuccess or
 * getChildTabFail. On a non-empty result, initTitles creates one child page per title, routes each
 * page's click callback to the optional MainTabClick, installs the pager adapter and then builds
 * the MagicIndicator navigator bound to the pager. The adapter and the navigator both read
 * titleList, so the tabs and pages show the same titles in the same order.
 */
package com.briravio.wmlib.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.wmlib.CustomView.ScaleTransitionPagerTitleView;
import com.briravio.wmlib.Iview.IPartyTrendView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.TrendsPageAdapter;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.TitleBeanResp;
import com.briravio.wmlib.presenter.PartyTrendsPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PartyTrendsFragment extends BaseFragment<PartyTrendsPresenter> implements IPartyTrendView {

    @BindView(R2.id.title_tab)
    MagicIndicator titleTab;
    @BindView(R2.id.view_pager)
    ViewPager tabPager;

    // MagicIndicator的数据
    private List<TitleBeanResp.ContentBean> titleList = new ArrayList<>();
    // ViewPager的适配器
    private TrendsPageAdapter mAdapter;
    // ViewPager的fragment数据集合
    private List<Fragment> childFragments = new ArrayList<>();

    /**
     * Optional listener set by the host; while it is null, clicks reported by child pages are
     * dropped.
     */
    private MainTabClick mainTabClick;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_party_trends;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Binds the loading view with id status_view first, because the next two calls both use
        // mLoading.
        bindLoadingView(R.id.status_view);
        initEvent();
        getTabTitles();
    }

    @Override
    protected PartyTrendsPresenter createPresenter() {
        return new PartyTrendsPresenter(this);
    }

    private void initTitles() {
        // Creates one page per title in title order, so page i and tab i share index i, and each
        // page receives its title's identifier.
        for (int i = 0; i < titleList.size(); i++) {
            childFragments.add(HomeChildFragment.newInstance(titleList.get(i).getIdentifier()));
        }

        // The cast holds because only HomeChildFragment instances are ever added to childFragments
        // in this class.
        for (int i = 0; i < childFragments.size(); i++) {
            ((HomeChildFragment) (childFragments.get(i))).setmClickBack(new HomeChildFragment.ClickBack() {
                @Override
                public void clickBack() {
                    if (mainTabClick != null) {
                        mainTabClick.click();
                    }
                }
            });
        }

        mAdapter = new TrendsPageAdapter(getChildFragmentManager(), childFragments, titleList);
        tabPager.setAdapter(mAdapter);
        // Keeps up to five pages on each side of the current one alive, so with six tabs or fewer
        // no page is destroyed while swiping; from page 0, pages 1 to 5 are all retained.
        tabPager.setOffscreenPageLimit(5);
        // Built after the pager has its adapter, so the navigator's tab count, taken from
        // titleList, matches the pages it is bound to.
        initMagicIndicator();
    }


    /**
     * Lets the host react when any child page calls its ClickBack.
     */
    public interface MainTabClick {
        void click();
    }

    public void setMainTabClick(MainTabClick mainTabClick) {
        this.mainTabClick = mainTabClick;
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null titleList, which getChildTabSuccess stores when the
                // response content is null.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index).getTitle());
                // getDimensionPixelSize already converts the dimen to pixels, so the size is
                // passed as COMPLEX_UNIT_PX to keep it from being scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.title_size));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorBase));
                // index is final, so each title selects its own page, and ViewPagerHelper.bind
                // then moves the indicator to match.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn, and the selected tab is marked
                // only by its selected color.
                return null;
            }
        });

        titleTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(titleTab, tabPager);
    }

    private void getTabTitles() {
        //显示loading ,请求数据
        mLoading.showLoading();
        mPresenter.getChildTab();
    }

    private void initEvent() {
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the whole fetch, including the loading state.
                getTabTitles();
            }
        });
    }

    @Override
    public void getChildTabSuccess(TitleBeanResp titleBeanResp) {
        // Content is shown before the list is checked, and with a null or empty list no tabs or
        // pages are created.
        mLoading.showContent();
        titleList.clear();
        // Replaces the list reference with the response's list, and the adapter and navigator
        // built afterwards read this new list.
        titleList = titleBeanResp.getContent();
        if (titleList != null && !titleList.isEmpty()) {
            initTitles();
        }
    }

    @Override
    public void getChildTabFail() {
        mLoading.showError();
    }
}
