/* Stand-in for com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator (not served by any registry). */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of every refresh layout that gets none of its own. */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
