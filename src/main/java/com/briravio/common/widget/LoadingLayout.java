package com.briravio.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briravio.common.R;

/**
 * Puts a loading, empty or error view in place of a content view. {@link #wrap} takes the content
 * view's place in its parent; the retry listener answers taps on the error and empty views.
 */
public class LoadingLayout extends FrameLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_ERROR = 99;

    private View mContent;
    private int mEmptyLayoutId = R.layout.layout_loading_empty;
    private View mEmpty;
    private View mError;
    private View mLoading;
    private OnClickListener mRetryListener;
    private int mStatus = STATUS_CONTENT;

    public LoadingLayout(Context context) {
        super(context);
    }

    /** Wraps view: the new layout takes its place and layout params in its parent. */
    public static LoadingLayout wrap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        LoadingLayout layout = new LoadingLayout(view.getContext());
        parent.addView(layout, index, params);
        layout.mContent = view;
        layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /** The shown state: STATUS_CONTENT, STATUS_EMPTY, STATUS_LOADING or STATUS_ERROR. */
    public int getLoadinStatus() {
        return mStatus;
    }

    /** A layout of one's own for the empty state. */
    public void setEmpty(int layoutId) {
        if (mEmpty != null) {
            removeView(mEmpty);
            mEmpty = null;
        }
        mEmptyLayoutId = layoutId;
    }

    public void setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
        if (mEmpty != null) {
            mEmpty.setOnClickListener(listener);
        }
        if (mError != null) {
            mError.setOnClickListener(listener);
        }
    }

    public void showContent() {
        show(STATUS_CONTENT, mContent);
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = inflate(R.layout.layout_loading);
        }
        show(STATUS_LOADING, mLoading);
    }

    public void showEmpty() {
        if (mEmpty == null) {
            mEmpty = inflate(mEmptyLayoutId);
            mEmpty.setOnClickListener(mRetryListener);
        }
        show(STATUS_EMPTY, mEmpty);
    }

    public void showError() {
        if (mError == null) {
            mError = inflate(R.layout.layout_loading_error);
            mError.setOnClickListener(mRetryListener);
        }
        show(STATUS_ERROR, mError);
    }

    private View inflate(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    private void show(int status, View shown) {
        mStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
