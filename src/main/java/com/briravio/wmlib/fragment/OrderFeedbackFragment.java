/*
 * Shows a paged list of order feedback entries with pull-to-refresh and load-more. The page
 * request goes through GetOrderFeedbackPresenter with currentPage. On success the raw reply string
 * is parsed with fastjson into OrderCommentListBean, whose content supplies the page id, the total
 * and the rows. Every onResume resets to page 1 as a refresh, so the list reloads whenever the
 * fragment comes back into view.
 */
package com.briravio.wmlib.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IGetOrderFeedbackView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.OrderCommentAdapter;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.OrderCommentListBean;
import com.briravio.wmlib.presenter.GetOrderFeedbackPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFeedbackFragment extends BaseFragment<GetOrderFeedbackPresenter> implements IGetOrderFeedbackView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private OrderCommentAdapter mAdapter;
    /**
     * Shared with OrderCommentAdapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<OrderCommentListBean.ContentBean.RslistBean> newsList = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected GetOrderFeedbackPresenter createPresenter() {
        return new GetOrderFeedbackPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void loadData() {
        mLoading.showLoading();
        initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Binds the loading view before initEvent, which sets the retry listener on it.
        bindLoadingView(R.id.ll);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new OrderCommentAdapter(mActivity, newsList);
        rvList.setAdapter(mAdapter);
        setRefreshAndLoad(refreshLayout);
        initData();
        initEvent();
    }

    private void initEvent() {
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page as a refresh and shows loading until the
                // reply arrives.
                isRefresh = true;
                currentPage = 1;
                mLoading.showLoading();
                initData();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        isRefresh = true;
        currentPage = 1;
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getFeedbackList(currentPage);
    }

    @Override
    public void getOrderFeedbackSuccess(String resp) {
        mLoading.showContent();
        finishRefreshLoad(refreshLayout, isRefresh);
        OrderCommentListBean bean = JSON.parseObject(resp, OrderCommentListBean.class);
        // A refresh drops the old rows first, while a load-more keeps them and appends.
        if (isRefresh) {
            newsList.clear();
        }
        // Page id and total come from the reply, replacing whatever the request used.
        currentPage = bean.getContent().getPageid();
        totalPage = bean.getContent().getTotal();
        newsList.addAll(bean.getContent().getRslist());
        // The empty view appears only when no rows have piled up across all loaded pages.
        if (newsList != null && newsList.isEmpty()) {
            mLoading.showEmpty();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOrderFeedbackFail() {
        // A failed load-more steps currentPage back by one. The loading view and any refresh state
        // are left as they are.
        if (!isRefresh) { currentPage--; }
    }
}
