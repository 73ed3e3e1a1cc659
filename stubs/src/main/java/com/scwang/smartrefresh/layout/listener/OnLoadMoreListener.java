/* Stand-in for com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (not served by any registry). */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when loading the next page starts; the listener calls finishLoadMore when done. */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
