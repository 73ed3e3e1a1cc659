/* Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (not served by any registry). */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a refresh starts; the listener calls finishRefresh when done. */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
