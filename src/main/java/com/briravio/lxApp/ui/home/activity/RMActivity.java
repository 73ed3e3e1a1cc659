package com.briravio.lxApp.ui.home.activity;

import com.briravio.common.base.BaseActivity;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.RmediaFragment;

/**
 * The media centre: shows RmediaFragment, with its radio, e-paper, WeChat, weibo and short-video
 * tabs.
 */
public class RMActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new RmediaFragment()).commit();
    }
}
