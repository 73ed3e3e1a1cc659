package com.briravio.wmlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briravio.common.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Base of the party pages: binds the page's layout, runs {@link #initView(View)}, and calls
 * {@link #loadData()} once when the page is first shown to the user. Refresh and load-more call
 * {@link #initData()} with the paging state ({@link #isRefresh}, {@link #currentPage},
 * {@link #totalPage}).
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    protected FragmentActivity mActivity;
    protected View mRootView;
    /** The loading, empty and error states around the view given to {@link #bindLoadingView}. */
    protected LoadingLayout mLoading;
    protected boolean isRefresh = true;
    protected int currentPage = 1;
    protected int totalPage = 1;

    private boolean mViewCreated;
    private boolean mLoaded;
    private Unbinder mUnbinder;

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    /** The first load, once the page is shown to the user. */
    protected abstract void loadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(provideContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        mPresenter = createPresenter();
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        loadWhenShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadWhenShown();
    }

    private void loadWhenShown() {
        if (mViewCreated && !mLoaded && getUserVisibleHint()) {
            mLoaded = true;
            loadData();
        }
    }

    /** Sets up the page's views; subclasses call super first. */
    public void initView(View rootView) {
    }

    /** Requests the data of {@link #currentPage}. */
    public void initData() {
    }

    /** Puts the loading-state view ({@link #mLoading}) around the view of this id. */
    protected void bindLoadingView(int viewId) {
        mLoading = LoadingLayout.wrap(mRootView.findViewById(viewId));
    }

    /** The host screen's loading dialog. */
    protected void showLoadingDialog(String msg) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity<?>) mActivity).showLoadingDialog(msg);
        }
    }

    protected void dissMissDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity<?>) mActivity).dissMissDialog();
        }
    }

    /** Pull-down reloads page 1; pull-up loads the next page until {@link #totalPage}. */
    protected void setRefreshAndLoad(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                isRefresh = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                isRefresh = false;
                if (BaseActivity.hasMore(layout, currentPage, totalPage)) {
                    currentPage++;
                    initData();
                }
            }
        });
    }

    /** Ends the pull-down or the pull-up that started the call. */
    protected void finishRefreshLoad(SmartRefreshLayout refreshLayout, boolean refresh) {
        BaseActivity.endRefreshLoad(refreshLayout, refresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mLoaded = false;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnbinder.unbind();
    }
}
