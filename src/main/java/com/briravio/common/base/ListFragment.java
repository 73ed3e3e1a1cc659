/*
 * Fragment version of the paged list base: a RecyclerView inside a SmartRefreshLayout plus a
 * floating button. It builds on the lazy-loading fragment, with an empty lazyLoad. Gestures call
 * refresh and loadMore, which update the paging state and call requestData for subclasses to
 * override. onRefreshAndLoadComplete closes the matching spinner. After the last page, the footer
 * shows a no-more-data state instead of disabling load-more.
 */
package com.briravio.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.utils.ToastUtils;
import com.melnykov.fab.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ListFragment extends LazyLoadFragment {

    protected Boolean isRefresh = true;
    protected int page = 1;
    protected int pageSize = 10;
    protected int totalPage = 0;

    /**
     * Bindings use R2 because ids in the library's R class are not compile-time constants, which
     * ButterKnife annotations require.
     */
    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.fab)
    public FloatingActionButton fab;

    @Override
    public void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        // Creates mLoading, which initClick uses; onCreateView calls initView before initClick, so
        // the order holds.
        wrap(R.id.refreshLayout);
        // Attaching the button to the list lets it react to the list's scrolling.
        fab.attachToRecyclerView(mRvData);
    }

    @Override
    protected void initClick() {
        /**
         * 重试请求
         */
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                requestData();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound refresh layout already exists
        // here.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    public void refresh() {
        isRefresh = true;
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    public void loadMore() {
        isRefresh = false;
        page++;
        // Example: with totalPage 2 and page 2, page becomes 3. The footer closes and is marked as
        // having no more data; page stays at 3 until refresh sets it to 1.
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            onRefreshAndLoadComplete();
            mRefreshLayout.setNoMoreData(true);
        } else {
            requestData();
        }
    }

    protected void requestData() {

    }

    protected void setFabVisible(boolean visible) {
        // fab is null until ButterKnife binds the view, so early calls do nothing.
        if (fab != null) {
            fab.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else { /** 加载更多结束 */
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void fabOnClick(View.OnClickListener onClickListener) {
        // Unlike setFabVisible this has no null check, so it must be called after the view is
        // bound.
        fab.setOnClickListener(onClickListener);
    }
}
