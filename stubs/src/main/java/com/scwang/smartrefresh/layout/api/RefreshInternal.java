/* Part of the stand-in for com.scwang.smartrefresh.layout (not served by any registry). */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** What a header or footer shows for the refresh layout's states. */
public interface RefreshInternal {

    /** Pulled, not yet far enough to start. */
    int STATE_PULL = 0;
    /** Pulled far enough: letting go starts the refresh or load. */
    int STATE_RELEASE = 1;
    /** Refreshing or loading. */
    int STATE_BUSY = 2;
    /** Finished. */
    int STATE_DONE = 3;

    View getView();

    void onStateChanged(int state);

    /** Background colour first, then text colour. */
    void setPrimaryColors(int... colors);
}
