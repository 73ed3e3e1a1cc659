/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (not served by any registry). */
package com.scwang.smartrefresh.layout.api;

/** The view above the content that shows the refresh state. */
public interface RefreshHeader extends RefreshInternal {
}
