/*
 * A paged list of party activity news in a RecyclerView with pull-to-refresh. loadData and the
 * retry button both call initData, which asks GetActivityPresenter for currentPage. The success
 * callback replaces or appends items depending on isRefresh and takes the page counters from the
 * response. isRefresh, currentPage and totalPage are shared state defined by the base fragment.
 */
package com.briravio.wmlib.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.wmlib.Iview.IGetActivityView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.NewsActivityItemAdapter;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.NewsActivityBean;
import com.briravio.wmlib.presenter.GetActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 党员活动
 */
public class PartyActivityFragment extends BaseFragment<GetActivityPresenter> implements IGetActivityView {


    @BindView(R2.id.rv_newspaper_list)
    RecyclerView rvActivitys;

    private NewsActivityItemAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so items are only cleared and added in place,
     * never reassigned.
     */
    private List<NewsActivityBean.NewslistBean.RsListsBean> newsActivitys = new ArrayList<>();
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    @Override
    protected GetActivityPresenter createPresenter() {
        return new GetActivityPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_party_activity;
    }

    @Override
    protected void loadData() {
        // Shows the loading state before the first request, so the placeholder covers the list
        // until a callback switches it.
        mLoading.showLoading();
        initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        bindLoadingView(R.id.activity_status_view);
        rvActivitys.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsActivityItemAdapter(getActivity(), newsActivitys);
        rvActivitys.setAdapter(mAdapter);
        setRefreshAndLoad(refreshLayout);
        initEvent();
    }


    private void initEvent() {

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.showLoading();
                refresh();
            }
        });


    }

    /**
     * Restarts from page 1 and marks the request as a refresh, so the success callback clears old
     * items before adding new ones.
     */
    private void refresh() {
        isRefresh = true;
        currentPage = 1;
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getActivityNews(currentPage);
    }


    @Override
    public void getActivityNewsSuccess(NewsActivityBean mActivityBean) {
        finishRefreshLoad(refreshLayout, isRefresh);
        mLoading.showContent();

        if (isRefresh) {
            newsActivitys.clear();
        }
        // Page counters come from the server response; for example, pageid 2 with total 5 leaves
        // currentPage at 2 and totalPage at 5.
        currentPage = mActivityBean.getNewslist().getPageid();
        totalPage = mActivityBean.getNewslist().getTotal();
        newsActivitys.addAll(mActivityBean.getNewslist().getRs_lists());

        // The empty view appears only when the list has no items after merging, such as a refresh
        // that returns no rows.
        if (newsActivitys != null && newsActivitys.isEmpty()) {
            mLoading.showEmpty();
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void getActivityNewsFail() {
        finishRefreshLoad(refreshLayout, isRefresh);
        // A failed non-refresh request steps currentPage back by one.
        if (!isRefresh) { currentPage--; }
        // The error view appears only for a failed refresh with nothing shown; otherwise existing
        // items stay visible.
        if (newsActivitys.isEmpty()) {
            if (isRefresh)
                mLoading.showError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
