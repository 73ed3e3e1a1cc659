package com.briravio.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: mContext is the host activity from onAttach on, and the loading
 * dialog is the host's when it is a {@link BaseActivity}; while it exists, EventBus events go to
 * {@link #refreshViews}. Without subclassing it is an empty page.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Hands every event posted on EventBus to refreshViews, on the main thread. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        refreshViews(event);
    }

    /** Updates the page after an event posted on EventBus (a refresh asked for, a login...). */
    protected void refreshViews(Object event) {
    }

    /** Inflates a layout with no parent, such as a list's header. */
    protected View inflateView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected void showLoadingDialog() {
        showLoadingDialog("");
    }

    protected void showLoadingDialog(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(msg);
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
