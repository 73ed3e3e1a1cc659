/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (not served by any registry): a
 * container that holds one content view between a header and a footer, refreshes when pulled down
 * and loads more when pulled up or when its list is scrolled to the end.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh layout. The header sits above the content and the footer below it, out of
 * sight; pulling moves all three. Letting go past the header (footer) height starts a refresh
 * (load), which stays shown until finishRefresh (finishLoadMore).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int mTouchSlop;
    private final int mPartHeight;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mLoadMoreSet;
    private boolean mNoMoreData;
    private int[] mPrimaryColors;
    private int mState = IDLE;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPartHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    /** Header maker for every refresh layout created afterwards. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Footer maker for every refresh layout created afterwards. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    /** Creates the missing header and footer, and finds the content among the children. */
    private void ensureParts() {
        if (mHeader == null) {
            setRefreshHeader(sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext()));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addPart(mFooter);
            mFooter.setNoMoreData(mNoMoreData);
        }
        for (int i = 0; mContent == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader.getView() && child != mFooter.getView()) {
                mContent = child;
                if (child instanceof RecyclerView) {
                    ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                            if (dy > 0 && !view.canScrollVertically(1)) {
                                autoLoadMore();
                            }
                        }
                    });
                }
            }
        }
    }

    private void addPart(RefreshInternal part) {
        addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mPartHeight));
        if (mPrimaryColors != null) {
            part.setPrimaryColors(mPrimaryColors);
        }
        part.onStateChanged(RefreshInternal.STATE_PULL);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addPart(header);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        mPrimaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        for (RefreshInternal part : new RefreshInternal[] {mHeader, mFooter}) {
            if (part != null) {
                part.setPrimaryColors(mPrimaryColors);
            }
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureParts();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            int childTop = child == mContent ? top
                    : child == mHeader.getView() ? top - h : b - t - getPaddingBottom();
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + h);
            child.setTranslationY(mSpinner);
        }
    }

    /** Moves header, content and footer down (positive) or up (negative) by this many pixels. */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /** Follows a pull: starts it past the touch slop where the content can't scroll further. */
    private boolean track(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == IDLE && Math.abs(dy) > mTouchSlop && mContent != null) {
                    mPullDown = dy > 0;
                    mDragging = mPullDown ? mEnableRefresh && !mContent.canScrollVertically(-1)
                            : mEnableLoadMore && !mContent.canScrollVertically(1);
                }
                if (mDragging) {
                    int spinner = mPullDown ? Math.max(0, (int) dy / 2) : Math.min(0, (int) dy / 2);
                    moveSpinner(spinner);
                    int state = Math.abs(spinner) >= mPartHeight ? RefreshInternal.STATE_RELEASE
                            : RefreshInternal.STATE_PULL;
                    (mPullDown ? mHeader : mFooter).onStateChanged(state);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean far = Math.abs(mSpinner) >= mPartHeight;
                    if (!(far && (mPullDown ? autoRefresh() : autoLoadMore()))) {
                        moveSpinner(0);
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean autoRefresh() {
        ensureParts();
        if (mState != IDLE || !mEnableRefresh) {
            return false;
        }
        mState = REFRESHING;
        moveSpinner(mPartHeight);
        mHeader.onStateChanged(RefreshInternal.STATE_BUSY);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        ensureParts();
        if (mState != IDLE || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        mState = LOADING;
        moveSpinner(-mPartHeight);
        mFooter.onStateChanged(RefreshInternal.STATE_BUSY);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finish(REFRESHING, mHeader);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finish(LOADING, mFooter);
    }

    private SmartRefreshLayout finish(int state, RefreshInternal part) {
        if (mState == state) {
            mState = IDLE;
            part.onStateChanged(RefreshInternal.STATE_DONE);
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mLoadMoreSet = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore has decided it. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mLoadMoreSet;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }
}
