package com.briravio.common.base;

import android.view.KeyEvent;
import android.view.View;

import com.briravio.common.R;
import com.briravio.common.callback.FragmentKeyDown;
import com.briravio.common.widget.TopBar;
import com.just.agentwebX5.AgentWebX5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A tab that shows the web page of {@link #getUrl} (which may still be null when the view is made;
 * then subclasses load it later through mAgentWebX5.getLoader()). Pulling down reloads the page,
 * and the host's back key walks back through its history first.
 */
public abstract class BaseWebX5Fragment extends LazyLoadFragment implements FragmentKeyDown {

    protected TopBar topBar;
    protected SmartRefreshLayout mRefreshLayout;
    protected AgentWebX5 mAgentWebX5;

    /** The address of the page to show. */
    public abstract String getUrl();

    @Override
    protected int setContentView() {
        return R.layout.layout_web;
    }

    @Override
    protected void initView(View root) {
        topBar = root.findViewById(R.id.topbar);
        mRefreshLayout = root.findViewById(R.id.refresh_layout);
        // the root view is kept across onCreateView calls, and so is its page
        if (mAgentWebX5 == null) {
            mAgentWebX5 = BaseWebActivity.openWeb(AgentWebX5.with(this), root, getUrl());
        }
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mAgentWebX5.getLoader().reload());
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return mAgentWebX5 != null && mAgentWebX5.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onPause() {
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
