/*
 * Shows one news item passed in through the intent. The header shows its title, source, time and
 * read count, the article page loads into a WebView built in code, and a bottom bar offers
 * commenting, collecting, liking and sharing. When the item carries an app link, initView starts a
 * separate web page screen and finishes this one. Each onResume asks the server again for the
 * collect state, the like state and the comment count; taps then send the add or cancel request
 * chosen by the isStore and isZan flags. Items with a project id show a follow row whose state
 * lives in focusOn, is posted over EventBus and is updated by matching RefreshMsgEvents; page
 * progress drives an animated bar, and injected script opens tapped images in a viewer.
 */
package com.briravio.lxApp.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.ui.rmedia.activity.CommentListActivity;
import com.briravio.lxApp.ui.rmedia.bean.CommentListBean;
import com.briravio.lxApp.view.NoScrollWebView;
import com.briravio.lxApp.view.ObservableScrollView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Fills the BaseActivity hooks getLayoutId, initView, initClick, onResume and refreshViews. Each
 * field marked BindView is a ButterKnife binding to the view id it names in the layout from
 * getLayoutId.
 */
public class NewsDetailsActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.ll_content)
    LinearLayout ll;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;
    @BindView(R.id.tv_news_src)
    TextView tvNewsSrc;
    /**
     * Bottom bar. initWebview makes it visible, and startProgressAnimation makes it visible again
     * once the page reaches 50 percent.
     */
    @BindView(R.id.bottom)
    View bottom;
    /**
     * Load bar for the article page. Every progress callback below 100 animates it, and the first
     * callback at 100 fades it out.
     */
    @BindView(R.id.progressBar)
    ProgressBar pb;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.tv_store)
    TextView tvStore;
    /**
     * Holds the collect and like buttons. startProgressAnimation makes it visible the first time
     * load progress reaches 50.
     */
    @BindView(R.id.ll_store_zan)
    LinearLayout llStoreZan;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    /**
     * Comment count badge, filled by getCommentNum. It is hidden when the count is zero.
     */
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.line)
    View line;
    /**
     * Follow row. initTitle shows it only for items with a project id, and tapping it opens the
     * project details screen.
     */
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGZ;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_src)
    TextView tvSrc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Follow toggle. Its label and selected state come from setFocusType.
     */
    @BindView(R.id.load_btn_focus)
    TextView btnGZ;
    /**
     * Input box of the comment dialog. It is assigned in the dialog's convertView, so it stays
     * null until the dialog has been built once.
     */
    private EditText editText;
    private GlideImageLoader imageLoader;
    /**
     * One dialog instance, created in initView and shown again on each tap of the comment box.
     */
    private NiceDialog niceDialog;
    /**
     * The item read from the intent in initView. It may be null when the screen was started
     * without the intent_param extra, which is why most uses check it first.
     */
    private NewsBean newsBean;
    private LinearLayout llComment;
    private TextView tvComemnt;
    private RelativeLayout llViewComment;
    /**
     * Created in initView and added as the last child of ll, below the header views. onDestroy
     * detaches and destroys it.
     */
    private WebView webView;
    private WebSettings mWebSettings;
    /**
     * Bar progress read at the start of each progress callback. It is the start value of the next
     * progress animation.
     */
    private int currentProgress;
    /**
     * Set to true when progress first reaches 100 and back to false when the fade ends. While it
     * is true, a second fade cannot start and startProgressAnimation does not reset visibility and
     * alpha.
     */
    private boolean isAnimStart;
    /**
     * Last known collect state, set by the status query and by the toggle callback. A tap on the
     * collect button passes it as isCancel, so true sends the cancel request.
     */
    private boolean isStore = false;
    /**
     * Last known like state. It plays the same part for the like button that isStore plays for the
     * collect button.
     */
    private boolean isZan = false;
    /**
     * Follow state as text. "1" means followed; any other value, including null, means not
     * followed.
     */
    private String focusOn;
    /**
     * Starts this screen with the item serialized under the intent_param key, the key initView
     * reads back.
     */
    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("intent_param", newsBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    /**
     * The item is read first because toWebActivity, initTitle and initWebview all use it. The
     * WebView is added to ll before initTitle and initWebview configure and load it.
     */
    @Override
    protected void initView() {
        super.initView();
        niceDialog = new NiceDialog();
        imageLoader = new GlideImageLoader();
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // When this redirects, finish() only asks for the activity to close; the rest of initView
        // still runs.
        toWebActivity();
        llComment = findViewById(R.id.ll_comment_edit);
        llViewComment = findViewById(R.id.ll_comment_bottom);
        // LayoutParams use full width and content height, so the scroll view, not the WebView,
        // scrolls the article.
        webView = new NoScrollWebView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp);
        ll.addView(webView);
        initTitle();
        initWebview();
    }
    /**
     * Hands off only when the item has a non-empty app link. Title, app link, image, id and
     * shareType 2 go to the web page screen as extras.
     */
    private void toWebActivity() {
        if(newsBean != null && !StringUtils.isEmpty(newsBean.getLinkerapp())) {
            Intent intent = new Intent(mContext, WebviewActivity.class);
            intent.putExtra("title",newsBean.getNewsTitle());
            intent.putExtra("url",newsBean.getLinkerapp());
            intent.putExtra("img",newsBean.getNewsImg());
            intent.putExtra("id",newsBean.getNewsId());
            intent.putExtra("shareType", 2);
            ActivityUtils.startActivity(mContext,intent);
            finish();
        }
    }

    /**
     * Runs on first show and on every return, such as from login or the comment list, so collect,
     * like and comment count show changes made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(newsBean != null) {
            isStore(newsBean.getNewsId());
            isZan(newsBean.getNewsId());
            getCommentNum(newsBean.getNewsId());
        }
    }

    /**
     * Fills the header and sets up the top bar. The top bar title starts hidden and the scroll
     * listener in initClick reveals it.
     */
    private void initTitle() {
        if(newsBean != null) {
            topBar.setLeftImage(R.mipmap.icon_gray_back)
                    .addStatusBarHeight()
                    .setTitle(newsBean.getNewsTitle())
                    .setWhiteModel(false)
                    .setTitleVisible(false)
                    .addRightImage(R.mipmap.icon_gray_three_points, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The empty fourth argument is the description; toShare uses the title
                            // as the description.
                            toShare(newsBean.getNewsShareUrl(),newsBean.getNewsUrl(),newsBean.getNewsTitle(),"");
                        }
                    })
                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvNewsTitle.setText(newsBean.getNewsTitle());
            // The source line is the source, three spaces, then the time, when there is one.
            StringBuilder srcBuidler = new StringBuilder();
            srcBuidler.append(newsBean.getNewsSrc() + "   ");
            // The date is read as seconds and multiplied by 1000 for milliseconds. For example,
            // "120" becomes 120000. A blank date leaves just the source and spaces.
            if(!StringUtils.isEmpty(newsBean.getNewsDate()))
            srcBuidler.append(DateUtils.getChatTime(Long.parseLong(newsBean.getNewsDate())*1000));
            tvNewsSrc.setText(srcBuidler.toString());
            // Read count with a suffix; a blank value leaves the date view's text unchanged.
            if(!StringUtils.isEmpty(newsBean.getHits())) {
                tvNewsDate.setText(newsBean.getHits()+"阅");
            }

            // Project items swap the plain source line for the follow row. The row shows icon,
            // source name and time, and the follow state comes from the item itself.
            if(!StringUtils.isEmpty(newsBean.getProject_id())) {
                tvNewsSrc.setVisibility(View.GONE);
                tvNewsDate.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                llGZ.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newsBean.getUnitico(), ivIcon);
                tvSrc.setText(newsBean.getArticlesource());
                if(!StringUtils.isEmpty(newsBean.getNewsDate()))
                    tvDate.setText(DateUtils.getChatTime(Long.parseLong(newsBean.getNewsDate())*1000));
                focusOn = newsBean.getJudegeproject();
                setFocusType(focusOn);
            }

        }
    }

    /**
     * Height of the header title in pixels. It stays 0 until the first layout pass, so any scroll
     * past y 0 before that shows the top bar title.
     */
    private int titleHeight = 0;
    @Override
    protected void initClick() {
        super.initClick();
        // A view's height is known only after layout. This one-time layout listener records the
        // height on its first call and then removes itself.
        ViewTreeObserver vto = tvNewsTitle.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvNewsTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight= tvNewsTitle.getHeight();
            }
        });
        // Shows the top bar title once the header title has scrolled away. With titleHeight 120, y
        // 120 keeps the title hidden and y 121 shows it.
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= titleHeight) {
                    topBar.setTitleVisible(false);
                } else {
                    topBar.setTitleVisible(true);
                }
            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user_info bean from SpUtils counts as logged out, and the tap opens the
                // login screen instead.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    showCommentDialog();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        // Opens the full comment list for this item. No login is needed.
        llViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.actionStar(mContext, newsBean);

            }
        });

        llStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {      //是否登录
                    if (newsBean != null) {
                        // Passes the current isStore as isCancel: a collected item gets the cancel
                        // request, any other gets the collect request.
                        store(newsBean.getNewsId(),isStore,user.getUser_id());
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // Same login check and toggle as the collect button, using isZan to choose between the
        // like and cancel requests.
        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {      //是否登录
                    if (newsBean != null) {
                        clickZan(newsBean.getNewsId(), isZan,user.getUser_id());
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        btnGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if(user!=null){
                    showLoadingDialog();
                    // Followed ("1") sends unfollow; any other state sends follow. The loading
                    // dialog opened just before is dismissed in both callbacks of either request.
                    if("1".equals(focusOn)){
                        unFocusMatrix(newsBean.getProject_id(),user.getUser_id());
                    }else{
                        focusMatrix(newsBean.getProject_id(),user.getUser_id());
                    }
                }else {
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                }
            }
        });

        // Opens the project details screen with the current follow state, so that screen starts in
        // step with this one.
        llGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMatrix(newsBean.getArticlesource(), newsBean.getIdentifierdate(), newsBean.getProject_id(),focusOn);
            }
        });
    }
    /**
     * The value passed as iconUrl goes under the url extra, together with title, id and follow
     * state.
     */
    private void jumpToMatrix(String projectTitle, String iconUrl, String projectId,String isFouces) {
        ActivityUtils.startActivity(mContext, new Intent(mContext, MatrixDetailsActivity.class)
                .putExtra("title", projectTitle)
                .putExtra("url", iconUrl)
                .putExtra("id", projectId)
                .putExtra("focusOn", isFouces)
        );
    }
    /**
     * 取消专题关注
     */
    protected void unFocusMatrix(String pid, String user_id) {
        // On success, sets focusOn to "0", updates the button, shows the server's content field
        // and posts the change over EventBus. On failure, only the loading dialog is closed and
        // the follow state stays as it was.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).unFocusMatrix(pid,user_id);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                focusOn = "0";
                setFocusType(focusOn);
                // The toast text is the response's content field.
                ToastUtils.showToast(response.getString("content"));
                sendMsgRefresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 专题关注
     */
    protected void focusMatrix(String pid, String user_id) {
        // Mirror of unFocusMatrix. Success sets focusOn to "1" and posts the same kind of event;
        // failure leaves the state alone.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).focusMatrix(pid,user_id);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                focusOn = "1";
                setFocusType(focusOn);
                ToastUtils.showToast(response.getString("content"));
                sendMsgRefresh();
            }
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Label and selected state both follow the same test. Only "1" gives the followed label and
     * selected; null or empty gives the plain label, unselected.
     */
    private void setFocusType(String focusType) {
        if ("1".equals(focusType)) {
            btnGZ.setText("已关注");
        } else {
            btnGZ.setText("关注");
        }
        btnGZ.setSelected(!TextUtils.isEmpty(focusType) && focusType.equals("1"));
    }

    /**
     * The event carries the project id and the new follow state. Receivers such as refreshViews
     * compare the project id before applying the state.
     */
    private void sendMsgRefresh() {
        RefreshMsgEvent refreshMsgEvent = new RefreshMsgEvent(true);
        refreshMsgEvent.setProjectId(newsBean.getProject_id());
        refreshMsgEvent.setFocusType(focusOn);
        EventBus.getDefault().post(refreshMsgEvent);
    }

    /**
     * Turns off scroll bars and sets up page settings, the image bridge, progress and geolocation
     * handling, and link handling before the first load.
     */
    private void initWebview() {
        bottom.setVisibility(View.VISIBLE);
        webView.setVerticalScrollBarEnabled(false);  //取消竖向滚动条
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false); //取消横向滚动条
        webView.setHorizontalScrollbarOverlay(false);

        mWebSettings = webView.getSettings();
        // Script is needed for the image click script that addImgListener injects and for the
        // imagelistner bridge it calls.
        mWebSettings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode fits the page to the screen width.
        mWebSettings.setUseWideViewPort(true);//自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This choice overrides the single column set just above: API 19 and up keeps
        // SINGLE_COLUMN, older systems get NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }

        mWebSettings.setSupportZoom(false);
        // The webview_text_size resource picks the text size: 0 gives NORMAL, any other value
        // gives LARGEST.
        mWebSettings.setTextSize(getResources().getInteger(R.integer.webview_text_size) == 0 ?
                WebSettings.TextSize.NORMAL : WebSettings.TextSize.LARGEST);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        // With no cache, each load of the article goes to the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebSettings.setDatabaseEnabled(true);

        // getDir returns, creating it if needed, an app-private directory named database. It holds
        // the geolocation database.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationDatabasePath(dir);

        // 页面图片点击回调
        webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        // Drives the progress bar from page load progress and answers location requests from page
        // script.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // The bar is a bound view and is checked before use.
                if (pb != null) {
                    currentProgress = pb.getProgress();
                    // The first callback at 100 snaps the bar to 100 and starts the fade. Other
                    // callbacks animate from the bar's current value; for example, bar at 30 and
                    // callback 60 animates 30 to 60 over 300 ms.
                    if (progress >= 100 && !isAnimStart) {
                        isAnimStart = true;
                        pb.setProgress(progress);
                        //开启dismiss动画
                        startDismissAnimation(pb.getProgress());
                    } else {
                        startProgressAnimation(progress);
                    }
                }
            }


            // Asks the user with a dialog that can't be cancelled. It names the requesting origin
            // and waits for allow or deny.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback geolocationPermissionsCallback) {
                new AlertDialog.Builder(NewsDetailsActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The third argument false means the answer is not kept, so the
                                // page is asked about again next time.
                                geolocationPermissionsCallback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                geolocationPermissionsCallback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

        });

        // Reinjects the image script after each load and keeps every link inside this WebView.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The script touches only the document now loaded, so it runs after every finished
                // page, including pages opened from links.
                addImgListener();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Either branch loads the requested URL in this same WebView, and returning true
                // marks the load as handled here.
                if (Build.VERSION.SDK_INT >= 21) {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                } else {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                }
                return true;
            }
        });
        // Nothing is loaded when the news URL is empty, and the page area stays blank.
        if (!StringUtils.isEmpty(newsBean.getNewsUrl()))
            webView.loadUrl(newsBean.getNewsUrl());
    }

    /**
     * Sets an onclick on every img element present when it runs. Each click passes the image's src
     * to JavascriptInterface.openImage through the imagelistner bridge; images added later by the
     * page get no handler.
     */
    private void addImgListener() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * 启动进度条动画
     *
     * @param newProgress
     */
    private void startProgressAnimation(int newProgress) {
        // While a fade runs, visibility and alpha are left alone so the fade is not undone.
        if (!isAnimStart) {
            pb.setVisibility(View.VISIBLE);
            pb.setAlpha(1.0f);
        }
        // Shows the collect and like bar the first time progress reaches 50; after that, the
        // visibility check skips this step.
        if (newProgress >= 50 && llStoreZan.getVisibility() != View.VISIBLE) {
            bottom.setVisibility(View.VISIBLE);
            llStoreZan.setVisibility(View.VISIBLE);
        }
        // Animates the bar's progress property over 300 ms, slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 动画消失
     */
    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 1500 ms while pushing its progress to 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(pb, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction(); // 0.0f ~ 1.0f
                // Worked example: progress 80 gives offset 20. At fraction 0.5 the bar shows 90,
                // and at fraction 1 it shows 100.
                int offset = 100 - progress;
                pb.setProgress((int) (progress + offset * fraction));
            }
        });
        // At the end the bar goes back to 0 and is hidden, and isAnimStart is cleared so a later
        // page load can run its own progress and fade.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pb.setProgress(0);
                pb.setVisibility(View.INVISIBLE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    private void showCommentDialog() {

        // Shown as a bottom sheet from write_comment_layout. The convert listener set next binds
        // the input box and send button.
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
        niceDialog.setConvertListener(new ViewConvertListener() {

            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                // Both views are looked up again each time the dialog view is built, so the fields
                // always point at the current dialog.
                editText = holder.getView(R.id.edit_input);
                tvComemnt = holder.getView(R.id.tv_fs);
                tvComemnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty or whitespace-only input shows a prompt and sends nothing.
                        if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtils.showToast("请输入评论内容");
                            return;
                        }
                        //提交评论
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SoftKeyboardUtil.hideSoft(NewsDetailsActivity.this);
                            }
                        }, 300);
                        // Sends the text untrimmed; trimming is used only for the emptiness check.
                        sumitComment(newsBean.getNewsId(), editText.getText().toString());
                    }
                });
            }
        });
    }
    /**
     * 提交评论
     * @param id
     * @param comment
     */
    private void sumitComment(String id, String comment) {
        // A logged-out user sends an empty user id; the last request argument is always null here.
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", id, comment, null);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                // Input is cleared and the dialog closed only on success; a failure keeps the text
                // in place for another try.
                editText.setText("");
                dismissLoadingDialog();
                niceDialog.dismiss();
                ToastUtils.showToast(response.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
    /**
     * 文章是否被收藏
     * @param id
     */
    private void isStore(String id) {
        // Queries the collect state, sending an empty user id when logged out.
        User user = SpUtils.getBean("user_info", User.class);
        String user_id  = "";
        if(user != null){
            user_id  = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isStore(id,user_id);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                // judgecollect "1" means collected; any other value shows not collected. A failure
                // changes nothing and is silent.
                if (response.getString("judgecollect").equals("1")) {
                    isStore = true;
                    ivStore.setImageResource(R.mipmap.icon_red_xin);
                    tvStore.setText("已收藏");
                } else {
                    isStore = false;
                    ivStore.setImageResource(R.mipmap.icon_gray_xin);
                    tvStore.setText("收藏");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                //网络错误
            }
        });
    }
    /**
     * 文章是否被点赞
     * @param id
     */
    private void isZan(String id) {
        // Like state query. It follows the same pattern as isStore but reads the content field
        // instead of judgecollect.
        User user = SpUtils.getBean("user_info", User.class);
        String user_id  = "";
        if(user != null){
            user_id  = user.getUser_id();
        }

        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isZan(id,user_id);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                // content "1" means liked. Failures are silent and leave the current icon and
                // flag.
                if (response.getString("content").equals("1")) {
                    isZan = true;
                    ivZan.setImageResource(R.mipmap.icon_red_zan);
                    tvZan.setText("已点赞");
                } else {
                    isZan = false;
                    ivZan.setImageResource(R.mipmap.icon_gray_zan);
                    tvZan.setText("点赞");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                //网络错误
            }
        });
    }

    /**
     * 收藏
     * @param data_id
     */
    private void store(String data_id, boolean isCancel,String user_id) {
        // isCancel is the state at tap time. The flag, label and icon change only after the server
        // answers with success.
        showLoadingDialog();
        Call<JSONObject> presenter;
        if(isCancel){   //取消收藏
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelStore(data_id,user_id);
        }else{
            presenter = RetrofitApi.getService(NewMediaApi.class).store(data_id,user_id);
        }

        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("content"));
                // The branch matches the request that was sent, so a cancel that succeeds shows
                // not collected and an add that succeeds shows collected.
                if(isCancel){
                    isStore = false;
                    tvStore.setText("收藏");
                    ivStore.setImageResource(R.mipmap.icon_gray_xin);
                }else{
                    isStore = true;
                    tvStore.setText("已收藏");
                    ivStore.setImageResource(R.mipmap.icon_red_xin);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取评论总数
     * @param data_id
     */
    private void getCommentNum(String data_id) {
        // Asks for page 1 of the comment list and uses only its total.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getCommentList(data_id, 1);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                // The response is turned into a JSON string and parsed into CommentListBean to
                // reach the typed total.
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(response), CommentListBean.class);
                if (commentListBean != null && commentListBean.getContent() != null) {
                    // The total is parsed as an int.
                    int commentNum = Integer.parseInt(commentListBean.getContent().getTotal());
                    // Zero hides the badge, and more than 99 shows "99+". For example, a total of
                    // 150 shows "99+", 7 shows "7" and 0 is hidden.
                    tvCommentNum.setVisibility(commentNum > 0 ? View.VISIBLE : View.GONE);
                    tvCommentNum.setText(commentNum > 99 ? "99+" : ""+commentNum);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * 点赞
     *
     * @param id
     */
    private void clickZan(String id, boolean isCancel,String user_id) {
        // Like toggle. It follows the same pattern as store: the cancel or like request is chosen
        // by the state at tap time, and the UI changes only on success.
        showLoadingDialog();
        Call<JSONObject> presenter;
        if(isCancel){  //取消点赞
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(id,user_id);
        }else{
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(id,user_id);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("content"));
                if(isCancel){
                    isZan = false;
                    tvZan.setText("点赞");
                    ivZan.setImageResource(R.mipmap.icon_gray_zan);
                }else{
                    isZan = true;
                    tvZan.setText("已点赞");
                    ivZan.setImageResource(R.mipmap.icon_red_zan);
                }



            }

            @Override
            protected void onFail(String errorMsg) {
                //网络错误
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键优先在网页内后退
        if(keyCode == KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
            // Back first steps back through pages opened inside the WebView. Only when there is no
            // page history does the default back behavior run.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge object registered under the name imagelistner. openImage is its only method marked
     * for page script.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * The annotation makes this method callable from page script.
         */
        @android.webkit.JavascriptInterface()
        public void openImage(String img) {
            // Opens the viewer with a one-item list, starting at index 0.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(img);
            //跳转显示图片
            ShowBigImgActivity.actionStar(NewsDetailsActivity.this, urls, 0,false);
        }
    }

    /**
     * Builds a web share card and opens the share panel with four targets. The callbacks only log,
     * except onError, which also shows a toast.
     */
    private void toShare(String newsShareUrl, String newsUrl, String newsTitle, String des) {
        // Falls back to the news URL when the item has no share URL.
        String shareUrl= !StringUtils.isEmpty(newsShareUrl)?newsShareUrl:newsUrl;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(newsTitle);//标题
        // The thumbnail is the news image when there is one; otherwise it is the app launcher
        // icon.
        if(!StringUtils.isEmpty(newsBean.getNewsImg())) {
            UMImage image = new UMImage(this, newsBean.getNewsImg());//图片
            web.setThumb(image);  //缩略图
        }else{
             UMImage image=new UMImage(this, R.mipmap.ic_launcher);//图片
                web.setThumb(image);  //缩略图
        }
        // The title is also used as the description; the des argument is not read.
        web.setDescription(newsTitle);//描述
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享启动");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The toast includes the error message from the share library.
                        LogUtils.d(share_media);
                        LogUtils.e("分享出错");
                        LogUtils.e(throwable);
                        throwable.printStackTrace();
                        ToastUtils.showToast("分享失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.d("取消分享");
                        LogUtils.d(share_media);
                    }
                })
                .open();
    }

    /**
     * Applies follow changes posted from other screens or by this screen's own requests, without a
     * network call.
     */
    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            RefreshMsgEvent msgEvent = (RefreshMsgEvent) event;
            // Acts only on events flagged for refresh whose project id equals this item's non-null
            // project id.
            if (msgEvent.isRefresh() && newsBean !=null && newsBean.getProject_id() != null && newsBean.getProject_id().equals(msgEvent.getProjectId())) {
                focusOn = msgEvent.getFocusType();
                setFocusType(focusOn);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown happens before super.onDestroy.
        if (webView != null) {
            // The WebView is removed from its parent before destroy.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Stops loading, turns off script, clears history and views, then destroys the
            // WebView.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // Releases the share API held for this activity.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
