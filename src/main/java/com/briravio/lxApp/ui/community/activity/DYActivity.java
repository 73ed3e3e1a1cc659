/*
 * Full-screen page that hosts one DouYinFragment in the fl_content container and has a close
 * button that finishes the activity. On destroy it releases all Jzvd players, so playback does not
 * outlive the page.
 */
package com.briravio.lxApp.ui.community.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.briravio.common.base.BaseActivity;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.fragment.DouYinFragment;

/**
 * 竖屏视频页
 */

public class DYActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private DouYinFragment douYinFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dy;
    }

    @Override
    protected void initView() {
        super.initView();
        douYinFragment = new DouYinFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_content, douYinFragment);
        fragmentTransaction.show(douYinFragment);
        // Unlike commit, commitAllowingStateLoss does not throw if the activity's state is already
        // saved; the add may then be lost if that saved state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Jzvd keeps its players in static state, so they are released here rather than by the
        // fragment being destroyed.
        Jzvd.releaseAllVideos();
    }
}
