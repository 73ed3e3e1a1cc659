/* Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (not served by any registry). */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

import java.text.DateFormat;
import java.util.Date;

/** Header that names the refresh state and, once refreshed, the time of the last refresh. */
public class ClassicsHeader extends ClassicsView<ClassicsHeader> implements RefreshHeader {

    private static final String[] TEXTS = {"下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成"};

    private DateFormat mTimeFormat;
    private Date mLastUpdate;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        super(context);
    }

    /** Format of the last-refresh line. */
    public ClassicsHeader setTimeFormat(DateFormat format) {
        mTimeFormat = format;
        onStateChanged(mState);
        return this;
    }

    /**
     * The style is only stored in this stub and nothing reads it, unlike SmartRefreshLayout, where
     * it sets how the header moves while pulled.
     */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == STATE_DONE) {
            mLastUpdate = new Date();
        }
        super.onStateChanged(state);
    }

    @Override
    protected CharSequence textFor(int state) {
        String text = TEXTS[state];
        return mTimeFormat == null || mLastUpdate == null ? text
                : text + "\n" + mTimeFormat.format(mLastUpdate);
    }
}
