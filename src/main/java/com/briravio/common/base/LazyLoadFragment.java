/*
 * Base fragment that defers loading data until its view exists and the fragment is visible.
 * onCreateView inflates the layout once and reuses it later, binds views, runs initView and
 * initClick, then marks the view ready. Visibility changes from setUserVisibleHint or
 * onHiddenChanged, and the end of onCreateView, all go through isCanLoadData. That method calls
 * lazyLoad whenever the fragment is visible with a ready view, and stopLoad when it turns
 * invisible after a load. onDestroyView clears both flags so a rebuilt view loads again.
 */
package com.briravio.common.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.LoadingLayout;

/**
 * 懒加载Fragment
 *         <p>
 *         视图创建完成且对用户可见时加载数据
 *         已加载过数据后变为不可见时调用stopLoad()
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /*************
     * 懒加载须要实现的函数
     **************/

    public abstract void lazyLoad();

    /*************
     * 懒加载须要用到的变量
     **************/

    protected View mFragmentView;

    /**
     * 加载状态布局
     */
    protected LoadingLayout mLoading;

    /**
     * 初始化视图
     */
    protected abstract void initView(View root);

    /**
     * Returns the layout resource id that onCreateView inflates the first time the view is needed.
     */
    protected abstract int setContentView();

    /**
     * 创建视图，已存在的根视图会被复用
     *
     * @param inflater           参数
     * @param container          参数
     * @param savedInstanceState 参数
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 为了保证视图不刷新
        if (mFragmentView == null) {
            LogUtils.v(this.getClass().getName() + ":mFragmentView不存在");
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mFragmentView = inflater.inflate(setContentView(), container, false);
        }
        // Binding, initView and initClick run on every onCreateView, even when the cached view is
        // reused, so subclass setup must tolerate running again on an already configured view.
        ButterKnife.bind(this, mFragmentView);
        initView(mFragmentView);
        initClick();
        // 表明视图已经创建完
        isInit = true;
        isCanLoadData();
        return mFragmentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (mFragmentView != null) {
            // The shown fragment fits system windows and a hidden one stops, then insets are
            // requested again. requestApplyInsets exists from API 20, hence the check against
            // KITKAT (API 19).
            mFragmentView.setFitsSystemWindows(!hidden);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mFragmentView.requestApplyInsets();
            } else {
                mFragmentView.requestFitSystemWindows();
            }
        }
        super.onHiddenChanged(hidden);
        // Hiding is mapped onto the visibility hint, so fragments switched with show/hide get the
        // same lazyLoad and stopLoad calls as pager fragments.
        setUserVisibleHint(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Example: in a pager the hint can turn true before onCreateView; isInit is still false, so
     * nothing loads yet, and the call at the end of onCreateView does the load. lazyLoad runs
     * again on every later return to visible.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            lazyLoad();
            isLoaded = true;
        } else {
            if (isLoaded) {
                stopLoad();
            }
        }
    }


    /**
     * 视图是否已经创建完成
     */
    protected boolean isInit = false;

    /**
     * 是否已经加载过数据
     */
    protected boolean isLoaded = false;

    /**
     * Empty hook; runs only when the fragment turns invisible after lazyLoad has run at least once
     * since the view was created.
     */
    protected void stopLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoaded = false;
    }

    /*****************
     * 提供给子类使用的方法
     *****************/

    /**
     * 提示相关封装
     */

    protected void showToast(String info) {
        if (!TextUtils.isEmpty(info)) {
            ToastUtils.showToast(info);
        }
    }

    protected void showToast(int urlRes) {
        // Resource ids are positive, so 0 or a negative value shows nothing.
        if (urlRes > 0) {
            ToastUtils.showToast(urlRes);
        }
    }

    /**
     * 封装通用方法
     */

    /**
     * 获得根视图
     *
     * @return
     */
    protected View getContentView() {
        return mFragmentView;
    }

    /**
     * 使用控件的时候减少findViewByid的代码
     */
    protected <T extends View> T findViewById(int id) {
        // Searches the cached root view, so it only works after onCreateView has inflated it.
        return getContentView().findViewById(id);
    }

    /**
     * 初始化点击事件  界面上的点击事件转移到这里
     */
    protected void initClick() {
    }

    /**
     * 用加载状态布局包裹指定控件
     *
     * @param rootID
     */
    public void wrap(int rootID) {
        // Creates mLoading around the view with rootID; subclasses call it from initView so that
        // initClick, which runs next, can use mLoading.
        mLoading = LoadingLayout.wrap(mFragmentView.findViewById(rootID));
    }
}
