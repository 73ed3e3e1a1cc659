/*
 * Drives one home tab: a paged news list with pull-to-refresh, whose header holds a banner and a
 * swipeable grid of function entries. initView reads the tab flag and builds the list adapter and
 * header, and getData asks GetNewsPresenter for the tab's news at currentPage. The presenter
 * answers through getHomeNewsSuccess or getHomeNewsFail. On a refresh, the success handler
 * rebuilds the banner and the function pages from the reply and resets the news list. On a
 * load-more it only appends news. A tap on an order entry travels from each page's
 * FunctionFragment.OrderClick to this fragment's ClickBack, which is set through setmClickBack.
 */
package com.briravio.wmlib.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.wmlib.Iview.IGetNewsView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.BannerPaddingViewHolder;
import com.briravio.wmlib.adapter.HomePageAdapter;
import com.briravio.wmlib.adapter.TabFragmentAdapter;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.TableBean;
import com.briravio.wmlib.presenter.GetNewsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class HomeChildFragment extends BaseFragment<GetNewsPresenter> implements IGetNewsView {
    /**
     * Argument key under which newInstance stores the tab flag and initView reads it back.
     */
    private static final String PARAM1 = "param1";

    private String tabFlag = "";
    private MZBannerView bannerView;
    private RecyclerView rvFunction;
    private HomePageAdapter functionPageAdapter;
    private CircleNavigator circleNavigator;
    private MagicIndicator indicator;
    private LinearLayout llPage;
    private ViewPager functionPage;
    private ViewPager.OnPageChangeListener functionPageListener;
    /**
     * Banner and function lists are refilled only when isRefresh is set, so a load-more leaves the
     * header untouched.
     */
    private List<TableBean.HdsListBean> bannerBeanList = new ArrayList<>();
    private List<TableBean.NewxmlbListArrBean> functionBeansList = new ArrayList<>();
    /**
     * This is the instance handed to TabFragmentAdapter, so it is cleared and filled in place and
     * never reassigned.
     */
    private List<TableBean.NewslistBean.RsListsBean> newsList = new ArrayList<>();
    /**
     * Holds one FunctionFragment per page of up to five entries. The first build hands this list
     * itself to HomePageAdapter, and later builds pass a copy.
     */
    private List<Fragment> functionViews = new ArrayList<>();
    private ClickBack mClickBack;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TabFragmentAdapter mAdapter;

    @Override
    protected GetNewsPresenter createPresenter() {
        return new GetNewsPresenter(this);
    }

    public HomeChildFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HomeChildFragment newInstance(String tabFlag) {
        HomeChildFragment homeChildFragment = new HomeChildFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, tabFlag);
        homeChildFragment.setArguments(args);
        return homeChildFragment;
    }

    /**
     * Each page callback reads mClickBack when the tap happens, not when the page is built, so
     * setting it after the pages exist still takes effect.
     */
    public void setmClickBack(ClickBack clickBack) {
        this.mClickBack = clickBack;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_table_layout;
    }

    @Override
    protected void loadData() {
        initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // tabFlag has to be set here, before loadData triggers getData, because it is the
        // request's tab key.
        tabFlag = getArguments().getString(PARAM1);
        bindLoadingView(R.id.status_view);
        // Loading stays up until a reply arrives. Success switches to content, and a failed
        // refresh with no banners switches to the error view.
        mLoading.showLoading();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TabFragmentAdapter(getActivity(), newsList);
        recyclerView.setAdapter(mAdapter);
        // Runs after mAdapter is created, because the header is installed on that adapter.
        setHeader(recyclerView);
        initEvent();
        setRefreshAndLoad(refreshLayout);
    }

    private void setHeader(RecyclerView view) {
        // Inflated against the list so it gets the list's layout params. attachToRoot is false
        // because the adapter adds the view itself.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_head_layout, view, false);
        bannerView = header.findViewById(R.id.banner);
        bannerView.setIndicatorRes(R.drawable.bg_indicator_gray, R.drawable.bg_indicator_white);
        llPage = header.findViewById(R.id.ll_page);
        // The function area starts hidden, and initFunction shows it only when the reply has
        // entries.
        llPage.setVisibility(View.GONE);
        functionPage = header.findViewById(R.id.viewpager_function);
        indicator = header.findViewById(R.id.magic_indicator);

        mAdapter.setHeaderView(header);
    }

    /**
     * Called only when the reply carries a banner list. It replaces the banner pages with
     * bannerBeanList and restarts the auto-scroll.
     */
    private void initBanner() {
        bannerView.setPages(bannerBeanList, new MZHolderCreator<BannerPaddingViewHolder>() {
            @Override
            public BannerPaddingViewHolder createViewHolder() {
                return new BannerPaddingViewHolder();
            }
        });
        bannerView.start();
    }

    /**
     * Splits the entries into pages of five, installs them in the header ViewPager, and rewires
     * the circle indicator to the new page count.
     */
    private void initFunction(List<TableBean.NewxmlbListArrBean> functionBeansList) {
        indicator.setVisibility(View.GONE);
        boolean empty = functionBeansList.isEmpty();
        if (empty) {
            llPage.setVisibility(View.GONE);
            return;
        }
        llPage.setVisibility(View.VISIBLE);
        // five functions per page
        int totalPage = functionBeansList.size() % 5 == 0 ? functionBeansList.size() / 5 : functionBeansList.size() / 5 + 1;
        functionViews.clear();
        for (int i = 0; i < totalPage; i++) {
            List<TableBean.NewxmlbListArrBean> newList = new ArrayList<>();
            // The end index is min((i + 1) * 5, size). For 12 entries, page 2 gets indices 10 and
            // 11 only.
            for (int j = i * 5; j < ((i + 1) * 5 < functionBeansList.size() ? (i + 1) * 5 : functionBeansList.size()); j++) {
                TableBean.NewxmlbListArrBean bean = functionBeansList.get(j);
                newList.add(bean);
            }
            FunctionFragment fragment = FunctionFragment.newInstance(newList);
            // Forwards a page's order tap up to this fragment's ClickBack, if one is set.
            fragment.setOrderClick(new FunctionFragment.OrderClick() {
                @Override
                public void orderClick() {
                    if (mClickBack != null) {
                        mClickBack.clickBack();
                    }
                }
            });
            functionViews.add(fragment);
        }

        // Child fragment manager, since the page fragments live inside this fragment. A refresh
        // hands the new pages to the same adapter, which drops the old ones first.
        if (functionPageAdapter == null) {
            functionPageAdapter = new HomePageAdapter(getChildFragmentManager(), functionViews);
            functionPage.setAdapter(functionPageAdapter);
        } else {
            functionPageAdapter.setFragments(new ArrayList<>(functionViews));
        }

        // A fresh navigator is built on every rebuild, with one circle per page. Tapping a circle
        // jumps the pager to that page.
        circleNavigator = new CircleNavigator(mActivity);
        circleNavigator.setCircleCount(functionViews.size());
        circleNavigator.setCircleColor(Color.RED);
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                functionPage.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        // Removes the listener from the previous build, so repeated refreshes keep exactly one
        // listener forwarding pager motion to the indicator.
        if (functionPageListener != null) {
            functionPage.removeOnPageChangeListener(functionPageListener);
        }
        functionPageListener = new ViewPager.OnPageChangeListener() {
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
        };
        functionPage.addOnPageChangeListener(functionPageListener);
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    private void initEvent() {
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always restarts from the first page as a refresh, so the header is rebuilt
                // too.
                isRefresh = true;
                currentPage = 1;
                getData();
            }
        });
    }

    private void getData() {
        // Requests news for this tab at the inherited currentPage; the reply comes back through
        // one of the two view callbacks below.
        mPresenter.getHomeNews(tabFlag, currentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    interface ClickBack {
        void clickBack();
    }

    @Override
    public void getHomeNewsSuccess(TableBean tableBean) {
        finishRefreshLoad(refreshLayout, isRefresh);
        mLoading.showContent();
        // The page id arrives as a string and is parsed with Integer.parseInt, so a non-numeric
        // value throws NumberFormatException.
        currentPage = Integer.parseInt(tableBean.getNewslist().getPageid());
        totalPage = tableBean.getNewslist().getTotal();
        // Only a refresh resets the banner, the function pages and the news list. A load-more
        // skips this block and only appends.
        if (isRefresh) {
            bannerBeanList.clear();
            // The reply's function entries rebuild the pages of the function grid.
            functionBeansList.clear();
            if (tableBean.getNewxmlbList_arr() != null) {
                functionBeansList.addAll(tableBean.getNewxmlbList_arr());
            }
            // Runs even when the reply has no entries, so the function area gets hidden instead of
            // keeping the old pages.
            initFunction(functionBeansList);
            if (tableBean.getHds_list() != null) {
                bannerBeanList.addAll(tableBean.getHds_list());
                initBanner();
            }
            newsList.clear();
        }
        // Appended on both paths. After a refresh this is the first page, and after a load-more it
        // adds to the earlier pages.
        newsList.addAll(tableBean.getNewslist().getRs_lists());
        // The empty view appears only when the banner and news lists are empty and the reply's
        // function list is present but empty. A null function list never triggers it.
        if (bannerBeanList.isEmpty() && newsList.isEmpty() && tableBean.getNewxmlbList_arr() != null && tableBean.getNewxmlbList_arr().isEmpty()) {
            mLoading.showEmpty();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHomeNewsFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        // A failed load-more steps currentPage back by one, and a failed refresh leaves it as is.
        if (!isRefresh) { currentPage--; }
        // The error screen replaces the page only on a refresh with no banners showing; otherwise
        // the content already shown stays.
        if (bannerBeanList.isEmpty() && isRefresh) {
            mLoading.showError();
        }
    }
}
