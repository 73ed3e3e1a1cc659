/*
 * Base activity for paged lists: a RecyclerView inside a SmartRefreshLayout, with pull-to-refresh
 * and pull-up gestures routed to refresh and loadMore. Both update the paging state and call
 * requestData, which subclasses override to fetch the current page and should follow with
 * onRefreshAndLoadComplete to close the spinner. isRefresh tells that method which spinner to
 * close. totalPage starts at 0 and is only read here, so loadMore stops at once unless a subclass
 * stores the real page count.
 */
package com.briravio.common.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class ListActivity extends BaseActivity {
    protected Boolean isRefresh = true;
    protected int page = 1;
    /**
     * Not read in this class; left for subclasses to send with their request.
     */
    protected int pageSize = 10;
    protected int totalPage = 0;

    @BindView(R.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_extra)
    public LinearLayout mLlExtra;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.topbar)
    public TopBar mTopBar;

    @Override
    public int getLayoutId() {
        return com.briravio.common.R.layout.activity_list;
    }

    @Override
    public void initView() {
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        // Creates mLoading around the refresh layout; the retry listener set in initClick depends
        // on it.
        wrap(com.briravio.common.R.id.refreshLayout);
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

    @Override
    protected void initClick() {
        super.initClick();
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

        /**
         * 重试请求
         */
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state, then repeats the request with the current page and
                // isRefresh unchanged.
                mLoading.showLoading();
                requestData();
            }
        });
    }

    public void refresh() {
        isRefresh = true;
        // Resets to the first page and enables load-more again, since loadMore switches it off
        // after the last page.
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    public void loadMore() {
        isRefresh = false;
        // Example: with totalPage 3 and page 3, page becomes 4 and 4 > 3. A toast shows, the
        // footer closes and load-more is disabled; page stays at 4 until refresh resets it.
        page++;
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            onRefreshAndLoadComplete();
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            requestData();
        }
    }

    protected void onRefreshAndLoadComplete() {
        // Closes whichever spinner the last request started, judged by isRefresh.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else { /** 加载更多结束 */
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void requestData() {

    }

    protected void setBgColor(int colorId) {
        // getColor takes a color resource id, not a packed color value.
        llBg.setBackgroundColor(getResources().getColor(colorId));
    }
}
