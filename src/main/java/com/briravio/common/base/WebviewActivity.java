/*
 * Shows a web page in the X5 web view provided by BaseWebActivity, with a titled top bar, an
 * optional share button and pull-to-refresh reload. initView first copies the intent extras into
 * fields, then runs the base setup and configures the top bar. toShare builds a web share card and
 * opens the Umeng share panel, whose outcome reaches shareListener as toasts once onActivityResult
 * forwards the result. Rotating to landscape makes the window full screen, and portrait restores
 * the status bar.
 */
package com.briravio.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.briravio.common.R;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WebviewActivity extends BaseWebActivity {

    private String title;
    private String url;
    private String img;
    /**
     * id and note are read from the intent but not used anywhere in this class.
     */
    private String id;
    private String note;
    /**
     * -1 means no share button; 0 selects the fixed app-download card in toShare, and any other
     * value shares this page's title and image.
     */
    private int shareType = -1;
    private boolean isLive = false;

    @Override
    protected void initView() {
        // Without extras every field keeps its default: null strings, shareType -1 and isLive
        // false. The fields are filled before super.initView, so getUrl already returns the extra
        // during base setup.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            img = getIntent().getStringExtra("img");
            id = getIntent().getStringExtra("id");
            note = getIntent().getStringExtra("note");
            shareType = getIntent().getIntExtra("shareType", -1);
            isLive = getIntent().getBooleanExtra("isLive", false);
        }
        super.initView();

        // 设置背景透明
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        LogUtils.d("title:" + title);
        LogUtils.d("url:" + url);

        // If the title extra was absent, the title passed here is null.
        topBar.setTitle(title).showSpace().setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // back() steps back one page when there is history; otherwise the screen closes.
                if (!mAgentWebX5.back()) {
                    finish();
                }
            }
        });

        topBar.setVisibility(View.VISIBLE);

        if (shareType != -1) {
            // 分享
            topBar.addRightText("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toShare();
                }
            });
        }

        if (isLive) {
            // Live pages turn pull-to-refresh off, so the pull gesture cannot reload them.
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the current page in place rather than loading url again from the start.
                mAgentWebX5.getLoader().reload();
            }
        });
    }

    private void toShare() {
        UMWeb web = new UMWeb(url);
        // Example: shareType 0 shares url under the fixed title, description and share icon. Any
        // other value uses title for both title and description, and uses img as the thumbnail or
        // the app logo when img is empty.
        if (shareType == 0) {
            web.setTitle("利辛融媒APP下载");
            web.setThumb(new UMImage(mContext, R.mipmap.img_share_icon));
            web.setDescription("关注利辛融媒APP,了解最美的利辛!");
        } else {
            web.setTitle(title);//标题
            web.setDescription(title);
            if (!StringUtils.isEmpty(img)) {
                web.setThumb(new UMImage(mContext, img));
            } else {
                web.setThumb(new UMImage(mContext, R.mipmap.img_logo));  //缩略图
            }
        }

        // The panel offers QQ, QZone, WeChat and WeChat Moments; the result for the chosen
        // platform goes to shareListener.
        new ShareAction(this)
                .withText("利辛融媒")
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }

    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the throwable has no message, string concatenation appends the text "null".
            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台名称
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK needs the result of the screen it launched in order to call shareListener,
        // so the result is forwarded after the base handling.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 将结果交给友盟分享处理
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values leave the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share API's hold on this activity before the base class tears the screen
        // down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
