/*
 * Stand-in for com.shehuan.nicedialog.BaseNiceDialog (not served by any registry): a
 * DialogFragment that shows a layout, centred or at the bottom, with chained window settings.
 */
package com.shehuan.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Dialog over a layout id; subclasses set up the inflated views in convertView. */
public abstract class BaseNiceDialog extends DialogFragment {

    protected int mLayoutId;
    private float mDimAmount = 0.5f;
    private boolean mShowBottom;
    private boolean mOutCancel = true;
    private int mAnimStyle;

    /** Sets up the views of the inflated layout. */
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(mOutCancel);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        params.gravity = mShowBottom ? Gravity.BOTTOM : Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        if (mAnimStyle != 0) {
            window.setWindowAnimations(mAnimStyle);
        }
    }

    /** Darkness of the screen behind the dialog, 0 to 1. */
    public BaseNiceDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    /** Shows the dialog across the bottom of the screen instead of centred. */
    public BaseNiceDialog setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
        return this;
    }

    /** Whether a tap outside or Back closes the dialog. */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    /** Window animation style of the dialog. */
    public BaseNiceDialog setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    /** Shows the dialog, unless it is already showing. */
    public BaseNiceDialog show(FragmentManager manager) {
        if (!isAdded()) {
            manager.beginTransaction().add(this, String.valueOf(System.identityHashCode(this)))
                    .commitAllowingStateLoss();
        }
        return this;
    }
}
