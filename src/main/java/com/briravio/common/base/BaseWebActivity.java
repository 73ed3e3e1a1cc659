package com.briravio.common.base;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briravio.common.R;
import com.briravio.common.widget.TopBar;
import com.just.agentwebX5.AgentWebX5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A screen that shows the web page of {@link #getUrl} under a top bar, in a pull-to-refresh
 * layout; the back key walks back through the page's history first.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected TopBar topBar;
    protected SmartRefreshLayout mRefreshLayout;
    protected AgentWebX5 mAgentWebX5;

    /** The address of the page to show. */
    public abstract String getUrl();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_web;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topbar);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mAgentWebX5 = openWeb(AgentWebX5.with(this), getWindow().getDecorView(), getUrl());
    }

    /**
     * Shows url in root's fl_web; the end of every page load ends the refresh of root's
     * refresh_layout.
     */
    static AgentWebX5 openWeb(AgentWebX5.Builder builder, View root, String url) {
        final SmartRefreshLayout refreshLayout = root.findViewById(R.id.refresh_layout);
        return builder.setAgentWebParent((ViewGroup) root.findViewById(R.id.fl_web),
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        refreshLayout.finishRefresh();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mAgentWebX5.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mAgentWebX5.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWebX5.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWebX5.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
