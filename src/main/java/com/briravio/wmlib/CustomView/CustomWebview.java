/*
 * Configures an X5 WebView subclass at construction with one fixed set of settings. Every
 * constructor stores the context and then calls initView, which turns on JavaScript and DOM
 * storage, fits pages to the view width, disables zoom and caching, sets text scaling from
 * resources, hides overscroll and paints a white background.
 */
package com.briravio.wmlib.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import com.briravio.wmlib.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class CustomWebview extends WebView {

    private Context mContext;

    public CustomWebview(Context context) {
        super(context);
        // The context must be stored before initView runs, because initView reads dimension,
        // integer and color resources through it.
        mContext = context;
        initView();
    }

    public CustomWebview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initView();
    }

    public CustomWebview(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
        initView();
    }

    public CustomWebview(Context context, AttributeSet attributeSet, int i, boolean b) {
        super(context, attributeSet, i, b);
        mContext = context;
        initView();
    }

    public CustomWebview(Context context, AttributeSet attributeSet, int i, Map<String, Object> map, boolean b) {
        super(context, attributeSet, i, map, b);
        mContext = context;
        initView();
    }

    /**
     * 初始化webview
     */
    private void initView() {
        //可与js交互
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setSupportZoom(false);


        //保持文字大小一致
        this.getSettings()
                .setTextZoom(mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.webview_text_size));
        // A resource integer of 0 selects NORMAL text size; any other value selects LARGEST.
        this.getSettings().setTextSize(mContext.getResources().getInteger(
                R.integer.webview_text_size) == 0 ? WebSettings.TextSize.NORMAL : WebSettings.TextSize.LARGEST);


        // With setSupportZoom(false) above, this turns off both pinch zoom and the on-screen zoom
        // buttons.
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setDisplayZoomControls(false);
        //不走缓存
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setDomStorageEnabled(true);

        //禁用越界滚动效果
        setOverScrollMode(OVER_SCROLL_NEVER);
        setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }
}
