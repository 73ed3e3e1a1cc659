/*
 * Shows one GogoTalkFragment, created with true and an empty string, inside the R.id.framelayout
 * container, and keeps its own top bar configured but hidden. The child is added once, during
 * initView. lazyLoad, initClick, onCreate and onDestroy add no behaviour of their own beyond the
 * base class.
 */
package com.briravio.lxApp.ui.community.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class BLFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected int setContentView() {
        return R.layout.fragment_bl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // The title and background are set first, then the whole bar is set to GONE, so it takes
        // no layout space at all.
        mTopBar.setTitle("爆料").setBgDrawable(R.mipmap.img_bg_title).
                setLeftVisibility(View.GONE).setVisibility(View.GONE);
        // After re-creation the child FragmentManager restores the child it already holds, so this
        // check stops a second GogoTalkFragment from being stacked over the first.
        if (getChildFragmentManager().findFragmentById(R.id.framelayout) != null) return;
        GogoTalkFragment smallVideoFragment = GogoTalkFragment.newInstance(true, "");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.framelayout, smallVideoFragment);
        // The synchronous commit attaches the child before initView returns, and the state-loss
        // variant does not throw if the host state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
