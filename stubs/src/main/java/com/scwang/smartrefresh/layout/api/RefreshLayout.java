/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (not served by any registry). */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** A pull-to-refresh container as its listeners and settings see it. */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Marks that the list has no further pages: the footer says so and no longer loads. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    /** Background and text colours of the header and footer, as colour resource ids. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    /** Starts a refresh as if the user had pulled down; false when one can't start now. */
    boolean autoRefresh();

    /** Starts loading the next page as if the user had pulled up; false when it can't start now. */
    boolean autoLoadMore();
}
