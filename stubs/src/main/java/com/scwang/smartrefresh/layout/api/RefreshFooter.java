/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (not served by any registry). */
package com.scwang.smartrefresh.layout.api;

/** The view below the content that shows the load-more state. */
public interface RefreshFooter extends RefreshInternal {

    void setNoMoreData(boolean noMoreData);
}
