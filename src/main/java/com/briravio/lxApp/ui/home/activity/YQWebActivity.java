/*
 * Hosts an X5 WebView that loads the intent's page and wires three listeners around it. The
 * WebViewClient ends the pull-to-refresh spinner, the WebChromeClient drives the progress bar and
 * moves a page's custom view into flVedio, and the refresh listener reloads. mCustomViewCallback
 * links showing that view, hiding it and the back key: it is set on show and cleared on hide.
 */
package com.briravio.lxApp.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The epidemic page: the web page of the "url" extra under the "title" extra, with its loading
 * progress and pull-to-reload. A video of the page plays full screen in flVedio; the back key
 * leaves that first, then goes back in the page's history, then closes the screen.
 */
public class YQWebActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.ll_content)
    SmartRefreshLayout ll;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.fl_video)
    FrameLayout flVedio;

    /**
     * Assigned in initView; the refresh listener, the back key and onDestroy all assume initView
     * ran first.
     */
    private WebView webView;
    /**
     * The page's callback while its custom view is shown; reset to null after hiding, so a second
     * hide does nothing.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yq_web;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the refresh animation after every finished load, including the first load
                // and loads not started by a pull.
                ll.finishRefresh();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                mProgressBar.setProgress(progress);
                // For example, 40 shows the bar at 40%, and 100 hides it.
                mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                mCustomViewCallback = callback;
                // The video view covers the content in flVedio until hideCustomView removes it.
                flVedio.addView(view);
                flVedio.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initClick() {
        super.initClick();
        ll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                webView.reload();
            }
        });
    }

    /** Takes the page's full-screen video away; false when none is shown. */
    private boolean hideCustomView() {
        // Nothing is shown, so false lets onBackPressed go on to the page history.
        if (mCustomViewCallback == null) {
            return false;
        }
        flVedio.removeAllViews();
        flVedio.setVisibility(View.GONE);
        // The page is told only after its view has left flVedio.
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
        return true;
    }

    @Override
    public void onBackPressed() {
        if (hideCustomView()) {
            return;
        }
        // The second step of the back key: go back one page in the history before closing the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class's teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
