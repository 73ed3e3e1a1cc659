/* Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener (not served by any registry). */
package com.scwang.smartrefresh.layout.listener;

/** Both refresh and load-more callbacks. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
