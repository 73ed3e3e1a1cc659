/*
 * Connects VideoRecord2Activity's view fields to views in its layout and later clears them. The
 * second constructor looks up seven views by id under a root view and assigns them directly to the
 * activity's fields. unbind() drops its own reference first and then nulls those same fields, so
 * each binding can be cleared only once.
 */
package com.briravio.lxApp.ui.community.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.lxApp.R;

public class VideoRecord2Activity_ViewBinding implements Unbinder {
    private VideoRecord2Activity target;

    @UiThread
    public VideoRecord2Activity_ViewBinding(VideoRecord2Activity target) {
        // With only the activity given, lookups start at the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoRecord2Activity_ViewBinding(VideoRecord2Activity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails if an id is absent or has a different type.
        target.mSurfaceview = Utils.findRequiredViewAsType(source, R.id.mSurfaceview, "field 'mSurfaceview'", SurfaceView.class);
        target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.mBtnPlay, "field 'mBtnPlay'", Button.class);
        target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.mBtnRecord, "field 'mBtnRecord'", Button.class);
        target.mBtnCancle = Utils.findRequiredViewAsType(source, R.id.mBtnCancle, "field 'mBtnCancle'", Button.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.mBtnSubmit, "field 'mBtnSubmit'", Button.class);
        target.mLlRecordBtn = Utils.findRequiredViewAsType(source, R.id.mLlRecordBtn, "field 'mLlRecordBtn'", LinearLayout.class);
        target.mLlRecordOp = Utils.findRequiredViewAsType(source, R.id.mLlRecordOp, "field 'mLlRecordOp'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecord2Activity target = this.target;
        // A second call lands here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSurfaceview = null;
        target.mBtnPlay = null;
        target.mBtnRecord = null;
        target.mBtnCancle = null;
        target.mBtnSubmit = null;
        target.mLlRecordBtn = null;
        target.mLlRecordOp = null;
    }
}
