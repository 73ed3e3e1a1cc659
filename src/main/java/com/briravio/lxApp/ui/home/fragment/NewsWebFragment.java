/*
 * Shows one web page in a refreshable container: newInstance stores the address in the arguments,
 * initView builds the AgentWebX5 view once and loads it, a pull-down reloads it, and the
 * fragment's resume, pause and destroy are passed on to the web view's lifecycle. A page asking
 * for full-size video gets its view placed in a separate frame shown until the page hides it.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.briravio.common.base.LazyLoadFragment;
import com.briravio.lxApp.R;
import com.just.agentwebX5.AgentWebX5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A channel whose page is a web address: shows it, reloads it when pulled down, and plays a
 * page's video full size over it.
 */
public class NewsWebFragment extends LazyLoadFragment {
    @BindView(R.id.ll_content)
    SmartRefreshLayout ll;
    @BindView(R.id.fl_video)
    FrameLayout frameLayout;
    private AgentWebX5 mAgentWebX5;

    public static NewsWebFragment newInstance(String url) {
        NewsWebFragment fragment = new NewsWebFragment();
        Bundle bundle = new Bundle();
        // initView reads the address back under this same key.
        bundle.putString("intent_param", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_news_web;
    }

    @Override
    protected void initView(View root) {
        // the root view is kept across onCreateView calls, and so is its page
        if (mAgentWebX5 == null) {
            mAgentWebX5 = AgentWebX5.with(this)
                    .setAgentWebParent(root.findViewById(R.id.fl_web),
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Runs after every finished page load, not only after a pull-down
                            // reload.
                            ll.finishRefresh();
                        }
                    })
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                            // The page's video view is laid over the page in fl_video until
                            // onHideCustomView removes every child and hides the frame.
                            frameLayout.addView(view);
                            frameLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onHideCustomView() {
                            frameLayout.removeAllViews();
                            frameLayout.setVisibility(View.GONE);
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(getArguments().getString("intent_param"));
        }
        // Set outside the null check, so the listener is attached on each initView call, also when
        // the page already exists.
        ll.setOnRefreshListener(refreshLayout -> mAgentWebX5.getLoader().reload());
    }

    /**
     * Left empty because the page already starts loading in initView, so nothing waits for the
     * fragment to become visible.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover calls made before initView has built the page.
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the fragment itself, and on destroy it is torn down before
        // the fragment's own teardown.
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
