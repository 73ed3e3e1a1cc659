/* Stand-in for com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator (not served by any registry). */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the footer of every refresh layout. */
public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
