/*
 * Shows a news item or activity passed in as a BridgeBean: a title and source line, a web page
 * added in code, an optional video, a star score and a comment list. initView reads the bean and
 * calls loadComments, whose reply fills the list and the count badge; sending a comment or a score
 * goes through the same sumitComment request, and each success reloads the comments. Actions that
 * write need a logged-in member, checked by loggedIn. onDestroy takes the web view out of its
 * layout before destroying it.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.CustomView.CustomWebview;
import com.briravio.wmlib.CustomView.RatingBar;
import com.briravio.wmlib.Iview.INewsDetailView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.CommentListAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.bean.Comment_info;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.presenter.NewsDetailPresenter;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PopupWindowUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail of a party news item or activity handed on as a {@link BridgeBean}: its page, its
 * video when it has one, a score of one to five stars, and its comments, listed below the page
 * and written by a logged-in member (a guest is sent to the party log-in).
 */
public class PartyNewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements INewsDetailView {

    /**
     * Intent extra key for the BridgeBean, used by actionStart and read back in initView.
     */
    private static final String PARAM = "param";

    /** Holds the title, the page and the comment list. */
    LinearLayout ll;
    /** "Write a comment". */
    LinearLayout llComment;
    /** The comment count; jumps to the comment list. */
    RelativeLayout llViewComment;
    TextView tvCommentNum;
    /** The bar of the comment and score entries. */
    View bottom;
    LinearLayout llScore;
    /** Shown when the page can't be loaded; a tap loads it again. */
    View noNet;
    /** Holds the item's video. */
    FrameLayout frameLayout;

    private BridgeBean bridgeBean;
    private CustomWebview webView;
    private RecyclerView rvComment;
    private final List<Comment_info.TContent.TRslist> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;

    public static void actionStart(Context context, BridgeBean bean) {
        context.startActivity(new Intent(context, PartyNewsDetailActivity.class).putExtra(PARAM, bean));
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.party_activity_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read without a null check, so the intent must carry the bean, as actionStart does.
        bridgeBean = (BridgeBean) getIntent().getSerializableExtra(PARAM);
        // Title bar and detail heading both show the item's title; the info line below is the
        // source, three spaces and the date, or the date alone when there's no source.
        setTitleTxt(bridgeBean.getTitle());
        ((TextView) findViewById(R.id.tv_detail_title)).setText(bridgeBean.getTitle());
        ((TextView) findViewById(R.id.tv_detail_info)).setText(StringUtils.isEmpty(bridgeBean.getNewsSrc())
                ? bridgeBean.getNewsDate() : bridgeBean.getNewsSrc() + "   " + bridgeBean.getNewsDate());
        webView = new CustomWebview(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself shows the retry view; a failed image or script
                // inside it does not.
                if (request.isForMainFrame()) {
                    noNet.setVisibility(View.VISIBLE);
                }
            }
        });
        // Inserted at index 2, after ll's first two children, with full width and its own content
        // height.
        ll.addView(webView, 2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // With no content address the web view stays blank but is still added.
        if (!StringUtils.isEmpty(bridgeBean.getContentUrl())) {
            webView.loadUrl(bridgeBean.getContentUrl());
        }
        if (!StringUtils.isEmpty(bridgeBean.getVedio())) {
            playVideo(bridgeBean.getVedio());
        }
        rvComment = findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentListAdapter(this, comments);
        rvComment.setAdapter(commentAdapter);
        loadComments();
    }

    private void playVideo(String url) {
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        frameLayout.addView(videoView);
        frameLayout.setVisibility(View.VISIBLE);
        // Starts at once when the page opens; the MediaController gives the user pause and seek.
        videoView.start();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        llComment.setOnClickListener(v -> {
            if (loggedIn()) {
                // The input popup hands its text to sendComment.
                PopupWindowUtil.showInputBack(this, "发表评论", this::sendComment);
            }
        });
        llViewComment.setOnClickListener(v ->
                ((ScrollView) findViewById(R.id.sv_detail)).smoothScrollTo(0, rvComment.getTop()));
        RatingBar ratingBar = llScore.findViewById(R.id.rb_score);
        // A change of stars sends a score at once, with no confirm step; a guest is sent to log in
        // instead.
        ratingBar.setOnRatingChangeListener(star -> {
            if (loggedIn()) {
                sendScore(star);
            }
        });
        noNet.setOnClickListener(v -> {
            // The retry view hides before reloading; a new main-frame error shows it again.
            noNet.setVisibility(View.GONE);
            webView.reload();
        });
    }

    /** Whether a member is logged in; a guest is sent to the party log-in. */
    private boolean loggedIn() {
        if (PartyUserUtil.isLogined()) {
            return true;
        }
        // The current action is dropped, not resumed after logging in.
        startActivity(new Intent(mContext, PartyLoginActivity.class));
        return false;
    }

    /** The first page of the item's comments, with their total. */
    private void loadComments() {
        Map<String, String> map = new HashMap<>();
        map.put("c", "comment");
        map.put("f", "index");
        map.put("id", bridgeBean.getId());
        // Only page 1 is asked for; the total in the reply sets the badge.
        map.put("pageid", "1");
        mPresenter.getCommentTotal(map);
    }

    private void sendComment(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "comment");
        map.put("f", "save");
        // Called only after loggedIn passes, so a stored member is expected here.
        map.put("user_id", PartyUserUtil.getUser().getUser_id());
        map.put("id", bridgeBean.getId());
        map.put("comment", text);
        mPresenter.sumitComment(map);
    }

    /** Sends the stars as a score out of ten. */
    private void sendScore(float star) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "usercp");
        map.put("f", "usercpscore");
        map.put("user_id", PartyUserUtil.getUser().getUser_id());
        map.put("tid", bridgeBean.getId());
        // The one-to-five star value doubles into a score out of ten, e.g. 3.5 stars sends "7.0"
        // since String.valueOf prints a float with a decimal.
        map.put("score", String.valueOf(star * 2));
        // A score uses the same presenter call as a comment, so its success also toasts and
        // reloads the comments.
        mPresenter.sumitComment(map);
    }

    @Override
    public void sumitCommentSuccess(NormalResponse response) {
        ToastUtils.showToast(response.getContent());
        // Reloads so a new comment appears and the count updates.
        loadComments();
    }

    @Override
    public void sumitCommentFail() {
    }

    @Override
    public void getCommentTotalSuccess(String result) {
        Comment_info.TContent content = JSON.parseObject(result, Comment_info.class).getContent();
        int total = content.getTotal();
        // The badge hides at zero and caps its text, e.g. 150 comments show "99+", 42 show "42".
        tvCommentNum.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        tvCommentNum.setText(total > 99 ? "99+" : String.valueOf(total));
        comments.clear();
        if (content.getRslist() != null) {
            comments.addAll(content.getRslist());
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommentTatalFail() {
    }

    @Override
    protected void onDestroy() {
        // Removed from its parent first so the web view is detached before destroy releases it.
        ll.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
