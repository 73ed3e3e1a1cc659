/*
 * Screen showing a web page for a BridgeBean together with a star rating bar and a score
 * submission. actionStart puts the bean in the Intent under PARAM; initView reads it back, shows
 * its current score, configures the web view and loads the bean's content URL. A submission needs
 * a non-zero rating and a logged-in user, and otherwise opens PartyLoginActivity. The presenter
 * sends the doubled star count, and on success the returned average replaces the shown score.
 */
package com.briravio.wmlib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.utils.flyn.Eyes;
import com.briravio.wmlib.CustomView.RatingBar;
import com.briravio.wmlib.Iview.ICommentOrderDetailView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.presenter.CommentOrderDetailPresenter;
import com.briravio.wmlib.util.PartyUserUtil;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class CommentOrderDetailActivity extends BaseActivity<CommentOrderDetailPresenter> implements ICommentOrderDetailView {
    private WebView webView;
    private RatingBar ratingBar;
    private EditText etSuggestion;
    /**
     * Intent extra key shared by actionStart and initView.
     */
    private static final String PARAM = "param";
    private BridgeBean bridgeBean;
    private TextView tvSubmit;
    //评分，默认星级三颗
    private float starNum = 3;
    private TextView tvScore;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_order_detail;
    }

    public static void actionStart(Context mContext, BridgeBean bean) {
        Intent intent = new Intent(mContext, CommentOrderDetailActivity.class);
        intent.putExtra(PARAM, bean);
        mContext.startActivity(intent);
    }

    @Override
    protected CommentOrderDetailPresenter createPresenter() {
        return new CommentOrderDetailPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Eyes.setStatusBarFullTransparent(this, true);
        setSpaceVisible(true, R.color.colorWhite);
        setToolBarBg(R.color.white);
        setLeftImg(R.mipmap.icon_gray_back);
        // The bean may be absent; then no score text is set and no page is loaded.
        bridgeBean = (BridgeBean) getIntent().getSerializableExtra(PARAM);
        webView = findViewById(R.id.webview_detial);
        ratingBar = findViewById(R.id.rb);
        // Three initial stars match the starNum default of 3, so submitting without touching the
        // bar sends a valid score.
        ratingBar.setStar(3);
        etSuggestion = findViewById(R.id.et_suggestion);
        tvSubmit = findViewById(R.id.tv_sumit);
        tvScore = findViewById(R.id.tv_score);
        if (bridgeBean != null) {
            tvScore.setText(bridgeBean.getNewsSrc() + "分");
        }
        initWebview();
        // Listeners are attached here, after findViewById, since they need ratingBar and tvSubmit
        // to be non-null.
        initEvent();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                starNum = ratingCount;
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of 0 blocks submission.
                if (starNum == 0) {
                    ToastUtils.showToast("请打分");
                } else {
                    // Without a login nothing is sent; the user is taken to the login screen.
                    if (PartyUserUtil.isLogined()) {
                        submit();
                    } else {
                        startActivity(new Intent(mContext, PartyLoginActivity.class));
                    }
                }

            }
        });
    }

    private void submit() {
        // The button stays disabled until either presenter callback re-enables it, preventing
        // duplicate submissions.
        tvSubmit.setEnabled(false);
        showLoadingDialog("");
        // Falls back to an empty user id when no user object is stored.
        String userId = "";
        if (PartyUserUtil.getUser() != null) {
            userId = PartyUserUtil.getUser().getUser_id();
        }
        Map<String, String> map = new HashMap<>();
        map.put("c", "usercp");
        map.put("f", "usercpscore");
        map.put("tid", bridgeBean.getId());
        // Stars are doubled and sent as a float string: 3.5 stars gives "7.0".
        map.put("score", "" + starNum * 2);
        map.put("user_id", userId);

        mPresenter.sumitScore(map);
    }

    private void initWebview() {
        WebSettings settings = webView.getSettings();

        //可与js交互
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //不走缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String s, final GeolocationPermissionsCallback geolocationPermissionsCallback) {
                new AlertDialog.Builder(CommentOrderDetailActivity.this)
                        .setMessage(s + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                geolocationPermissionsCallback.invoke(s, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                geolocationPermissionsCallback.invoke(s, false, false);
                            }
                        })
                        .show();
            }

        });

        // A page is loaded only when the bean has a non-empty content URL.
        if (bridgeBean != null && !TextUtils.isEmpty(bridgeBean.getContentUrl())) {
            webView.loadUrl(bridgeBean.getContentUrl());
        }


    }

    @Override
    public void sumitScoreSuccess(String response) {
        dissMissDialog();
        tvSubmit.setEnabled(true);
        // The response is parsed with fastjson and its "avgtotal" field replaces the displayed
        // score.
        JSONObject jsonObject = JSONObject.parseObject(response);
        tvScore.setText(jsonObject.getString("avgtotal") + "分");
        ToastUtils.showToast("提交成功");
        // After a successful submission the rating bar stops accepting clicks.
        ratingBar.setClickable(false);
    }

    @Override
    public void sumitScoreFail() {
        // On failure the button is re-enabled so the user can submit again.
        dissMissDialog();
        tvSubmit.setEnabled(true);
    }
}
