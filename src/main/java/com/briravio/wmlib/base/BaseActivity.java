package com.briravio.wmlib.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.wmlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Base of the party screens: a title bar above the screen's own layout, its presenter, a loading
 * dialog, a loading-state view and the paging of a refresh layout ({@link #isRefresh},
 * {@link #currentPage}, {@link #totalPage}). onCreate binds the views, then runs
 * {@link #initView()} and {@link #initEvent()}.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    protected Context mContext;
    /** The loading, empty and error states around the view given to {@link #bindLoadingView}. */
    protected LoadingLayout mLoading;
    /** Whether the call in flight reloads page 1 (true) or adds the next page (false). */
    protected boolean isRefresh = true;
    protected int currentPage = 1;
    protected int totalPage = 1;

    private View mToolBar;
    private View mSpace;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ProgressDialog mLoadingDialog;
    private Unbinder mUnbinder;

    protected abstract P createPresenter();

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.party_activity_base);
        mToolBar = findViewById(R.id.party_toolbar);
        mSpace = findViewById(R.id.party_space);
        mIvLeft = findViewById(R.id.party_iv_left);
        mTvTitle = findViewById(R.id.party_tv_title);
        mTvRight = findViewById(R.id.party_tv_right);
        LayoutInflater.from(this).inflate(getContentViewId(), (ViewGroup) findViewById(R.id.party_content), true);
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        initView();
        initEvent();
    }

    /** Sets up the views; subclasses call super first. */
    protected void initView() {
    }

    /** Sets the listeners; runs after {@link #initView()}. */
    protected void initEvent() {
        mIvLeft.setOnClickListener(v -> finish());
        mTvRight.setOnClickListener(v -> onTvRightClick());
    }

    /** Requests the data of {@link #currentPage}; refresh and load-more call it. */
    protected void loadData() {
    }

    /** The click on the text set by {@link #setTvRight(String)}. */
    protected void onTvRightClick() {
    }

    protected void setToolBarVisible(boolean visible) {
        mToolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setTitleTxt(String title) {
        mTvTitle.setText(title);
    }

    protected void setToolBarBg(int colorRes) {
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setLeftImg(int imgRes) {
        mIvLeft.setImageResource(imgRes);
    }

    protected void setTvRight(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(View.VISIBLE);
    }

    /** Shows or hides a bar of the status bar's height above the title bar, in the given colour. */
    protected void setSpaceVisible(boolean visible, int colorRes) {
        mSpace.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSpace.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /** Puts the loading-state view ({@link #mLoading}) around the view of this id. */
    protected void bindLoadingView(int viewId) {
        mLoading = LoadingLayout.wrap(findViewById(viewId));
    }

    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void dissMissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Pull-down reloads page 1; pull-up loads the next page until {@link #totalPage}. */
    protected void setRefreshAndLoad(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                isRefresh = true;
                currentPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                isRefresh = false;
                if (hasMore(layout, currentPage, totalPage)) {
                    currentPage++;
                    loadData();
                }
            }
        });
    }

    /**
     * Whether a page follows {@code currentPage}; if none does, says so and ends the load-more.
     */
    static boolean hasMore(RefreshLayout layout, int currentPage, int totalPage) {
        if (currentPage < totalPage) {
            return true;
        }
        ToastUtils.showToast("没有更多数据了");
        layout.finishLoadMore();
        return false;
    }

    /** Ends the pull-down or the pull-up that started the call. */
    protected void finishRefreshLoad(SmartRefreshLayout refreshLayout, boolean refresh) {
        endRefreshLoad(refreshLayout, refresh);
    }

    static void endRefreshLoad(SmartRefreshLayout refreshLayout, boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        dissMissDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }
}
