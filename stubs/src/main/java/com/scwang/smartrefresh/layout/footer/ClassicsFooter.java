/* Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (not served by any registry). */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/** Footer that names the load-more state, or says that there is no more data. */
public class ClassicsFooter extends ClassicsView<ClassicsFooter> implements RefreshFooter {

    private static final String[] TEXTS = {"上拉加载更多", "释放立即加载", "正在加载...", "加载完成"};

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        super(context);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        onStateChanged(mState);
    }

    @Override
    protected CharSequence textFor(int state) {
        return mNoMoreData ? "没有更多数据了" : TEXTS[state];
    }
}
