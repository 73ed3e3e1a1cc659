package com.briravio.common.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate sets the layout of {@link #getLayoutId}, binds the
 * ButterKnife views, then calls initView, initData and initClick in that order. It also holds the
 * loading dialog, the loading-state layout ({@link #wrap}), hands EventBus events to
 * {@link #refreshViews} while the screen exists, and hands permission answers to
 * {@link PermissionsUtil}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** This activity, for code that needs a context. */
    protected Context mContext;
    protected ImageLoader imageLoader;
    /** The loading-state layout made by {@link #wrap}; null before. */
    protected LoadingLayout mLoading;

    private ProgressDialog mLoadingDialog;
    private Unbinder mUnbinder;

    /** Something to do once the storage permissions are held. */
    public interface PermissionCallBack {
        void doNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        imageLoader = new GlideImageLoader();
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
        initData();
        initClick();
    }

    /** The layout of the screen. */
    protected abstract int getLayoutId();

    /** Sets up the title bar; runs first, right after binding. */
    protected void initTitleBar() {
    }

    /** Sets up the views; runs after initTitleBar. */
    protected void initView() {
    }

    /** Starts loading the screen's data; runs after initView. */
    protected void initData() {
    }

    /** Sets the click listeners; runs last. */
    protected void initClick() {
    }

    /** Hands every event posted on EventBus to refreshViews, on the main thread. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        refreshViews(event);
    }

    /** Updates the screen after an event posted on EventBus (a follow changed, a picture deleted...). */
    protected void refreshViews(Object event) {
    }

    /** Wraps the view rootID in a loading-state layout, kept in mLoading. */
    public void wrap(int rootID) {
        mLoading = LoadingLayout.wrap(findViewById(rootID));
    }

    protected void showLoadingDialog() {
        showLoadingDialog("");
    }

    /** Shows the modal loading dialog with msg (may be empty). */
    protected void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Runs callBack once the storage permissions are granted; a refusal is told in a toast. */
    protected void setNeedPermissionCallBack(final PermissionCallBack callBack) {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                callBack.doNext();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开手机存储权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroy();
    }
}
