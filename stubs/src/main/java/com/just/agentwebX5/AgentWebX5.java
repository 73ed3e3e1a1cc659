/*
 * Stand-in for com.just.agentwebX5.AgentWebX5 (AgentWebX5, not served): puts an X5 web view
 * (com.tencent.smtt.sdk.WebView, served) into the given parent and drives it.
 */
package com.just.agentwebX5;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page in its parent view: built with {@code with(...).setAgentWebParent(...)...
 * createAgentWeb().ready().go(url)}, then loaded, reloaded and walked back through its history.
 */
public class AgentWebX5 {
    private final WebView mWebView;

    private AgentWebX5(WebView webView) {
        mWebView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public WebSettings getWebSettings() {
        return mWebView::getSettings;
    }

    /** Loading: loadUrl and reload. */
    public AgentWebX5 getLoader() {
        return this;
    }

    /** The web view: get(). */
    public AgentWebX5 getWebCreator() {
        return this;
    }

    /** The host's life cycle: onPause, onResume and onDestroy. */
    public AgentWebX5 getWebLifeCycle() {
        return this;
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes one page back; true when it was used so. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void reload() {
        mWebView.reload();
    }

    public WebView get() {
        return mWebView;
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    /** Takes the web view out of its parent and frees it. */
    public void onDestroy() {
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }

    /** Collects the parent and clients; go(url) makes the web view and loads the first page. */
    public static final class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParams;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            mParent = parent;
            mParams = params;
            return this;
        }

        /** The loading line over the page; the stand-in shows none. */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        /** Makes the web view with script and DOM storage on, adds it to the parent, loads url if given. */
        public AgentWebX5 go(String url) {
            WebView webView = new WebView(mActivity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient());
            if (mWebChromeClient != null) {
                webView.setWebChromeClient(mWebChromeClient);
            }
            if (mParent != null) {
                mParent.addView(webView, mParams != null ? mParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            return new AgentWebX5(webView);
        }
    }
}
